// Stand-in for the Google Mobile Ads SDK internals (not served here): holds listener, sizes and unit id.
package com.google.android.gms.internal;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;

public class apm {
    private AdListener listener;
    private AdSize[] sizes;
    private String adUnitId;

    public AdListener b() {
        return listener;
    }

    public AdSize c() {
        return sizes == null || sizes.length == 0 ? null : sizes[0];
    }

    public String e() {
        return adUnitId;
    }

    public void a(AdListener listener) {
        this.listener = listener;
    }

    public void a(AdSize[] sizes) {
        this.sizes = sizes;
    }

    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
