// Stand-in for the Facebook Audience Network SDK (not served here): a load, told to its listener.
package com.facebook.ads;

import android.content.Context;

final class Net {
    private Net() {
    }

    static boolean load(Context context, Ad ad, AdListener listener) {
        boolean up = com.google.android.gms.ads.Net.up(context);
        if (listener != null) {
            if (up) {
                listener.onAdLoaded(ad);
            } else {
                listener.onError(ad, new AdError(1000, "Network Error"));
            }
        }
        return up;
    }
}
