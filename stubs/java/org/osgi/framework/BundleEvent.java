/* Stand-in for the plug-in framework's API (not served by any registry): only the members the app calls. */
package org.osgi.framework;

public class BundleEvent {
	public static final int INSTALLED = 1;
	public static final int STARTED = 2;
	public static final int STOPPED = 4;
	public static final int UPDATED = 8;

	private final int type;
	private final Bundle bundle;

	public BundleEvent(int type, Bundle bundle) {
		this.type = type;
		this.bundle = bundle;
	}

	public int getType() {
		return type;
	}

	public Bundle getBundle() {
		return bundle;
	}
}
