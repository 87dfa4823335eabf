/*
 * Reversible encoding of text under a string key. encodeAgain puts the first 4 MD5 bytes of
 * key+plain before the UTF-8 text, XORs everything through crypt and writes two lower-case hex
 * digits per byte. decodeAgain reads the hex back and runs the same crypt again, since XOR with
 * the same stream undoes itself. It accepts the text only if the 4 check bytes match.
 */
package com.ab.distrib.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * 接口参数 code 的编码：明文的 UTF-8 字节前加 4 字节校验，与由密钥生成的密钥流异或，再写成十六进制，
 * 可直接放进 URL 的路径。
 */
public class AuthCode {

	private static final Charset UTF8 = Charset.forName("UTF-8");

	public static String encodeAgain(String plain, String key) {
		if (plain == null) {
			return "";
		}
		byte[] text = plain.getBytes(UTF8);
		// Output is always 2*(4+n) hex characters for n UTF-8 bytes: "ab" gives 6 bytes and 12
		// characters.
		byte[] data = new byte[4 + text.length];
		System.arraycopy(md5(key + plain), 0, data, 0, 4);
		System.arraycopy(text, 0, data, 4, text.length);
		crypt(data, key);
		StringBuilder sb = new StringBuilder();
		for (byte b : data) {
			sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
		}
		return sb.toString();
	}

	/** 解码；无法解码的文本返回 null */
	public static String decodeAgain(String code, String key) {
		// Fewer than 8 characters cannot hold the 4 check bytes, and an odd length cannot be split
		// into byte pairs.
		if (code == null || code.length() < 8 || code.length() % 2 != 0) {
			return null;
		}
		byte[] data = new byte[code.length() / 2];
		for (int i = 0; i < data.length; i++) {
			int high = Character.digit(code.charAt(2 * i), 16);
			int low = Character.digit(code.charAt(2 * i + 1), 16);
			if (high < 0 || low < 0) {
				return null;
			}
			data[i] = (byte) (high << 4 | low);
		}
		crypt(data, key);
		String plain = new String(data, 4, data.length - 4, UTF8);
		byte[] check = md5(key + plain);
		for (int i = 0; i < 4; i++) {
			// A mismatch, from a different key or altered text, yields null rather than garbled
			// output.
			if (check[i] != data[i]) {
				return null;
			}
		}
		return plain;
	}

	private static void crypt(byte[] data, String key) {
		byte[] block = null;
		for (int i = 0; i < data.length; i++) {
			if (i % 16 == 0) {
				// Keystream block n is the MD5 of "n:key", covering data bytes 16n to 16n+15.
				block = md5(i / 16 + ":" + key);
			}
			data[i] ^= block[i % 16];
		}
	}

	private static byte[] md5(String text) {
		try {
			return MessageDigest.getInstance("MD5").digest(text.getBytes(UTF8));
		} catch (Exception e) {
			// MD5 must exist on every Java platform, so this only turns the checked exception into
			// an unchecked one.
			throw new IllegalStateException(e);
		}
	}
}
