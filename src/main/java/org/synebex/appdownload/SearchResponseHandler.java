/*
 * Handles the reply to an app search. It parses the body into a search CallBackMSG and copies
 * paging data back into the caller's appSearchBean, so searchNextPage can advance. It then passes
 * the result on.
 */
package org.synebex.appdownload;

import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.zenlavia.service.SearchApp.AppSearchCallBack;
import com.zenlavia.service.SearchApp.CallBackMSG;
import com.zenlavia.service.SearchApp.appSearchBean;

import org.apache.http.Header;

	final class SearchResponseHandler extends BaseJsonHttpResponseHandler<Object>
	{
		private final appSearchBean bean;
		private final AppSearchCallBack callback;
	    private final JsonHelper jsonHelper;
		/**
		 * The AppSearcher argument is not kept.
		 */
		SearchResponseHandler(AppSearcher mDownloadManager,appSearchBean app,
				AppSearchCallBack call, JsonHelper help)
		{
			this.bean = app;
			this.callback = call;
			this.jsonHelper = help;
		}

	    @Override
	    protected final Object parseResponse(String responseBody, boolean b) 
	    {
	        return jsonHelper.fromJson(responseBody, CallBackMSG.class);
	    }

	   

	    @Override
	    public final void onSuccess(int statusCode, Header[] headers, String response, Object result) {
	        CallBackMSG appCallback = (CallBackMSG) result;
	        // A negative stutes leaves the bean's paging unchanged, but onSuccess is still called
	        // below with suc.
	        if(appCallback.getStutes()>=0)
	        {
	        	 bean.page = appCallback.getPage();
	        	 bean.totalRows = appCallback.getTotalRows();
	        	 bean.setTotlepage(appCallback.getTotlepage());
	        }
	        callback.onSuccess(AppSearchCallBack.suc, appCallback, bean);
	    }

	    @Override
	    public final void onFailure(int statusCode, Header[] headers, Throwable error, String response, Object result) {
	        // Only the exception message is forwarded; the HTTP status and body are dropped.
	        callback.onFailure(AppSearchCallBack.net_fail, error.getMessage());
	    }
	}
