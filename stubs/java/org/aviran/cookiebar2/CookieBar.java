// Stand-in for the CookieBar2 alert banner library (not served here): a banner on top of the window for 3 seconds.
package org.aviran.cookiebar2;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CookieBar {
    private final Activity activity;
    private String title;
    private String text;
    private int colorRes;
    private int iconRes;

    private CookieBar(Activity activity) {
        this.activity = activity;
    }

    public static CookieBar build(Activity activity) {
        return new CookieBar(activity);
    }

    public CookieBar setTitle(String title) {
        this.title = title;
        return this;
    }

    public CookieBar setBackgroundColor(int colorRes) {
        this.colorRes = colorRes;
        return this;
    }

    public CookieBar setIcon(int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    public CookieBar setMessage(String text) {
        this.text = text;
        return this;
    }

    public void show() {
        LinearLayout view = new LinearLayout(activity);
        view.setOrientation(LinearLayout.HORIZONTAL);
        if (colorRes != 0) {
            view.setBackgroundColor(activity.getResources().getColor(colorRes, activity.getTheme()));
        }
        ImageView icon = new ImageView(activity);
        if (iconRes != 0) {
            icon.setImageResource(iconRes);
        }
        view.addView(icon);
        LinearLayout texts = new LinearLayout(activity);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.addView(label(title));
        texts.addView(label(text));
        view.addView(texts);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        view.postDelayed(() -> decor.removeView(view), 3000);
    }

    private TextView label(String s) {
        TextView t = new TextView(activity);
        t.setText(s);
        t.setTextColor(Color.WHITE);
        return t;
    }
}
