/*
 * Shows the favourite contacts from the contact database as a searchable list and opens a WhatsApp
 * chat with any of them. onCreateView binds the views, loads the favourites into allContacts and
 * filteredContacts, sets up the ads and hooks the search box, whose text changes refill
 * filteredContacts in place. Tapping a row's chat icon opens a dialog that writes a send URL into
 * the shared pendingUrl field. The chat then opens at once, or after an interstitial ad whose
 * close handler reads pendingUrl. Tapping the favourite icon unmarks the contact and reloads the
 * list.
 */
package ngen.openforwhatsapp.openwithwhatsapp.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import ngen.openforwhatsapp.openwithwhatsapp.MainActivity;
import ngen.openforwhatsapp.openwithwhatsapp.ads.AdmobBannerLoader;
import ngen.openforwhatsapp.openwithwhatsapp.ads.FacebookBannerManager;
import ngen.openforwhatsapp.openwithwhatsapp.model.ContactEntry;
import ngen.openforwhatsapp.openwithwhatsapp.util.PermissionFontHelper;
import ngen.openforwhatsapp.openwithwhatsapp.util.PrefsHelper;
import ngen.openforwhatsapp.openwithwhatsapp.util.WhatsAppLinks;
import ngen.openforwhatsapp.openwithwhatsapp.database.ContactDatabase;
import openforwhatsapp.openwithwhatsapp.whatsme.openinwhatsapp.R;

import com.typeface.text.styler.ViewStyler;

public class FavouriteContactFragment extends Fragment {
    PermissionFontHelper fontManager;
    ViewStyler typefaceApplier;
    @BindView(R.id.edt_search)
    EditText edt_search;
    @BindView(R.id.list_contact)
    ListView list_contact;

    /**
     * Favourites as last read from the database; every search filters from this list, not from the
     * shown one.
     */
    ArrayList<ContactEntry> allContacts;

    ContactListAdpter contactAdapter;
    /**
     * Set by the filter dialog to "text" or "no". It only picks the search keyboard type and which
     * radio button starts checked; matching in the text watcher checks name and number either way.
     */
    String searchMode = "text";
    /**
     * The same list object the adapter shows, so clearing and refilling it followed by
     * notifyDataSetChanged changes the rows on screen.
     */
    ArrayList<ContactEntry> filteredContacts;
    Activity activity;
    ContactDatabase favouriteDatabase;
    /**
     * Chat URL for the last Open chat tap; the ad close handlers read it, so it must be set before
     * an ad is shown.
     */
    String pendingUrl;
    FacebookBannerManager interstitialLoader;
    AdmobBannerLoader bannerAdLoader;
    com.facebook.ads.InterstitialAd interstitialAd;
    InterstitialAd admobInterstitial;

    public FavouriteContactFragment() {

    }

    /**
     * Dialogs, the database, the ads and the adapter's inflater all use this activity. The
     * no-argument constructor, which Android uses to restore the fragment, leaves it to onCreate.
     */
    public FavouriteContactFragment(Activity activity) {
        this.activity = activity;

    }


    @OnClick(R.id.filter)
    void OnFragmentBindingClicked() {
        showFilterDialog();

    }


    /**
     * Opens a dialog with two radio buttons. Picking one stores the mode, switches the search box
     * keyboard and closes the dialog. The current mode decides which button starts checked.
     */
    private void showFilterDialog() {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.filter_dialog);

