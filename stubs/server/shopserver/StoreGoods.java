// Stand-in for the shop's HTTP backend: the store's goods (sections, categories, default goods, shop/* editing; JsonNetwork 14-17).
package shopserver;

public class StoreGoods {

	static void register(ShopServer s) {
		// Shop/userShop, userIndex, userGoods, saveIndex, delIndex, cat, catChild, catGoods, catIndexGoods, setHotGoods, defaultGoodsStatus, defaultGoods, defaultGoodsList; shop/changeGoodsName, updateGoodsName, changeGoodsMoney, updateGoodsMoney, changeGoodsDesc, updateGoodsDesc, addgoods (JN 14), getshopCats (JN 15), addgoodsavator (JN 16), editgoods (JN 17)
	}
}
