/*
 * Single public src string, null until assigned directly.
 */
package com.ab.distrib.dataprovider.domain;

/**
 * 商品图片
 */
public class Image {

	public String src;
}
