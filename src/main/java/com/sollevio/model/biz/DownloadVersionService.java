/*
 * Downloads each URL from the "Download" string-array extra into the public Downloads directory.
 * The downloads run one after another on the IntentService worker thread. Before each download,
 * any file of the same name is deleted. A Handler created in onCreate relays progress, per-URL
 * completion and errors to Select_Activity.instance. StreamUtil.save receives that handler.
 * Max_Len and count_url are written by the worker and read by the handler, so progress is always
 * shown against the URL currently being saved.
 */
package com.sollevio.model.biz;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.sollevio.MarketActivity;
import com.sollevio.Select_Activity;
import com.sollevio.util.Const;
import com.sollevio.util.DialogUtil;
import com.sollevio.util.HttpUtil;
import com.sollevio.util.InstallAPKUtil;
import com.sollevio.util.NormalUtil;
import com.sollevio.util.StreamUtil;

import java.io.File;
import java.io.InputStream;

import org.apache.http.HttpEntity;

@SuppressLint("NewApi")
public class DownloadVersionService extends IntentService {
	/**
	 * Message codes for this service's handler, used alongside Const.MSG_DOWNLOADING.
	 */
	private static final int MSG_FILE_EXIST = 0;
	private static final int MSG_DOWNLOAD_OK = 1;
	private static final int MSG_DOWNLOAD_ERROR = 2;

	private String[] urls;

	private Handler handler;

	// 当前下载的数据和总数据
	private int upDate_Len;
	/**
	 * Total length of the entity being downloaded now, cast to int; it is overwritten for each
	 * URL.
	 */
	private int Max_Len;

	/**
	 * Number of URLs in the current intent; the handler compares the finished position against it
	 * to decide whether everything is done.
	 */
	private int count_url;

	public DownloadVersionService() {
		super("workDownLoadThread");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		System.out.println("Service  " + "onCreate()");
		// A Handler built without a Looper binds to the thread running onCreate, which for a
		// service is the main thread, so the activity updates in handleMessage run on the UI
		// thread.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// 下载进度更新
				case Const.MSG_DOWNLOADING:
					upDate_Len = ((Integer) msg.obj).intValue();
					System.out.println("upDate_Len= " + upDate_Len
							+ "   Max_Len" + Max_Len);
					// Both values are divided by 1024 so the bar works in KB, e.g. 2,500,000 bytes
					// total gives 2441.
					Select_Activity.instance.updateProgressBar(Max_Len / 1024,
							upDate_Len / 1024);
					break;
				case MSG_FILE_EXIST:
					delFile(NormalUtil.getRequestType(String.valueOf(msg.obj)));
					break;
				case MSG_DOWNLOAD_OK:
					// The position of the finished URL, 1-based: with three URLs the third sends
					// 3, and 3 >= 3 marks the batch as done.
					int tn = Integer.parseInt(msg.obj.toString());
					Select_Activity.instance.updateDownloadCount(tn);
					Select_Activity.instance
							.updateDownloadState((tn >= count_url));
					break;
				case MSG_DOWNLOAD_ERROR:
					// Here obj is the file name rather than the URL, so the partial file is
					// removed directly before the message is shown.
					delFile(msg.obj.toString());
					NormalUtil.showMsg(Select_Activity.instance, msg.obj.toString() + "  下载失败,请稍后重新尝试");
					break;
				}
			}
		};
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		System.out.println("onStart.startId=  " + startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		System.out.println("onStartCommand.flags= " + flags + "  startId="
				+ startId);
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		System.out.println("Service   onHandleIntent()");
		// The extra must be present, because urls.length dereferences the array.
		urls = intent.getStringArrayExtra("Download");
		count_url = urls.length;
		for (int i = 0; i < urls.length; i++) {
			String fileName = NormalUtil.getRequestType(urls[i]);
			File file = getFile(fileName);
			if (file.exists()) {
				delFile(fileName);	// 在本线程删除,以免主线程删掉正在下载的新文件
			}
			try {
				HttpEntity entity = HttpUtil.getEntity(urls[i], null, HttpUtil.METHOD_GET);
				// Set before the stream is saved, so progress messages for this URL are shown
				// against this URL's total.
				Max_Len = (int) HttpUtil.getLength(entity);
				System.out.println("Max_Len=  " + Max_Len);
				InputStream is = HttpUtil.getInputStream(entity);
				StreamUtil.save(is, file, handler);
				// The value is the loop position, not a success count; the loop also continues
				// after a failure. If the first of two URLs fails, the second still reports 2, and
				// the batch is marked done.
				sendMessage(MSG_DOWNLOAD_OK, i + 1);
			} catch (Exception e) {
				sendMessage(MSG_DOWNLOAD_ERROR, fileName);
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		System.out.println("onDestroy");
	}

	// 获取在SDcard中的文件
	private File getFile(String fileName) {
		// Files are keyed by name alone, so two URLs that yield the same request-type name share
		// one file.
		return new File(Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
				fileName);
	}

	// 删除文件
	private void delFile(String fileName) {
		// Does nothing when the file is absent; the result of delete() is ignored.
		File file = getFile(fileName);
		if (file.exists()) {
			file.delete();
		}
	}

	// 封装handler
	private void sendMessage(int what, Object object) {
		// Takes a pooled Message and queues it on the handler's thread.
		Message msg = Message.obtain(handler, what, object);
		msg.sendToTarget();
	}

	// 当发现要下载的文件已经存在时，提供对话框给用户选择重新下载和直接使用已经下载的文件
	private void showFileExistDialog(final String url, final File file) {
		// Needs MarketActivity.instance to be non-null. "重新下载" deletes the existing file and asks
		// MarketActivity to download the URL again; "进行安装" installs the file already on disk.
		DialogUtil.showCommonDialog(
				MarketActivity.instance,
				"注意",
				"文件已经存在",
				"重新下载",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (file.exists()) {
							file.delete();
							System.out.println("文件删除了");
						}
						MarketActivity.instance.downloadAPK(url);
						System.out.println("进行了重新下载");
					}
				}, "进行安装", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						InstallAPKUtil.installAPK(MarketActivity.instance,
								file);
						System.out.println("进行了安装程序");
					}
				});
	}

}
