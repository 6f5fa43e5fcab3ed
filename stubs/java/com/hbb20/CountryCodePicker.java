// Stand-in for the hbb20 CountryCodePicker library (not served here): a plain text view that picks a calling code.
package com.hbb20;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class CountryCodePicker extends TextView {
    private final PhoneNumberUtil util = PhoneNumberUtil.getInstance();
    private String region;

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        String country = Locale.getDefault().getCountry();
        select(util.getSupportedRegions().contains(country) ? country : "US");
        setOnClickListener(v -> pick());
    }

    private void select(String region) {
        this.region = region;
        setText("+" + util.getCountryCodeForRegion(region) + " " + region);
    }

    private static String name(String region) {
        return new Locale("", region).getDisplayCountry();
    }

    private void pick() {
        List<String> regions = new ArrayList<>(util.getSupportedRegions());
        regions.sort(Comparator.comparing(CountryCodePicker::name));
        String[] items = new String[regions.size()];
        for (int i = 0; i < items.length; i++) {
            String r = regions.get(i);
            items[i] = name(r) + " (+" + util.getCountryCodeForRegion(r) + ")";
        }
        new AlertDialog.Builder(getContext())
                .setItems(items, (dialog, which) -> select(regions.get(which)))
                .show();
    }

    // The selected calling code, digits only.
    public String getFullNumber() {
        return String.valueOf(util.getCountryCodeForRegion(region));
    }
}
