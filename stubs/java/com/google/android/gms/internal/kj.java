// Stand-in for the Google Mobile Ads SDK internals (not served here): logging.
package com.google.android.gms.internal;

import android.util.Log;

public class kj {
    public static void b(String msg, Throwable t) {
        Log.w("Ads", msg, t);
    }
}
