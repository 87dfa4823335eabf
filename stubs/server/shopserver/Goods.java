// Stand-in for the shop's HTTP backend: the goods catalogue (Goods/*).
package shopserver;

public class Goods {

	static void register(ShopServer s) {
		// Goods/index, brandGoods, hotBrand, indexBrand, goodsInfo, singleUpdown, goodsUpDown, shareNums
	}
}
