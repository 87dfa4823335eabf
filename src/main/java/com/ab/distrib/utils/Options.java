/*
 * Builds Universal Image Loader display options from one shared base that caches in memory and on
 * disk and decodes to RGB_565. The overloads add one placeholder image for loading, for an empty
 * URI and for failure, and can also set a scale type.
 */
package com.ab.distrib.utils;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * 图片加载(UIL)的显示选项
 */
public class Options {

	/**
	 * 列表图片：内存与磁盘缓存
	 */
	public static DisplayImageOptions getListOptions() {
		return builder().build();
	}

	/**
	 * 加载中、加载失败及地址为空时显示 imageRes
	 */
	public static DisplayImageOptions getListOptions(int imageRes) {
		return builder().showImageOnLoading(imageRes).showImageForEmptyUri(imageRes)
				.showImageOnFail(imageRes).build();
	}

	public static DisplayImageOptions getListOptions(int imageRes, ImageScaleType scaleType) {
		return builder().showImageOnLoading(imageRes).showImageForEmptyUri(imageRes)
				.showImageOnFail(imageRes).imageScaleType(scaleType).build();
	}

	private static DisplayImageOptions.Builder builder() {
		// RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888 and has no alpha, so
		// transparency is lost.
		return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565);
	}
}
