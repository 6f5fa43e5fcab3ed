/*
 * Screen where the user enters a country code, number, optional name and optional message, then
 * opens a WhatsApp chat. The open action builds the chat URL into whatsAppUrl and, if saving is
 * ticked, stores the contact in the local database. Once the stored open count reaches 5, it tries
 * an interstitial ad, Facebook first and then AdMob, and the chat opens from that ad's close
 * callback. Otherwise the chat opens directly.
 */
package ngen.openforwhatsapp.openwithwhatsapp;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.hbb20.CountryCodePicker;
import org.aviran.cookiebar2.CookieBar;

import com.typeface.text.styler.ViewStyler;
import ngen.openforwhatsapp.openwithwhatsapp.ads.AdmobBannerLoader;
import ngen.openforwhatsapp.openwithwhatsapp.ads.FacebookBannerManager;
import ngen.openforwhatsapp.openwithwhatsapp.model.ContactEntry;
import ngen.openforwhatsapp.openwithwhatsapp.util.PermissionFontHelper;
import ngen.openforwhatsapp.openwithwhatsapp.util.PrefsHelper;
import ngen.openforwhatsapp.openwithwhatsapp.util.WhatsAppLinks;
import ngen.openforwhatsapp.openwithwhatsapp.database.ContactDatabase;

import openforwhatsapp.openwithwhatsapp.whatsme.openinwhatsapp.R;

/*
 * Open Whatsapp for put your phone number this activity calling
 *
 */

public class MobileNumberActivity extends Activity {
    /*
     * All initial value initialize
     */
    @BindView(R.id.countryPicker)
    CountryCodePicker countryPicker;
    @BindView(R.id.edtName)
    EditText edtName;
    @BindView(R.id.edtNumber)
    EditText edtNumber;
    @BindView(R.id.ckSave)
    CheckBox ckSave;
    @BindView(R.id.chkMessage)
    CheckBox chkMessage;
    @BindView(R.id.edtMessage)
    EditText edtMessage;
    @BindView(R.id.txtOpenChat)
    TextView txtOpenChat;
    ContactDatabase contactStore;
    ViewStyler styler;
    /**
     * Set by onViewClicked before any ad is shown; both interstitial close callbacks read it to
     * open the chat.
     */
    String whatsAppUrl;
    PermissionFontHelper fontHelper;
    AdmobBannerLoader admobAds;
    InterstitialAd admobInterstitial;
    com.facebook.ads.InterstitialAd facebookInterstitial;
    FacebookBannerManager facebookAds;
    @BindView(R.id.txtCountry)
    TextView txtCountry;

