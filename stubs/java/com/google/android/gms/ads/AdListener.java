// Stand-in for the Google Mobile Ads SDK (not served here): listener callbacks.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void a() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void d() {
    }
}
