// Stand-in for the Facebook Audience Network SDK (not served here): ad callbacks.
package com.facebook.ads;

public interface AdListener {
    void onAdLoaded(Ad ad);

    void b(Ad ad);

    void c(Ad ad);

    void onError(Ad ad, AdError adError);
}
