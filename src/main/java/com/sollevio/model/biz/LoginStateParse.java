/*
 * Parses an XML reply stream into a UserInfo, with the strategy picked by the request-type string.
 * Account-info replies have the attributes of the Employee element copied onto a UserInfo through
 * reflection. Login, password and registration replies keep only the text of a "string" element as
 * the result. Any other type returns null without reading the stream.
 */
package com.sollevio.model.biz;

import com.sollevio.util.ParseUtil;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

import net.ralnerex.entity.UserInfo;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class LoginStateParse {
	public UserInfo parse(InputStream is, String type) throws Exception {
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		XmlPullParser parse = factory.newPullParser();
		parse.setInput(new InputStreamReader(is));
		UserInfo u = null;
		if (type.equals("GetAccountInfo")) {
			u = parseInfo(parse);
		} else if (type.equals("Login") || type.equals("ModifyPassword")
				|| type.equals("ResetPassword") || type.equals("Register")
				|| type.equals("Register2")) {
			u = parseLogin(parse);
		}
		return u;
	}

	private UserInfo parseInfo(XmlPullParser parse) throws Exception {
		int eventType = parse.getEventType();
		Class<?> c = Class.forName("net.ralnerex.entity.UserInfo");
		Object obj = null;
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				// The instance is created at START_DOCUMENT, so it already exists when the first
				// tag is reached.
				obj = c.newInstance();
				break;
			case XmlPullParser.START_TAG:
				// 通过反射把Employee的属性设置到UserInfo中
				if (parse.getName().equals("Employee")) {
					for (int i = 0; i < parse.getAttributeCount(); i++) {
						// Each attribute accepted by ParseUtil.is_Exist is passed to
						// set<AttributeName>(String), e.g. attribute JobNo calls setJobNo(value).
						// The name must match a setter exactly, or getMethod throws
						// NoSuchMethodException, which propagates to the caller.
						if (ParseUtil.is_Exist(parse.getAttributeName(i))) {
							Method m = c.getMethod(
									"set" + parse.getAttributeName(i),
									String.class);
							m.invoke(obj, parse.getAttributeValue(i));
						}
					}
				}
				break;
			case XmlPullParser.END_TAG:
				break;
			}
			eventType = parse.next();
		}
		return (UserInfo) obj;
	}

	private UserInfo parseLogin(XmlPullParser parse) throws Exception {
		int eventType = parse.getEventType();
		UserInfo u = null;
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				// Created at START_DOCUMENT, so a reply with no "string" element still yields a
				// UserInfo with no result set.
				u = new UserInfo();
				break;
			case XmlPullParser.START_TAG:
				if (parse.getName().equals("string")) {
					// nextText reads up to the matching end tag; if several "string" elements
					// appear, the last one wins.
					u.setResult(parse.nextText());
				}
				break;
			case XmlPullParser.END_TAG:
				break;
			}
			eventType = parse.next();
		}
		return u;
	}
}
