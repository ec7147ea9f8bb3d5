/*
 * Declares one app update check that answers through updateCallBack.
 */
package com.zenlavia.service.update;

public interface checkupdate
{
	/**checkupdate接口定义用于检查APP更新的服务方法
	 * 
	 */
	public void checkupdate(updateAppBean appbean, updateCallBack callBack);
}
