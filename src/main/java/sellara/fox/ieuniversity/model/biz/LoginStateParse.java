/*
 * Reads XML account responses with a pull parser and fills a UserInfo, choosing the parsing path
 * from the request type string. Account-info replies are mapped onto setters by reflection from
 * the attributes of Employee elements. Login-style replies keep only the text of string elements
 * as the result, and any other type returns null.
 */
package sellara.fox.ieuniversity.model.biz;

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
		// No charset is given, so the stream is decoded with the platform default charset.
		parse.setInput(new InputStreamReader(is));
		UserInfo u = null; 
		if(type.equals("GetAccountInfo")) {
			u = parseInfo(parse);
		} else if(type.equals("Login")||type.equals("ModifyPassword")|| type.equals("ResetPassword") || type.equals("Register") || type.equals("Register2")){
			u =parseLogin(parse);
		}
		return u;
		
	}

	private UserInfo parseInfo(XmlPullParser parse) throws Exception {
		int eventType = parse.getEventType();
		Class<?> c = Class.forName("net.ralnerex.entity.UserInfo");
		Object obj = null;
		while (eventType!=XmlPullParser.END_DOCUMENT) {
		 switch(eventType){
		 	case XmlPullParser.START_DOCUMENT:
		 		// The object is created at START_DOCUMENT, before any START_TAG, so it exists when
		 		// attributes are applied; several Employee elements all write into this one
		 		// object.
		 		obj = c.newInstance(); 
				break;
		 	case XmlPullParser.START_TAG:
				if(parse.getName().equals("Employee")){
					//解析每个Employee标签的属性值, 通过反射调用对应的set方法
					for(int i = 0 ; i<parse.getAttributeCount();i++){
						if(ParseUtil.is_Exist(parse.getAttributeName(i))){
							// Attribute "Name" invokes setName(String); the setter must exist with
							// one String parameter, and names are case-sensitive, or getMethod
							// throws NoSuchMethodException.
							Method  m = 
									c.getMethod("set"+parse.getAttributeName(i), String.class);
							m.invoke(obj, parse.getAttributeValue(i));
						}
					}
				}
		 		break;
		 }
		 eventType = parse.next();
		}
		return (UserInfo) obj;
	}

	private UserInfo parseLogin(XmlPullParser parse) throws Exception {
		int eventType = parse.getEventType();
		UserInfo u = null;
		while (eventType!=XmlPullParser.END_DOCUMENT) {
		 switch(eventType){
		 	case XmlPullParser.START_DOCUMENT:
		 		u = new UserInfo();
				break;
		 	case XmlPullParser.START_TAG:
				if(parse.getName().equals("string")){
					// Each string element's text replaces the previous result, so with several
					// elements the last one wins.
					u.setResult(parse.nextText());
				}
				break;
		 }
		 eventType = parse.next();
		}
		return u;
	}
}
