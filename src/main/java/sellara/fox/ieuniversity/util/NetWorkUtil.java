/*
 * Shows a message through NormalUtil when there is no connectivity service, no active network, or
 * an active network that is not connected; otherwise it does nothing.
 */
package sellara.fox.ieuniversity.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 检测网络状态
 */
public class NetWorkUtil {
	/** 没有可用网络时提示用户 */
	public void checkNetWorkState(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			NormalUtil.showMsg(context, "网络连接异常,请检查网络是否畅通");
		}
	}
}
