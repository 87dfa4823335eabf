/*
 * Runs one red-packet service call in the background, selected by the operation string, and
 * delivers the resulting map to a listener on the UI thread. "bonus" takes a User and an Integer,
 * "bonusApply" takes a single prebuilt parameter map, and "bonusInfo" takes a User and a RedPack.
 * Any other operation yields null.
 */
package com.ab.distrib.dataprovider.asyncs;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.ab.distrib.dataprovider.domain.RedPack;
import com.ab.distrib.dataprovider.domain.User;
import com.ab.distrib.dataprovider.service.IRedPackService;
import com.ab.distrib.dataprovider.service.impl.RedPackServiceImpl;

import java.util.Map;

/** 
 * @function: 红包数据异步加载类
 */

public class RedPackAsyncTask extends AsyncTask<Object, Integer, Map<String, Object>> {
	private Context context;
	private IRedPackService redpackService = new RedPackServiceImpl();
	private RedPackDataFinishListener dataFinishListener;
	private String operation;
	private ProgressDialog dialog;
	
	/**
	 * The listener must be set before the task finishes: onPostExecute reads the field once, and
	 * if it is still null the result is dropped.
	 */
	public void setDataFinishListener( RedPackDataFinishListener dataFinishListener) {
		this.dataFinishListener = dataFinishListener;
    }
	public RedPackAsyncTask(Context context, String operation){
		this.context = context;
		this.operation = operation;
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Map<String, Object> doInBackground(Object... params) {
		 Map<String, Object> getMap = null;
		 if("bonus".equals(operation)){
			 getMap = redpackService.getAllRedPackList((User)params[0],(Integer)params[1]);
		 }else if("bonusApply".equals(operation)){
			 getMap = redpackService.applyRedPack((Map<String, Object>)params[0]);
		 }else if("bonusInfo".equals(operation)){
			 getMap = redpackService.getRedPackInfoById((User)params[0],(RedPack)params[1]);
		 }
		return getMap;
	}

	@Override
	protected void onPostExecute(Map<String, Object> result) {
		super.onPostExecute(result);
		if (dataFinishListener != null) {
			dataFinishListener.dataFinishSuccessfully(result);
			return;
		}
	}

	public interface RedPackDataFinishListener{
		public void dataFinishSuccessfully(Map<String, Object> dataResult);
	}

}
