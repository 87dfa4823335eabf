/*
 * Loads or submits information-feed data in the background and returns the InfoResult to a
 * listener on the UI thread. The service call is chosen from the type field of the single User
 * passed to execute. That User carries every request parameter, such as page, category, item id,
 * comment text and device id, so callers fill it in, usually through copyOf, before calling
 * execute.
 */
package com.ab.distrib.dataprovider.asyncs;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.ab.distrib.dataprovider.bean.InfoResult;
import com.ab.distrib.dataprovider.domain.User;
import com.ab.distrib.dataprovider.service.IInformationService;
import com.ab.distrib.dataprovider.service.impl.InfomationServiceImpl;
import com.google.gson.Gson;

/** 
 * @function: 资讯的异步加载类
 */

public class InformationAsynctask extends AsyncTask<User, Void, InfoResult>{
	private Context context;
	private InfomationDataFinishListener dataFinishListener;
	private boolean isNeedProgressDialog;
	private IInformationService infoService;
	
	public void setFinishListener( InfomationDataFinishListener dataFinishListener) {
		this.dataFinishListener = dataFinishListener;
    }
	public InformationAsynctask(Context context,boolean needProgressbar){
		this.context=context;
		this.infoService=new InfomationServiceImpl(context);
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
		// Only the first User is read. Types 24 and 26 both call setAgreement with the same
		// arguments. Any type not listed, for example 5, falls through to the recommendation list
		// filtered by category and page.
		if(params[0].getType()==0)
		{
			getDataList=infoService.getRecommandInfoList(params[0]);
		}else if(params[0].getType()==21)
		{
			getDataList=infoService.getNewInfo(params[0]);
		}else if(params[0].getType()==22)
		{
			getDataList=infoService.getFirstDetailInfo(params[0]);
		}else if(params[0].getType()==23)
		{
			getDataList=infoService.getCommentInfo(params[0],params[0].getPage());
		}else if(params[0].getType()==24){
			getDataList=infoService.setAgreement(params[0],params[0].getInf_id(), params[0].getAgreement_type(), params[0].getIs_zan());
		}else if(params[0].getType()==26){
			getDataList=infoService.setAgreement(params[0],params[0].getInf_id(), params[0].getAgreement_type(), params[0].getIs_zan());
		}else if(params[0].getType()==25){
			getDataList=infoService.addComment(params[0], params[0].getInf_id(), params[0].getParent_id(), params[0].getComment());
		}else if(params[0].getType()==30){
			getDataList=infoService.getIdFromImie(params[0], params[0].getImei());
		}else{
			getDataList=infoService.getRecommandInfoList(params[0],params[0].getCate(),params[0].getPage());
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
	
	/**
	 * 请求参数的一份副本：调用方在共享的 GlobalData.user 上设好参数后传入 execute，
	 * 排队的请求各带各的参数，不被之后的请求改写
	 */
	public static User copyOf(User user) {
		// The Gson round trip serialises the User to JSON and parses it into a new object, so the
		// copy shares no mutable field objects with the original. Fields that Gson skips, such as
		// transient ones, come back at their defaults.
		Gson gson = new Gson();
		return gson.fromJson(gson.toJson(user), User.class);
	}

	/**数据加载完成后，回调事件，在onPostExecute()里面调用*/
	public interface InfomationDataFinishListener{
		public void dataFinishSuccessfully(InfoResult dataResult);
	}

}
