// Stand-in for the closed JPush SDK (not its code): the registration id is a random UUID made once per install.
package cn.jpush.android.api;

import java.util.UUID;

import android.content.Context;
import android.content.SharedPreferences;

public class JPushInterface {

	/**
	 * 本机的注册id：第一次调用时生成并保存，之后一直返回同一个
	 */
	public static synchronized String getRegistrationID(Context context) {
		SharedPreferences sp = context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
		String id = sp.getString("registration_id", null);
		if (id == null) {
			// Never empty here; JPush returns an empty string until its server registration
			// completes.
			id = UUID.randomUUID().toString().replace("-", "");
			sp.edit().putString("registration_id", id).commit();
		}
		return id;
	}
}
