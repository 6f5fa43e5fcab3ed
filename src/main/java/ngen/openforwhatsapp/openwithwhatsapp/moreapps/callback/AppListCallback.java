/*
 * Callback through which a loader hands back the raw response text, tagged with the request id it
 * was given.
 */
package ngen.openforwhatsapp.openwithwhatsapp.moreapps.callback;

public interface AppListCallback {
    public void onAppsLoaded(int requestId,String response);
}
