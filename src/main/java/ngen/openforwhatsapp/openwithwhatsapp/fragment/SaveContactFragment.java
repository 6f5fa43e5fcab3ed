/*
 * Shows saved contacts in a ListView. Each row can open a chat link through WhatsAppLinks or
 * delete its entry after a confirmation, and a floating button opens MobileNumberActivity.
 * initialize builds the font helpers, the database helper and two interstitial ads, then
 * refreshContacts loads the list and attaches a new adapter. A chat tap stores its link in
 * pendingUrl and the dialog may append a message to it. The link then opens directly, or an
 * interstitial is shown first and its close listener opens it. The adapter reads the outer
 * contacts, activity and font fields, so refreshContacts must run before any row is drawn.
 */
package ngen.openforwhatsapp.openwithwhatsapp.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.typeface.text.styler.ViewStyler;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;

import java.util.ArrayList;

import ngen.openforwhatsapp.openwithwhatsapp.MobileNumberActivity;
import ngen.openforwhatsapp.openwithwhatsapp.ads.AdmobBannerLoader;
import ngen.openforwhatsapp.openwithwhatsapp.ads.FacebookBannerManager;
import ngen.openforwhatsapp.openwithwhatsapp.model.ContactEntry;
import ngen.openforwhatsapp.openwithwhatsapp.util.PermissionFontHelper;
import ngen.openforwhatsapp.openwithwhatsapp.util.PrefsHelper;
import ngen.openforwhatsapp.openwithwhatsapp.util.WhatsAppLinks;
import ngen.openforwhatsapp.openwithwhatsapp.database.ContactDatabase;

import openforwhatsapp.openwithwhatsapp.whatsme.openinwhatsapp.R;

/**
 * Shows the saved contacts from ContactDatabase; each row can open a chat or delete its entry. The
 * database, ads and row inflater all use the activity field, which the one-argument constructor
 * sets and onCreate sets again from the host, also for a fragment that Android restored.
 */
public class SaveContactFragment extends Fragment {

    /**
     * Filled by ButterKnife.bind in onCreateView, so it is null before the view exists.
     */
    @BindView(R.id.listViewContact)
    ListView listViewContact;
    ViewStyler typefaceApplier;
    PermissionFontHelper fontProvider;
    ContactDatabase database;
    ArrayList<ContactEntry> contacts;
    Activity activity;
    ContactListAdpter adapter;
    InterstitialAd facebookAd;
    FacebookBannerManager facebookAdLoader;
    com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    AdmobBannerLoader adMobLoader;
    /**
     * Holds the chat link, built from WhatsAppLinks.sendUrl plus the row's number and optionally
     * followed by textParam and the encoded message.
     */
    String pendingUrl;

    /**
     * Wired by SaveContactFragment_ViewBinding through a debouncing click listener.
     */
    @OnClick(R.id.flActionBtn)
    void OnFragmentBindingClicked() {
        startActivity(new Intent(getActivity(), MobileNumberActivity.class));
    }

    @Override
    public View onCreateView(LayoutInflater inflator, ViewGroup viewGroup, Bundle bundle) {
        View inflatedView = inflator.inflate(R.layout.fragment_save_contact, viewGroup, false);
        // Binding must come before initialize, because refreshContacts sets the adapter on
        // listViewContact.
        ButterKnife.bind(this, inflatedView);
        initialize();

        return inflatedView;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        activity = getActivity();
    }

    public SaveContactFragment() {
    }

    public SaveContactFragment(Activity activity) {
        this.activity = activity;
    }

    private void refreshContacts() {
        // The database is open only while getContacts runs. The adapter then reads the returned
        // in-memory list, not the database.
        database.open();
        contacts = new ArrayList<>();
        contacts = database.getContacts();
        // Each refresh attaches a new adapter, so the list redraws from whatever contacts now
        // holds.
        adapter = new ContactListAdpter();
        listViewContact.setAdapter(adapter);
        database.close();
    }

