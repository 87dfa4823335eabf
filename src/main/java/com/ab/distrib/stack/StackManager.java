/*
 * Tracks open Android activities in one static stack shared by every instance, reached through a
 * lazily created synchronized singleton. Activities are pushed when they open and popped from the
 * top down by popTopActivitys and popAllActivitys.
 */
package com.ab.distrib.stack;

import android.app.Activity;

import java.util.Stack;

/**
 * 打开的页面栈；所有实例共用同一个栈
 */
public class StackManager {

	/**
	 * Static, so the stack outlives any single StackManager and keeps activities referenced until
	 * they are popped.
	 */
	private static Stack<Activity> activityStack = new Stack<Activity>();
	private static StackManager instance;

	public static synchronized StackManager getStackManager() {
		if (instance == null) {
			instance = new StackManager();
		}
		return instance;
	}

	public void pushActivity(Activity activity) {
		activityStack.add(activity);
	}

	/**
	 * 关闭页面并移出栈
	 */
	public void popActivity(Activity activity) {
		if (activity != null) {
			// finish runs before remove, so the activity is closed even when it is not in the
			// stack; remove then drops the first matching reference.
			activity.finish();
			activityStack.remove(activity);
		}
	}

	/**
	 * 从栈顶起逐个关闭，直到关闭了一个 cls 类的页面为止
	 */
	public void popTopActivitys(Class<?> cls) {
		// Returning early when cls is absent stops the loop from finishing every activity in the
		// stack.
		if (!contains(cls)) {
			return;
		}
		while (!activityStack.isEmpty()) {
			Activity activity = activityStack.peek();
			popActivity(activity);
			// The match is checked after the pop, so the cls activity closes too. With a stack A,
			// B, C and cls B, C and B close and A stays.
			if (activity.getClass().equals(cls)) {
				break;
			}
		}
	}

	public void popAllActivitys() {
		while (!activityStack.isEmpty()) {
			popActivity(activityStack.peek());
		}
	}

	private boolean contains(Class<?> cls) {
		for (Activity activity : activityStack) {
			if (activity.getClass().equals(cls)) {
				return true;
			}
		}
		return false;
	}
}
