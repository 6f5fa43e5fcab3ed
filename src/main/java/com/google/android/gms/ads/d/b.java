/*
 * A ViewGroup that lays out at most one child and sizes itself either from that child or, when
 * there is none, from the ad size read through getAdSize. The listener, size and unit id setters
 * and getters all delegate to the object in field a. onLayout centers child 0 using the
 * measurement that onMeasure produced.
 */
package com.google.android.gms.ads.d;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.internal.ak;
import com.google.android.gms.internal.apm;
import com.google.android.gms.internal.kj;

@ak
public final class b extends ViewGroup {
    /**
     * Created with the view, so every getter and setter has an object to delegate to.
     */
    private apm a = new apm();

    protected b() {
        super(null);
    }

    public final AdListener getAdListener() {
        return this.a.b();
    }

    public final AdSize getAdSize() {
        return this.a.c();
    }

    public final String getAdUnitId() {
        return this.a.e();
    }

    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Only child 0 is measured and placed. Any further children are ignored.
        View childAt = getChildAt(0);
        if (childAt != null && childAt.getVisibility() != View.GONE) {
            int measuredWidth = childAt.getMeasuredWidth();
            int measuredHeight = childAt.getMeasuredHeight();
            // Center the child inside this view
            left = (( right - left )- measuredWidth) / 2;
            // Integer division drops the odd pixel; for example, a height of 50 with a 45-pixel
            // child gives top 2, leaving 3 pixels below. A child larger than this view gets a
            // negative offset and overhangs both edges.
            top = (( bottom - top )- measuredHeight) / 2;
            childAt.layout(left, top, measuredWidth + left, measuredHeight + top);
        }
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width;
        AdSize adSize;
        View childAt = getChildAt(0);
        int height = 0;
        // With no visible child, the size comes from getAdSize; a NullPointerException there is
        // caught and handled as having no size.
        if (childAt == null || childAt.getVisibility() == View.GONE) {
            try {
                adSize = getAdSize();
            } catch (NullPointerException e) {
                kj.b("Unable to retrieve ad size.", e);
                adSize = null;
            }
            if (adSize != null) {
                Context context = getContext();
                width = adSize.getWidthInPixels(context);
                height = adSize.getHeightInPixels(context);
            } else {
                // With no ad size, width is 0 and height stays 0, so only the suggested minimums
                // and the measure specs decide the result.
                width = 0;
            }
        } else {
            // measureChild takes this view's padding off the specs, and the child's result becomes
            // this view's desired size.
            measureChild(childAt, widthMeasureSpec, heightMeasureSpec);
            width = childAt.getMeasuredWidth();
            height = childAt.getMeasuredHeight();
        }
        int max = Math.max(width, getSuggestedMinimumWidth());
        int max2 = Math.max(height, getSuggestedMinimumHeight());
        // resolveSize lets an EXACTLY spec win and caps at an AT_MOST limit; for example, a
        // desired 320 under AT_MOST 300 gives 300.
        setMeasuredDimension(View.resolveSize(max, widthMeasureSpec), View.resolveSize(max2, heightMeasureSpec));
    }

    public final void setAdListener(AdListener adListener) {
        this.a.a(adListener);
    }

    public final void setAdSize(AdSize adSize) {
        // The single size is wrapped in a one-element array before being handed on.
        this.a.a(new AdSize[]{adSize});
    }

    public final void setAdUnitId(String str) {
        this.a.a(str);
    }
}
