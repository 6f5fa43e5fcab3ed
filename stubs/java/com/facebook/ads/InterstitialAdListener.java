// Stand-in for the Facebook Audience Network SDK (not served here): interstitial callbacks.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void d(Ad ad);

    // Dismissed.
    void e(Ad ad);
}
