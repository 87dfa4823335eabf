// Stand-in for the shop's HTTP backend: the news feed (News/*).
package shopserver;

public class News {

	static void register(ShopServer s) {
		// News/newIndex, cat, newInfo, getZanInfo, getComment, getHotArtice, dianZan, Addcomment, newsCount
	}
}
