/*
 * Holds the three balance figures that analysisMinePage copies, unconverted, from the
 * freeze_total, total and total_money keys of the reply's data object.
 */
package com.ab.distrib.data.json;

public class MinePageResponse extends CommonResponse {

	private static final long serialVersionUID = -7023296781199310466L;
	private String freeze_total;
	private String total;
	private String total_money;
	
	public String getFreeze_total() {
		return freeze_total;
	}
	public void setFreeze_total(String freeze_total) {
		this.freeze_total = freeze_total;
	}
	public String getTotal() {
		return total;
	}
	public void setTotal(String total) {
		this.total = total;
	}
	public String getTotal_money() {
		return total_money;
	}
	public void setTotal_money(String total_money) {
		this.total_money = total_money;
	}
}