    /**
     * Each interstitial listener opens the link held in pendingUrl and loads another ad, so tapping
     * through an ad still leads to the chat.
     */
    private void initAds(){
        facebookAdLoader = new FacebookBannerManager(activity);
        adMobLoader = new AdmobBannerLoader(activity);
        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(activity);
        adMobInterstitial.setAdUnitId(getResources().getString(R.string.admob_init_id));
        adMobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // open the pending chat once the ad is gone, then load the next ad
                WhatsAppLinks.openInWhatsApp(activity, pendingUrl);
                // The ad is reloaded after each close, so a later fifth open can show it again.
                adMobLoader.loadInterstitial(adMobInterstitial);
            }
        });

        adMobLoader.loadInterstitial(adMobInterstitial);
        // loadInterstitialAd returns the ad object, and the listener below is attached to that
        // instance.
        facebookAd = facebookAdLoader.loadInterstitialAd();
        facebookAd.setAdListener(new InterstitialAdListener(){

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
                facebookAd = facebookAdLoader.loadInterstitialAd();
                WhatsAppLinks.openInWhatsApp(activity, pendingUrl);
            }
        });
    }

    /**
     * Runs from onCreateView and again from onResume(); every call builds new ad objects, a new
     * database helper and a new adapter.
     */
    private void initialize() {
        // fontProvider takes getActivity(), while the database and ads take the activity field.
        fontProvider = new PermissionFontHelper(getActivity());
        typefaceApplier = new ViewStyler();
        database = new ContactDatabase(activity);
        initAds();
        refreshContacts();
    }

    public class ContactListAdpter extends BaseAdapter {


        @Override
        public int getCount() {
            return contacts.size();
        }

        @Override
        public Object getItem(int i) {
            // getView reads rows from contacts by index and does not go through getItem or
            // getItemId.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            final ViewHolder holder;

            // A recycled row keeps its ViewHolder in the tag, so the four view lookups happen once
            // per row view rather than on every bind.
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                view = inflater.inflate(R.layout.contact_list_item, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // The typeface is applied on every bind, including to recycled rows.
            typefaceApplier.applyTypeface(holder.txtNumber, fontProvider.getRoboLightTypeface());
            typefaceApplier.applyTypeface(holder.txtName, fontProvider.getRoboLightTypeface());

            holder.txtNumber.setText(contacts.get(i).number);
            String name = contacts.get(i).name;
            // Only the first character is upper-cased, for example "alice smith" becomes "Alice
            // smith". substring(0, 1) needs a name of at least one character.
            String firstLetter = name.substring(0, 1).toUpperCase();
            String remainingLetters = name.substring(1);
            String upperCasedFirstWord = firstLetter + remainingLetters;
            holder.txtName.setText(upperCasedFirstWord);
            // The index is copied to a final local for the listeners. Listeners are replaced on
            // each bind, so a recycled row acts on its current position.
            final int position = i;
            holder.imgWhatsapp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // pendingUrl is a field shared with both ad listeners, which open whatever link
                    // it last held; it is set here before the dialog opens and overwritten by the
                    // next row tap.
                    pendingUrl = WhatsAppLinks.sendUrl+contacts.get(position).number;
                    showContactDialog();
                }
            });
            holder.imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The database id is passed rather than the list position, so the delete
                    // targets the stored entry.
                    showDeleteDialog(contacts.get(position).id);
                }
            });
            return view;
        }

         void showContactDialog(){
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_open_chat_with_image);
            // Back presses and outside touches do not close the dialog. Only the close icon or the
            // open button dismisses it.
            dialog.setCancelable(false);
            final TextView openChatButton = (TextView) dialog.findViewById(R.id.txtOpenChat);
            final ImageView closeButton = (ImageView) dialog.findViewById(R.id.ivClose);
            final CheckBox checkBox = (CheckBox) dialog.findViewById(R.id.chkMessage);
            final EditText editText = (EditText) dialog.findViewById(R.id.edtMessage);
            openChatButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(checkBox.isChecked()){
                        // For example, the message "hi there" is appended after textParam as
                        // "hi%20there", because Uri.encode escapes the space.
                        pendingUrl += WhatsAppLinks.textParam+Uri.encode(editText.getText().toString());
                    }
                    // every few opens an interstitial is shown instead, if one is loaded
                    if(PrefsHelper.getContactCount(activity)==5){
                        // The Facebook ad is tried first, and AdMob is checked only when it has
                        // not loaded.
                        if (facebookAd.isAdLoaded()) {
                            PrefsHelper.setContactCount(activity, 0);
                            facebookAd.show();
                        }
                        else if(adMobInterstitial.isLoaded()){
                            PrefsHelper.setContactCount(activity, 0);
                            adMobInterstitial.show();
                        }
                        else
                            WhatsAppLinks.openInWhatsApp(activity, pendingUrl);
                    }
                    else{
                        PrefsHelper.setContactCount(activity, (PrefsHelper.getContactCount(activity)+1));
                        WhatsAppLinks.openInWhatsApp(activity, pendingUrl);
                    }
                    // The dialog closes on every path. When an ad was shown, the chat opens later
                    // from that ad's listener.
                    dialog.dismiss();
                }
            });
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            // The message box is visible only while the checkbox is ticked, so an unticked box
            // adds no text to the link.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if(b)
                        editText.setVisibility(View.VISIBLE);
                    else
                        editText.setVisibility(View.GONE);
                }
            });

            dialog.show();
        }

        final class ViewHolder {
            @BindView(R.id.txtNumber)
            TextView txtNumber;
            @BindView(R.id.txtName)
            TextView txtName;
            @BindView(R.id.imBtnWhatsapp)
            ImageView imgWhatsapp;
            @BindView(R.id.imBtnCancel)
            ImageView imgDelete;

            ViewHolder(View view) {
                // Fills the four fields through the ViewHolder binding class, which throws if any
                // of the views is missing from the row.
                ButterKnife.bind(this, view);
            }
        }
    }

    void showDeleteDialog(final int contactId) {
        AlertDialog.Builder builder;
        // On Lollipop and later the dialog uses the platform Material light theme, and older
        // versions use the builder's default theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            builder = new AlertDialog.Builder(activity, android.R.style.Theme_Material_Light_Dialog_NoActionBar);
        else
            builder = new AlertDialog.Builder(activity);
        builder.setTitle(getString(R.string.delete));
        builder.setMessage(getString(R.string.delete_msg));
        builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The delete has its own open and close. refreshContacts then reopens the database
                // and reloads the list, so the removed row disappears.
                database.open();
                database.deleteContact(contactId);
                database.close();
                refreshContacts();
            }
        });
        builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // do nothing
            }
        });
        builder.setIcon(R.drawable.ic_delete);
        builder.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is reread from the database each time the fragment resumes, so changes made
        // while it was hidden are shown.
        initialize();
    }
}
