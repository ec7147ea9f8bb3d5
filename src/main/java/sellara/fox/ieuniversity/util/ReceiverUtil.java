/*
 * Announces login and logout to the rest of the app as broadcasts with fixed action names; the
 * login broadcast carries the account name and user type as extras.
 */
package sellara.fox.ieuniversity.util;

import android.content.Context;
import android.content.Intent;

public class ReceiverUtil {
	public static void sendLoginReceiver(Context context, String userName,
			int userType) {
		Intent i = new Intent("com.sollevio.Select_Activity.Login");
		i.putExtra("account", userName);
		i.putExtra("getUserType", userType);
		context.sendBroadcast(i);
	}

	public static void sendLogoutReceiver(Context context) {
		Intent i = new Intent("com.sollevio.Select_Activity.Logout");
		context.sendBroadcast(i);
	}
}
