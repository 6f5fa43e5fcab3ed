// Stand-in for the Google Mobile Ads SDK (not served here): the network check behind a load.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

final class Net {
    private Net() {
    }

    static boolean load(Context context, AdListener listener) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        boolean up = info != null && info.isConnectedOrConnecting();
        if (listener != null) {
            if (up) {
                listener.b();
            } else {
                listener.onAdFailedToLoad(2);
            }
        }
        return up;
    }
}
