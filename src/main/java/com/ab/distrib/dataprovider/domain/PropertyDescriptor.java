/*
 * Accepts a property name and class, keeps neither, and getReadMethod returns null.
 */
package com.ab.distrib.dataprovider.domain;

import java.lang.reflect.Method;

public class PropertyDescriptor {

	public PropertyDescriptor(String str, Class clazz) {
	}

	public Method getReadMethod() {
		return null;
	}

}
