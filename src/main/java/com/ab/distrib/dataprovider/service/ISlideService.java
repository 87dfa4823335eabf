package com.ab.distrib.dataprovider.service;

import android.graphics.Bitmap;

import com.ab.distrib.dataprovider.bean.GsonResult;
import com.ab.distrib.dataprovider.bean.ResponseBean;
import com.ab.distrib.dataprovider.domain.Slide;
import com.ab.distrib.dataprovider.domain.User;

/**
 * 关于Slide相关的操作
 * 
 * 
 */
public interface ISlideService extends IBaseService {
	
	//根据分类获取轮播图,上传图片使用
	public ResponseBean<Slide> getSlideDataById(User user);
	

	//上传图片
	public GsonResult uploadSlideForUser(User user,Bitmap bitmap);
	//删除轮播图
	public GsonResult deleteSinglePhoto(Slide slide);
	

}
