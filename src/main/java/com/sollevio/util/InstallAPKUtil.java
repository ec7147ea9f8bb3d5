/*
 * Starts the system view activity on the file with the Android package archive MIME type; the
 * new-task flag lets a non-Activity context start it.
 */
package com.sollevio.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * 把apk文件交给系统安装程序
 */
public class InstallAPKUtil {
	public static void installAPK(Context context, File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
