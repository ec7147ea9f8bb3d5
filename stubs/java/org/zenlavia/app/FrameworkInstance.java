/*
 * Stand-in for the plug-in framework (not served by any registry). It holds the system bundle and
 * its context, registers BundleControl, installs plug-in files from their headers and remembers
 * the installed files across starts in the app's files folder.
 */
package org.zenlavia.app;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.zenlavia.Bundle.BundleControl;
import org.zenlavia.Bundle.installCallback;

public class FrameworkInstance implements BundleControl {
	private final BundleContext systemContext;
	private final File installedList;

	FrameworkInstance(Context context) throws Exception {
		systemContext = new BundleContext(context);
		installedList = new File(context.getFilesDir(), "framework-bundles.txt");
		String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		systemContext.addBundle(new Bundle(systemContext, 0, "System Bundle", "system.bundle", version,
				context.getPackageName(), null, "System Bundle"), false);
		systemContext.registerService(BundleControl.class.getName(), this, null);
		if (installedList.exists()) {
			BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(installedList), "UTF-8"));
			try {
				for (String location; (location = reader.readLine()) != null;) {
					if (new File(path(location)).exists()) {
						systemContext.addBundle(read(location), false);
					}
				}
			} finally {
				reader.close();
			}
		}
	}

	public BundleContext getSystemBundleContext() {
		return systemContext;
	}

	/** Stops every bundle and empties the service registry. */
	public void shutdown() {
		systemContext.clear();
	}

	@Override
	public Bundle install(BundleContext context, String location, installCallback callback) throws Exception {
		return install(context, location, callback, 1, false);
	}

	@Override
	public synchronized Bundle install(BundleContext context, String location, installCallback callback,
			int startLevel, boolean checkVersion) throws Exception {
		Bundle bundle = read(location);
		int status;
		Bundle result = bundle;
		if (bundle.getSymbolicName() == null) {
			status = 0;
		} else if (version(bundle.getVersion()) == null) {
			status = 2;
		} else {
			Bundle installed = null;
			for (Bundle b : systemContext.getBundles()) {
				if (bundle.getSymbolicName().equals(b.getSymbolicName())) {
					installed = b;
				}
			}
			if (installed == null) {
				systemContext.addBundle(bundle, true);
				status = 7;
			} else {
				int compare = compare(version(bundle.getVersion()), version(installed.getVersion()));
				status = compare > 0 ? 5 : compare == 0 ? 3 : 1;
				if (status == 5) {
					installed.update(bundle);
				}
				result = installed;
			}
			if (status == 5 || status == 7) {
				save();
			}
		}
		if (callback != null) {
			callback.callback(status, result);
		}
		return result;
	}

	private Bundle read(String location) throws IOException {
		Map<String, String> headers = new HashMap<String, String>();
		BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path(location)), "UTF-8"));
		try {
			for (String line; (line = reader.readLine()) != null;) {
				int colon = line.indexOf(':');
				if (colon > 0 && !line.startsWith("#")) {
					headers.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
				}
			}
		} finally {
			reader.close();
		}
		return new Bundle(systemContext, systemContext.getBundles().length, headers.get("Bundle-Name"),
				headers.get("Bundle-SymbolicName"), headers.get("Bundle-Version"), headers.get("Bundle-Package"),
				headers.get("Bundle-Activity"), location);
	}

	private void save() throws IOException {
		Writer writer = new OutputStreamWriter(new FileOutputStream(installedList), "UTF-8");
		try {
			Bundle[] bundles = systemContext.getBundles();
			for (int i = 1; i < bundles.length; i++) {
				writer.write(bundles[i].getLocation() + "\n");
			}
		} finally {
			writer.close();
		}
	}

	private static String path(String location) {
		return location.startsWith("file:") ? location.substring("file:".length()) : location;
	}

	/** The dotted version as numbers, or null when it is missing or not numeric. */
	private static int[] version(String text) {
		if (text == null || !text.matches("\\d+(\\.\\d+)*")) {
			return null;
		}
		String[] parts = text.split("\\.");
		int[] numbers = new int[parts.length];
		for (int i = 0; i < parts.length; i++) {
			numbers[i] = Integer.parseInt(parts[i]);
		}
		return numbers;
	}

	private static int compare(int[] a, int[] b) {
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			int x = i < a.length ? a[i] : 0, y = i < b.length ? b[i] : 0;
			if (x != y) {
				return x < y ? -1 : 1;
			}
		}
		return 0;
	}
}
