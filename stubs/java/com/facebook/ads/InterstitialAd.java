// Stand-in for the Facebook Audience Network SDK (not served here): an interstitial that shows nothing.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private final Context context;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loaded = Net.load(context, this, listener);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    // Dismissed at once.
    public void show() {
        if (loaded) {
            loaded = false;
            if (listener != null) {
                listener.onInterstitialDismissed(this);
            }
        }
    }
}
