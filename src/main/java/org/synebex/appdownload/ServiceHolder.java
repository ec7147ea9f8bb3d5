/*
 * Looks up an OSGi service by class name through a BundleContext, in one of two modes: fetched
 * once and cached, or fetched fresh on each getService call. The public constructor always selects
 * the fresh mode.
 */
package org.synebex.appdownload;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

public final class ServiceHolder<T> {
	private T cachedService = null;
	/**
	 * Mode values compared against type in getService.
	 */
	private static int cache = 0 ;
	private static int real_time = 1;
	private String serviceName = null;
	private int type = 0;
	private BundleContext bundleContext = null;
	public ServiceHolder(BundleContext context, String sname) {
		// Fetched on every call: the service is released at once, so a cached one would outlive a
		// restart of the bundle that provides it.
		this(context, sname, real_time);
	}
	
	private ServiceHolder(
			BundleContext context, String sname, int type) {
		this.serviceName = sname;
		this.type = type;
		this.bundleContext = context;
	}
	
	@SuppressWarnings("unchecked")
	private T fetchService() {
		T myservice = null;
		ServiceReference sref = 
			this.bundleContext.getServiceReference(serviceName);
		if (sref != null) {
			myservice = (T)bundleContext.getService(sref);
			// The reference is released right after getService, so this bundle does not hold the
			// returned object as in use.
			bundleContext.ungetService(sref);
		}
		return myservice;
	}
	
	public final T getService() {
		T myservice = null;
		if (this.type == cache) {
			// A null result is not cached, so the next call retries the lookup.
			if (this.cachedService == null) {
				this.cachedService = fetchService();
			}
			myservice = this.cachedService;
		}
		else if (this.type == real_time) {
			myservice = fetchService();
		}
		else {
			myservice = fetchService();
		}
		return myservice;
	}
}
