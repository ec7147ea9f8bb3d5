/*
 * Loads the classpath resource data.txt into memory once, when the class is first used, and
 * exposes the copy through a static stream shared by every caller.
 */
package com.sollevio.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class Config {
	public static final Config instance=new Config();
	/**
	 * No initializer here, so the value set by the constructor while creating instance is not
	 * reset to null afterward.
	 */
	public static InputStream is;
	public Config(){
		loadProperties("data.txt");
	}
	
	private void loadProperties(String fileName)
	{
		InputStream in = null;
		try
		{
			// 读入内存后交出,下面关闭的是资源流,交出的流仍可读
			in = Config.class.getClassLoader().getResourceAsStream(
					fileName);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			for (int n; (n = in.read(buffer)) != -1;)
			{
				out.write(buffer, 0, n);
			}
			is = new ByteArrayInputStream(out.toByteArray());
		}
		catch (Exception e)
		{
			// 打印异常后抛出运行时异常
			e.printStackTrace();
			throw new RuntimeException("异常");
		}
		finally
		{
			try
			{
				in.close();
			}
			catch (Exception e)
			{
			}
		}
	}
	

	public static InputStream getIsPutStream()
	{
		return is;
	}
}
