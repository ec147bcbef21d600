/*
 * Offers two static network helpers: a check that an active network exists and is connected, and a
 * short toast with the no-network message.
 */
package com.gurubalajidev.men_hairstyle.util_;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.gurubalajidev.men_hairstyle.R;

public class PermissionHelper {

    public static boolean isNetworkAvailable(Activity activity) {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null info, which counts as unavailable.
        return info != null && info.isConnected();
    }

    public static void showNetworkError(Activity activity) {
        Toast.makeText(activity, R.string.no_network, Toast.LENGTH_SHORT).show();
    }
}
