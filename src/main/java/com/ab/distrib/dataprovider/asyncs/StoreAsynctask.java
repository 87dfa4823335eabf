/*
 * Loads the personal-centre data for a User in the background and passes the InfoResult to a
 * listener on the UI thread.
 */
package com.ab.distrib.dataprovider.asyncs;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.ab.distrib.dataprovider.bean.InfoResult;
import com.ab.distrib.dataprovider.domain.User;
import com.ab.distrib.dataprovider.service.impl.StoreServiceImpl;

/** 
 * @function: 个人中心异步加载数据类
 */
public class StoreAsynctask extends AsyncTask<User, Void, InfoResult>{
	private Context context;
	private StorenDataFinishListener dataFinishListener;
	private boolean isNeedProgressDialog;
	private StoreServiceImpl storeService;
	
	public void setFinishListener( StorenDataFinishListener dataFinishListener) {
		this.dataFinishListener = dataFinishListener;
    }
	
	public StoreAsynctask(Context context,boolean needProgressbar){
		this.context=context;
		// Each task creates its own StoreServiceImpl instance, so this class shares no service
		// state between tasks.
		this.storeService=new StoreServiceImpl();
		this.isNeedProgressDialog=needProgressbar;
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected InfoResult doInBackground(User... params) {
		InfoResult getDataList = null;
		Log.d("meyki", "进入到了doInBackground()方法中");
		// The service is called only when the User's type field is 0. For any other type nothing
		// is requested and the listener receives null, so callers set type to 0 before execute.
		if(params[0].getType()==0)
		{
			getDataList=storeService.userIndex(params[0]);
		}
		return getDataList;
	}
	
	@Override
	protected void onPostExecute(InfoResult result) {
		if (dataFinishListener != null) {
			dataFinishListener.dataFinishSuccessfully(result);
			return;
		}
	}
	
	/**数据加载完成后，回调事件，在onPostExecute()里面调用*/
	public interface StorenDataFinishListener{
		public void dataFinishSuccessfully(InfoResult dataResult);
	}

}
