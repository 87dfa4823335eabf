/*
 * Fetches the shop home-page goods for one User on a background thread and hands the ShopGoodBean
 * to a listener on the UI thread.
 */
package com.ab.distrib.dataprovider.asyncs;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.ab.distrib.dataprovider.bean.ShopGoodBean;
import com.ab.distrib.dataprovider.domain.User;
import com.ab.distrib.dataprovider.service.IShopService;
import com.ab.distrib.dataprovider.service.impl.ShopServiceImpl;

/** 
 * @function: 店铺首页商品的异步加载类
 */
public class ShopAsynctask extends AsyncTask<User, Void, ShopGoodBean>{
	private Context context;
	private ShopDataFinishListener dataFinishListener;
	private IShopService shopService;
	
	public void setFinishListener( ShopDataFinishListener dataFinishListener) {
		this.dataFinishListener = dataFinishListener;
    }
	public ShopAsynctask(Context context){
		this.context=context;
		this.shopService=new ShopServiceImpl();
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected ShopGoodBean doInBackground(User... params) {
		Log.d("meyki", "进入到了doInBackground()方法中");
		// Only the first User is read, so execute must be given at least one. There is no
		// operation switch here, and whatever the service returns, including null, goes straight
		// to the listener.
		return shopService.getIndexGoodList(params[0]);
	}
	
	@Override
	protected void onPostExecute(ShopGoodBean result) {
		if (dataFinishListener != null) {
			dataFinishListener.dataFinishSuccessfully(result);
			return;
		}
	}
	
	/**数据加载完成后，回调事件，在onPostExecute()里面调用*/
	public interface ShopDataFinishListener{
		public void dataFinishSuccessfully(ShopGoodBean dataResult);
	}

}
