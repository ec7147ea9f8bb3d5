/*
 * Parses an XML app list into ApkStoreInfo objects with a pull parser, one object per apk element.
 * parse picks the parsing routine from the request type and returns null for any type other than
 * getApks.jsp; parseGetApks walks the events until the end of the document.
 */
package com.sollevio.model.biz;

import com.sollevio.entity.ApkStoreInfo;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class ApksStoreInfoParse {
	public ArrayList<ApkStoreInfo> parse(InputStream is, String type)
			throws Exception {
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		XmlPullParser parser = factory.newPullParser();
		parser.setInput(new InputStreamReader(is));
		ArrayList<ApkStoreInfo> lists = null;
		if ("getApks.jsp".equals(type)) {
			lists = parseGetApks(parser);
		}
		return lists;

	}

	public ArrayList<ApkStoreInfo> parseGetApks(XmlPullParser parser)
			throws Exception {
		// Child tags fill the object created by the most recent apk start tag. That object is
		// added only when the matching apk end tag is seen, so N apk elements yield N entries in
		// document order.
		int evenType = parser.getEventType();
		ApkStoreInfo apksInfo = null;
		ArrayList<ApkStoreInfo> lists = new ArrayList<ApkStoreInfo>();
		while (evenType != XmlPullParser.END_DOCUMENT) {
			switch (evenType) {
			case XmlPullParser.START_DOCUMENT:
			case XmlPullParser.END_DOCUMENT:
				break;
			case XmlPullParser.START_TAG:
				String tagName = parser.getName();
				if ("apk".equals(tagName)) {
					apksInfo = new ApkStoreInfo();
				}
				if ("apkName".equals(tagName)) {
					// nextText reads the element text and leaves the parser on that element's end
					// tag, so the next() at the bottom of the loop skips it and the END_TAG case
					// only sees end tags of elements not read this way.
					apksInfo.setApkName(parser.nextText());
				}
				if ("apkUrl".equals(tagName)) {
					apksInfo.setApkUrl(parser.nextText());
				}
				if ("apkImage".equals(tagName)) {
					apksInfo.setApkImage(parser.nextText());
				}
				if ("packageName".equals(tagName)) {
					apksInfo.setPackageName(parser.nextText());
				}
				if ("activity".equals(tagName)) {
					apksInfo.setMainActivity(parser.nextText());
				}
				if ("version".equals(tagName)) {
					apksInfo.setVersion(parser.nextText());
				}
				break;
			case XmlPullParser.END_TAG:
				tagName = parser.getName();
				if ("apk".equals(tagName)) {
					lists.add(apksInfo);
				}
				break;
			}
			evenType = parser.next();
		}
		System.out.println("lists=  "+lists);
		return lists;
	}
}
