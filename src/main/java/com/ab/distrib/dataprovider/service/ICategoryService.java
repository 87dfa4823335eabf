package com.ab.distrib.dataprovider.service;

import com.ab.distrib.dataprovider.bean.ResponseBean;
import com.ab.distrib.dataprovider.domain.Category;
import com.ab.distrib.dataprovider.domain.SubCategory;
import com.ab.distrib.dataprovider.domain.User;

import java.util.List;

/**
 * 商品分类相关的操作
 *  
 *
 */
public interface ICategoryService extends IBaseService{
	
	//获取所有分类列表
	public ResponseBean<Category> getAllCategoryList(User user);
	//获取顶级分类表
	public List<Category> getTopCategoryList(User user);
	//根据一级分类获取二级分类
	public List<SubCategory> getSubCateListByCategory(User user, Category category);
	//根据二级分类获取三级分类
	public List<SubCategory> getSubCateListByCategory(User user, SubCategory subCategory);
}
