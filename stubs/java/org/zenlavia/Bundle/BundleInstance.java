/* Stand-in for the plug-in framework's API (not served by any registry): only the members the app calls. */
package org.zenlavia.Bundle;

import org.osgi.framework.BundleContext;

public interface BundleInstance {
	BundleContext getBundleContext();

	void setBundleContext(BundleContext context);
}
