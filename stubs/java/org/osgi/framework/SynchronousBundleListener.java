/* Stand-in for the plug-in framework's API (not served by any registry): only the members the app calls. */
package org.osgi.framework;

/** Told of every install, update, start and stop, on the thread that made the change. */
public interface SynchronousBundleListener {
	void bundleChanged(BundleEvent event);
}
