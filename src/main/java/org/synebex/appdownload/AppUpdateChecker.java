/*
 * Implements checkupdate by turning the updateAppBean into JSON, posting it through HttpUtil2 as
 * the updatebean form parameter, and translating the reply into updateCallBack calls. The
 * handler's parseResponse turns a success body into a CallBackMSG, and onSuccess then branches on
 * its status. Transport failures go to callBack.onFailure with net_fail.
 */
package org.synebex.appdownload;

import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zenlavia.service.update.CallBackMSG;
import com.zenlavia.service.update.checkupdate;
import com.zenlavia.service.update.updateAppBean;
import com.zenlavia.service.update.updateCallBack;

import org.apache.http.Header;

/**
 * Posts the apps to check as JSON and answers the ones that have a newer version.
 */
public final class AppUpdateChecker implements checkupdate {
	private static String updateUrl = "http://www.zenlavia.com/apw/app/v1.0.0/checkupdate";
	private final JsonHelper jsonHelper = new JsonHelper();

	@Override
	public final void checkupdate(updateAppBean appbean, final updateCallBack callBack) {
		RequestParams params = new RequestParams();
		params.put("updatebean", jsonHelper.toJson(appbean));
		HttpUtil2.request(updateUrl, params, new BaseJsonHttpResponseHandler<Object>() {
			@Override
			protected Object parseResponse(String responseBody, boolean isFailure) {
				// Failure bodies are not parsed, so result is null in onFailure; a success body
				// becomes a CallBackMSG that onSuccess receives.
				return isFailure ? null : jsonHelper.fromJson(responseBody, CallBackMSG.class);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String response, Object result) {
				CallBackMSG msg = (CallBackMSG) result;
				// A negative getStutes value is reported through onFailure with msg_fail and the
				// message's log text; zero or more passes the message text and the raw response to
				// onSuccess.
				if (msg.getStutes() < 0) {
					callBack.onFailure(updateCallBack.msg_fail, msg.log());
				} else {
					callBack.onSuccess(updateCallBack.suc, msg.getMsg(), response);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable error, String response, Object result) {
				callBack.onFailure(updateCallBack.net_fail, error == null ? response : error.getMessage());
			}
		});
	}
}
