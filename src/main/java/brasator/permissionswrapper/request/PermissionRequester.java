/*
 * Builds a runtime permission request, runs it in a separate activity and reports the outcome back
 * through a local broadcast. The builder fills in a requester's fields. request() starts
 * RequestPermissionsActv with those fields and registers a receiver filtered on the app's package
 * name. That receiver unregisters itself on the first result and forwards it to the callback as
 * either granted or denied.
 */
package brasator.permissionswrapper.request;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import brasator.permissionswrapper.RequestPermissionsActv;
import brasator.permissionswrapper.callback.PermissionCallback;

public class PermissionRequester {
    private String message;
    private PermissionCallback listener;
    private boolean showRationale;
    private String rationaleText;
    private Context context;
    private String[] permissions;
    /**
     * One receiver instance per requester, so the unregister in onReceive removes exactly what
     * request() registered.
     */
    private PermissionResultReceiver receiver = new PermissionResultReceiver();

    public void request() {
        // A null or empty permission list starts nothing and registers nothing, so the listener is
        // never called.
        if(permissions == null || permissions.length == 0) return;

        Intent i = RequestPermissionsActv.createIntent(context, permissions, message, showRationale, rationaleText);

        // Needed when the stored context is not an activity, since starting an activity from such
        // a context requires NEW_TASK.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
        // The filter's action is the package name, so onReceive fires only for local broadcasts
        // sent with that action.
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(context.getPackageName()));
    }

    class PermissionResultReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Unregisters before anything else, even with no listener, so each request() yields at
            // most one callback.
            LocalBroadcastManager.getInstance(PermissionRequester.this.context).unregisterReceiver(receiver);
            if(listener == null) return;

            // A missing "grant" extra counts as denied, and "denied" is then whatever string the
            // sender put there, possibly null.
            if(intent.getBooleanExtra("grant",false))
                listener.onGranted();
            else{
                String denied = intent.getStringExtra("denied");
                listener.onDenied(denied);
            }
        }

    }

    public static class PermissionRequestBuilder{
        public PermissionRequester request;
        public PermissionRequestBuilder(Context context) {
            request = new PermissionRequester();
            request.context = context;
        }

        public PermissionRequestBuilder setMessage(String message) {
            request.message = message;
            return this;
        }

        public PermissionRequestBuilder setListener(PermissionCallback listener) {
            request.listener = listener;
            return this;
        }

        public PermissionRequestBuilder setShowRationale(boolean showRationale) {
            request.showRationale = showRationale;
            // Setting the flag either way clears the rationale text, and the builder has no setter
            // for it, so rationaleText stays null.
            request.rationaleText = null;
            return this;
        }

        public PermissionRequestBuilder setPermissions(String[] permissions) {
            request.permissions = permissions;
            return this;
        }

        public PermissionRequester build() {
            // Returns the same instance the builder filled, so later setter calls on the builder
            // still change it.
            return request;
        }
    }

}
