/*
 * Search contract whose methods report results through an AppSearchCallBack, not a return value.
 */
package com.zenlavia.service.SearchApp;

public interface appSearch {
	public void search(appSearchBean p,
			       final AppSearchCallBack callback);
	
	public void searchNextPage(appSearchBean p,
		       final AppSearchCallBack callback);
}
