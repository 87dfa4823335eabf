/*
 * Performs one user-account service call in the background, chosen by the operation string, and
 * delivers the resulting map to a listener on the UI thread. The calls cover balance, withdrawal,
 * records, profile, identity check, login, registration and password change. The listener field is
 * public, so it can be assigned directly as well as through setFinishListener; either way it must
 * be set before the task finishes.
 */
package com.ab.distrib.dataprovider.asyncs;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import com.ab.distrib.dataprovider.domain.Bank;
import com.ab.distrib.dataprovider.domain.Record;
import com.ab.distrib.dataprovider.domain.User;
import com.ab.distrib.dataprovider.service.IUserService;
import com.ab.distrib.dataprovider.service.impl.UserServiceImpl;

import java.util.Map;

/** 
 * @function: 用户模块相关的异步加载类
 */

public class UserAsyncTask extends AsyncTask<Object, Integer, Map<String, Object>>{
	
	public DataFinishListener dataFinishListener;
	private Context context;
	private String operation;
	private IUserService userService = new UserServiceImpl();
	public UserAsyncTask(Context context,String operation){
		this.operation = operation;
		this.context = context;
	}
	public void setFinishListener(DataFinishListener dataFinishListener) {  
        this.dataFinishListener = dataFinishListener;  
    }
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	
	@Override
	protected Map<String, Object> doInBackground(Object... params) {
		Map<String, Object> getMap = null;
		if("account".equals(operation)){
			getMap = userService.getUserGetMoneySum((User)params[0]);
		}else if("deposit".equals(operation)){
			Log.d("meyki", "加载提现信息");
			getMap = userService.getwithDrawInfoByUser((User)params[0]);
		}
		else if("depositSave".equals(operation)){
			// Argument order matters: User, then Bank, then the amount as a boxed Double. An int
			// amount is boxed to Integer when passed as Object and fails this cast.
			getMap = userService.withDrawApply((User)params[0],(Bank)params[1],(Double)params[2]);
		}
		else if("depositLog".equals(operation)){
			getMap = userService.getRecordList((User)params[0],(Integer)params[1]);
		}
		
		else if("depositLogInfo".equals(operation)){
			getMap = userService.getRecordInfo((Record)params[0]);
		}
		
		else if("userInfo".equals(operation)){
			getMap = userService.getUserInfoById((User)params[0]);
		}
		
		else if("changeRealname".equals(operation)){
			getMap = userService.updateRealName((User)params[0],(String)params[1]);
		}
		else if("checkUserStatus".equals(operation)){
			getMap = userService.getAuthUserInfo((User)params[0]);
		}else if("checkUser".equals(operation)){
			// The second argument is the image as a Bitmap. Every branch casts by position, and an
			// operation not listed here returns null to the listener, including one that differs
			// only in letter case, such as "login".
			getMap = userService.saveAuthImage((User)params[0],(Bitmap)params[1]);
		}else if("Login".equals(operation)){
			getMap=userService.login((User)params[0]);
		}else if("Register".equals(operation)){
			getMap=userService.register((User)params[0]);
		}
		
		else if("changePassword".equals(operation)){
			getMap=userService.update((User)params[0]);
		}
		return getMap;
	}

	@Override
	protected void onPostExecute(Map<String, Object> result) {
		if (dataFinishListener != null) {
			dataFinishListener.dataFinishSuccessfully(result);
			return;
		}
	}

	public interface DataFinishListener {
		public void dataFinishSuccessfully(Map<String, Object> dataResult);
	}

}
