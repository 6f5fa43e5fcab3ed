package ngen.openforwhatsapp.openwithwhatsapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import openforwhatsapp.openwithwhatsapp.whatsme.openinwhatsapp.R;

/**
 * Splash screen that waits for the interstitial, then opens MainActivity at most once.
 */
public class SplashScreenActivity extends Activity
{

    public static InterstitialAd interstitialAd;
    /**
     * Guards proceedToMain, which both the 5 second timer and the ad listener can call.
     */
    private boolean proceeded = false;
    private final Handler handler = new Handler();

    private void initAds()
    {
        interstitialAd = new InterstitialAd(this);

        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_init_id));

        interstitialAd.loadAd(new AdRequest.Builder().build());

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void a()
            {

            }

            @Override
            public void onAdFailedToLoad(int i)
            {
                Log.d("==== admob Failed :- ",i+"");
            }

            @Override
            public void onAdLoaded()
            {
                Log.d("==== admob :- ","onAdLoaded");
            }

            // onAdClosed() also moves on to MainActivity, so the app continues from the listener as
            // well as from the timer.
            @Override
            public void onAdClosed()
            {
                proceedToMain();
            }

            @Override
            public void d()
            {

            }
        });
    }

    /**
     * Only the first call starts MainActivity and finishes this activity; later calls only log.
     */
    private void proceedToMain()
    {
        Log.d("==== proceedToMain :- ","proceedToMain");
        if(!proceeded)
        {
            proceeded = true;
            startActivity(new Intent(SplashScreenActivity.this, MainActivity.class));
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.splashscreen);
            initAds();
            // After 5000 ms, the ad is shown if it is loaded; otherwise the app moves on
            // straight away.
            handler.postDelayed(new ProceedRunnable(), 5000);
    }

    // A splash left before its 5 seconds opens nothing later.
    @Override
    protected void onDestroy()
    {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    class ProceedRunnable implements Runnable {

        @Override
        public void run() {

            // When the ad is loaded, moving on is left to the listener's onAdClosed().
            if(interstitialAd.isLoaded())
            {
                interstitialAd.show();
            }
            else
            {
                proceedToMain();
            }
        }
    }
}
