/* Stand-in for the plug-in framework's API (not served by any registry): only the members the app calls. */
package org.zenlavia.Bundle;

import org.osgi.framework.Bundle;

/**
 * Told how an install ended: 0 no symbolic name, 1 the installed one is newer, 2 bad version,
 * 3 equal versions, 5 updated, 7 installed.
 */
public interface installCallback {
	void callback(int status, Bundle bundle);
}
