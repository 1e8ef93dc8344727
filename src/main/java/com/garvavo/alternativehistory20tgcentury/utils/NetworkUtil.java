/*
 * Reports whether the device has a connected network and whether it is Wi-Fi, as one of three int
 * codes.
 */
package com.garvavo.alternativehistory20tgcentury.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    private static final int TYPE_NOT_CONNECTED = 0;
    private static final int TYPE_WIFI = 1;
    private static final int TYPE_MOBILE = 2;

    /**
     * Connection status: 0 = no connection, 1 = Wi-Fi, 2 = mobile or other network.
     */
    public static int getConnectivityStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Either lookup may give null; both cases count as not connected.
        NetworkInfo activeNetwork = cm == null ? null : cm.getActiveNetworkInfo();
        if (activeNetwork == null || !activeNetwork.isConnected()) {
            return TYPE_NOT_CONNECTED;
        }
        // Any connected type other than Wi-Fi, such as Ethernet, counts as mobile.
        return activeNetwork.getType() == ConnectivityManager.TYPE_WIFI ? TYPE_WIFI : TYPE_MOBILE;
    }
}
