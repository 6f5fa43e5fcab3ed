/*
 * Shows an Audience Network banner inside the adViewContainer layout and falls back to the AdMob
 * banner when it fails. A successful load hides the AdMob view. An error hides the container and
 * asks the AdMob loader for its banner instead. The class also creates interstitials and starts
 * loading them.
 */
package ngen.openforwhatsapp.openwithwhatsapp.ads;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;

import openforwhatsapp.openwithwhatsapp.whatsme.openinwhatsapp.R;

public class FacebookBannerManager
{
    private Activity activity;
    private AdmobBannerLoader admobLoader;
    private InterstitialAd interstitialAd;
    private AdView bannerAd;

    public FacebookBannerManager(Activity activity){
        this.activity = activity;
        // Created up front so onError can fall back to it and onAdLoaded can hide its view.
        admobLoader = new AdmobBannerLoader(activity);
    }

    /**
     * Replaces any interstitial held earlier; its load starts before it is returned.
     */
    public InterstitialAd loadInterstitialAd(){
        interstitialAd = new InterstitialAd(activity,activity.getResources().getString(R.string.facebook_init_ads));
        interstitialAd.loadAd();
        return interstitialAd;
    }

    public void showBanner(){
        final RelativeLayout container = (RelativeLayout) activity.findViewById(R.id.adViewContainer);
        bannerAd = new AdView(activity,
                activity.getResources().getString(R.string.facebook_banner),
                AdSize.BANNER_HEIGHT_50);
        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // The AdMob view is hidden so that only one banner shows.
                admobLoader.adView.setVisibility(View.GONE);
            }

            @Override
            public void b(Ad ad) {

            }

            @Override
            public void c(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d("Facebook Banner:",adError.getErrorMessage());
                // The empty container is hidden, then the AdMob banner takes its place.
                container.setVisibility(View.GONE);
                admobLoader.showBanner();
            }
        });
        // The view is added to the container before its load starts.
        container.addView(bannerAd);
        bannerAd.loadAd();
    }

    /**
     * bannerAd is assigned only in showBanner, so showBanner must run before this.
     */
    public void destroy() {
        bannerAd.destroy();
    }
}
