/*
 * Lists the device's WhatsApp contacts in a fragment, lets the user search them, mark favourites
 * and open a chat, with interstitial ads shown on some opens. A first import reads raw contacts of
 * the installed WhatsApp or WhatsApp Business account type on a background task and stores the
 * numbers in ContactDatabase. refreshList then reads them back into two sorted lists. The search
 * field's watcher rebuilds filteredContacts from allContacts, and the adapter shows
 * filteredContacts. Opening a chat stores the link in pendingUrl, which is opened either at once
 * or by an ad listener when the ad closes.
 */
package ngen.openforwhatsapp.openwithwhatsapp.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.InterstitialAd;

import ngen.openforwhatsapp.openwithwhatsapp.MainActivity;
import ngen.openforwhatsapp.openwithwhatsapp.ads.AdmobBannerLoader;
import ngen.openforwhatsapp.openwithwhatsapp.ads.FacebookBannerManager;
import ngen.openforwhatsapp.openwithwhatsapp.model.ContactEntry;
import ngen.openforwhatsapp.openwithwhatsapp.util.PermissionFontHelper;
import ngen.openforwhatsapp.openwithwhatsapp.util.PrefsHelper;
import ngen.openforwhatsapp.openwithwhatsapp.util.WhatsAppLinks;
import ngen.openforwhatsapp.openwithwhatsapp.database.ContactDatabase;

