/*
 * Loads SocketConfig.properties from the classpath into one shared static Properties when the
 * class is first used, and serves its values through static getters.
 */
package sellara.fox.ieuniversity.util;

import java.io.InputStream;
import java.util.Properties;

/**
 * 读取propertis配置文件的工具类
 * 
 */
public class Config {
	/**
	 * This field is declared before instance, so it already exists when instance's constructor
	 * runs during class initialization.
	 */
	private static Properties pro = new Properties();
	public final static Config instance = new Config();// 单例

	public Config() {
		loadProperties("SocketConfig.properties");
	}

	/**
	 * 加载配置文件
	 * 
	 * @param fileName
	 *            配置文件在classpath中的名称
	 */
	private void loadProperties(String fileName) {
		InputStream is = null;
		try {
			is = Config.class.getClassLoader().getResourceAsStream(fileName);
			pro.load(is);
		} catch (Exception e) {
			e.printStackTrace();
			// A missing file also ends up here: getResourceAsStream returns null and load then
			// fails.
			throw new RuntimeException("读取配置文件错误");
		} finally {
			StreamUtil.close(is);
		}
	}

	/**
	 * 读取配置文件中key所对应的value
	 * 
	 * @param key
	 * @return int值
	 */
	public static int getIntValue(String key) {
		// A missing key passes null to parseInt, which throws NumberFormatException.
		return Integer.parseInt(pro.getProperty(key));
	}

	public static String getValue(String key) {
		return pro.getProperty(key);
	}

}
