package com.minelix.Utilities.Network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * On each broadcast it is registered for, rechecks connectivity through NetworkUtils and calls
 * exactly one of NetworkOpen or NetworkClose. The callback, fixed at construction, is invoked on
 * the receiver's thread.
 */
public class NetworkUtilsReceiver extends BroadcastReceiver {

    public interface NetworkResponseInt {
        void NetworkOpen();

        void NetworkClose();
    }

    private final NetworkResponseInt networkResponseInt;

    public NetworkUtilsReceiver(NetworkResponseInt networkResponseInt) {
        this.networkResponseInt = networkResponseInt;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's contents are ignored; only the current state counts.
        if (NetworkUtils.isNetworkConnectionOn(context)) {
            networkResponseInt.NetworkOpen();
        } else {
            networkResponseInt.NetworkClose();
        }
    }
}
