// Stand-in for the typeface styler library (not served here): sets a typeface on a view.
package com.typeface.text.styler;

import android.graphics.Typeface;
import android.widget.TextView;

public class ViewStyler {
    public void applyTypeface(TextView view, Typeface typeface) {
        view.setTypeface(typeface);
    }
}
