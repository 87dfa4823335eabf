/*
 * Image captcha generator shared through one synchronized singleton. getBitmap draws a fresh
 * random 4-character code onto a 120x50 white bitmap, using randomly coloured characters and three
 * noise lines, and stores that code. Callers then compare user input against getCode. getCode
 * returns null until the first bitmap, and each new bitmap overwrites the code.
 */
package com.ab.distrib.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 图片验证码：每次 getBitmap 生成新的随机码，getCode 返回最近一次的码
 */
public class CodeUtil {

	private static final char[] CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ".toCharArray();
	private static final int CODE_LENGTH = 4;
	private static final int WIDTH = 120;
	private static final int HEIGHT = 50;

	private static CodeUtil codeUtil;

	private Random random = new Random();
	private String code;

	public static synchronized CodeUtil getInstance() {
		if (codeUtil == null) {
			codeUtil = new CodeUtil();
		}
		return codeUtil;
	}

	public Bitmap getBitmap() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < CODE_LENGTH; i++) {
			sb.append(CHARS[random.nextInt(CHARS.length)]);
		}
		code = sb.toString();

		Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(36);
		paint.setFakeBoldText(true);
		for (int i = 0; i < CODE_LENGTH; i++) {
			paint.setColor(randomColor());
			// Characters start at x 10, 37, 64 and 91, and their baseline varies between 36 and 43
			// within the 50px height.
			canvas.drawText(String.valueOf(code.charAt(i)), 10 + i * 27, 36 + random.nextInt(8), paint);
		}
		// 干扰线
		paint.setStrokeWidth(2);
		for (int i = 0; i < 3; i++) {
			paint.setColor(randomColor());
			canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH),
					random.nextInt(HEIGHT), paint);
		}
		return bitmap;
	}

	public String getCode() {
		return code;
	}

	private int randomColor() {
		// Each channel stays below 160, keeping colours dark enough to read on the white
		// background.
		return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
	}
}
