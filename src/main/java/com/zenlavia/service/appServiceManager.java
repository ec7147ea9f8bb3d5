/*
 * The OSGi framework calls start when the bundle starts and stop when it stops. start builds the
 * search, URL, update-check and download services, passes the context to the BundleContextFactory
 * singleton and registers each service under its interface name. Nothing here hands out the
 * service objects, so other bundles reach them only through the service registry.
 */
package com.zenlavia.service;

import com.zenlavia.service.SearchApp.appSearch;
import com.zenlavia.service.download.AppDownload;
import com.zenlavia.service.download.AppURL;
import com.zenlavia.service.update.checkupdate;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;
import org.synebex.appdownload.AppUpdateChecker;
import org.synebex.appdownload.AppDownloader;
import org.synebex.appdownload.AppUrlProvider;
import org.synebex.appdownload.AppSearcher;

/**
 * Activator form of ZenlaviaCloudAgent: the same four services, held per instance instead of
 * statically.
 */
public class appServiceManager implements BundleActivator {
	private static String cache = "bundle_cache_path";
	private static String cache_size = "bundle_cache_size";
	private ServiceRegistration m_reg = null;
	private AppSearcher impSA = null;
	private AppDownloader downloader  = null;
	private AppUrlProvider impSC = null;
	private AppUpdateChecker impSD = null;
	private BundleContext mcontext = null;


	@Override
	public void start(BundleContext context) {
		// This and ZenlaviaCloudAgent.init both write the same singleton field, so whichever runs
		// last leaves its context there.
		BundleContextFactory.getInstance().setBundleContext(context);
		impSA = new AppSearcher(context);
		impSC = new AppUrlProvider();
		impSD  = new AppUpdateChecker();
		downloader = new AppDownloader();
		mcontext = context;
		m_reg = context.registerService(appSearch.class.getName(), impSA, null);
		m_reg = context.registerService(AppURL.class.getName(), impSC, null);
		m_reg = context.registerService(checkupdate.class.getName(), impSD, null);
		m_reg = context.registerService(AppDownload.class.getName(), downloader, null);

	}

	@Override
	public void stop(BundleContext context) {
		m_reg.unregister();
	}

}
