// Stand-in for the Facebook Audience Network SDK (not served here): the network check behind a load.
package com.facebook.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

final class Net {
    private Net() {
    }

    static boolean load(Context context, Ad ad, AdListener listener) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        boolean up = info != null && info.isConnectedOrConnecting();
        if (listener != null) {
            if (up) {
                listener.a(ad);
            } else {
                listener.onError(ad, new AdError(1000, "Network Error"));
            }
        }
        return up;
    }
}
