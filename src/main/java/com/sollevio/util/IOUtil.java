/*
 * Reads a UTF-8 stream to its end and returns the text as one string.
 */
package com.sollevio.util;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class IOUtil {

	/**
	 * 从输入流中解析json数据并且返回string类型的数据
	 * 
	 * @param inputStream
	 *            目标源，数据源
	 * @return 一个string类型的json数据
	 */
	public static String getJsonData(InputStream inputStream) throws Exception {
		StringBuffer sbff = new StringBuffer();
		BufferedReader br = new BufferedReader(new InputStreamReader(
				inputStream, "utf-8"));
		String data = null;
		// readLine drops line breaks, so lines are joined with no separator; the stream is left
		// open for the caller.
		while ((data = br.readLine()) != null) {
			sbff.append(data);
		}
		return sbff.toString();
	}
}
