/*
 * Copies a stream into a file in 8 KB chunks. It creates any missing parent directories and, when
 * a Handler is given, posts the running byte total after each chunk.
 */
package com.sollevio.util;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 流工具类
 */
public class StreamUtil {
	/**
	 * 把输入流保存到文件，每写入一段就向handler发送一次进度(Const.MSG_DOWNLOADING，obj为已写入的字节数)
	 */
	public static void save(InputStream is, File file, Handler handler) throws Exception {
		File dir = file.getParentFile();
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		OutputStream os = new FileOutputStream(file);
		try {
			byte[] buffer = new byte[8192];
			int total = 0;
			for (int n; (n = is.read(buffer)) != -1;) {
				os.write(buffer, 0, n);
				total += n;
				if (handler != null) {
					Message.obtain(handler, Const.MSG_DOWNLOADING, total).sendToTarget();
				}
			}
		} finally {
			os.close();
			is.close();
		}
	}
}
