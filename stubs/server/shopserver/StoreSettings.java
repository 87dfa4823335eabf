// Stand-in for the shop's HTTP backend: the store's own settings (details, slides, messages, templates, statistics; JsonNetwork 0-2).
package shopserver;

public class StoreSettings {

	static void register(ShopServer s) {
		// Shop/index, saveContact, saveUrl, saveName, saveQq, saveWeixin, editContact, indexImage, saveIndexImage, delIndexImage, commentList, commentStatus, commentBack, dataIndex (JN 0), orderCount (JN 1), totalCount (JN 2)
	}
}
