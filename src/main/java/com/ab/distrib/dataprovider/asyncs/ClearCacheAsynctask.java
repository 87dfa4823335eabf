/*
 * Clears cached data on a background thread through the DataProvider singleton, then tells an
 * optional listener on the UI thread that clearing finished.
 */
package com.ab.distrib.dataprovider.asyncs;

import android.content.Context;
import android.os.AsyncTask;

import com.ab.distrib.data.DataProvider;

/** 
 * @function: 清除缓存
 */

public class ClearCacheAsynctask extends AsyncTask<Context, Void, Void> {

	private DataProvider.ClearCacheCompletedListener ClearCacheListener;

	public void setClearCacheListener(
			DataProvider.ClearCacheCompletedListener dataFinishListener) {
		this.ClearCacheListener = dataFinishListener;
	}

	private Context context;

	public ClearCacheAsynctask(Context context) {
		this.context = context;
	}

	@Override
	protected Void doInBackground(Context... params) {
		// The varargs are ignored; the context given to the constructor is used both to obtain the
		// singleton and to clear its cache.
		DataProvider.getInstance(context).ClearCacheData(context);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		if (ClearCacheListener != null)
			ClearCacheListener.onClearCompleted(100);
		super.onPostExecute(result);
	}

}
