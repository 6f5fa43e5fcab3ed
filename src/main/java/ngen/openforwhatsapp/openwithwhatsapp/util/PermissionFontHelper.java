/*
 * Checks the phone-state permission and loads the two fonts shipped in the app's assets for one
 * activity.
 */
package ngen.openforwhatsapp.openwithwhatsapp.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;

public class PermissionFontHelper
{

    Activity activity;
    public static int counter = 0;

    public PermissionFontHelper(Activity context)
    {
        this.activity = context;
    }

    /**
     * True only for PERMISSION_GRANTED; it never requests the permission.
     */
    public boolean hasPhoneStatePermission(){
        int phoneStatePermission = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.READ_PHONE_STATE);
        if(phoneStatePermission == PackageManager.PERMISSION_GRANTED)
            return true;
        else return false;
    }

    /**
     * Each call reads the asset again and returns a new Typeface, with no caching.
     */
    public Typeface getBoldTypeface()
    {
        return Typeface.createFromAsset(activity.getAssets(), "bold_title.ttf");
    }

    public Typeface getRoboLightTypeface()
    {
        return Typeface.createFromAsset(activity.getAssets(), "robo_light.ttf");
    }
}
