/*
 * The start: runs the server stand-ins, then launches the platform screen (Select_Activity) under
 * Robolectric, the host, on a landscape tablet-sized screen; prints what the screen holds and,
 * where Robolectric's native graphics run, writes target/start-screen.png.
 * Run it with: mvn -B test -Dtest=Start
 */
package com.zentaria.iedufoxlearn.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sollevio.MyApplication;
import com.sollevio.Select_Activity;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.osgi.framework.Bundle;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		Servers.start();
		Activity activity = Robolectric.buildActivity(Select_Activity.class).setup().get();
		for (int i = 0; i < 20; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		System.out.println("==== " + activity.getClass().getSimpleName() + " ====");
		for (Bundle b : MyApplication.instance.getFrame().getSystemBundleContext().getBundles()) {
			System.out.println("plug-in: " + b.getName() + " " + b.getVersion());
		}
		print(activity.getWindow().getDecorView());
		View root = activity.getWindow().getDecorView();
		try {
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			OutputStream out = new FileOutputStream("target/start-screen.png");
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			System.out.println("picture: target/start-screen.png");
		} catch (Throwable e) {
			System.out.println("no picture here: " + e);
		}
	}

	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("text: " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
