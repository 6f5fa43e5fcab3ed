/*
 * Application subclass that initializes the OneSignal push SDK when the process starts. It shows
 * in-app notifications as system notifications and unsubscribes when notifications are disabled.
 */
package ngen.openforwhatsapp.openwithwhatsapp;

import android.app.Application;

import com.onesignal.OneSignal;

public class AppConfigure extends Application {


    @Override
    public void onCreate() {
        super.onCreate();
        // OneSignal Initialization
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();
    }
}
