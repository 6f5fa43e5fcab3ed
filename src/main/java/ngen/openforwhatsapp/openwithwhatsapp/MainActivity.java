/*
 * Main screen: a three-tab pager of contact lists, toolbar actions for more apps, share, rate and
 * feedback, a banner ad, and an exit dialog on back. onCreate inflates the layout and ButterKnife
 * binds the tab and pager views and the click handler. initialize() then builds the helpers, shows
 * the banner, asks for contacts permission when its check fails, and links the pager to the tabs.
 * Two fragments sit in public static fields, so other classes can reach them. Activity results are
 * passed on to every fragment held by the support FragmentManager.
 */
package ngen.openforwhatsapp.openwithwhatsapp;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.ShareCompat;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import com.typeface.text.styler.ViewStyler;
import brasator.permissionswrapper.callback.PermissionCallback;
import brasator.permissionswrapper.request.PermissionRequester;
import ngen.openforwhatsapp.openwithwhatsapp.ads.FacebookBannerManager;
import ngen.openforwhatsapp.openwithwhatsapp.util.PermissionFontHelper;
import ngen.openforwhatsapp.openwithwhatsapp.fragment.FavouriteContactFragment;
import ngen.openforwhatsapp.openwithwhatsapp.fragment.SaveContactFragment;
import ngen.openforwhatsapp.openwithwhatsapp.fragment.WhatsAppContactFragment;
import ngen.openforwhatsapp.openwithwhatsapp.moreapps.activity.AppListActivity;

import openforwhatsapp.openwithwhatsapp.whatsme.openinwhatsapp.R;

public class MainActivity extends AppCompatActivity {

    /**
     * Filled by ButterKnife.bind in onCreate; null before that and after the binding is cleared.
     */
    @BindView(R.id.tabs)
    TabLayout tabLayout;

    @BindView(R.id.viewpager)
    ViewPager viewPager;

    PermissionFontHelper permissionFontHelper;
    ViewStyler styler;
    String packageName;
    /**
     * Reassigned on each setupViewPager call, so it refers to the most recently created instance.
     */
    public static WhatsAppContactFragment whatsAppContactFragment;
    public static FavouriteContactFragment favouriteContactFragment;
    SaveContactFragment saveContactFragment;
    FacebookBannerManager adHelper;

    private void setupViewPager(ViewPager viewPager) {

        saveContactFragment = new SaveContactFragment(this);
        whatsAppContactFragment = new WhatsAppContactFragment(this);
        favouriteContactFragment = new FavouriteContactFragment(this);
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        // The order of the addFragment calls fixes the tab positions 0, 1 and 2 and their titles.
        adapter.addFragment(saveContactFragment, "Chat");
        adapter.addFragment(whatsAppContactFragment, "My Contact");
        adapter.addFragment(favouriteContactFragment, "Favourite");
        viewPager.setAdapter(adapter);
    }

    /**
     *  All the initialization part is here
     */
    private void initialize() {
        // permissionFontHelper and styler must exist before the permission check below and
        // before showExitDialog uses their typefaces.
        permissionFontHelper = new PermissionFontHelper(this);
        styler = new ViewStyler();
        packageName = getPackageName();
        // Sets adHelper, which both exit-dialog buttons call destroy on.
        initAds();
        if (!permissionFontHelper.hasPhoneStatePermission()) {
            // The requester starts its own activity and returns at once, so the pager setup below
            // runs without waiting for the user's answer.
            PermissionRequester request = new PermissionRequester.PermissionRequestBuilder(this)
                    .setPermissions(new String[]{Manifest.permission.READ_CONTACTS})
                    .setMessage("Contact permission required for filter your contact.")
                    .setShowRationale(true)
                    .setListener(new PermissionCallback() {
                        // Neither outcome changes anything here, so the screen is built the same
                        // whether the permission is granted or denied.
                        @Override
                        public void onGranted() {

                        }

                        @Override
                        public void onDenied(String permission) {

                        }
                    }).build();

            request.request();
        }

        setupViewPager(viewPager);
        // Runs after the adapter is set, so the tabs are created from its page titles.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     *  All the Ads is here Facebook
     */
    private void initAds(){
        adHelper = new FacebookBannerManager(this);
        adHelper.showBanner();

    }

    /**
     *  Feedback needed for if any suggestion of any issue is found
     */

    void sendFeedbackEmail() {
        // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", getResources().getString(R.string.email), null));
        intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.suugestion));
        startActivity(Intent.createChooser(intent, "Send email..."));
    }

    /**
     *  Here Exit dialog called
     */

    public void showExitDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.exit_dailog);
        // Cancelable, so back closes the dialog without destroying the banner or finishing.
        dialog.setCancelable(true);
        TextView txTitle = (TextView) dialog.findViewById(R.id.txTitle);
        TextView txMessage = (TextView) dialog.findViewById(R.id.txMessage);
        TextView txtYes = (TextView) dialog.findViewById(R.id.txtYes);
        TextView txtNo = (TextView) dialog.findViewById(R.id.txtNo);
        // Uses the helpers built in initialize(), so this dialog relies on onCreate having run.
        styler.applyTypeface(txTitle, permissionFontHelper.getRoboLightTypeface());
        styler.applyTypeface(txMessage, permissionFontHelper.getRoboLightTypeface());
        styler.applyTypeface(txtYes, permissionFontHelper.getBoldTypeface());
        styler.applyTypeface(txtNo, permissionFontHelper.getBoldTypeface());
        txtYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Yes: destroys the banner, closes the dialog and finishes this activity.
                adHelper.destroy();
                dialog.dismiss();
                finish();
            }
        });
        txtNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No: destroys the banner and opens this app's store page, but the activity keeps
                // running.
                adHelper.destroy();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException ifPlayStoreNotInstalled) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     *  Forwards the activity result to every fragment
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every fragment gets every result regardless of requestCode, so each fragment has to
        // filter codes itself.
        for (Fragment fragment : getSupportFragmentManager().getFragments())
            fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {

        // Back never closes the activity directly; only the dialog's Yes button finishes it.
        showExitDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before ButterKnife.bind, which looks the bound views up in this layout and
        // throws if a required one is missing.
        setContentView(R.layout.main_activity);
        getSupportActionBar().hide();

        // Bind Butterknife
        ButterKnife.bind(this);
        // initlized
        initialize();
    }

    /**
     *  All the Click listener for all the button must give by this
     */

    @OnClick({R.id.ivMoreApps, R.id.ivShare, R.id.ivRate, R.id.ivContactUs})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivMoreApps:
                startActivity(new Intent(this, AppListActivity.class));
                break;
            case R.id.ivShare:
                // The share text is the install string followed by a web store link built from
                // this app's package name.
                ShareCompat.IntentBuilder.from(this)
                        .setText(getResources().getString(R.string.install_app) + "\nhttp://play.google.com/store/apps/details?id=" + packageName)
                        .setType("text/plain")
                        .startChooser();
                break;
            case R.id.ivRate:
                try {
                    // Same store-app-then-web fallback as the exit dialog's No button.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException ifPlayStoreNotInstalled) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                }
                break;
            case R.id.ivContactUs:
                sendFeedbackEmail();
                break;
        }
    }


    /**
     * All for adding your fragment in Tabadapter & Set title
     */
    class TabPagerAdapter extends FragmentPagerAdapter {
        /**
         * Parallel lists: titles at index i names the page at index i of fragments, and
         * addFragment keeps the two the same length.
         */
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance made in setupViewPager rather than creating a new one.
            return fragments.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
