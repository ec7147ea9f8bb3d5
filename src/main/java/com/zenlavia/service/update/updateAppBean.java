/*
 * Holds the updateAppInfo list for one update check; it is null until setApps is called.
 */
package com.zenlavia.service.update;

import java.util.List;

public class updateAppBean {

	/*待检查更新的应用列表*/
	private List<updateAppInfo> apps = null;
	public List<updateAppInfo> getApps()
	{
		return apps;
	}
	public void setApps(List<updateAppInfo> apps)
	{
		this.apps = apps;
	}

}
