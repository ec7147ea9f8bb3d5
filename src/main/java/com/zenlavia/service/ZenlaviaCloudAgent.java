/*
 * Static entry point that builds the four app services from a BundleContext, registers each with
 * the OSGi service registry under its interface name, and exposes three of them through static
 * getters. init must run before the getters return non-null and before stop, which unregisters the
 * four stored registrations. All state is static, so there is one set of these services per loaded
 * class.
 */
package com.zenlavia.service;

import com.zenlavia.service.SearchApp.appSearch;
import com.zenlavia.service.download.AppDownload;
import com.zenlavia.service.download.AppURL;
import com.zenlavia.service.update.checkupdate;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;
import org.synebex.appdownload.AppUpdateChecker;
import org.synebex.appdownload.AppDownloader;
import org.synebex.appdownload.AppUrlProvider;
import org.synebex.appdownload.AppSearcher;

public class ZenlaviaCloudAgent {
	private static String cache = "bundle_cache_path";
	private static String cache_size = "bundle_cache_size";
	private static ServiceRegistration m_dl = null;
	private static ServiceRegistration m_sa = null;
	private static ServiceRegistration m_sc = null;
	private static ServiceRegistration m_sd = null;
	private static AppSearcher impSA = null;
	private static AppDownloader downloader = null;
	private static AppUrlProvider impSC = null;
	private static AppUpdateChecker impSD = null;
	private static BundleContext mcontext = null;

	public static AppDownload getAppDownload() {
		return downloader;
	}

	public static appSearch getAppSearch() {
		return impSA;
	}

	public static checkupdate getcheckupdate() {
		return impSD;
	}

	public static void init(BundleContext context) {
		// The context is handed to the BundleContextFactory singleton before any service is built,
		// so code reaching it through getInstance sees this same context.
		BundleContextFactory.getInstance().setBundleContext(context);
		impSA = new AppSearcher(context);
		impSC = new AppUrlProvider();
		impSD = new AppUpdateChecker();
		downloader = new AppDownloader();
		mcontext = context;
		// A null properties argument registers the service with no extra properties; the interface
		// name string is the key other bundles use to look it up.
		m_sa = context.registerService(appSearch.class.getName(), impSA, null);
		m_sc = context.registerService(AppURL.class.getName(), impSC, null);
		m_sd = context.registerService(checkupdate.class.getName(), impSD, null);
		m_dl = context.registerService(AppDownload.class.getName(), downloader, null);

	}

	public static void stop(BundleContext context) {
		// Works only from the stored registrations and ignores the context argument; the service
		// objects are not cleared, so the getters keep returning the old instances.
		m_sa.unregister();
		m_sc.unregister();
		m_sd.unregister();
		m_dl.unregister();
	}

}
