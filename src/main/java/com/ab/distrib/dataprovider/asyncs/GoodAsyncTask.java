/*
 * Dispatches one goods-related service call to a background thread according to the operation
 * string, whose keys look like request paths such as "Goods/index", and passes the untyped result
 * to the listener on the UI thread. The service is built from the constructor's context, so each
 * task owns its own service instance. Callers set the listener and then execute with the
 * positional arguments that the chosen branch casts.
 */
package com.ab.distrib.dataprovider.asyncs;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.ab.distrib.dataprovider.bean.StoreHomeItem;
import com.ab.distrib.dataprovider.domain.Goo;
import com.ab.distrib.dataprovider.domain.GoodEx;
import com.ab.distrib.dataprovider.domain.User;
import com.ab.distrib.dataprovider.service.IGoodService;
import com.ab.distrib.dataprovider.service.impl.GoodServiceImpl;

import java.util.List;
import java.util.Map;

/** 
 * @function: 用于后台加载网络商品信息接口的类
 */
public class GoodAsyncTask extends AsyncTask<Object, Integer, Object>{
	private Context context;
	private goodDataFinishListener dataFinishListener;
	private IGoodService goodService;
	//网络操作请求参数，不同的请求有不同的参数来处理
	private String operation;
	public void setFinishListener(goodDataFinishListener dataFinishListener) {
		this.dataFinishListener = dataFinishListener;
    }
	public GoodAsyncTask(Context context,String operation) {
		this.context=context;
		this.goodService=new GoodServiceImpl(context);
		this.operation=operation;
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	//params是接收AyncTask传来的实参
	@Override
	protected Object doInBackground(Object... params) {
		
		Object getDataList =null;
		if("search/Goods/index".equals(operation))
		{
			Log.d("meyki", "进入到了doInBackground()方法中");
		     // The first argument is read through toString and Boolean.parseBoolean, so a Boolean
		     // true or the string "true" gives true and anything else gives false. The second
		     // argument must be the parameter map. "Goods/index" below makes the same call with
		     // the flag fixed at true and the map as the first argument.
		     getDataList=goodService.getGoodListByParams(Boolean.parseBoolean(params[0].toString()), (Map<String, Object>)params[1]);
		}else if("Goods/index".equals(operation)){
			getDataList=goodService.getGoodListByParams(true, (Map<String, Object>) params[0]);
		}
		else if("Shop/userGoods".equals(operation)){
			getDataList=goodService.getGoodManageList((User)params[0],(Integer)params[1],(StoreHomeItem)params[2]);
		}
		else if("Shop/userIndex".equals(operation)){
			getDataList=goodService.getOptionList((User)params[0]);
		}
		else if("Shop/saveIndex".equals(operation)){
			getDataList = goodService.submitGoodListResult((User)params[0], (StoreHomeItem)params[1], (List)params[2], (List)params[3]);
		}
		else if("Shop/delIndex".equals(operation))
		{
			getDataList=goodService.canelGoodListResult((User)params[0], (StoreHomeItem)params[1], (List)params[2]);
		}
		else if("Goods/singleUpdown".equals(operation))
		{
			getDataList=goodService.upDownGoodById((Goo)params[0], (User)params[1]);
		}
		else if("Goods/goodsUpDown".equals(operation))
		{
			getDataList=goodService.goodsUpDown((GoodEx)params[0], (User)params[1]);
		}
		else if("Good/share".equals(operation))
		{
			// The share call's return value is not kept, so this branch, like an unmatched
			// operation, delivers null to the listener.
			goodService.shareGoodById((Goo)params[0]);
		}
		else if("Goods/indexBrand".equals(operation))
		{
			getDataList=goodService.getIndexBrandList((User)params[0]);
		}
		
		return getDataList;
	}

	//result是doInBackground（）方法中的返回值
	@Override
	protected void onPostExecute(Object result) {
		if(this.dataFinishListener!=null){
			dataFinishListener.dataFinishSuccessfully(result);
			return;
		}
	}

	public interface goodDataFinishListener{
		public void dataFinishSuccessfully(Object dataResult);
	}
}
