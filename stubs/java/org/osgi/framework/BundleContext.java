/*
 * Stand-in for the plug-in framework's API (not served by any registry): the system bundle's
 * context, holding the service registry, the bundles (system bundle first, then the installed ones
 * in install order) and the bundle listeners.
 */
package org.osgi.framework;

import android.content.Context;

import java.util.ArrayList;
import java.util.Dictionary;
import java.util.List;

public class BundleContext {
	private final Context androidContext;
	private final List<ServiceReference> services = new ArrayList<ServiceReference>();
	private final List<Bundle> bundles = new ArrayList<Bundle>();
	private final List<SynchronousBundleListener> listeners = new ArrayList<SynchronousBundleListener>();

	public BundleContext(Context androidContext) {
		this.androidContext = androidContext;
	}

	/** The Android context the framework runs in. */
	public Context getBundleContext() {
		return androidContext;
	}

	public ServiceRegistration registerService(String name, Object service, Dictionary<String, ?> properties) {
		ServiceReference reference = new ServiceReference(name, service);
		synchronized (services) {
			services.add(reference);
		}
		return new ServiceRegistration(services, reference);
	}

	public ServiceReference getServiceReference(String name) {
		synchronized (services) {
			for (ServiceReference reference : services) {
				if (reference.name.equals(name)) {
					return reference;
				}
			}
		}
		return null;
	}

	public Object getService(ServiceReference reference) {
		return reference == null ? null : reference.service;
	}

	public boolean ungetService(ServiceReference reference) {
		return reference != null;
	}

	public Bundle[] getBundles() {
		synchronized (bundles) {
			return bundles.toArray(new Bundle[0]);
		}
	}

	public void addBundleListener(SynchronousBundleListener listener) {
		synchronized (listeners) {
			listeners.add(listener);
		}
	}

	public void removeBundleListener(SynchronousBundleListener listener) {
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}

	/** Adds an installed bundle at the end and tells the listeners. */
	public void addBundle(Bundle bundle, boolean tell) {
		synchronized (bundles) {
			bundles.add(bundle);
		}
		if (tell) {
			fire(new BundleEvent(BundleEvent.INSTALLED, bundle));
		}
	}

	/** Stops every bundle and empties the registry and the listener list. */
	public void clear() {
		for (Bundle bundle : getBundles()) {
			try {
				bundle.stop();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		synchronized (services) {
			services.clear();
		}
		synchronized (listeners) {
			listeners.clear();
		}
	}

	void fire(BundleEvent event) {
		List<SynchronousBundleListener> copy;
		synchronized (listeners) {
			copy = new ArrayList<SynchronousBundleListener>(listeners);
		}
		for (SynchronousBundleListener listener : copy) {
			listener.bundleChanged(event);
		}
	}
}
