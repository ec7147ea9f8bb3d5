/* Stand-in for the plug-in framework's API (not served by any registry): only the members the app calls. */
package org.zenlavia.Bundle;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/** The installer service that the framework registers at start. */
public interface BundleControl {
	Bundle install(BundleContext context, String location, installCallback callback, int startLevel,
			boolean checkVersion) throws Exception;

	Bundle install(BundleContext context, String location, installCallback callback) throws Exception;
}
