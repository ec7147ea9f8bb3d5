/*
 * Returns true if the classpath file data.txt has a line exactly equal to the given text; no match
 * or a read error gives false.
 */
package com.sollevio.util;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ParseUtil {

	public static boolean is_Exist(String dataName) {
		InputStream is = ParseUtil.class.getClassLoader().getResourceAsStream(
				"data.txt");
		// A missing resource makes the reader constructor throw here, outside the try block.
		BufferedReader br = new BufferedReader(new InputStreamReader(is));
		try {
			String line;
			while ((line = br.readLine()) != null)
				if (line.equals(dataName))
					return true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (Exception e) {
			}
		}
		return false;
	}

}
