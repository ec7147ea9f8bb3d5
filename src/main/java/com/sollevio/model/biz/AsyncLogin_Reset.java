/*
 * Posts the form fields in key_Values to the URL in params[0] on a background thread, parses the
 * XML reply into a UserInfo with LoginStateParse, and passes it to the onResultState callback on
 * the UI thread. The parse type comes from the same URL through NormalUtil.getRequestType.
 */
package com.sollevio.model.biz;

import android.os.AsyncTask;

import com.sollevio.util.HttpUtil;
import com.sollevio.util.NormalUtil;

import java.io.InputStream;
import java.util.List;

import net.ralnerex.entity.UserInfo;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;

public class AsyncLogin_Reset extends AsyncTask<String, String, UserInfo> {

	private List<NameValuePair> key_Values;

	private onResultState onresultState;

	public AsyncLogin_Reset(List<NameValuePair> key_Values,
			onResultState onresultState) {
		this.key_Values = key_Values;
		this.onresultState = onresultState;
	}

	@Override
	protected UserInfo doInBackground(String... params) {
		UserInfo result = null;
		try {
			HttpEntity entity = HttpUtil.getEntity(params[0], key_Values, HttpUtil.METHOD_POST);
			InputStream is = HttpUtil.getInputStream(entity);
			result = new LoginStateParse().parse(is,
					NormalUtil.getRequestType(params[0]));
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected void onPostExecute(UserInfo result) {
		onresultState.resultState(result);
	}

	public interface onResultState {
		/**
		 * Called once per task with the parsed user, or with null when the request or the parse
		 * failed.
		 */
		void resultState(UserInfo userInfo);
	}

}
