/*
 * Closes a stream that is not null, printing any exception from close instead of throwing it.
 */
package sellara.fox.ieuniversity.util;

import java.io.Closeable;

/**
 * 流工具类
 */
public class StreamUtil {
	/** 关闭流，忽略null和关闭时的异常 */
	public static void close(Closeable stream) {
		if (stream != null) {
			try {
				stream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
