/*
 * Helpers for permission handling. One finds the first entry of a grant-result array that is not
 * PERMISSION_GRANTED. The other maps a permission name to a user-facing explanation from string
 * resources and falls back to a generic message.
 */
package brasator.permissionswrapper.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import brasator.permissionswrapper.R;

public class PermissionUtils {

    // Returns the index of the first permission that was not granted, or -1
    public static int firstDeniedIndex(int[] grantResults) {
        // An empty array returns -1, the same as all granted, so callers cannot tell the two apart
        // by this value; a null array throws NullPointerException.
        if (grantResults.length < 1) return -1;

        // Scans in order and stops at the first entry that is not granted; for example {GRANTED,
        // DENIED, DENIED} gives 1.
        for (int i=0; i< grantResults.length;i++)
            if(grantResults[i] != PackageManager.PERMISSION_GRANTED)
                return i;
        return -1;
    }

    public static String getPermissionMessage(Context c, String permission) {
        String message;

        // A switch on a String compares with equals on the value, so a null permission throws
        // NullPointerException instead of reaching default.
        switch (permission){
            case Manifest.permission.CAMERA :
                message = c.getString(R.string.permission_android_permission_CAMERA);
                break;
            case Manifest.permission.READ_EXTERNAL_STORAGE :
                message = c.getString(R.string.permission_android_permission_READ_EXTERNAL_STORAGE);
                break;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE :
                message = c.getString(R.string.permission_android_permission_WRITE_EXTERNAL_STORAGE);
                break;
            case Manifest.permission.READ_CONTACTS :
                message = c.getString(R.string.permission_android_permission_READ_CONTACTS);
                break;
            case Manifest.permission.WRITE_CONTACTS :
                message = c.getString(R.string.permission_android_permission_WRITE_CONTACTS);
                break;
            case Manifest.permission.READ_CALENDAR :
                message = c.getString(R.string.permission_android_permission_READ_CALENDAR);
                break;
            case Manifest.permission.WRITE_CALENDAR :
                message = c.getString(R.string.permission_android_permission_WRITE_CALENDAR);
                break;
            case Manifest.permission.ACCESS_COARSE_LOCATION :
                message = c.getString(R.string.permission_android_permission_ACCESS_COARSE_LOCATION);
                break;
            case Manifest.permission.ACCESS_FINE_LOCATION :
                message = c.getString(R.string.permission_android_permission_ACCESS_FINE_LOCATION);
                break;
            // Any permission not listed above gets the shared default message.
            default:
                message = c.getString(R.string.permission_default_message);
        }

        return message;
    }
}
