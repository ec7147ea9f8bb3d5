/*
 * Static bitmap helpers that share no state. They decode from bytes with power-of-two
 * downsampling, decode from a file path, save as PNG through a temporary file, and build a
 * grayscale copy.
 */
package com.sollevio.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片工具类
 */
public class BitmapUtil {
	/**
	 * 按指定的宽高缩小取样解码图片
	 */
	public static Bitmap loadBitmap(byte[] data, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		int scale = 1;
		// The sample size doubles while halving once more still leaves both sides at least the
		// requested size. For example, a 1000x800 image asked for 200x200 stops at 4, giving
		// 250x200, because 8 would give 125x100. A width or height of zero or less leaves the
		// scale at 1.
		while (width > 0 && height > 0 && options.outWidth / (scale * 2) >= width
				&& options.outHeight / (scale * 2) >= height) {
			scale *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = scale;
		return BitmapFactory.decodeByteArray(data, 0, data.length, options);
	}

	/** 从文件读取图片，文件不存在时返回null */
	public static Bitmap loadBitmap(String path) {
		return new File(path).exists() ? BitmapFactory.decodeFile(path) : null;
	}

	/** 以PNG格式保存图片 */
	public static void save(Bitmap bm, File file) throws Exception {
		if (bm == null) {
			return;
		}
		File dir = file.getParentFile();
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		// 先写入临时文件再改名，读取缓存的线程不会读到写了一半的图片
		File part = new File(file.getPath() + ".part");
		FileOutputStream os = new FileOutputStream(part);
		try {
			bm.compress(Bitmap.CompressFormat.PNG, 100, os);
		} finally {
			os.close();
		}
		part.renameTo(file);
	}

	/** 返回图片的灰度版本 */
	public static Bitmap getGrayscale(Bitmap bm) {
		// Draws the source through a color matrix with saturation 0 into a new ARGB_8888 bitmap;
		// the source bitmap itself is not changed.
		Bitmap gray = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(), Bitmap.Config.ARGB_8888);
		ColorMatrix matrix = new ColorMatrix();
		matrix.setSaturation(0);
		Paint paint = new Paint();
		paint.setColorFilter(new ColorMatrixColorFilter(matrix));
		new Canvas(gray).drawBitmap(bm, 0, 0, paint);
		return gray;
	}
}
