/*
 * Lazily created process-wide holder of a Context, used to read the host package name and its
 * version code.
 */
package org.synebex.appdownload;

import android.content.Context;
import android.content.pm.PackageManager;

public final class AppInfo {

    private Context context;
	private static AppInfo instance = null;
    private AppInfo(Context context) {
        this.context = context;
        
        this.getContext().getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * Only the first call's ctx is stored; the argument of every later call is ignored.
     */
    public static synchronized AppInfo getInstance(Context ctx) {
		if (instance == null)
		{
			instance = new AppInfo(ctx);
			
		}
		return instance;
	}
	
    public final Context getContext() {
        return context;
    }


   
    
    
	/**
	 * Returns -1 when the package manager cannot find the package.
	 */
	public final int getVersionCode() {
		int versionCode = -1;
			try {
				versionCode = context.
						getPackageManager().getPackageInfo(
								context.getPackageName(), 0).versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		    return versionCode;
	}
    
}
