/*
 * Sends an app search by filling the bean with the host package name and version, serializing it
 * to JSON and posting it as one parameter. SearchResponseHandler then writes paging data back into
 * the same bean.
 */
package org.synebex.appdownload;

import com.loopj.android.http.RequestParams;
import com.zenlavia.service.SearchApp.AppSearchCallBack;
import com.zenlavia.service.SearchApp.appSearch;
import com.zenlavia.service.SearchApp.appSearchBean;

import org.osgi.framework.BundleContext;

	public final class AppSearcher implements appSearch {
			private  static String searchUrl = "http://www.zenlavia.com/apw/jsappgroup/v1.0.0/getAppGroupByM";
			private BundleContext mcontext = null;
		   public AppSearcher(BundleContext ctx)
		   {
			   mcontext = ctx;
		   }
		@Override
		public final void search(appSearchBean bean,
				AppSearchCallBack callback) {
			
			JsonHelper helper = new JsonHelper();
			
			bean.mainappid = AppInfo.getInstance
					(mcontext.getBundleContext()).getContext().getPackageName();
			// The version code becomes text, e.g. 12 gives "12" and a failed lookup gives "-1".
			bean.Framework_version =AppInfo.getInstance
					(mcontext.getBundleContext()).getVersionCode()+"";
			String searchbean = helper.toJson(bean);
			RequestParams params = new RequestParams();
			params.put("searchbean", searchbean);
			HttpUtil2.request(searchUrl, params, new SearchResponseHandler(this, bean, callback, helper));
			

		}
	@Override
	public final void searchNextPage(appSearchBean bean,
			AppSearchCallBack callback) {
		// At the last page, e.g. page 3 of totlepage 3, page stays 3 and that page is requested
		// again.
		if (bean.page < bean.totlepage) {
			bean.page++;
		}
		search(bean, callback);
	}

}
