/*
 * Goods detail that is Serializable, so it can be stored through DataProvider's blob cache. The
 * nested Spec and Bonus also implement Serializable, because ObjectOutputStream fails if any
 * object reached from the graph does not. Only intro1 has a setter.
 */
package com.ab.distrib.dataprovider.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品详情(Goods/goodsInfo 的 data)
 */
public class GoodBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String name;
	private String cat;// 分类名
	private String price;
	private String share_money;// 佣金
	private String marketPrice;
	/**
	 * Serialization also requires the runtime list class to be Serializable.
	 */
	private List<String> image;
	private Spec spec;
	private Bonus bonus;
	/**
	 * Compare it as the text "1" or "2", not as a number.
	 */
	private String status;// "1" 可代理 "2" 已代理
	private String intro1;// 商品介绍(HTML)

	public String getName() {
		return name;
	}

	public String getCat() {
		return cat;
	}

	public String getPrice() {
		return price;
	}

	public String getShare_money() {
		return share_money;
	}

	public String getMarketPrice() {
		return marketPrice;
	}

	public List<String> getImage() {
		return image;
	}

	public Spec getSpec() {
		return spec;
	}

	public Bonus getBonus() {
		return bonus;
	}

	public String getStatus() {
		return status;
	}

	public String getIntro1() {
		return intro1;
	}

	public void setIntro1(String intro1) {
		this.intro1 = intro1;
	}

	/**
	 * 规格参数；result 为 "error" 时没有规格
	 */
	public static class Spec implements Serializable {
		private static final long serialVersionUID = 1L;
		private String result;
		/**
		 * Serializing a GoodBean with a non-empty spec also requires Mess to be Serializable.
		 */
		private List<Mess> mess;

		public String getResult() {
			return result;
		}

		public List<Mess> getMess() {
			return mess;
		}
	}

	/**
	 * 奖励信息
	 */
	public static class Bonus implements Serializable {
		private static final long serialVersionUID = 1L;
		private String result;
		private String message;

		public String getResult() {
			return result;
		}

		public String getMessage() {
			return message;
		}
	}
}
