package sellara.fox.ieuniversity.model.biz;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import sellara.fox.ieuniversity.util.BitmapUtil;
import sellara.fox.ieuniversity.util.HttpUtil;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;

/**
 * 启动线程方式：在构造方法中启动 停止线程方式：调用quit方法
 */
public class AsyncImageLoader {
	private Context context;
	/**
	 * The keys are the last two path segments, so URLs that share them share a cache entry and a
	 * cache file. It and the task list are shared by the UI thread and the worker, so both are
	 * synchronized.
	 */
	private Map<String, SoftReference<Bitmap>> caches;// 缓存中内含bitmap的软引用
	private List<ImageLoadTask> tasks;
	private boolean isLoop;// 是否循环的标记
	private Handler handler;
	private Thread workThread;

	public AsyncImageLoader(Context context, final Callback callback) {
		this.context = context;
		tasks = Collections.synchronizedList(new ArrayList<ImageLoadTask>());
		isLoop = true;
		caches = Collections.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());
		// This handler belongs to the constructing thread, so the callback runs there, and that
		// thread needs a Looper.
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				ImageLoadTask task = (ImageLoadTask) msg.obj;
				callback.imageLoaded(task.path, task.bm);
			}
		};

		workThread = new Thread() {
			@Override
			public void run() {
				Log.i("工作线程状态", "工作线程开始");
				// The worker drains the queue from the front, then waits on itself until
				// loadBitmap or quit notifies it. It looks at the queue again under the lock, so a
				// task added after the loop's check is not missed.
				while (isLoop) {
					while (isLoop && !tasks.isEmpty()) {
						ImageLoadTask task = tasks.remove(0);
						try {
							HttpEntity entity = HttpUtil.getEntity(task.path,
									null, HttpUtil.METHOD_GET);
							task.bm = BitmapUtil.loadBitmap(EntityUtils.toByteArray(entity), 100, 100);
							Message msg = Message.obtain(handler, 0, task);
							// The callback is posted before the bitmap is cached and saved to
							// disk.
							msg.sendToTarget();
							caches.put(cutFileName(task.path),
									new SoftReference<Bitmap>(task.bm));// 网络加载完成了，放到软引用里面
							BitmapUtil.save(task.bm,
									createFile(cutFileName(task.path)));// 存到本地
						} catch (Exception e) {
							// A failed download is only logged, and the callback is not called for
							// that path.
							e.printStackTrace();
						}
					}
					if (!isLoop) {
						break;
					}
					synchronized (this) {
						try {
							if (isLoop && tasks.isEmpty()) {
								this.wait();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				Log.i("工作线程状态", "工作线程结束了");
			}
		};
		workThread.start();
	}

	/*** 停止线程使用的方法 */
	public void quit() {
		// The flag is cleared before notify so the woken worker leaves both loops.
		isLoop = false;
		synchronized (workThread) {
			try {
				workThread.notify();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/***
	 * 提供哪个路径，返回对应的图片，
	 * 1.如果软引用中有，直接拿出来用，如果软引用中没有，还可以转到硬盘中拿
	 * 2.如果硬盘中有，直接拿出来用，硬盘中没有，可以从网络下载
	 * 3.如果网络下载完成，马上显示给用户看，同时可以存储到软引用和硬盘中
	 * */
	public Bitmap loadBitmap(String path) {
		if (caches.containsKey(cutFileName(path))) {
			Bitmap bm = caches.get(cutFileName(path)).get();
			if (bm != null) {
				return bm;
			} else {
				caches.remove(cutFileName(path));
			}
		}
		Bitmap bm = BitmapUtil.loadBitmap(createFile(cutFileName(path))
				.getAbsolutePath());
		if (bm != null) {
			return bm;
		}
		ImageLoadTask task = new ImageLoadTask(path);
		// Equality is by path, so a path already waiting is not queued twice.
		if (!tasks.contains(task)) {
			tasks.add(task);
			synchronized (workThread) {
				try {
					workThread.notify();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// Null means the bitmap will arrive later through the callback.
		return null;
	}

	public String cutFileName(String path) {// 根据URL路径取最后两段
		return path.substring(cutLastNumberIndex(path, 2));
	}

	public int cutLastNumberIndex(String path, int lastNumber) {// 根据URL路径获取最后lastNumber段的起始下标
		String str = path;
		for (int i = 0; i < lastNumber; i++) {
			str = str.substring(0, str.lastIndexOf("/"));
		}
		return str.length() + 1;
	}

	private File createFile(String fileName) {// 创建本地文件标记
		// The name can contain a '/', so the file lands in a subfolder of the external cache
		// directory.
		return new File(context.getExternalCacheDir(), fileName);

	}

	public interface Callback {
		public void imageLoaded(String path, Bitmap bm);
	}

	private class ImageLoadTask {
		private String path;
		private Bitmap bm;

		public ImageLoadTask() {
		}

		public ImageLoadTask(String path) {
			this.path = path;
		}

		@Override
		public boolean equals(Object o) {
			ImageLoadTask task = (ImageLoadTask) o;
			// An argument that is not an ImageLoadTask throws ClassCastException.
			return task == null ? false : path.equals(task.path);
		}
	}
}
