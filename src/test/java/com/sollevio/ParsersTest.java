/*
 * Feeds the platform's parsers in-memory UTF-8 text and checks the objects they return, along with
 * NormalUtil's version and request helpers; no server or activity takes part. Each parse takes a
 * stream and a request type, and in every case shown a type the parser does not handle gives null,
 * even for well-formed input.
 */
package com.sollevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sollevio.entity.ApkStoreInfo;
import com.sollevio.entity.ApkVersionInfo;
import com.sollevio.model.biz.ApksStoreInfoParse;
import com.sollevio.model.biz.ApksVersionInfoParse;
import com.sollevio.model.biz.LoginStateParse;
import com.sollevio.util.Config;
import com.sollevio.util.NormalUtil;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import net.ralnerex.entity.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The platform's parsers of the account, market and version servers' answers, and its version rules. */
@RunWith(RobolectricTestRunner.class)
public class ParsersTest {

	/**
	 * UTF-8 bytes keep the Chinese text intact through parsing.
	 */
	static InputStream in(String text) {
		return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	public void loginAnswerGivesTheResultWord() throws Exception {
		// For the "Login" type, the text of the string element becomes the result.
		UserInfo u = new LoginStateParse().parse(in("<?xml version=\"1.0\"?><string>LoginSuccess:欢迎</string>"), "Login");
		assertEquals("LoginSuccess:欢迎", u.getResult());
		assertNull(new LoginStateParse().parse(in("<string>x</string>"), "Logout"));
	}

	@Test
	public void accountInfoSetsOnlyTheListedAttributes() throws Exception {
		// For "GetAccountInfo", the listed attributes are set by name, while Result stays unset
		// and Unknown is ignored.
		UserInfo u = new LoginStateParse().parse(
				in("<Employee EmployeeId=\"42\" ChName=\"张三\" JobNo=\"F001\" Result=\"no\" Unknown=\"x\"/>"),
				"GetAccountInfo");
		assertEquals("42", u.getEmployeeId());
		assertEquals("张三", u.getChName());
		assertEquals("F001", u.getJobNo());
		assertNull(u.getResult());
		// The first line of Config.getIsPutStream(), read as UTF-8, is EmployeeId, the first
		// attribute asserted above.
		assertEquals("EmployeeId", new BufferedReader(new InputStreamReader(Config.getIsPutStream(), "UTF-8")).readLine());
	}

	@Test
	public void marketListReadsEachApk() throws Exception {
		// Each apk element yields one entry, even the second one, which carries only a name and a
		// package.
		ArrayList<ApkStoreInfo> list = new ApksStoreInfoParse().parse(in("<apks>"
				+ "<apk><apkName>A</apkName><apkUrl>http://m/a.apk</apkUrl><apkImage>http://m/a.png</apkImage>"
				+ "<packageName>p.a</packageName><activity>p.a.Main</activity><version>1.0</version></apk>"
				+ "<apk><apkName>B</apkName><packageName>p.b</packageName></apk></apks>"), "getApks.jsp");
		assertEquals(2, list.size());
		assertEquals("http://m/a.apk", list.get(0).getApkUrl());
		// The activity element is read into getMainActivity().
		assertEquals("p.a.Main", list.get(0).getMainActivity());
		assertEquals("B", list.get(1).getApkName());
		assertNull(new ApksStoreInfoParse().parse(in("<apks/>"), "other.jsp"));
	}

	@Test
	public void versionListReadsApkInfoOneToN() throws Exception {
		String apk = "'apkId':%d,'apkName':'%s','apkVersion':'%s','apkPublishByName':'x','apkPublishDate':'d',"
				+ "'apkFileName':'f','apkFormat':'apk','apkLastVersion':'1.0','Is_MustInstall':false,"
				+ "'updateText':'new','apkUrl':'http://p/%s'";
		// Objects keyed ApkInfo1 and ApkInfo2 come back as list entries in that order.
		String json = "{'ApkInfo1':{" + String.format(apk, 1, "富学宝典", "1.0.2", "b.apk") + "},'ApkInfo2':{"
				+ String.format(apk, 2, "富学测评", "2.0", "e.apk") + "}}";
		ArrayList<ApkVersionInfo> list = new ApksVersionInfoParse().parse(in(json), "getapkjson.do");
		assertEquals(2, list.size());
		assertEquals("富学宝典", list.get(0).getApkName());
		assertEquals("1.0.2", list.get(0).getApkVersion());
		assertEquals("http://p/e.apk", list.get(1).getApkUrl());
		assertNull(new ApksVersionInfoParse().parse(in(json), "other.do"));
	}

	@Test
	public void versionRules() {
		// Here "1.0.2" becomes 102 and null becomes -1.
		assertEquals(102, NormalUtil.getVersionFormat("1.0.2"));
		assertEquals(-1, NormalUtil.getVersionFormat(null));
		// compareVersion(a, b) is true for 102 against 103, and false when the two are equal or
		// the first is higher.
		assertTrue(NormalUtil.compareVersion(102, 103));
		assertFalse(NormalUtil.compareVersion(103, 103));
		assertFalse(NormalUtil.compareVersion(104, 103));
		// The request type is the last path segment of the URL.
		assertEquals("getapkjson.do", NormalUtil.getRequestType("http://portal.example:8088/r/getapkjson.do"));
		// A one-element array is copied into an array of length 2.
		assertEquals(2, NormalUtil.copyArrays(new String[] { "a" }).length);
	}
}
