/*
 * Stand-in for lazylibrary's NetWorkUtils (com.github.lazylibrary.util), which no registry
 * serves: only the member that the app calls.
 */
package com.github.lazylibrary.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtils {

    /** The active network, or null when the device has no connection. */
    public static NetworkInfo getCurrentNetworkState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info : null;
    }
}
