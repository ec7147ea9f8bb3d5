package org.synebex.appdownload;

import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.zenlavia.service.SearchApp.AppSearchCallBack;
import com.zenlavia.service.SearchApp.CallBackMSG;
import com.zenlavia.service.SearchApp.appBean;
import com.zenlavia.service.SearchApp.appSearchBean;

import java.util.List;

import org.apache.http.Header;

	final class SearchResponseHandler extends BaseJsonHttpResponseHandler<Object>
	{
		private final appSearchBean bean;
		private final AppSearchCallBack callback;
	    private final JsonHelper jsonHelper;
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
	        int stutus = -1;
	        stutus = appCallback.getStutes();
	        List<appBean> msg = null;
	        if(stutus<0)
	        {
	        	
	        }
	        else
	        {
	        	 msg = appCallback.getMsg();
	        	 bean.page = appCallback.getPage();
	        	 bean.totalRows = appCallback.getTotalRows();
	        	 bean.setTotlepage(appCallback.getTotlepage());
	        }
	        callback.onSuccess(0, appCallback, bean);
	    }

	    @Override
	    public final void onFailure(int statusCode, Header[] headers, Throwable error, String response, Object result) {
	        callback.onFailure(-2, error.getMessage());
	    }
	}
