/*
 * Asks the server for an app's download URL, sending the appid as a request parameter;
 * AppUrlResponseHandler parses the reply and reports it to the callback.
 */
package org.synebex.appdownload;

import com.loopj.android.http.RequestParams;
import com.zenlavia.service.download.AppURL;
import com.zenlavia.service.download.AppURLCallBack;

public final class AppUrlProvider implements AppURL{
		private static  String downloadUrl = "http://www.zenlavia.com/apw/app/v1.0.0/appdownload";
		/**
		 * Shared with AppUrlResponseHandler for parsing.
		 */
		JsonHelper jsonHelper = new JsonHelper();
		@Override
		public final void getdownloadUrl(String appid,final AppURLCallBack callback)
		{
			RequestParams params = new RequestParams();
			params.put("appid", appid);
			HttpUtil2.request(downloadUrl, params, new AppUrlResponseHandler(this, callback));
		}
		    
}