import openforwhatsapp.openwithwhatsapp.whatsme.openinwhatsapp.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class WhatsAppContactFragment extends Fragment {

    /**
     * Used as the Context for dialogs, the database, ads and the content resolver; set by the
     * one-argument constructor or by onCreate.
     */
    Activity activity;
    @BindView(R.id.edt_search)
    EditText edt_search;
    @BindView(R.id.list_contact)
    ListView list_contact;

    @BindView(R.id.relative_Import_Contact)
    RelativeLayout relative_Import_Contact;

    @BindView(R.id.relatvie_Search)
    RelativeLayout relatvie_Search;
    /**
     * The list the adapter displays; the search watcher clears and refills this same object in
     * place, so it must stay the adapter's list.
     */
    ArrayList<ContactEntry> filteredContacts;
    ContactListAdpter contactAdapter;
    /**
     * The full sorted contact list that every search reads from; it is never changed by a search.
     */
    ArrayList<ContactEntry> allContacts ;
    ContactDatabase contactDb;

     AdmobBannerLoader adHelper;
     InterstitialAd interstitialAd;
     PermissionFontHelper permissionHelper;
     com.typeface.text.styler.ViewStyler typefaceApplier;
     /**
      * Account type used as the raw-contacts query argument; null until an import or a refresh
      * picks WhatsApp or WhatsApp Business.
      */
     String accountType;
    com.facebook.ads.InterstitialAd fbInterstitial;
    FacebookBannerManager fbAdFactory;


    /**
     * Chat link to open; shared between the open-chat dialog and both ad listeners, which open it
     * after the ad is closed.
     */
    String pendingUrl;
    /**
     * Either "text" or "no"; it only decides which radio button the filter dialog pre-checks and
     * which keyboard the search field uses, while the watcher matches both name and number in
     * either mode.
     */
    String filterMode="text";
    public WhatsAppContactFragment(Activity activity) {
        this.activity=activity;
    }

    // Android restores the fragment through this constructor; onCreate then sets the activity.
    public WhatsAppContactFragment() {
    }

    /**
     * One handler for three views: the import panel, the refresh button and the filter icon.
     */
    @OnClick({R.id.relative_Import_Contact, R.id.btnRefresh, R.id.filter})
    void OnFragmentBindingClicked(View v) {
        switch (v.getId()) {
            case R.id.relative_Import_Contact: {
                importContacts();
            }

            break;
            case R.id.btnRefresh:
                // On a later open no import has picked the account: WhatsApp, else WhatsApp Business.
                if (accountType == null) accountType = isPackageInstalled("com.whatsapp") ? "com.whatsapp" : "com.whatsapp.w4b";
                // Refresh re-imports only after a first import has run; before that the user is
                // told to import instead.
                if(!PrefsHelper.isFirstLaunch(getActivity()))
                new ContactsLoadTask().execute();
                else
                {
                    Toast.makeText(activity,"First import contact ",Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.filter:
                showFilterDialog();
                break;
        }
    }
    /**
     * Runs the contacts import off the main thread, then switches the UI from the import panel to
     * the search panel and reloads the list on the main thread.
     */
    class ContactsLoadTask extends AsyncTask<Void,Void,Void>
    {

        ProgressDialog progressDialog;


        @Override
        protected void onPreExecute() {
            // The dialog cannot be cancelled, so the user waits until onPostExecute dismisses it.
            progressDialog=new ProgressDialog(activity);
            progressDialog.setMessage("Filtering your contacts....");
            progressDialog.setCancelable(false);
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            importAccountContacts();
            return null;
        }

        /**
         * refreshList touches edt_search and list_contact, so it is called here on the main thread
         * and not from doInBackground.
         */
        protected void onPostExecute(Void res)
        {
            progressDialog.dismiss();
            relative_Import_Contact.setVisibility(View.GONE);
            relatvie_Search.setVisibility(View.VISIBLE);

            PrefsHelper.setFirstLaunch(activity,false);
            refreshList();
            super.onPostExecute(res);
        }
    }

    /**
     * Asks the PackageManager for the package and treats NameNotFoundException as not installed.
     */
    private boolean isPackageInstalled(String packagename) {
        PackageManager pm = getActivity().getPackageManager();

        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Makes sure contacts can be read, then either starts the first import or, after an earlier
     * import, just reloads the stored list.
     */
    private void importContacts()
    {


        // Without the permission, a request is made for READ_CONTACTS; the work runs only in
        // onGranted, and a denial does nothing.
        if (!permissionHelper.hasPhoneStatePermission()) {
            new brasator.permissionswrapper.request.PermissionRequester.PermissionRequestBuilder(activity)
                    .setPermissions(new String[]{"android.permission.READ_CONTACTS"})
                    .setMessage("Contact permission required for filter your contact.")
                    .setShowRationale(true)
                    .setListener(new brasator.permissionswrapper.callback.PermissionCallback() {
                        @Override
                        public void onGranted() {

                            // On first launch, WhatsApp is preferred over WhatsApp Business; if
                            // neither is installed, no task starts and the import panel stays.
                            if(PrefsHelper.isFirstLaunch(getActivity()))
                            {
                                Log.d("=====","Whatsapp Fregmanet If");

                                if (isPackageInstalled("com.whatsapp")) {
                                    accountType = "com.whatsapp";
                                    new ContactsLoadTask().execute();

                                } else if (isPackageInstalled("com.whatsapp.w4b")) {
                                    accountType = "com.whatsapp.w4b";
                                    new ContactsLoadTask().execute();
                                }
                            }
                            else
                            {
                                Log.d("=====","Whatsapp Fregmanet Else");
                                refreshList();
                            }

                        }

                        @Override
                        public void onDenied(String res) {

                        }
                    })
                    .build().request();
        } else {
            // Permission already held: the same choice as in onGranted, except that the search
            // panel is also shown before reloading.
            if(PrefsHelper.isFirstLaunch(getActivity()))
            {
                Log.d("=====","Whatsapp Fregmanet If");

                if (isPackageInstalled("com.whatsapp")) {
                    accountType = "com.whatsapp";
                    new ContactsLoadTask().execute();
                } else if (isPackageInstalled("com.whatsapp.w4b")) {
                    accountType = "com.whatsapp.w4b";
                    new ContactsLoadTask().execute();
                }
            }
            else {
                Log.d("=====","Whatsapp Fregmanet Else");
                relative_Import_Contact.setVisibility(View.GONE);
                relatvie_Search.setVisibility(View.VISIBLE);
                refreshList();
            }
        }


    }


    /**
     * Shows a dialog for choosing the search mode; picking either option stores the mode, changes
     * the search keyboard and closes the dialog.
     */
    private void showFilterDialog()
    {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.filter_dialog);
        final RadioButton rb_no=(RadioButton)dialog.findViewById(R.id.rb_no);
        final RadioButton rb_name=(RadioButton)dialog.findViewById(R.id.rb_name);

        RadioGroup radioGroup=(RadioGroup)dialog.findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The checked id is compared with each button's id; an id matching neither only
                // dismisses the dialog.
                if(i==rb_name.getId())
                {
                    filterMode="text";
                    edt_search.setInputType(InputType.TYPE_CLASS_TEXT);
                }
                if(i== rb_no.getId())
                {
                    filterMode="no";
                    edt_search.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
                dialog.dismiss();
            }
        });

        // Pre-checks the current mode before the dialog is shown; setChecked on a button that is
        // not yet checked triggers the listener above, which also dismisses the dialog before it
        // appears.
        if(filterMode.equals("text"))
        {
            rb_name.setChecked(true);

        }
        else {
            rb_no.setChecked(true);
        }
        dialog.show();

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            View rootView = inflater.inflate(R.layout.fragment_whatsapp_contact, container, false);
            // Binding must come first, since every @BindView field used below is null until then.
            ButterKnife.bind(this, rootView);
            // A fragment Android restored is the one on screen, not the one MainActivity made.
            MainActivity.whatsAppContactFragment = this;


            edt_search.setInputType(InputType.TYPE_CLASS_TEXT);

             contactDb = new ContactDatabase(activity);

            permissionHelper=new PermissionFontHelper(getActivity());

            typefaceApplier = new com.typeface.text.styler.ViewStyler();

            setupAds();

            // After an earlier import the stored contacts are shown at once; on first launch the
            // panels keep their layout state until the user imports.
            if(!PrefsHelper.isFirstLaunch(getActivity()))
            {
                Log.d("=====","Whatsapp Fregmanet Else");
                relative_Import_Contact.setVisibility(View.GONE);
                relatvie_Search.setVisibility(View.VISIBLE);
                refreshList();
            }

        // The watcher is added after the first refreshList, so that call's setText("") runs no
        // search; later refreshList calls do trigger it.
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Reads the field instead of charSequence; both hold the same text here.
                String searchString=edt_search.getText().toString();
                int textLength=searchString.length();
                boolean isCheck=false;
                // Before any refreshList, allContacts is null and typing does nothing.
                if(allContacts !=null) {
                    filteredContacts.clear();
                    for (int j = 0; j < allContacts.size(); j++) {
                        String name = allContacts.get(j).name;
                        String number = allContacts.get(j).number;
                        isCheck=false;

                        // A field shorter than the query cannot contain it, so contains is
                        // skipped; an empty query matches every contact, since every string
                        // contains "".
                        if (textLength <= name.length()) {
                            if (name.toLowerCase().contains(searchString.toLowerCase())) {
                                filteredContacts.add(allContacts.get(j));
                                isCheck=true;
                            }
                        }
                        // A contact already added by name is not checked by number, so it appears
                        // once. Example: query "98" adds "Ravi" with "+9198..." through the number
                        // test only.
                        if(!isCheck) {
                            if (textLength <= number.length()) {
                                if (number.toLowerCase().contains(searchString.toLowerCase())) {
                                    filteredContacts.add(allContacts.get(j));
                                }
                            }
                        }
                    }
                    // The adapter holds filteredContacts itself, so only a redraw is needed.
                    contactAdapter.notifyDataSetChanged();
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        return rootView;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets activity when the no-argument constructor was used, before onCreateView uses it.
        activity = getActivity();
    }

    /**
     * Both ad listeners below open the chat stored in pendingUrl. That is why pendingUrl is
     * set before any ad is shown.
     */
    private void setupAds() {
        fbAdFactory = new FacebookBannerManager(activity);

        adHelper = new AdmobBannerLoader(activity);
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_init_id));
        interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {
                WhatsAppLinks.openInWhatsApp( activity, pendingUrl );
                // Loads the next AdMob interstitial only after the current one has closed.
                adHelper.loadInterstitial(interstitialAd);
            }
        });
        adHelper.loadInterstitial(interstitialAd);
        fbInterstitial = fbAdFactory.loadInterstitialAd();
        fbInterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {

            }

            @Override
            public void b(com.facebook.ads.Ad ad) {

            }

            @Override
            public void c(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {

            }

            // A new Facebook interstitial, with this listener, is loaded before the pending chat in
            // pendingUrl is opened.
            @Override
            public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                fbInterstitial= fbAdFactory.loadInterstitialAd();
                fbInterstitial.setAdListener(this);
                WhatsAppLinks.openInWhatsApp( activity, pendingUrl );

            }
        });

    }




    /**
     * Called from ContactsLoadTask.doInBackground; needs accountType set and contactDb created in
     * onCreateView. For each raw contact of that account, the first phone row of its contact is
     * cleaned and inserted if it holds a '+'.
     */
    public void importAccountContacts() {


                // Marks the import as done before reading; onPostExecute sets the same flag again.
                PrefsHelper.setFirstLaunch(getActivity(),false);
                Uri uri = android.provider.ContactsContract.RawContacts.CONTENT_URI;

                // Raw contacts that belong to the installed WhatsApp account type
                String[] projection = new String[]{android.provider.ContactsContract.RawContacts._ID, android.provider.ContactsContract.RawContacts.CONTACT_ID};
                String selection = android.provider.ContactsContract.RawContacts.ACCOUNT_TYPE + "= ?";
                String[] selectionArgs = {accountType};
                ContentResolver cr = activity.getContentResolver();
                // Selects the raw contacts whose ACCOUNT_TYPE equals accountType, passed as a
                // query argument.
                Cursor cursor = cr.query(uri, projection, selection, selectionArgs, null);


                // A null cursor ends the import without any insert.
                if (cursor == null)
                    return;
                // An empty cursor skips the loop, and the cursor is then closed.
                if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                    do {
                        // CONTACT_ID links the raw contact to its phone rows; a contact with
                        // several raw contacts of this account is queried and inserted once per
                        // raw contact.
                        String id = cursor.getString(cursor.getColumnIndex(android.provider.ContactsContract.RawContacts.CONTACT_ID));
                        if (id != null) {
                            Cursor cur = cr.query(android.provider.ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                    new String[]{android.provider.ContactsContract.CommonDataKinds.Phone.CONTACT_ID, android.provider.ContactsContract.CommonDataKinds.Phone.NUMBER, android.provider.ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME},
                                    android.provider.ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                                    new String[]{id}, null);
                            if (cur != null) {
                                // A contact with no phone row is skipped.
                                if (!cur.moveToFirst()) { cur.close(); continue; }
                                // Only the first phone row is read, so a contact with several
                                // numbers contributes one of them.
                                String cid = cur.getString(cur.getColumnIndex(android.provider.ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
                                String name = cur.getString(cur.getColumnIndex(android.provider.ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                                String nNumber = cur.getString(cur.getColumnIndex(android.provider.ContactsContract.CommonDataKinds.Phone.NUMBER));
                                cur.close();
                                ContactEntry item = new ContactEntry();
                                // The contact id is stored as an int key that later favourite
                                // updates use.
                                item.id = Integer.parseInt(cid);
                                item.name = name;
                                // Dashes and then spaces are removed. Example: "+91 98-76" becomes
                                // "+919876".
                                if(nNumber.contains("-")) { nNumber = nNumber.replace("-", ""); }
                                if(nNumber.contains(" ")) { nNumber = nNumber.replace(" ", ""); }
                                item.number = nNumber;
                                item.favorite = 0;
                                // The database is opened and closed around every single row.
                                contactDb.open();
                                // Only numbers stored in international format are kept
                                if(nNumber.contains("+")) {
                                    contactDb.insertWaContact(item);
                                }
                                contactDb.close();
                            }
                        }

                    } while (cursor.moveToNext());

                }
                cursor.close();
    }

    /**
     * Reads every stored WhatsApp contact from the database in one open/close.
     */
    public ArrayList<ContactEntry> getContacts() {
        ArrayList<ContactEntry> contacts = new ArrayList<>();
        contactDb.open();
        contacts = contactDb.getWaContacts();
        contactDb.close();
        Log.d("===Contact List",""+contacts.size());
        return contacts;
    }

    /**
     * Reloads both lists from the database, sorts them by name and gives the adapter a fresh list.
     */
    public void refreshList() {
        // Clears the search first, so the new list is shown unfiltered.
        edt_search.setText("");


        // The two lists come from two separate calls, since the watcher clears filteredContacts
        // while it iterates allContacts.
        allContacts = getContacts();

        filteredContacts = getContacts();
        // String.compareTo sorts case-sensitively: "Zoe" comes before "adam" because uppercase
        // letters sort first.
        Collections.sort(filteredContacts, new Comparator<ContactEntry>() {
            @Override
            public int compare(ContactEntry one, ContactEntry another) {
                return one.name.compareTo(another.name);
            }
        });
        Collections.sort(allContacts, new Comparator<ContactEntry>() {
            @Override
            public int compare(ContactEntry one, ContactEntry another) {
                return one.name.compareTo(another.name);
            }
        });
        // The adapter gets filteredContacts itself, so the watcher's in-place changes show up in
        // it.
        contactAdapter = new ContactListAdpter(filteredContacts);
        list_contact.setAdapter(contactAdapter);
    }

    /**
     * Shows contact rows and handles the WhatsApp and favourite icons; items is the same list as
     * filteredContacts.
     */
    public class ContactListAdpter extends BaseAdapter {
        ArrayList<ContactEntry> items;

        public ContactListAdpter(ArrayList<ContactEntry> items) {
            this.items = items;
        }
        /**
         * Builds the open-chat dialog for the row at position and decides whether an interstitial
         * comes before the chat opens.
         */
        void showOpenChatDialog(final int position)
        {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_open_chat_with_image);
            dialog.setCancelable(false);

            TextView openchat=(TextView)dialog.findViewById(R.id.txtOpenChat);
            ImageView ivClose=(ImageView)dialog.findViewById(R.id.ivClose);
            final CheckBox chkMessage=(CheckBox) dialog.findViewById(R.id.chkMessage);
            final EditText edtMessage=(EditText)dialog.findViewById(R.id.edtMessage);


            // The link without a message is stored as soon as the dialog opens; clicking open
            // rebuilds it from the checkbox.
            pendingUrl= WhatsAppLinks.sendUrl+filteredContacts.get(position).number;
            openchat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A checked box appends the typed text, URI-encoded, after textParam.
                    if(chkMessage.isChecked())
                    {
                        pendingUrl= WhatsAppLinks.sendUrl+filteredContacts.get(position).number+ WhatsAppLinks.textParam+ Uri.encode(edtMessage.getText().toString());
                    }
                    else {
                        pendingUrl = WhatsAppLinks.sendUrl + filteredContacts.get(position).number;
                    }


                    // Every tenth chat, and the first one of the process, is routed through an interstitial ad
                    if(PrefsHelper.getContactCount(activity)==10)
                    {
                        // With the stored count at 10, the Facebook ad is tried first, then AdMob.
                        // The count resets only when an ad is shown; if none is loaded the chat
                        // opens directly and the count stays 10, so the next open tries again.
                        if (fbInterstitial.isAdLoaded()) {
                            PrefsHelper.setContactCount(activity,0);

                            fbInterstitial.show();
                        } else if(interstitialAd.isLoaded())
                        { PrefsHelper.setContactCount(activity,0);
                            interstitialAd.show();
                        }
                        else {
                            WhatsAppLinks.openInWhatsApp( activity, pendingUrl );
                        }
                    }
                    else {

                        // The static counter is 0 until the first open in this process, which
                        // tries an ad without touching the stored count.
                        if(PermissionFontHelper.counter==0)
                        {
                            PermissionFontHelper.counter=1;
                            if (fbInterstitial.isAdLoaded()) {

                                fbInterstitial.show();
                            } else if(interstitialAd.isLoaded())
                            {
                                interstitialAd.show();
                            }
                            else {
                                WhatsAppLinks.openInWhatsApp( activity, pendingUrl );
                            }
                        }
                        else {
                            // Other opens add one to the stored count. Example: from 0, ten direct
                            // opens bring it to 10, and the eleventh open tries an ad.
                            PrefsHelper.setContactCount(activity,
                                    PrefsHelper.getContactCount(activity) + 1);
                            WhatsAppLinks.openInWhatsApp( activity, pendingUrl );
                        }
                    }
                    dialog.dismiss();
                }
            });


            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            chkMessage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if(b)
                    {
                        edtMessage.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        edtMessage.setVisibility(View.GONE);
                    }
                }
            });
            dialog.show();


        }
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself rather than the ContactEntry.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Holds a row's views; ButterKnife fills the fields through the binding class above.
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

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            final ViewHolder holder;
            // A new row view is inflated only when there is no view to reuse; a reused view
            // carries its holder in its tag.
            if (view == null) {
                view = inflater.inflate(R.layout.wa_contact_list_item, viewGroup, false);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.txtName.setText(items.get(position).name);
            holder.txtNo.setText(items.get(position).number);
            // The icon is set on every bind, since a reused view still shows the previous row's
            // state.
            if(items.get(position).favorite == 1){ holder.imgFav.setImageResource(R.drawable.ic_fav);}
            else{ holder.imgFav.setImageResource(R.drawable.ic_un_fav);}

            // Listeners are set again on each bind so they capture this row's position.
            holder.imgWA.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showOpenChatDialog(position);
                }
            });
            holder.imgFav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggles the favourite flag in the database and in memory, then updates the
                    // icon without a full list refresh.
                    if(items.get(position).favorite == 0){

                        contactDb.open();
                        contactDb.updateFavorite(items.get(position).id,1);
                        contactDb.close();
                        items.get(position).favorite = 1;
                        holder.imgFav.setImageResource(R.drawable.ic_fav);
                    }
                    else {
                        contactDb.open();
                        contactDb.updateFavorite(items.get(position).id,0);
                        contactDb.close();
                        items.get(position).favorite = 0;
                        holder.imgFav.setImageResource(R.drawable.ic_un_fav);
                    }
                    // Reloads the favourites screen through the fragment reference kept in
                    // MainActivity so it shows the change.
                    MainActivity.favouriteContactFragment.loadContacts();
                }
            });
            return view;
        }
    }
}
