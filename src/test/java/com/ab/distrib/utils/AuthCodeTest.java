/*
 * Checks the encodeAgain/decodeAgain pair. JSON holding Chinese text and URL-reserved characters
 * must survive a round trip, and an empty text must come back empty. A null, empty, garbage,
 * truncated or wrong-key code must decode to null, and so must a code whose last character was
 * altered.
 */
package com.ab.distrib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * 接口参数与响应的 code：同一密钥可还原(含中文)，且能放进 URL 路径；无法解码的文本得到 null
 */
public class AuthCodeTest {

	private static final String KEY = "caecb*";

	@Test
	public void roundTripKeepsChineseJsonAndIsPathSafe() {
		String json = "{\"shopName\":\"小王的店\",\"comment\":\"好评！/?&=#%\",\"p\":1}";
		String code = AuthCode.encodeAgain(json, KEY);
		// This class is exactly the URL-unreserved set, so a code can sit in a URL path without
		// escaping.
		assertTrue(code, code.matches("[A-Za-z0-9_.~-]+"));
		assertEquals(json, AuthCode.decodeAgain(code, KEY));
		assertEquals("", AuthCode.decodeAgain(AuthCode.encodeAgain("", KEY), KEY));
	}

	@Test
	public void undecodableTextGivesNull() {
		String code = AuthCode.encodeAgain("{\"result\":\"success\"}", KEY);
		assertNull(AuthCode.decodeAgain(null, KEY));
		assertNull(AuthCode.decodeAgain("", KEY));
		assertNull(AuthCode.decodeAgain("not a code", KEY));
		assertNull(AuthCode.decodeAgain(code.substring(1), KEY));
		assertNull(AuthCode.decodeAgain(code, "another key"));
		char last = code.charAt(code.length() - 1);
		assertNull(AuthCode.decodeAgain(code.substring(0, code.length() - 1) + (last == '0' ? '1' : '0'), KEY));
	}
}