    /*
     * All Configuration of initialize is here
     */
    private void setup() {
        initAds();
        fontHelper = new PermissionFontHelper(this);
        styler = new ViewStyler();
        styler.applyTypeface(edtMessage, fontHelper.getRoboLightTypeface());
        styler.applyTypeface(edtName, fontHelper.getRoboLightTypeface());
        styler.applyTypeface(edtNumber, fontHelper.getBoldTypeface());
        styler.applyTypeface(chkMessage, fontHelper.getRoboLightTypeface());
        styler.applyTypeface(ckSave, fontHelper.getRoboLightTypeface());
        styler.applyTypeface(txtOpenChat, fontHelper.getRoboLightTypeface());
        styler.applyTypeface(txtOpenChat, fontHelper.getRoboLightTypeface());
        // Saving is on by default, so each open stores the contact unless the user unticks the
        // box.
        ckSave.setChecked(true);
        contactStore = new ContactDatabase(this);
        // Fires only on changes, so the message box's visibility before the first toggle comes
        // from the layout.
        chkMessage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    edtMessage.setVisibility(View.VISIBLE);
                } else {
                    edtMessage.setVisibility(View.GONE);
                }

            }
        });


    }

    /*
    * All Ads(Facebook and Google Admob) is Init is done here
    *
    */

    private void initAds() {
        facebookAds = new FacebookBannerManager(this);
        admobAds = new AdmobBannerLoader(this);
        admobInterstitial = new InterstitialAd(this);
        admobInterstitial.setAdUnitId(getResources().getString(R.string.admob_init_id));
        // When the AdMob ad closes, the chat opens, another ad is requested for a later show, and
        // the activity finishes.
        admobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                WhatsAppLinks.openInWhatsApp(MobileNumberActivity.this, whatsAppUrl);
                admobAds.loadInterstitial(admobInterstitial);
                finish();
            }
        });
        admobAds.loadInterstitial(admobInterstitial);
        facebookInterstitial = facebookAds.loadInterstitialAd();
        // Only onInterstitialDismissed acts. The other callbacks are left empty.
        facebookInterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void b(Ad ad) {

            }

            @Override
            public void c(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Requests a new ad, then opens the chat and finishes, the same order as the AdMob
                // close path.
                facebookInterstitial = facebookAds.loadInterstitialAd();
                WhatsAppLinks.openInWhatsApp(MobileNumberActivity.this, whatsAppUrl);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Only finishes; no chat is opened and nothing is saved.
        finish();
    }

    /*
     *  butterknife Library and initial value call here
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_mobile_number);
        ButterKnife.bind(this);
        setup();
    }

    /*
     *  All the Button and Layout listen by this onClick Listener
     */
    @OnClick({R.id.txtOpenChat, R.id.ivCancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txtOpenChat:
                // Checking for empty field
                if (edtNumber.getText().length() < 1) {
                    CookieBar.build(this)
                            .setTitle("Alert")
                            .setBackgroundColor(R.color.colorPrimary)
                            .setIcon(R.drawable.ic_phone_iphone_black_36dp)
                            .setMessage("Please Enter Mobile Number")
                            .show();

                    break;
                }

                // checking message is written or not
                if (chkMessage.isChecked()) {
                    // The country part and the typed number are joined with no separator. The
                    // message is encoded, so spaces, '&' and '#' reach the chat as typed.
                    whatsAppUrl = WhatsAppLinks.sendUrl + countryPicker.getFullNumber() + edtNumber.getText().toString() + WhatsAppLinks.textParam + Uri.encode(edtMessage.getText().toString());

                } else {
                    // Without a message, only the number is appended, with no text parameter.
                    whatsAppUrl = WhatsAppLinks.sendUrl + countryPicker.getFullNumber() + edtNumber.getText().toString();
                }
                // checking for save contact
                if (ckSave.isChecked()) {
                    ContactEntry contactEntry = new ContactEntry();
                    // The saved number is the same country part plus typed digits used in the URL,
                    // so the entry matches the opened chat.
                    contactEntry.number = countryPicker.getFullNumber() + edtNumber.getText().toString();
                    if (edtName.getText().toString().length() > 0) {
                        contactEntry.name = edtName.getText().toString();
                    } else {
                        // An empty name is stored as "unknown".
                        contactEntry.name = "unknown";
                    }
                    // Opened and closed around the single insert, so no connection is kept between
                    // clicks.
                    contactStore.open();
                    contactStore.insertContact(contactEntry);
                    contactStore.close();
                }
                // App counting limitation of ads for click
                if (PrefsHelper.getContactCount(this) == 5) {
                    // first for facebook then admob
                    if (facebookInterstitial.isAdLoaded()) {
                        // The count resets only when an ad is actually shown; the chat then opens
                        // from the ad's dismiss callback, and this method leaves the activity
                        // running.
                        PrefsHelper.setContactCount(this, 0);
                        facebookInterstitial.show();
                        break;
                    } else if (admobInterstitial.isLoaded()) {
                        PrefsHelper.setContactCount(this, 0);
                        admobInterstitial.show();
                        break;
                    }
                    // No ad is ready: the chat opens now, the count stays at 5 so the next open
                    // tries ads again, and the activity is not finished here.
                    WhatsAppLinks.openInWhatsApp(this, whatsAppUrl);
                    break;
                }

                // Any count other than 5 goes up by one; for example, 4 becomes 5, so the next
                // open takes the ad branch.
                PrefsHelper.setContactCount(this, PrefsHelper.getContactCount(this) + 1);
                WhatsAppLinks.openInWhatsApp(this, whatsAppUrl);
                finish();

                break;
            case R.id.ivCancel:
                // Cancel goes through onBackPressed, which only finishes.
                onBackPressed();
                break;
        }
    }
}
