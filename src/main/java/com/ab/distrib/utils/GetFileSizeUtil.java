/*
 * Sums the file sizes under a path and renders the total with a unit. It is used through a
 * synchronized, lazily created singleton that holds no state.
 */
package com.ab.distrib.utils;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 目录大小的统计与显示
 */
public class GetFileSizeUtil {

	private static GetFileSizeUtil instance;

	public static synchronized GetFileSizeUtil getInstance() {
		if (instance == null) {
			instance = new GetFileSizeUtil();
		}
		return instance;
	}

	/**
	 * 文件或目录(含子目录)的字节数
	 */
	public long getFileSize(File f) throws Exception {
		long size = 0;
		File[] list = f.listFiles();
		// listFiles gives null for a plain file or an unreadable directory, so that item's own
		// length is used. An empty directory gives an empty array and thus 0.
		if (list == null) {
			return f.length();
		}
		for (File file : list) {
			size += file.isDirectory() ? getFileSize(file) : file.length();
		}
		return size;
	}

	/**
	 * 字节数写成 B、K、M、G
	 */
	public String FormetFileSize(long size) {
		DecimalFormat df = new DecimalFormat("0.00");
		// Units step at 1024: 1023 → "1023B", 1024 → "1.00K", 1536 → "1.50K", 1048576 → "1.00M".
		if (size < 1024) {
			return size + "B";
		} else if (size < 1024 * 1024) {
			return df.format(size / 1024.0) + "K";
		} else if (size < 1024 * 1024 * 1024) {
			return df.format(size / (1024.0 * 1024)) + "M";
		}
		return df.format(size / (1024.0 * 1024 * 1024)) + "G";
	}
}
