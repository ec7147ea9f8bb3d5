/*
 * Lazily created singleton holding one OSGi BundleContext. getInstance is synchronized, so racing
 * first calls still create only one instance, but the context field is read and written without
 * locking or volatile.
 */
package com.zenlavia.service;

import org.zenlavia.Bundle.BundleInstance;
import org.osgi.framework.BundleContext;

public class BundleContextFactory implements BundleInstance {
	private static BundleContextFactory _instance = null;

	private BundleContextFactory() {
	}

	public static synchronized BundleContextFactory getInstance() {
		if (_instance == null)
			_instance = new BundleContextFactory();
		return _instance;
	}

	private BundleContext mcontext = null;

	@Override
	public BundleContext getBundleContext() {
		// Returns null until setBundleContext has run.
		return mcontext;
	}

	@Override
	public void setBundleContext(BundleContext context) {
		this.mcontext = context;
	}

}
