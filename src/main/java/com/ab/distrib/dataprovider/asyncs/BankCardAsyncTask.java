/*
 * Runs one bank-card service call off the UI thread, chosen by the operation string given to the
 * constructor, and hands the resulting map to a listener on the UI thread. Callers construct the
 * task with an operation, set the listener, then call execute with the arguments that operation
 * expects. The map returned by the matching service method passes unchanged from doInBackground to
 * onPostExecute.
 */
package com.ab.distrib.dataprovider.asyncs;

import android.content.Context;
import android.os.AsyncTask;

import com.ab.distrib.dataprovider.domain.BankCard;
import com.ab.distrib.dataprovider.domain.User;
import com.ab.distrib.dataprovider.service.IBankCardService;
import com.ab.distrib.dataprovider.service.impl.BankCardServiceImpl;

import java.util.Map;

public class BankCardAsyncTask extends AsyncTask<Object, Integer, Map<String, Object>>{
	
	private BankCardDataFinishListener dataFinishListener;
	private Context context;
	private IBankCardService bankService=new BankCardServiceImpl();
	private String operation;
	
	public BankCardAsyncTask(Context context,String operation){
		this.context=context;
		this.operation=operation;
	}
	public void setFinishListener( BankCardDataFinishListener dataFinishListener) {
		this.dataFinishListener = dataFinishListener;
    }
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	
	@Override
	protected Map<String, Object> doInBackground(Object... params) {
		// Stays null when the operation matches none of the five keys, and the listener then
		// receives null. Arguments are cast by position: for example "bankAddSave" needs a User
		// then a BankCard, while "delBank" takes a BankCard as its first argument.
		Map<String, Object> getMap = null;
		if("bank".equals(operation)){
			getMap=bankService.getBankCardList((User)params[0]);
		}else if("bankInfo".equals(operation)){
			getMap=bankService.addBankCard((User)params[0]);
		}else if("bankCheck".equals(operation)){
			getMap=bankService.getBankNameByBankCard((User)params[0],(BankCard)params[1]);
		}else if("bankAddSave".equals(operation)){
			getMap=bankService.saveBankCard((User)params[0],(BankCard)params[1]);
		}else if("delBank".equals(operation)){
			getMap=bankService.deleteBankCard((BankCard)params[0]);
		}
		return getMap;
	}

	@Override
	protected void onPostExecute(Map<String, Object> result) {
		super.onPostExecute(result);
		if (dataFinishListener != null) {
			dataFinishListener.bankdataFinishSuccessfully(result);
			return;
		}
	}

	public interface BankCardDataFinishListener {
		public void bankdataFinishSuccessfully(Map<String, Object> dataResult);
	}

}
