/*
 * Supplies downloaded images to the UI through a three-level lookup: a synchronized map of soft
 * references, then a file under the app's external cache directory, then a download queued for one
 * background thread. loadBitmap returns a bitmap at once when either cache has it and null
 * otherwise. For a queued download, the worker decodes the image, posts it through a handler to
 * the Callback, and saves it to both caches. Both caches are keyed by the last two path segments.
 * quit stops the worker and clears apk_Exist, which also suppresses callbacks still in flight.
 */
package com.sollevio.model.biz;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.sollevio.util.BitmapUtil;
import com.sollevio.util.HttpUtil;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;

public class AsyncImageLoader
{
	private Handler handler;
	// 储存任务的容器,界面线程与工作线程共用,故为同步的
	private List<ImageLoadTask> tasks;
	private Thread workThread;
	private boolean isLoop;
	// 储存bitmap的缓存,两个线程共用,故为同步的
	private Map<String, SoftReference<Bitmap>> caches;
	// 内存不足的时候，SoftReference引用的Bitmap会被回收

	private Context context;
	/**
	 * Per-path flag passed to loadBitmap and handed back unchanged in the callback; loadBitmap
	 * creates it when needed and quit sets it to null.
	 */
	private Map<String, Boolean> apk_Exist;
	private boolean Is_Exist;

	public interface Callback
	{
		void imageLoaded(String path, Bitmap bm, boolean Is_Exist);
	}

	public AsyncImageLoader(Context context, final Callback callback)
	{
		this.context = context;
		tasks = Collections.synchronizedList(new ArrayList<ImageLoadTask>());
		isLoop = true;
		caches = Collections.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());

		// A no-argument Handler binds to the constructing thread's Looper, so the loader must be
		// built on a thread that has one, such as the UI thread, and callbacks run there.
		handler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				ImageLoadTask task = (ImageLoadTask) msg.obj;
				if (apk_Exist == null)
				{
					return; // quit()之后送达的图片不再回调
				}
				callback.imageLoaded(task.path, task.bm,
						apk_Exist.get(task.path));
			}
		};

		workThread = new Thread()
		{
			@Override
			public void run()
			{
				Log.i("工作线程状态", "工作线程开始");
				while (isLoop)
				{

					while (isLoop && !tasks.isEmpty())
					{
						ImageLoadTask task = tasks.remove(0);
						try
						{
							// Each task is removed before it is downloaded, so a failed download
							// is not retried unless loadBitmap queues the path again.
							HttpEntity entity = HttpUtil.getEntity(task.path,
									null, HttpUtil.METHOD_GET);
							task.bm = BitmapUtil.loadBitmap(
									EntityUtils.toByteArray(entity), 100, 100);
							// 消息携带任务(path和Bitmap)
							Message msg = Message.obtain(handler, 0, task);
							// The bitmap goes to the UI before it is cached and saved, so a
							// failure while saving still leaves the image delivered.
							msg.sendToTarget();

							// 将Bitmap放入缓存并保存到存储卡
							caches.put(cutFileName(task.path),
									new SoftReference<Bitmap>(task.bm));
							BitmapUtil.save(task.bm,
									createFile(cutFileName(task.path)));
						} catch (Exception e)
						{
							e.printStackTrace();
						}

					}

					if (!isLoop)
					{
						// 当isLoop == false，已经有了加载的图片，突然退出了列表。
						// 我们不用再去执行循环了
						break;
					}
					// 当所有任务完成了，调用wait()让工作线程等待，这里是个低消耗的等待方法
					// 在锁内再查一次，以免错过检查之后、等待之前送来的唤醒
					synchronized (this)
					{
						try
						{
							if (isLoop && tasks.isEmpty())
							{
								// wait releases this thread's own monitor, which is the same
								// object that loadBitmap and quit lock and notify, since this
								// inside the anonymous Thread is workThread.
								wait();
							}
						} catch (Exception e)
						{
							e.printStackTrace();
						}
					}
				}
				Log.i("工作线程状态", "工作线程结束了");
			};
		};
		workThread.start();
	}

	public void quit()
	{
		// Clearing isLoop ends both loops at their next check; a download in progress still
		// completes, but the handler discards its result because apk_Exist is null.
		isLoop = false;
		apk_Exist = null;
		synchronized (workThread)
		{
			try
			{
				workThread.notify();
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	public Bitmap loadBitmap(String path, boolean Is_Exist)
	{
		if (apk_Exist == null)
		{
			apk_Exist = new HashMap<String, Boolean>();
		}

		apk_Exist.put(path, Is_Exist);
		// 先检查是否存在HashMap缓存,如果有就直接返回Bitmap
		if (caches.containsKey(cutFileName(path)))
		{
			Bitmap bm = caches.get(cutFileName(path)).get();
			if (bm != null)
			{
				return bm;
			}
			caches.remove(cutFileName(path));
		}
		// 在检查存储卡是否有缓存，如果有就返回Bitmap;存储卡的bitmap不会被回收。
		Bitmap bm = BitmapUtil.loadBitmap(createFile(cutFileName(path))
				.getAbsolutePath());
		if (bm == null)
		{
			ImageLoadTask task = new ImageLoadTask(path);
			// ImageLoadTask equality compares paths, so a path already waiting in the queue is not
			// added twice, while one the worker has already taken can be queued again.
			if (!tasks.contains(task))
			{
				tasks.add(task); // 放入任务容器
				synchronized (workThread)
				{
					// 有任务就唤醒工作线程
					try
					{
						workThread.notify();
					} catch (Exception e)
					{
						e.printStackTrace();
					}

				}// End synchronized
			}// End if task
		}// End if bm
		return bm; // 需要下载时返回null，下载完成后通过callback.imageLoaded()回调
	}

	private class ImageLoadTask
	{
		private Bitmap bm;
		private String path;

		public ImageLoadTask()
		{
		}

		public ImageLoadTask(String path)
		{
			this.path = path;

		}

		@Override
		public boolean equals(Object o)
		{
			ImageLoadTask task = (ImageLoadTask) o;
			return task == null ? false : this.path.equals(task.path);
		}
	}

	public synchronized void setIs_Exist(boolean Is_Exist)
	{
		this.Is_Exist = Is_Exist;
	}

	public synchronized boolean getIs_Exist()
	{
		return this.Is_Exist;
	}

	public String cutFileName(String path)
	{
		// Keeps the last two segments: for a/b/c/d.png the index is 4 and the result is c/d.png,
		// which becomes a relative path, with a subdirectory, under the cache directory.
		return path.substring(cutLastNumberIndex(path, 2));
	}

	public int cutLastNumberIndex(String path, int lastNumber)
	{
		// Each pass drops one trailing segment; the path must contain at least lastNumber slashes,
		// or lastIndexOf returns -1 and substring throws.
		for (int i = 0; i < lastNumber; i++)
		{
			path = path.substring(0, path.lastIndexOf("/"));
		}
		// The +1 skips the slash that came before the removed segments.
		return path.length() + 1;
	}

	private File createFile(String path)
	{
		return new File(context.getExternalCacheDir(), path);
	}
}
