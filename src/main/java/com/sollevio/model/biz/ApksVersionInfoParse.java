/*
 * Turns a JSON response into ApkVersionInfo records. parse reads the whole stream into a string
 * with IOUtil.getJsonData and parses it only when the request type is getapkjson.do, returning
 * null otherwise.
 */
package com.sollevio.model.biz;

import com.sollevio.entity.ApkVersionInfo;
import com.sollevio.util.IOUtil;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONObject;

public class ApksVersionInfoParse
{
	public ArrayList<ApkVersionInfo> parse(InputStream is, String type) throws Exception
	{
		String jsonString=IOUtil.getJsonData(is);
		ArrayList<ApkVersionInfo> lists = null;
		if ("getapkjson.do".equals(type)) {
			lists = parseGetApks(jsonString);
		}
		return lists;

	}
	public ArrayList<ApkVersionInfo> parseGetApks(String jsonString)
			throws Exception {
		ArrayList<ApkVersionInfo> lists = new ArrayList<ApkVersionInfo>();
		
		JSONObject jsons=new JSONObject(jsonString);
		// Entries are looked up by generated keys rather than iterated. With three top-level keys
		// the loop reads ApkInfo1, ApkInfo2 and ApkInfo3, so the response must use exactly that
		// numbering; a missing key or field makes org.json throw a JSONException.
		for(int i=0;i<jsons.length();i++)
		{
			ApkVersionInfo apkInfo=new ApkVersionInfo();
			JSONObject object=jsons.getJSONObject("ApkInfo"+(i+1));
			apkInfo.setApkId(object.getInt("apkId"));
			apkInfo.setApkName(object.getString("apkName"));
			apkInfo.setApkVersion(object.getString("apkVersion"));
			// The JSON keys differ from the setter names here and at updateText, so renaming a key
			// means editing this mapping.
			apkInfo.setApkPulishByName(object.getString("apkPublishByName"));
			apkInfo.setApkPublishDate(object.getString("apkPublishDate"));
			apkInfo.setApkFileName(object.getString("apkFileName"));
			apkInfo.setApkFormat(object.getString("apkFormat"));
			apkInfo.setLastVersion(object.getString("apkLastVersion"));
			apkInfo.setIs_MustInstall(object.getBoolean("Is_MustInstall"));
			apkInfo.setApkUpdateText(object.getString("updateText"));
			apkInfo.setApkUrl(object.getString("apkUrl"));
			lists.add(apkInfo);
		}
		return lists;
	}
}
