/* Stand-in for the plug-in framework's API (not served by any registry): only the members the app calls. */
package org.osgi.framework;

import java.util.List;

public class ServiceRegistration {
	private final List<ServiceReference> registry;
	private final ServiceReference reference;

	ServiceRegistration(List<ServiceReference> registry, ServiceReference reference) {
		this.registry = registry;
		this.reference = reference;
	}

	/** Takes the service out of the registry; later look-ups no longer find it. */
	public void unregister() {
		synchronized (registry) {
			registry.remove(reference);
		}
	}
}
