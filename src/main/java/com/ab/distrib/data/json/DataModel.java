/*
 * Groups the string constants that name request and reply JSON keys and result codes, split into
 * nested interfaces by feature, so callers write DataModel.Regist.PASSWORD and the like. Sub holds
 * the "os" and "type" keys that CommonJsonRequest.CommonRequest writes.
 */
package com.ab.distrib.data.json;

/**
 * 通信接口key定义
 */
public interface DataModel {
	/**
	 * json数据 key
	 */
	interface CODE{
		/**
		 * CODE.SUCCESS_CODE and Json.SUCCESS_CODE are both "000", and ERR_REPEAT equals
		 * Json.ERR_CODE ("501"); they are separate constants, so changing one leaves the other as
		 * it is.
		 */
		String SUCCESS_CODE="000";
		String ERR_REPEAT="501";
		String ERR_NOEXITS="502";
	}
	interface Json {
		String INPUT="jst_input";
		String OUTPUT="jst_output";
		String Result="result";
		String MSG="msg";
		String OUTDATA="data";
		String SUCCESS_CODE="000";
		String ERR_CODE="501";
	}
	
	/**
	 * 公共
	 */
	interface Sub{
		String OS="os";
		String UID="uid";
		String TYPE="type";
	}
	
	/**
	 * 注册
	 */
	interface Regist{
		String LOGINTYPE="logintype";
		String PASSWORD="password";
		String NICKNAME="nickname";
		String MAIL="mail";
		String MAIL_VERTIFY="mail_vertify";
		String PHONENUMBER="phonenumber";
		String PHONENUMBER_VERTIFY="phonenumber_vertify";
		String REALNAME="realname";
		String GENDER="gender";
		String MARRIED="married";
		String COUNTRY="country";
		String PROVINCE="province";
		String CITY="city";
		String ADDRESS="address";
		String AVATOR="avator";
		String KEYCODE="keycode";
		String FINGUREOUT1="fingureout1";
		String FINGUREOUT2="fingureout2";
		String OTHERKEY1="otherkey1";
		String OTHERKEY2="otherkey2";
		String OTHERKEY3="otherkey3";
		String OTHERKEY4="otherkey4";
	}
	
	/**
	 * 软件升级
	 */
	interface SoftUpdate{
		String VERSION_CODE="version_code";
		String DOWNLOAD_TIP="download_tip";
		String DOWNLOAD_URL="download_url";
		String OS="os";
		String PACKAGENAME="package_name";
	}

}
