package com.sollevio.util;

import java.io.InputStream;

public class Config {
	public static final Config instance=new Config();
	public static InputStream is;
	public Config(){
		loadProperties("data.txt");
	}
	
	private void loadProperties(String fileName)
	{
		try
		{
			is = Config.class.getClassLoader().getResourceAsStream(
					fileName);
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
				is.close();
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
