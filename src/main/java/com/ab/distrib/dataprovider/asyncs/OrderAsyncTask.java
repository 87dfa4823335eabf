/*
 * Fetches order data in the background and passes the resulting map to a listener on the UI
 * thread. The operation string chooses between a paged order list and a single order's details.
 * Callers set the listener before execute and supply a User first, then an Integer for "orderList"
 * or an Order for "orderInfo".
 */
package com.ab.distrib.dataprovider.asyncs;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.ab.distrib.dataprovider.domain.Order;
import com.ab.distrib.dataprovider.domain.User;
import com.ab.distrib.dataprovider.service.IOrderService;
import com.ab.distrib.dataprovider.service.impl.OrderServiceImpl;

import java.util.Map;

/** 
 * @function: 订单数据的后台加载类
 */
public class OrderAsyncTask extends AsyncTask<Object, Integer, Map<String, Object>>{
	private Context context;
	private IOrderService orderService = new OrderServiceImpl();
	private OrderDataFinishListener dataFinishListener;
	private String operation;
	
	public void setFinishListener( OrderDataFinishListener dataFinishListener) {
		this.dataFinishListener = dataFinishListener;
    }
	public OrderAsyncTask(Context context, String operation){
		this.context = context;
		this.operation = operation;
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Map<String, Object> doInBackground(Object... params) {
		// Stays null for any operation other than "orderList" or "orderInfo", and the listener
		// then receives null.
		Map<String, Object> getMap = null;
		if("orderList".equals(operation)){
			Log.d("meyki", "第一个参数："+params[0]+"第二个参数："+params[1]);
			getMap = orderService.getAllOrderList((User)params[0],(Integer)params[1]);
		}else if("orderInfo".equals(operation)){
			getMap = orderService.getOrderInfoById((User)params[0],(Order)params[1]);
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
	
	public interface OrderDataFinishListener{
		public void dataFinishSuccessfully(Map<String, Object> dataResult);
	}

}
