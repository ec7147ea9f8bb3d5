/* Stand-in for the plug-in framework (not served by any registry): starts a framework instance. */
package org.zenlavia.app;

import android.content.Context;

public class FrameworkFactory {
	private static final FrameworkFactory INSTANCE = new FrameworkFactory();

	public static FrameworkFactory getInstance() {
		return INSTANCE;
	}

	/** Starts a framework for the given Android context; the properties are not used. */
	public Object start(Object properties, Context context) throws Exception {
		return new FrameworkInstance(context);
	}
}
