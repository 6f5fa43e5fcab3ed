/*
 * Shows the AdMob banner found in the activity's layout and starts interstitial loads; showBanner
 * hides the view again if loading fails.
 */
package ngen.openforwhatsapp.openwithwhatsapp.ads;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import openforwhatsapp.openwithwhatsapp.whatsme.openinwhatsapp.R;

public class AdmobBannerLoader
{
    private Activity activity;
    public AdView adView;

    /**
     * The view is looked up in the current layout, so setContentView must run first; if it is
     * missing, adView stays null and showBanner does nothing.
     */
    public AdmobBannerLoader(Activity activity)
    {
        this.activity = activity;
        adView = (AdView) activity.findViewById(R.id.admob);
    }

    public void showBanner()
    {
        if(adView != null) {
            adView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    adView.setVisibility(View.GONE);
                }

                @Override
                public void onAdLoaded() {
                    adView.setVisibility(View.VISIBLE);
                }
            });
            adView.loadAd(adRequest);
        }
    }

    /**
     * Only starts a load; the ad unit and any listener must already be set by the caller.
     */
    public void loadInterstitial(InterstitialAd interstitialAd)
    {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }
}
