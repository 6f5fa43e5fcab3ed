/*
 * Keeps a stored contact count and a first-launch flag through static reads and writes.
 */
package ngen.openforwhatsapp.openwithwhatsapp.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Every value lives in the "OPENWHATSAPP" preferences file, opened in private mode.
 */
public class PrefsHelper {

    public static int getContactCount(Context context){

        SharedPreferences preferences = context.getSharedPreferences("OPENWHATSAPP",Context.MODE_PRIVATE);
        // Returns 0 when no count has been stored.
        return preferences.getInt("CONTACT",0);
    }

    public static void setContactCount(Context context,int count){

        SharedPreferences preferences = context.getSharedPreferences("OPENWHATSAPP",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("CONTACT",count);
        // commit writes to disk before it returns, unlike apply.
        editor.commit();
    }

    public static void setFirstLaunch(Context context,boolean flag){

        SharedPreferences preferences = context.getSharedPreferences("OPENWHATSAPP",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("ISFIRST",flag);
        // Uses the same synchronous commit as setContactCount.
        editor.commit();
    }

    public static boolean isFirstLaunch(Context context){

        SharedPreferences preferences = context.getSharedPreferences("OPENWHATSAPP",Context.MODE_PRIVATE);
        // Defaults to true, so every launch counts as the first until setFirstLaunch stores false.
        return preferences.getBoolean("ISFIRST",true);
    }
}
