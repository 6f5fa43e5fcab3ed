// Stand-in for the Google Mobile Ads SDK (not served here): the network check behind a load.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class Net {
    private Net() {
    }

    // Whether an ad could be fetched: the device has a network. The Facebook stand-in asks it too.
    public static boolean up(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnectedOrConnecting();
    }

    static boolean load(Context context, AdListener listener) {
        boolean up = up(context);
        if (listener != null) {
            if (up) {
                listener.onAdLoaded();
            } else {
                listener.onAdFailedToLoad(2);
            }
        }
        return up;
    }
}
