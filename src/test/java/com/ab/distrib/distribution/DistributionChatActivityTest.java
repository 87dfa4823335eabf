package com.ab.distrib.distribution;

import android.content.Intent;

import com.ab.distrib.data.GlobalData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

public class DistributionChatActivityTest extends ShopsJobTest {

	/** 冷启动(内存里还没有用户)时打开聊天，登录还没完成就关掉 */
	@Test
	public void chatColdStartClosedBeforeLogin() throws Exception {
		login();
		GlobalData.user = null;
		Intent open = new Intent().putExtra("title", "小红").putExtra("userid", "13900000002");
		ActivityController<DistributionChatActivity> c = Robolectric.buildActivity(DistributionChatActivity.class, open);
		ReflectionHelpers.setField(c.setup().get(), "imService4Android", null);
		c.pause().stop().destroy();
	}
}
