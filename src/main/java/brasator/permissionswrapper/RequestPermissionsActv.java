package brasator.permissionswrapper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;

import brasator.permissionswrapper.util.PermissionUtils;

/**
 * Asks Android for the permissions it was started with, after a rationale dialog when that was
 * asked for and Android says to show one. It then sends the result as a local broadcast whose
 * action is the package name, with "grant" and the first "denied" permission, and finishes.
 */
public class RequestPermissionsActv extends Activity {
    private static final int REQUEST_CODE = 1;
    private String[] permissions;

    public static Intent createIntent(Context context, String[] permissions, String message, boolean showRationale, String rationaleText) {
        return new Intent(context, RequestPermissionsActv.class)
                .putExtra("permissions", permissions)
                .putExtra("message", message)
                .putExtra("showRationale", showRationale)
                .putExtra("rationaleText", rationaleText);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissions = getIntent().getStringArrayExtra("permissions");
        if (getIntent().getBooleanExtra("showRationale", false)) {
            for (String permission : permissions) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    showRationale(permission);
                    return;
                }
            }
        }
        ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE);
    }

    // The rationale text wins over the message; with neither, the permission's own message shows.
    private void showRationale(String permission) {
        String text = getIntent().getStringExtra("rationaleText");
        if (text == null) text = getIntent().getStringExtra("message");
        if (text == null) text = PermissionUtils.getPermissionMessage(this, permission);
        new AlertDialog.Builder(this)
                .setMessage(text)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(RequestPermissionsActv.this, permissions, REQUEST_CODE);
                    }
                })
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        int denied = PermissionUtils.firstDeniedIndex(grantResults);
        // Empty results mean the request was cancelled: not granted, with no permission named.
        Intent result = new Intent(getPackageName()).putExtra("grant", grantResults.length > 0 && denied == -1);
        if (denied != -1) result.putExtra("denied", permissions[denied]);
        LocalBroadcastManager.getInstance(this).sendBroadcast(result);
        finish();
    }
}
