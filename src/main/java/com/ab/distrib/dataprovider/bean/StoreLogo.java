/*
 * Read-only result string plus a public data field; data.getUrl() fails while data is null.
 */
package com.ab.distrib.dataprovider.bean;

/**
 * 上传店铺图片的结果 {result, message, data:{url}}
 */
public class StoreLogo {

	private String result;
	public Data data;

	public String getResult() {
		return result;
	}

	public static class Data {
		private String url;

		public String getUrl() {
			return url;
		}
	}
}
