/*
 * Stand-in for the plug-in framework's API (not served by any registry): a bundle is one installed
 * plug-in file, described by its headers (name, symbolic name, version, package, Bundle-Activity).
 */
package org.osgi.framework;

import android.content.pm.PackageInfo;

public class Bundle {
	public static final int INSTALLED = 2;
	public static final int RESOLVED = 4;
	public static final int ACTIVE = 32;

	private final BundleContext context;
	private final long id;
	String name, symbolicName, version, packageName, activity, location;
	private int state = RESOLVED;

	public Bundle(BundleContext context, long id, String name, String symbolicName, String version,
			String packageName, String activity, String location) {
		this.context = context;
		this.id = id;
		this.name = name;
		this.symbolicName = symbolicName;
		this.version = version;
		this.packageName = packageName;
		this.activity = activity;
		this.location = location;
	}

	public long getBundleId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getSymbolicName() {
		return symbolicName;
	}

	public String getVersion() {
		return version;
	}

	public String getBundleActivity() {
		return activity;
	}

	public String getLocation() {
		return location;
	}

	public PackageInfo getPackageInfo() {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.versionName = version;
		return info;
	}

	public int getState() {
		return state;
	}

	public void start() throws Exception {
		if (state != ACTIVE) {
			state = ACTIVE;
			context.fire(new BundleEvent(BundleEvent.STARTED, this));
		}
	}

	public void stop() throws Exception {
		if (state == ACTIVE) {
			state = RESOLVED;
			context.fire(new BundleEvent(BundleEvent.STOPPED, this));
		}
	}

	/** Takes over the headers of a newer file of the same plug-in, keeping id and place. */
	public void update(Bundle newer) {
		name = newer.name;
		version = newer.version;
		packageName = newer.packageName;
		activity = newer.activity;
		location = newer.location;
		context.fire(new BundleEvent(BundleEvent.UPDATED, this));
	}
}
