// Stand-in for the Google Mobile Ads SDK internals (not served here): a marker annotation.
package com.google.android.gms.internal;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface ak {
}
