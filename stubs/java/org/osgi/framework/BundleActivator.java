/* Stand-in for the plug-in framework's API (not served by any registry): only the members the app calls. */
package org.osgi.framework;

public interface BundleActivator {
	void start(BundleContext context) throws Exception;

	void stop(BundleContext context) throws Exception;
}
