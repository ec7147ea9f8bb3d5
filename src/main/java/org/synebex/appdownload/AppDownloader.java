/*
 * Fetches an app's file and installs it in a chain of callbacks. download asks the AppURL service
 * for the file URL, and AppUrlCallbackHandler picks a target file and calls downloadTo.
 * FileDownloadHandler then reports progress and installs the finished file through BundleControl.
 * Both services are looked up through ServiceHolders built from the shared bundle context.
 */
package org.synebex.appdownload;

import android.content.Context;

import com.zenlavia.service.BundleContextFactory;
import com.zenlavia.service.SearchApp.appBean;
import com.zenlavia.service.download.AppDownload;
import com.zenlavia.service.download.AppDownloadCallBack;
import com.zenlavia.service.download.AppURL;

import java.io.File;

import org.zenlavia.Bundle.BundleControl;

	public final class AppDownloader implements AppDownload {
	/**
	 * Package-visible so FileDownloadHandler can reach BundleControl for the install step.
	 */
	ServiceHolder<BundleControl> bundleControlHolder = null;
		private ServiceHolder<AppURL> appUrlHolder = null;

	public AppDownloader()
	{
		bundleControlHolder = new ServiceHolder<BundleControl>(
				BundleContextFactory.getInstance().getBundleContext(), BundleControl.class.getName());
		appUrlHolder = new ServiceHolder<AppURL>(
				BundleContextFactory.getInstance().getBundleContext(), AppURL.class.getName());
		
	}
	public final void downloadTo(Context ctx, String url, File file, AppDownloadCallBack callback) {
		FileDownloadCallback handler =  new FileDownloadHandler(this, file, ctx,callback);		
		HttpUtil2.download(url, handler);
	}
	@Override
	public final void download(appBean infor, Context mctx, AppDownloadCallBack callback) {
		
				try {
					appUrlHolder.getService().getdownloadUrl(infor.getAppid(), new AppUrlCallbackHandler(this, mctx, infor, callback));
				} catch (Exception e) {
					// A null AppURL service, or any exception from the request, ends here as
					// fail_url; the message may be null.
					callback.onFailure(AppDownloadCallBack.fail_url, e.getMessage());
				}
	}
	
}
