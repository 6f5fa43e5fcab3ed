/*
 * Feeds a list view with one row per AppInfo entry, each showing the name, description and icon.
 * getView reuses a recycled row when one is given, then restyles and refills it. It also sets a
 * click listener on the row that opens that app's store page.
 */
package ngen.openforwhatsapp.openwithwhatsapp.moreapps.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.typeface.text.styler.ViewStyler;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import ngen.openforwhatsapp.openwithwhatsapp.moreapps.model.AppInfo;
import ngen.openforwhatsapp.openwithwhatsapp.moreapps.util.UiHelper;

import openforwhatsapp.openwithwhatsapp.whatsme.openinwhatsapp.R;

public class AppListAdapter extends BaseAdapter {

    /**
     * Held as passed in, not copied; getCount reads its size on each call.
     */
    private ArrayList<AppInfo> apps;
    Activity activity;
    ViewStyler typefaceApplier;
    UiHelper uiHelper;

    public AppListAdapter(Activity activity,  ArrayList<AppInfo> apps) {
        this.activity = activity;
        this.apps = apps;
        uiHelper = new UiHelper(activity);
        typefaceApplier=new ViewStyler();
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

   @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi=convertView;
       if(convertView==null){
           LayoutInflater inflater = (LayoutInflater) activity
                   .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
           vi = inflater.inflate(R.layout.list_item_moreapps, null);
       }

        TextView txtTitle=(TextView)vi.findViewById(R.id.txtTitle);
        TextView txtDescription =(TextView)vi.findViewById(R.id.txtDescription);
       ImageView imgAppIcon =(ImageView)vi.findViewById(R.id.imgAppIcon);

        // Both typefaces are loaded from assets through UiHelper each time a row is bound.
        typefaceApplier.applyTypeface(txtTitle,uiHelper.getBoldTypeface());
        typefaceApplier.applyTypeface(txtDescription,uiHelper.getThinTypeface());

        txtTitle.setText(apps.get(position).appName);
        txtDescription.setText(apps.get(position).description);
        // Picasso loads the icon URL, and fit() scales the image to the ImageView's measured size.
        Picasso.with(activity).load(apps.get(position).iconUrl).fit().into(imgAppIcon);
       // A fresh listener replaces the old one on a reused row, so a click always uses the
       // position from this call.
       vi.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               try{
                   // The market: scheme is tried first; if no app handles it,
                   // ActivityNotFoundException falls back to the web store page for the same
                   // package.
                   activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                           .parse("market://details?id="+apps.get(position).packageName)));
               } catch(ActivityNotFoundException e){
                   activity.startActivity(new Intent(Intent.ACTION_VIEW,
                           Uri.parse("https://play.google.com/store/apps/details?id="+apps.get(position).packageName)));
               }

           }
       });

        return vi;
    }

}
