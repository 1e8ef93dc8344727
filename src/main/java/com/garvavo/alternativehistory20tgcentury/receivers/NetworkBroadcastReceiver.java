/*
 * Compares the connectivity status stored in the GameEngineController singleton with a fresh
 * reading from NetworkUtil when a broadcast arrives. If they differ, it stores the new value, and
 * for any nonzero value it calls networkEnabled on the controller's context.
 */
package com.garvavo.alternativehistory20tgcentury.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;
import com.garvavo.alternativehistory20tgcentury.interfaces.NetworkStatusChanged;
import com.garvavo.alternativehistory20tgcentury.utils.KievanLog;
import com.garvavo.alternativehistory20tgcentury.utils.NetworkUtil;

public class NetworkBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        GameEngineController engineController = GameEngineController.getInstance();
        int status = engineController.getConnectionStatus();
        int currentStatus = NetworkUtil.getConnectivityStatus(context);
        KievanLog.log("NetworkBroadcastReceiver -> onReceive, intent = " + intent + ", status = " + status
                + ", currentStatus " + currentStatus);
        // Only a change acts, so repeated broadcasts do nothing: stored 0 and current 1 notifies,
        // while 1 then 1 does not.
        if (currentStatus != status) {
            engineController.setConnectionStatus(currentStatus);
            // 0 means no connection
            if (currentStatus != 0) {
                Context c = GameEngineController.getContext();
                // If the context does not implement NetworkStatusChanged, the status is still
                // stored but nothing is notified.
                if (c instanceof NetworkStatusChanged) {
                    ((NetworkStatusChanged)c).networkEnabled();
                }
            }
        }
    }
}
