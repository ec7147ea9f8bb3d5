/*
 * Downloads an APK on an IntentService worker thread and reports progress, success, failure or an
 * already present file to the UI through a Handler built in onCreate, which runs on the main
 * thread. onHandleIntent reads the URL from the Download extra, derives a file name from it and
 * targets that name in the public Downloads directory. Each state change is posted with
 * sendMessage. The handler then updates MarketActivity.instance and one shared notification (id
 * 1), whose builder, intents array and PendingIntent are fields reused across messages. onCreate
 * must run before any message is sent, since it creates the handler, the builder and intents[0].
 */
package com.sollevio.model.biz;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.sollevio.MarketActivity;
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
public class ApksDownLoadService extends IntentService
{
	private Handler handler;
	private NotificationManager notificationManager;
	private Notification.Builder builder;
	/**
	 * Slot 0 opens MarketActivity and is set in onCreate; slot 1 is the install intent added after
	 * a successful background download, so the notification starts both together.
	 */
	Intent[] intents = new Intent[2];
	PendingIntent pendingIntent;
	/**
	 * Total size in bytes reported by the HTTP entity, written before the download starts and used
	 * as the progress bar maximum.
	 */
	private int Max_Len;
	private int upDate_Len; 
	private static final int MSG_FILE_EXIST=0;
	private static final int MSG_DOWNLOAD_OK=1;
	private static final int MSG_DOWNLOAD_ERROR=2;
	/**
	 指定这个构造函数名，是因为父类的 super()方法里的参数就是 这个 name ;
	 这个name 是 work thread 的名称,耗时的下载任务在 onHandleIntent() 中于该工作线程执行
 */
	public  ApksDownLoadService()
	{
		super("workThread");
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		System.out.println("Service  onCreate()");
		
		//Notification 关联的 PendingIntent;
		//第一个PendingIntent
		intents[0]=new Intent(this,MarketActivity.class);
		
		notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
		builder = new Notification.Builder(this);
		builder.setSmallIcon(android.R.drawable.presence_online).setContentTitle("下载").setAutoCancel(false);
		
		// A Handler created here binds to the main thread's looper, so the dialogs, notifications
		// and MarketActivity calls below run on the UI thread even though the messages come from
		// the worker.
		handler=new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				super.handleMessage(msg);
				switch (msg.what)
				{
				case MSG_FILE_EXIST:
					// Here msg.obj is the URL, so the file name is derived again the same way
					// onHandleIntent derives it, to find the existing file.
					showFileExistDialog(String.valueOf(msg.obj),
							getFile(NormalUtil.getRequestType(String.valueOf(msg.obj))));
					break;
				case MSG_DOWNLOAD_OK:
					System.out.println("msg.obj=   "+msg.obj);
					
					MarketActivity.instance.downLoadOkay();
					// When the activity is showing, the APK is installed at once and the
					// notification is dropped; otherwise a tappable notification is left that
					// starts the install later.
					if(MarketActivity.instance.getVisibility())
					{
						InstallAPKUtil.installAPK(MarketActivity.instance, getFile(String.valueOf(msg.obj)));
						notificationManager.cancel(1);
					}
					else
					{
						Intent i2=new Intent();
						i2.setAction(Intent.ACTION_VIEW);
						i2.setDataAndType(Uri.fromFile(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
								String.valueOf(msg.obj))), "application/vnd.android.package-archive");
						//第二个PendingIntent
						intents[1]=i2;
						// getActivities starts both intents as a stack, with MarketActivity
						// underneath and the package installer on top; FLAG_UPDATE_CURRENT
						// refreshes an existing PendingIntent with request code 0.
						pendingIntent =PendingIntent.getActivities(ApksDownLoadService.this, 0, intents, PendingIntent.FLAG_UPDATE_CURRENT);
						builder.setContentIntent(pendingIntent);
						builder.setContentText(msg.obj.toString());
						// Progress 0,0 removes the bar, and auto-cancel lets a tap dismiss the
						// finished notification.
						builder.setProgress(0, 0, false).setAutoCancel(true);
						notificationManager.notify(1, builder.build());
					}
					break;
				case Const.MSG_DOWNLOADING:
					// msg.obj must be an Integer count of bytes written so far. Both values are
					// shown in KB by integer division: with Max_Len 2097152 and upDate_Len 524288
					// the activity gets 2048 and 512.
					upDate_Len=(Integer)msg.obj;
					System.out.println("upDate_Len= "+upDate_Len+"   Max_Len"+Max_Len);
					MarketActivity.instance.downLoadUpdate(Max_Len/1024, upDate_Len/1024);
					builder.setContentText("正在下载").setProgress(Max_Len, upDate_Len, false);
					notificationManager.notify(1, builder.build());
					break;
				case MSG_DOWNLOAD_ERROR:
					pendingIntent=PendingIntent.getActivity(ApksDownLoadService.this, 0, new Intent(ApksDownLoadService.this,MarketActivity.class), 0);
					builder.setContentIntent(pendingIntent);
					
					builder.setContentText(msg.obj.toString()+"  下载失败,请稍后重新尝试");
					builder.setProgress(0, 0, false).setAutoCancel(true);
					notificationManager.notify(1, builder.build());
					MarketActivity.instance.downLoadError();
					// Removes the partly written file so the next request for this name does not
					// take the file-exists branch.
					delFile(msg.obj.toString());
					break;
				}
			}
		};
	}
	@Override
	public void onStart(Intent intent, int startId)
	{
		super.onStart(intent, startId);
		System.out.println("onStart.startId=  "+startId);
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		//这个该方法依赖于 onStart();
		System.out.println("onStartCommand.flags= "+flags+"  startId="+startId);
		// The super call queues the intent for onHandleIntent; IntentService handles queued
		// intents one at a time, so a second download waits for the first to finish.
		return super.onStartCommand(intent, flags, startId);
	}
	@Override
	protected void onHandleIntent(Intent intent)
	{
		System.out.println("Service   onHandleIntent()");
		System.out.println("所在线程=    "+Thread.currentThread().getName());
		
		String url=intent.getStringExtra("Download");
		String fileName=NormalUtil.getRequestType(url);
		File file=getFile(fileName);
		// A file with the same name counts as already downloaded, and the user then chooses in a
		// dialog between downloading again and installing it.
		if(file.exists())
		{
			sendMessage(MSG_FILE_EXIST,url);
		}
		else
		{
			try
			{
				HttpEntity entity=HttpUtil.getEntity(url, null, HttpUtil.METHOD_GET);
				Max_Len=(int)HttpUtil.getLength(entity);
				System.out.println("Max_Len=  "+Max_Len);
				InputStream is=HttpUtil.getInputStream(entity);
				// StreamUtil.save is given the handler, whose MSG_DOWNLOADING case drives the
				// progress display while the file is written.
				StreamUtil.save(is, file, handler);
				System.out.println("------OK------");
				sendMessage(MSG_DOWNLOAD_OK, fileName);
				
			} catch (Exception e)
			{
				// Any failure in the request or the write lands here, with fileName so the handler
				// can name it in the notification and delete the partial file.
				sendMessage(MSG_DOWNLOAD_ERROR,fileName);
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		System.out.println("onDestroy");
	}
	
	private File getFile(String fileName)
	{
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),fileName);
	}
	private void delFile(String fileName)
	{
		File file=getFile(fileName);
		if(file.exists())
		{
			file.delete();
		}
	}
	
	private void sendMessage(int what,Object object)
	{
		// Message.obtain takes a pooled message addressed to handler, and sendToTarget queues it
		// for the main thread.
		Message msg=Message.obtain(handler, what, object);
		msg.sendToTarget();
	}
	private void showFileExistDialog(final String url,final File file)
	{
		DialogUtil.showCommonDialog(MarketActivity.instance, "注意", "文件已经存在", "重新下载", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// Re-download deletes the existing file first so that onHandleIntent does not find
				// it again and loop back into this dialog.
				if(file.exists())
				{
					file.delete();
					System.out.println("文件删除了");
				}
				MarketActivity.instance.downloadAPK(url);
				System.out.println("进行了重新下载");
			}
		},"进行安装",new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				InstallAPKUtil.installAPK(MarketActivity.instance, file);
				System.out.println("进行了安装程序");
			}
		});
	}
	
}
