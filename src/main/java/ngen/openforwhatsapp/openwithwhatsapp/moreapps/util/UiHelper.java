/*
 * Wraps an activity for the UI chores of the more-apps screens: typefaces from assets, toasts, the
 * package name, one progress dialog and a network check. createProgressDialog must run first,
 * because show and hide do nothing while progressDialog is null.
 */
package ngen.openforwhatsapp.openwithwhatsapp.moreapps.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

public class UiHelper {
    Activity activity;
    /**
     * Replaced on each createProgressDialog call; only the latest one is shown or hidden.
     */
    public ProgressDialog progressDialog;

    public UiHelper(Activity act){
        this.activity=act;
    }


    public Typeface getBoldTypeface(){
        // Reads the font file from assets on every call; a missing file throws.
        return Typeface.createFromAsset(activity.getAssets(), "bold_title.ttf");
    }
    public Typeface getThinTypeface(){ return Typeface.createFromAsset(activity.getAssets(), "robo_thin.ttf"); }

    public void showToast(Context con, String msg){
        Toast.makeText(con,msg,Toast.LENGTH_LONG).show();
    }

    public String getPackageName(){
        return activity.getPackageName();
    }

    public void createProgressDialog(String msg){
        progressDialog=new ProgressDialog(activity,AlertDialog.THEME_HOLO_LIGHT);
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(true);

    }

    public void showProgressDialog(){
        // The isShowing checks make repeated show or hide calls harmless.
        if(progressDialog!=null && !progressDialog.isShowing())progressDialog.show();
    }
    public void hideProgressDialog(){
        if(progressDialog!=null && progressDialog.isShowing())progressDialog.dismiss();
    }


    public boolean isNetworkAvailable(Context con) {
        ConnectivityManager cm =
                (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        // False when there is no active network; a network that is still connecting counts as
        // available.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

}
