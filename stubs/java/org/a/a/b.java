// Stand-in for an in-app alert banner library (not served here): a banner on top of the window for 3 seconds.
package org.a.a;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class b {
    private final Activity activity;
    private String title;
    private String text;
    private int colorRes;
    private int iconRes;

    private b(Activity activity) {
        this.activity = activity;
    }

    public static b a(Activity activity) {
        return new b(activity);
    }

    // Title.
    public b a(String title) {
        this.title = title;
        return this;
    }

    // Background colour resource.
    public b b(int colorRes) {
        this.colorRes = colorRes;
        return this;
    }

    // Icon drawable resource.
    public b a(int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    // Text.
    public b b(String text) {
        this.text = text;
        return this;
    }

    // Show.
    public void b() {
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
