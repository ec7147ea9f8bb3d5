/*
 * Posts request parameters to a URL on an AsyncTask background thread, parses the reply into
 * ApkVersionInfo records and hands them to a callback on the UI thread. The request type derived
 * from the URL selects the parser branch in ApksVersionInfoParse.
 */
package com.sollevio.model.biz;

import android.os.AsyncTask;

import com.sollevio.adapter.ApksInfoAdapter;
import com.sollevio.entity.ApkVersionInfo;
import com.sollevio.util.HttpUtil;
import com.sollevio.util.NormalUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;

public class AsyncCheckVersion extends AsyncTask<String, String, ArrayList<ApkVersionInfo>>
{

	private List<NameValuePair> key_Values;
	private ApksInfoAdapter adapter;
	private onResultCallBack resultCallBack;

	public AsyncCheckVersion(List<NameValuePair> key_Values,
			ApksInfoAdapter adapter, onResultCallBack resultCallBack)
	{
		this.key_Values = key_Values;
		this.adapter = adapter;
		this.resultCallBack = resultCallBack;
	}

	@Override
	protected ArrayList<ApkVersionInfo> doInBackground(String... params)
	{
		ArrayList<ApkVersionInfo> lists = null;
		try
		{
			// params[0] is the only argument used, and it is the full request URL; key_Values are
			// sent as the POST parameters.
			HttpEntity entity = HttpUtil
					.getEntity(params[0], key_Values, HttpUtil.METHOD_POST);
			InputStream is = HttpUtil.getInputStream(entity);
			lists = new ApksVersionInfoParse().parse(is,
					NormalUtil.getRequestType(params[0]));
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		// Any network or parse exception leaves lists null, so the callback receives null on
		// failure as well as for an unrecognised request type.
		return lists;
	}

	@Override
	protected void onPostExecute(ArrayList<ApkVersionInfo> result)
	{
		super.onPostExecute(result);
		// The callback is optional; without one the result is dropped.
		if (resultCallBack != null)
		{
			resultCallBack.resultCallBack(result);
		}
	}

	public static interface onResultCallBack
	{
		void resultCallBack(ArrayList<ApkVersionInfo> result);
	}
}
