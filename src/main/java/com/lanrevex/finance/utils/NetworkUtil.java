/*
 * Connectivity checks on ConnectivityManager's active network. Both public methods apply the same
 * test. They return false when the service is missing, when there is no active network, or when
 * that network reports not available, and true otherwise.
 */
package com.lanrevex.finance.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    private static final String TAG = NetworkUtil.class.getCanonicalName();

    /**
     * 网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        // The service is looked up on the application context, so any Context, including an
        // Activity, can be passed.
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Only the availability of the active network is tested here; its connection state is not
        // read.
        if (activeNetwork == null || !activeNetwork.isAvailable()) {
            return false;
        }

        return true;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork == null) {
            return false;
        } else {
            if (!activeNetwork.isAvailable()) {
                return false;
            }
        }
        return true;
    }
}
