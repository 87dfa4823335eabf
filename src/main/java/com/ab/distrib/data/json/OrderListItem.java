/*
 * One row of a flattened order list in which type selects the meaningful field group. Order rows
 * use order_sn, addtime and status. Goods rows use order_id, name, price, money and image. Fields
 * of the other group stay null.
 */
package com.ab.distrib.data.json;

/**
 * 订单列表的一行：type 0 为订单行，type 1 为商品行
 */
public class OrderListItem {

	/**
	 * An int defaults to 0, so an item whose type is never set counts as an order row.
	 */
	private int type;
	// 订单行
	private String order_sn;
	private String addtime;
	private String status;
	// 商品行
	private String order_id;
	private String name;
	private String price;
	private String money;
	private String image;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getOrder_sn() {
		return order_sn;
	}

	public void setOrder_sn(String order_sn) {
		this.order_sn = order_sn;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}
}
