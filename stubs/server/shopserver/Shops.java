// Stand-in for the shop's HTTP backend: shop lists, cities and fans (JsonNetwork 7-13).
package shopserver;

public class Shops {

	static void register(ShopServer s) {
		// Shop/shopList (JN 7), shopAddCollect (JN 8), shopDelCollect (JN 9), Member/region (JN 10), Member/getRegion (JN 11), shop/userGoodsShop (JN 12), shop/getFollowers (JN 13)
	}
}
