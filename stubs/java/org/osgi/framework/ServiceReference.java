/* Stand-in for the plug-in framework's API (not served by any registry): only the members the app calls. */
package org.osgi.framework;

/** Points at one registered service. */
public class ServiceReference {
	final String name;
	final Object service;

	ServiceReference(String name, Object service) {
		this.name = name;
		this.service = service;
	}
}
