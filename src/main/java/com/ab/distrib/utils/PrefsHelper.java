/*
 * Stores string key-value pairs in private SharedPreferences files whose names callers pass in.
 * savaUserInfo flattens a User into fixed keys, and readUser rebuilds it from the same keys,
 * returning null unless shopId is set. savaUserInfo reads the existing file first so an empty
 * saved password stays empty. A static block logs the declared fields of User by reflection when
 * the class loads.
 */
package com.ab.distrib.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.ab.distrib.dataprovider.domain.User;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class PrefsHelper {

	/**
	 * Used for every getSharedPreferences call; all files are opened MODE_PRIVATE.
	 */
	private Context context;

	static {
		try {
			// Reflection here only logs the field list; a missing class is printed and otherwise
			// ignored.
			Class<?> classType = Class
					.forName("com.ab.distrib.dataprovider.domain.User");
			Field[] fields = classType.getDeclaredFields();
			if (fields != null)
				android.util.Log.d("meyki", Arrays.toString(fields));
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	public PrefsHelper(Context context) {
		this.context = context;
	}

	/**
	 * 保存文件
	 * @param tag 标签
	 * @param param    保存的内容
	 * @param fileName 保存的文件是哪个文件
	 * @return
     */
	public boolean savaParam(String tag, String param,String fileName) {
		SharedPreferences sp = context.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString(tag, param);
		// commit writes synchronously and returns whether the write succeeded.
		return editor.commit();
	}

	/**
	 * 从fileName文件中，读取标签为tag 所对应的值
	 * @param tag 是标签
	 * @param fileName  是文件名
     * @return 返回的是保存tag所对应的值
     */
	public String getParamByTag(String tag,String fileName)
	{
		SharedPreferences sp = context.getSharedPreferences(fileName,
                Context.MODE_PRIVATE);
		// A missing tag yields "" rather than null.
		return sp.getString(tag, "");
	}

	/**
	 * 保存属性
	 * @param settings 是保存的内容
	 * @param filename 是保存内容所要保存到的文件名称
	 * @return
	 */
	public boolean save(Map<String, String> settings,String filename) {
		SharedPreferences sp = context.getSharedPreferences(filename,
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		// All pairs go through one editor and one commit, so they are written together; per
		// Android's editor rules, a null value removes that key instead of storing it.
		Set<String> strKeySet = settings.keySet();//获取所有键的set集合，该集合中存储的key是不重复的
		for (String strKey : strKeySet) { //循环键key对于的所有值
			editor.putString(strKey, settings.get(strKey));//向editor中存储key值 ,并通过key值到settings读取value值
		}
		return editor.commit(); //把所有的数据存入到文件中
	}

	public boolean savaUserInfo(User user,String fileName) {
		Map<String, String> userinfo = new LinkedHashMap<String, String>(); //此集合的值是有序的，执行效率比HashMap差些

		userinfo.put("shopId", user.getId());
		userinfo.put("uid", user.getUid());
		userinfo.put("username", user.getUsername());
		// 登录时没有记住密码(存着空密码)的，之后保存用户也不存密码
		userinfo.put("password", "".equals(read(fileName).get("password")) ? "" : user.getPassword());
		userinfo.put("city", user.getCity());
		userinfo.put("adr", user.getAdr());
		// When the user has no shop image, any image saved before is left in place.
		if (!TextUtils.isEmpty(user.getShopImg()))
			userinfo.put("shopImg", user.getShopImg());

		return save(userinfo,fileName);
	}

	/**
	 * Rebuilds a User from the keys savaUserInfo writes; fields other than shopId may be null when
	 * they were never saved.
	 */
	@SuppressLint("NewApi")
	public User readUser(String fileName) {

		User user = null;

		Map<String, String> userinfo = read(fileName);
		if (userinfo != null) {
			String id = userinfo.get("shopId");
			// An empty or missing shopId means no saved user, and null is returned.
			if (!"".equals(id) && id != null) { //如果shopid不为空，则取出当前的值，并放入到所创建的用户实例中
				user = new User(userinfo.get("shopId"),
						userinfo.get("username"), userinfo.get("password"));
				user.setUid(userinfo.get("uid"));
				user.setAdr(userinfo.get("adr"));
				user.setCity(userinfo.get("city"));
				user.setShopImg(userinfo.get("shopImg"));
			}
		}
		return user;
	}
	public Map<String, String> read(String filename) {
		android.util.Log.d("meyki", "调用了read（）方法");
		Map<String, String> settings = new HashMap<String, String>();
		SharedPreferences sp = context.getSharedPreferences(filename,
				Context.MODE_PRIVATE);
		// The HashMap created above is replaced by the result of getAll; the cast assumes every
		// stored value is a String.
		settings = (Map<String, String>) sp.getAll();
		android.util.Log.d("meyki", "read()方法完成调用");
		return settings;
	}

	public void clear(String filename) {
		SharedPreferences sp = context.getSharedPreferences(filename,
				Context.MODE_PRIVATE);
		// Removes every key in that file and commits synchronously.
		sp.edit().clear().commit();
	}
}
