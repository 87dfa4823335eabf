/*
 * Renders an object as SimpleName:[prop=value ,...] by calling each property's read method through
 * reflection. It uses the given property names, or every field the class declares when none are
 * given.
 */
package com.ab.distrib.dataprovider.domain;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class CommUtils {
	/**
	 * 获取实体,指定属性名的字符串形式
	 * 
	 * @param obj
	 *            实体
	 * @param fieldName
	 *            指定属性名
	 * 
	 * @return 字符串形式
	 */
	public static String addtoString(Object obj, String[] fieldName) {
		 // obj must not be null, because this call sits outside the try and a null throws here.
		 Class oclass = obj.getClass();
		 StringBuffer sbd = new
		 StringBuffer(oclass.getSimpleName()+":[");
		try {
			 Method[]
			 arrymd = oclass.getMethods();
			 String objmd="";
			 if((fieldName != null)&&
			 (fieldName.length !=0)){
			 for(int i=0;i<fieldName.length;i++){
			 PropertyDescriptor
			 pd=new PropertyDescriptor(fieldName[i],oclass);
			 Method rMethod=pd.getReadMethod();
			 // The getter is called twice, once for this null check and once for the value; a null
			 // prints as ''.
			 if(rMethod.invoke(obj)==null){
			 sbd.append(fieldName[i].toString()+"="+"''"+" ,");
			 }else{
			 objmd=rMethod.invoke(obj).toString();
			 sbd.append(fieldName[i].toString()+"="+objmd+" ,");
			 }
			
			 }
			 }else{
			 Field[] arrfield = oclass.getDeclaredFields();
			 for(Field f:arrfield){
			 PropertyDescriptor
			 pd=new PropertyDescriptor(f.getName(),oclass);
			 Method rMethod=pd.getReadMethod();
			 if(rMethod.invoke(obj)==null){
			 sbd.append(f.getName().toString()+"="+"''"+" ,");
			 }else{
			 objmd=rMethod.invoke(obj).toString();
			 sbd.append(f.getName().toString()+"="+objmd+" ,");
			 }
			 }
			 }
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Drops the last character: "X:[a=1 ,b=2 ," becomes "X:[a=1 ,b=2 ]", and with no entries
		// "X:[" becomes "X:]".
		return sbd.substring(0, (sbd.length() - 1)).toString()+"]";
	}

	/**
	 * 获取实体的属性名属性值字符串形式
	 * 
	 * @param obj
	 *            实体
	 * 
	 * @return 字符串形式
	 */
	public static String addtoString(Object obj) {
		return addtoString(obj, new String[0]);
	}
	
}
