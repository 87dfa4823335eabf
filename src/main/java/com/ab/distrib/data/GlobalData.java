/*
 * Process-wide static slots for the signed-in user and their store; other code reads and writes
 * them directly, and both are null until set.
 */
package com.ab.distrib.data;

import com.ab.distrib.dataprovider.domain.Store;
import com.ab.distrib.dataprovider.domain.User;

/**
 * 全局数据：当前用户与其店铺
 */
public class GlobalData {

	public static User user;

	public static Store store;
}
