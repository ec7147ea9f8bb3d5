/*
 * Calls the four services the framework registers, appSearch, AppURL, AppDownload and checkupdate,
 * by looking each up in the system bundle context and passing it a callback, as a plug-in would.
 * Every callback flattens its answer into one string and appends it to the shared events list.
 * last() waits for a string and removes the newest one, so each assertion checks the call just
 * before it. start() must run before service(), which reads the context that start() sets.
 */
package com.sollevio;

import static com.sollevio.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.zenlavia.service.SearchApp.AppSearchCallBack;
import com.zenlavia.service.SearchApp.CallBackMSG;
import com.zenlavia.service.SearchApp.appBean;
import com.zenlavia.service.SearchApp.appSearch;
import com.zenlavia.service.SearchApp.appSearchBean;
import com.zenlavia.service.download.AppDownload;
import com.zenlavia.service.download.AppDownloadCallBack;
import com.zenlavia.service.download.AppURL;
import com.zenlavia.service.download.AppURLCallBack;
import com.zenlavia.service.update.checkupdate;
import com.zenlavia.service.update.updateAppBean;
import com.zenlavia.service.update.updateAppInfo;
import com.zenlavia.service.update.updateCallBack;
import com.zentaria.iedufoxlearn.stubs.Servers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** S1 app search and next page, S2 download URL, S3 download and install, S4 update check: called as a plug-in calls them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class CloudServicesTest extends AppTestBase {
	private BundleContext context;
	private final List<String> events = new ArrayList<String>();

	@Before
	public void start() throws Exception {
		Ui.freshProcess();
		context = MyApplication.instance.getFrame().getSystemBundleContext();
	}

	@SuppressWarnings("unchecked")
	private <T> T service(Class<T> type) {
		// Services are registered under their interface's fully qualified name, so type.getName()
		// is the lookup key; the cast to T is unchecked.
		return (T) context.getService(context.getServiceReference(type.getName()));
	}

	private String last() throws Exception {
		// Blocks until a callback has reported; with events ["a","b"] this returns "b" and leaves
		// "a" in the list.
		waitFor(() -> !events.isEmpty());
		return events.remove(events.size() - 1);
	}

	private final AppSearchCallBack searchCallback = new AppSearchCallBack() {
		public void onSuccess(int status, CallBackMSG msg, appSearchBean bean) {
			StringBuilder names = new StringBuilder();
			for (appBean app : msg.getMsg()) {
				names.append(app.getAppname()).append(' ');
			}
			// Formats page/totlepage/totalRows, then the names separated by spaces with the
			// trailing space trimmed, for example "1/2/3 富学算术 富学地图".
			events.add(bean.page + "/" + bean.totlepage + "/" + bean.totalRows + " " + names.toString().trim());
		}

		public void onFailure(int status, String msg) {
			events.add("failure " + status);
		}
	};

	@Test
	public void searchAnswersAPageAndTheNextPage() throws Exception {
		appSearchBean bean = new appSearchBean();
		bean.b_keywords = "数学,地理,宝典";
		// With pagenum 2 and three matching rows, the answers show two names on page 1 and one on
		// page 2.
		bean.pagenum = 2;
		appSearch search = service(appSearch.class);
		search.search(bean, searchCallback);
		assertEquals("1/2/3 富学算术 富学地图", last());
		search.searchNextPage(bean, searchCallback);
		assertEquals("2/2/3 富学宝典", last());
		// Asking for the next page while already on the last page answers that last page again
		// rather than failing.
		search.searchNextPage(bean, searchCallback);
		assertEquals("2/2/3 富学宝典", last());
		// Clearing the keywords and resetting page to 0 makes the next call a fresh search by
		// appname alone, which starts again at page 1.
		bean.b_keywords = null;
		bean.appname = "词汇";
		bean.page = 0;
		search.search(bean, searchCallback);
		assertEquals("1/1/1 富学词汇", last());
	}

	@Test
	public void anUnreachableServerGivesFailures() throws Exception {
		// With the port 80 server stopped, the search fails with status -2; finally restarts it
		// because AppTestBase starts the servers only once per class.
		Servers.stop(80);
		try {
			service(appSearch.class).search(new appSearchBean(), searchCallback);
			assertEquals("failure -2", last());
		} finally {
			Servers.restartWeb();
		}
	}

	@Test
	public void downloadUrlOfAnAppAndOfAnUnknownOne() throws Exception {
		AppURLCallBack callback = new AppURLCallBack() {
			public void onSuccess(int code, String url) {
				events.add(url);
			}

			public void onFailure(int code, String msg) {
				events.add("failure " + code);
			}
		};
		service(AppURL.class).getdownloadUrl("A1002", callback);
		assertEquals("http://www.zenlavia.com/apw/files/arith.apk", last());
		// An unknown appid fails with -2, the same code as an unreachable server.
		service(AppURL.class).getdownloadUrl("A9999", callback);
		assertEquals("failure -2", last());
	}

	/**
	 * Progress and the download notice go to the caller's list, while the install result and
	 * failures go to events, so last() sees only the outcome.
	 */
	private AppDownloadCallBack downloadCallback(final List<String> progress) {
		return new AppDownloadCallBack() {
			public void onDownLoadSuccess(String file) {
				progress.add("downloaded");
			}

			public void onInstallSuccess(int status, Bundle bundle) {
				events.add("installed " + status + " " + bundle.getName() + " " + bundle.getVersion());
			}

			public void onFailure(int code, String msg) {
				events.add("failure " + code + " " + msg);
			}

			public void onProgress(int done, int max, String speed) {
				progress.add(done + "/" + max);
			}
		};
	}

	@Test
	public void downloadInstallsTheAppThroughTheFramework() throws Exception {
		appBean app = new appBean();
		app.setAppid("A1001");
		app.setMd5("vocab-md5");
		List<String> progress = new ArrayList<String>();
		service(AppDownload.class).download(app, MyApplication.instance, downloadCallback(progress));
		assertEquals("installed 7 富学词汇 1.0.0", last());
		assertTrue(progress.toString(), progress.contains("downloaded"));
		// The backreference needs done to equal max, so "2048/2048" matches and "1024/2048" does
		// not; the entry checked is the one before the last.
		assertTrue(progress.toString(), progress.get(progress.size() - 2).matches("(\\d+)/\\1"));
		Bundle[] bundles = context.getBundles();
		// The newly installed bundle is the last one getBundles() returns.
		assertEquals("富学词汇", bundles[bundles.length - 1].getName());
	}

	@Test
	public void downloadReportsTheInstallRefusalAsText() throws Exception {
		appBean app = new appBean();
		app.setAppid("A1005");
		app.setMd5("broken-md5");
		service(AppDownload.class).download(app, MyApplication.instance, downloadCallback(new ArrayList<String>()));
		// The refusal's code and reason text both reach onFailure, so the reason is compared word
		// for word.
		assertEquals("failure 0 缺少SymbolicName", last());
		app.setAppid("A1004");
		app.setMd5("books-md5");
		service(AppDownload.class).download(app, MyApplication.instance, downloadCallback(new ArrayList<String>()));
		assertEquals("installed 5 富学宝典 1.0.1", last());
		// A second download of an app already installed at that version fails with code 3; the
		// doubled space shows that the message itself starts with a space.
		service(AppDownload.class).download(app, MyApplication.instance, downloadCallback(new ArrayList<String>()));
		assertEquals("failure 3  版本相等", last());
	}

	@Test
	public void updateCheckAnswersTheAppsWithANewerVersion() throws Exception {
		updateCallBack callback = new updateCallBack() {
			public void onSuccess(int code, List<appBean> apps, String raw) {
				StringBuilder names = new StringBuilder();
				for (appBean app : apps) {
					names.append(app.getAppname()).append(' ').append(app.getVersionName()).append(';');
				}
				events.add("newer " + names);
			}

			public void onFailure(int code, String msg) {
				events.add("failure " + code);
			}
		};
		updateAppBean asked = new updateAppBean();
		// Only entries with an older versionCode are answered: A1001 at 1 is left out, while A1004
		// at 1 and A1003 at 2 come back as 1.0.1 and 2.0.0.
		asked.setApps(Arrays.asList(info("A1001", 1), info("A1004", 1), info("A1003", 2)));
		service(checkupdate.class).checkupdate(asked, callback);
		assertEquals("newer 富学宝典 1.0.1;富学地图 2.0.0;", last());
		asked.setApps(Arrays.asList(info("A1001", 1), info("A1004", 2)));
		service(checkupdate.class).checkupdate(asked, callback);
		// With nothing newer the list is empty, leaving only "newer " with its trailing space.
		assertEquals("newer ", last());
	}

	private static updateAppInfo info(String appid, int versionCode) {
		updateAppInfo info = new updateAppInfo();
		info.appid = appid;
		info.versionCode = versionCode;
		return info;
	}
}