        final RadioButton rb_no = (RadioButton) dialog.findViewById(R.id.rb_no);
        final RadioButton rb_name = (RadioButton) dialog.findViewById(R.id.rb_name);
        RadioGroup group = (RadioGroup) dialog.findViewById(R.id.radioGroup);
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == rb_name.getId()) {
                    searchMode = "text";
                    edt_search.setInputType(InputType.TYPE_CLASS_TEXT);
                }
                if (checkedId == rb_no.getId()) {
                    searchMode = "no";
                    edt_search.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
                dialog.dismiss();
            }
        });
        if (searchMode.equals("text")) {
            rb_name.setChecked(true);
        } else {
            rb_no.setChecked(true);
        }
        dialog.show();

    }

    /**
     * Creates both interstitial ads. Closing either one opens the chat in pendingUrl and prepares
     * another ad, so a shown ad delays the chat rather than replacing it.
     */
    private void initAds() {
        interstitialLoader = new FacebookBannerManager(activity);
        bannerAdLoader = new AdmobBannerLoader(activity);
        admobInterstitial = new InterstitialAd(activity);
        admobInterstitial.setAdUnitId(this.getResources().getString(R.string.admob_init_id));
        admobInterstitial.setAdListener(new AdListener() {
            public void onAdClosed() {
                WhatsAppLinks.openInWhatsApp(activity, pendingUrl);
                bannerAdLoader.loadInterstitial(admobInterstitial);
            }

        });
        bannerAdLoader.loadInterstitial(admobInterstitial);
        interstitialAd = interstitialLoader.loadInterstitialAd();

        // Only onInterstitialDismissed acts. It swaps in a freshly loaded ad with this listener and
        // opens the pending chat.
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void c(Ad ad) {
            }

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
            public void onInterstitialDismissed(Ad ad) {
                interstitialAd = interstitialLoader.loadInterstitialAd();
                // The same listener is attached to the new ad object, so its dismissal also
                // reloads an ad and opens the chat.
                interstitialAd.setAdListener(this);
                WhatsAppLinks.openInWhatsApp(activity, pendingUrl);
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }
        });


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_favourite_contact, container, false);
        // Must run first: the search box and list fields are null until binding fills them.
        ButterKnife.bind(this, rootView);
        // A fragment Android restored is the one on screen, not the one MainActivity made.
        MainActivity.favouriteContactFragment = this;
        edt_search.setInputType(InputType.TYPE_CLASS_TEXT);
        // The database must exist before loadContacts reads favourites from it.
        favouriteDatabase = new ContactDatabase(activity);

        // Both are set before the list draws any rows, since getView uses them on every row.
        fontManager = new PermissionFontHelper(getActivity());
        typefaceApplier = new ViewStyler();
        // Runs before the text watcher is added, so allContacts and filteredContacts are set
        // before any keystroke arrives.
        loadContacts();
        initAds();
        edt_search.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {

            }


            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence query, int start, int before,
                                      int count) {

                // Rebuilds the shown list on each change. A contact is kept if the lowercased
                // query occurs in its lowercased name, or else in its number; a field shorter than
                // the query is skipped. Example: query "an" keeps "Dan" through the name, and
                // query "98" keeps a contact "Dan" numbered "9812" through the number. An empty
                // query keeps every contact.
                int textlength = edt_search.getText().toString().length();
                filteredContacts.clear();
                for (int i = 0; i < allContacts.size(); i++) {
                    boolean flag_name = false;
                    String cname = allContacts.get(i).name;
                    String cno = allContacts.get(i).number;
                    if (textlength <= cname.length()) {
                        if (cname.toLowerCase().contains(edt_search.getText().toString().toLowerCase())) {
                            flag_name = true;
                            filteredContacts.add(allContacts.get(i));
                        }
                    }
                    // Only tried when the name did not match, so a contact that matches on both
                    // name and number is added once.
                    if (!flag_name) {
                        if (textlength <= cno.length()) {
                            if (cno.toLowerCase().contains(edt_search.getText().toString().toLowerCase())) {
                                filteredContacts.add(allContacts.get(i));
                            }
                        }
                    }


                }

                contactAdapter.notifyDataSetChanged();
            }
        });
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Covers the no-argument constructor, which leaves activity unset; it also replaces any
        // activity passed to the other constructor.
        activity = getActivity();

    }

    /**
     * Opens the database, reads the favourite contacts and closes it again before returning them.
     */
    public ArrayList<ContactEntry> getFavouriteContacts() {
        ArrayList<ContactEntry> favouriteContacts = new ArrayList();
        favouriteDatabase.open();
        favouriteContacts = favouriteDatabase.getFavoriteWaContacts();
        favouriteDatabase.close();
        return favouriteContacts;
    }

    public void loadContacts() {

        allContacts = getFavouriteContacts();
        // Read a second time rather than pointing at the same list as allContacts.
        filteredContacts = getFavouriteContacts();

        // A new adapter is built on each load because filteredContacts now refers to a new list;
        // the search watcher and the chat dialog both use filteredContacts, so they work on what
        // the adapter shows.
        contactAdapter = new ContactListAdpter(filteredContacts);
        list_contact.setAdapter(contactAdapter);
    }


    /**
     * Row adapter over the list it is given. A position indexes that list directly, and getView
     * wires each row's icons to the chat dialog and to unmarking the favourite.
     */
    public class ContactListAdpter extends BaseAdapter {

        ArrayList<ContactEntry> contacts;

        public ContactListAdpter(ArrayList<ContactEntry> lt) {
            contacts = lt;
        }

        @Override
        public int getCount() {
            return contacts.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

         /**
          * Builds the open-chat dialog for the contact at this position in filteredContacts. An
          * optional message is URL-encoded and appended after textParam; for example "hi there"
          * becomes "hi%20there". Back-press cancel is off, so only the close icon or opening the
          * chat dismisses it.
          */
         void showChatDialog(final int position) {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_open_chat_with_image);
            dialog.setCancelable(false);
            TextView txtOpenChat = (TextView) dialog.findViewById(R.id.txtOpenChat);
            ImageView ivClose = (ImageView) dialog.findViewById(R.id.ivClose);
            final CheckBox chkMessage = (CheckBox) dialog.findViewById(R.id.chkMessage);
            final EditText edtMessage = (EditText) dialog.findViewById(R.id.edtMessage);
            // Default URL without a message; the click handler rebuilds it from the checkbox state
            // before use.
            pendingUrl = WhatsAppLinks.sendUrl + filteredContacts.get(position).number;


            txtOpenChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (chkMessage.isChecked()) {
                        pendingUrl = WhatsAppLinks.sendUrl + filteredContacts.get(position).number + WhatsAppLinks.textParam + Uri.encode(edtMessage.getText().toString());
                    } else {
                        pendingUrl = WhatsAppLinks.sendUrl + filteredContacts.get(position).number;
                    }

                    // Every fifth opened chat shows an interstitial ad if one is loaded
                    if (PrefsHelper.getContactCount(activity) == 5) {
                        if (interstitialAd.isAdLoaded()) {
                            PrefsHelper.setContactCount(activity, 0);
                            interstitialAd.show();

                        } else if (admobInterstitial.isLoaded()) {
                            PrefsHelper.setContactCount(activity, 0);
                            admobInterstitial.show();

                        } else {
                            WhatsAppLinks.openInWhatsApp(activity, pendingUrl);
                        }
                    } else {
                        Log.d("=====URL", pendingUrl);
                        PrefsHelper.setContactCount(activity, PrefsHelper.getContactCount(activity) + 1);

                        WhatsAppLinks.openInWhatsApp(activity, pendingUrl);


                    }
                    // Dismissed in every branch, including the ones where an ad opens the chat
                    // later.
                    dialog.dismiss();
                }
            });
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            // The message box is visible only while the box is ticked; its text is used only if
            // the box is ticked at the moment of the tap.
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
            dialog.show();

        }


        @Override
        public View getView(final int position, View v, ViewGroup parent) {
            // Rows are recycled: a new view gets a holder stored as its tag, and a reused view
            // hands back its holder, so view lookups happen once per row view.
            ViewHolder holder = null;
            LayoutInflater mInflater = LayoutInflater.from(activity);
            if (v == null) {
                v = mInflater.inflate(R.layout.wa_contact_list_item, parent, false);
                holder = new ViewHolder(v);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }
            typefaceApplier.applyTypeface(holder.txtName,fontManager.getRoboLightTypeface());
            typefaceApplier.applyTypeface(holder.txtNo,fontManager.getRoboLightTypeface());
            holder.txtName.setText(contacts.get(position).name);
            holder.txtNo.setText(contacts.get(position).number);
            holder.imgFav.setImageResource(R.drawable.ic_fav);
            // Listeners are set on every bind, replacing those from the row's previous position,
            // so the captured position matches the contact shown.
            holder.imgWA.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showChatDialog(position);

                }
            });
            holder.imgFav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    favouriteDatabase.open();

                    // Sets the favourite flag for this contact's id to 0, then rebuilds both lists
                    // and the adapter from the database.
                    favouriteDatabase.updateFavorite(contacts.get(position).id, 0);
                    favouriteDatabase.close();
                    loadContacts();
                    MainActivity.whatsAppContactFragment.refreshList();
                }
            });


            return v;
        }

        /**
         * Holds the four views of one row; ButterKnife fills them from the row view.
         */
        final class ViewHolder {
            @BindView(R.id.txtName)
            TextView txtName;
            @BindView(R.id.txtNumber)
            TextView txtNo;
            @BindView(R.id.imgWA)
            ImageView imgWA;
            @BindView(R.id.imgFav)
            ImageView imgFav;

            ViewHolder(View v) {
                ButterKnife.bind(this, v);

            }

        }
    }

}
