/*
 * Receives the download URL for one appBean, chooses a cache directory and hands the URL and a
 * target file to AppDownloader.downloadTo. A URL failure goes to the caller as fail_url.
 */
package org.synebex.appdownload;

import android.content.Context;
import android.os.Environment;

import com.zenlavia.service.SearchApp.appBean;
import com.zenlavia.service.download.AppDownloadCallBack;
import com.zenlavia.service.download.AppURLCallBack;

import java.io.File;

final class AppUrlCallbackHandler implements AppURLCallBack{
		private final Context context;
		private final appBean bean;
			private final AppDownloadCallBack callback;
			private AppDownloader appDownloader;
			AppUrlCallbackHandler(AppDownloader ad,Context ctx, appBean appb ,AppDownloadCallBack callback)
			{
				this.appDownloader = ad;
				this.context = ctx;
				this.bean = appb;
				this.callback = callback;
				
			}

			@Override
			public final void onFailure(int stutes, String msg) {
				// The incoming status is dropped; every URL failure reaches the caller as
				// fail_url.
				callback.onFailure(AppDownloadCallBack.fail_url, msg);
			}

			@Override
			public final void onSuccess(int stutes, String msg) {
				boolean sdCardMounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
				File cacheDir;
				// Uses external storage when it is mounted, otherwise the app's private files
				// directory.
				if(sdCardMounted)
				{
		        cacheDir = new File(Environment.getExternalStorageDirectory()
		        		.getAbsolutePath() + "/zenlavia/" + context.getPackageName() +"/BundleCache/");
			    }
			    else
			    {
		            cacheDir = new File(context.getFilesDir(), "BundleCache");
			    }
			    if(!cacheDir.exists())
			    {
		        	cacheDir.mkdirs();
			    }
				
		        // The file is named by the bean's md5, so downloads with the same md5 write to the
		        // same file.
		        File target = new File(cacheDir, bean.getMd5());
				appDownloader.downloadTo(context, msg, target, callback);
			}
		}
