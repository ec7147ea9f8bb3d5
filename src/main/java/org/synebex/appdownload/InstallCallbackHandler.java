/*
 * Turns an install status from BundleControl into the caller's result. Statuses 5 and 7 count as
 * success and pass the installed bundle on. Any other status is reported as a failure with a fixed
 * message chosen by status.
 */
package org.synebex.appdownload;

import com.zenlavia.service.download.AppDownloadCallBack;

import org.zenlavia.Bundle.installCallback;
import org.osgi.framework.Bundle;

final class InstallCallbackHandler implements installCallback{
			private final AppDownloadCallBack callback;
	 private FileDownloadHandler downloadHandler;
				InstallCallbackHandler(FileDownloadHandler fileDownloadHandler, AppDownloadCallBack callback)
				{
					this.downloadHandler = fileDownloadHandler;
					this.callback = callback;
					
				}
				@Override
				public final void callback(int stutes, Bundle bundle)
				{
					if(stutes != 5 && stutes!=7)
					{
	            		String message = null;
	            		switch(stutes)
	            		{
	            		case 0:
	            	   		message = "缺少SymbolicName";
	            	   		break;
	            		case 1:
	            	   		message = "已是最新版本";
	            	   		break;
	            		case 2:
	            	   		message = "版本号不正确";
	            	   		break;
	            		case 3:
	            	   		message = " 版本相等";
	            	   		break;
	            		case 4:
	            	   		message = "无法获取正确的证书";
	            	   		break;
	            		case 5:
	            	   		message = "更新成功";
	            	   		break;
	            		case 6:
	            	   		message = "证书不一致";
	            	   		break;
	            		case 7:
	            	   		message = "安装成功";
	            	   		break;
	            	   		
	            		// Any value outside 0 to 7, e.g. -1, gets this generic message.
	            		default:
	            	   		message = "状态信息不正确";
	            		}
					// The raw install status, not a fail_ constant, is the failure code; e.g.
					// status 6 arrives as code 6.
					callback.onFailure(stutes, message);
				}
				else
				{
					callback.onInstallSuccess(stutes, bundle);
				}}
}
