/*
 * Countdown that drives a TextView. Each tick disables the view and shows the whole seconds left;
 * the finish callback restores finishText and re-enables it.
 */
package com.ab.distrib.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 验证码按钮倒计时：计时中显示剩余秒数且不可点，结束后显示 finishText
 */
public class MyCountTimer extends CountDownTimer {

	private TextView view;
	private String finishText;

	public MyCountTimer(long millisInFuture, long countDownInterval, TextView view, String finishText) {
		super(millisInFuture, countDownInterval);
		this.view = view;
		this.finishText = finishText;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		view.setEnabled(false);
		// Integer division truncates, so 59500 ms left shows "59秒".
		view.setText(millisUntilFinished / 1000 + "秒");
	}

	@Override
	public void onFinish() {
		view.setText(finishText);
		view.setEnabled(true);
	}
}
