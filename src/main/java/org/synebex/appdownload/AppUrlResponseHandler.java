/*
 * Adapts the HTTP reply to a download-URL request to AppURLCallBack: the body is parsed as a
 * CallBackMSG and its msg, the URL, is passed on.
 */
package org.synebex.appdownload;

import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.zenlavia.service.download.AppURLCallBack;
import com.zenlavia.service.download.CallBackMSG;

import org.apache.http.Header;

	final class AppUrlResponseHandler extends BaseJsonHttpResponseHandler<Object>
	{
		private final AppURLCallBack callback;
		private AppUrlProvider provider;
		AppUrlResponseHandler(AppUrlProvider appp,AppURLCallBack callback)
		{
			super();
			this.provider = appp;
			this.callback = callback;
		}

	    @Override
	    protected final Object parseResponse(String responseBody, boolean b) 
	    {
	        return provider.jsonHelper.fromJson(responseBody, CallBackMSG.class);
	    }

	   

	    @Override
	    public final void onSuccess(int statusCode, Header[] headers, String response, Object result) {
	        // The HTTP status is not checked here; any success delivers suc with the parsed msg.
	        callback.onSuccess(AppURLCallBack.suc, ((CallBackMSG) result).getMsg());}

	    @Override
	    public final void onFailure(int statusCode, Header[] headers, Throwable error, String response, Object result) {
	        // The raw response body, which may be null, becomes the failure message.
	        callback.onFailure(AppURLCallBack.net_fail, response);
	    }
	}
