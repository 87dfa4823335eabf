// Stand-in for the shop's HTTP backend: money (Member account/deposit/bank/bonus/order calls; JsonNetwork 3, 4).
package shopserver;

public class Money {

	static void register(ShopServer s) {
		// Member/account (JN 4), deposit, depositSave, depositLog, depositLogInfo, bank, bankInfo, bankCheck, bankAddSave, delBank, orderList (JN 3), orderInfo, bonus, bonusInfo, bonusApply
	}
}
