/*
 * Receives download events for one target file and turns byte counts into a speed text for
 * progress reports. Once the file is complete it reports success and installs the file through
 * AppDownloader's BundleControl holder. InstallCallbackHandler reports the outcome.
 */
package org.synebex.appdownload;

import android.content.Context;
import android.text.format.Formatter;

import com.zenlavia.service.BundleContextFactory;
import com.zenlavia.service.download.AppDownloadCallBack;

import java.io.File;


final class FileDownloadHandler extends FileDownloadCallback{
	private final AppDownloadCallBack callback;
	private final Context context;
	private int lastPercent = 0;
	private String speedText = "0B/s";
	AppDownloader appDownloader;
	private int percent = 0;
	private int lastProcess = 0;
	/**
	 * Speed baseline; the first update measures from construction time.
	 */
	private long lastTime = System.currentTimeMillis();
	
	@Override
	public final void updateProgress(int process, int length) {
		// The long product avoids int overflow, e.g. 30,000,000 times 100 exceeds int range; 2,500
		// of 10,000 gives 25.
		percent = length > 0 ? (int) (process * 100L / length) : 0;
		long now = System.currentTimeMillis();
		// 上次进度之后下载的字节数除以经过的时间，即每秒的字节数
		long downloadSpeed = (process - lastProcess) * 1000L / Math.max(1, now - lastTime);
		// E.g. 51,200 bytes in 500 ms gives 102,400 bytes per second; a negative difference is
		// shown as 0.
		speedText = Formatter.formatFileSize(context, (downloadSpeed > 0 ? downloadSpeed : 0)) + "/s";
		
		lastPercent = percent;
		lastProcess = process;
		lastTime = now;
		
		callback.onProgress(process, length,speedText);
	}
	
	FileDownloadHandler( AppDownloader appd,File target, Context ctx, AppDownloadCallBack call) {
		
		super(target);
		this.appDownloader = appd;
		this.context = ctx;
		this.callback = call;
	}

	@Override
	public final void reportFailure(int statusCode, Throwable e) {
		callback.onFailure(statusCode, e.getMessage());
	}

	
	@Override
	public final void onFileDownloaded(File file) {		
		// 下载完毕后安装APP
		
		callback.onDownLoadSuccess(file.getAbsolutePath());
		try {
			// Success is reported before installing, so a later install failure arrives after
			// onDownLoadSuccess.
			appDownloader.bundleControlHolder.getService().install(BundleContextFactory.getInstance().getBundleContext(), "file:"+file.getAbsolutePath(), 
					new InstallCallbackHandler(this, callback));
		} catch (Exception e) {
			callback.onFailure(AppDownloadCallBack.fail_install, e.getMessage());
		}
	
	}


}
