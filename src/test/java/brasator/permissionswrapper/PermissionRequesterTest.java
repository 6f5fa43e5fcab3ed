/*
 * Checks the permission wrapper end to end under Robolectric. request builds a PermissionRequester
 * whose callback records into heard, catches the intent it starts and sets up
 * RequestPermissionsActv from it. answer then plays Android's part: it passes results for the
 * request the activity actually made and idles the main looper so that the local broadcast reaches
 * the callback. Each test therefore calls request before answer and reads heard only after the
 * looper has idled.
 */
package brasator.permissionswrapper;

import static android.Manifest.permission.*;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import brasator.permissionswrapper.callback.PermissionCallback;
import brasator.permissionswrapper.request.PermissionRequester;
import brasator.permissionswrapper.util.PermissionUtils;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PermissionRequesterTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds callback calls in order, as "granted" or "denied " plus the permission; tests compare
     * the whole list, so a second call would show up.
     */
    private final List<String> heard = new ArrayList<>();

    private RequestPermissionsActv request(String message, boolean rationale, String... permissions) {
        new PermissionRequester.PermissionRequestBuilder(app).setPermissions(permissions).setMessage(message)
                .setShowRationale(rationale).setListener(new PermissionCallback() {
                    public void onGranted() { heard.add("granted"); }
                    public void onDenied(String permission) { heard.add("denied " + permission); }
                }).build().request();
        // Takes the started intent off the application's queue, so each request sees only its own.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(RequestPermissionsActv.class.getName(), started.getComponent().getClassName());
        // setup runs onCreate, which either requests the permissions at once or shows the
        // rationale dialog.
        return Robolectric.buildActivity(RequestPermissionsActv.class, started).setup().get();
    }

    private PermissionsRequest answer(RequestPermissionsActv actv, int... results) {
        // Reusing the activity's own request code and permission array keeps the results lined up,
        // index by index, with what was asked.
        PermissionsRequest asked = shadowOf(actv).getLastRequestedPermission();
        actv.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        // The broadcast is delivered through the main looper, so heard stays empty until this
        // idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(actv.isFinishing());
        return asked;
    }

    @Test
    public void requestAsksForPermissionsAndCallerHearsGranted() {
        RequestPermissionsActv actv = request("Needed.", false, CAMERA, READ_CONTACTS);
        PermissionsRequest asked = answer(actv, PERMISSION_GRANTED, PERMISSION_GRANTED);
        assertArrayEquals(new String[]{CAMERA, READ_CONTACTS}, asked.requestedPermissions);
        assertEquals(Arrays.asList("granted"), heard);
    }

    @Test
    public void callerHearsFirstDeniedPermission() {
        // Results granted, denied, denied give a first denied index of 1, so only READ_CONTACTS is
        // reported and WRITE_CONTACTS is never named.
        answer(request("Needed.", false, CAMERA, READ_CONTACTS, WRITE_CONTACTS),
                PERMISSION_GRANTED, PERMISSION_DENIED, PERMISSION_DENIED);
        assertEquals(Arrays.asList("denied " + READ_CONTACTS), heard);
    }

    @Test
    public void cancelledRequestIsNotReportedAsGranted() {
        // Android answers an interrupted request with empty arrays: nothing was granted.
        request("Needed.", false, CAMERA).onRequestPermissionsResult(1, new String[0], new int[0]);
        // Only the prefix is checked, since an empty result names no permission; grant is false
        // because the results array is empty.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, heard.size());
        assertTrue(heard.get(0), heard.get(0).startsWith("denied"));
    }

    @Test
    public void rationaleShownOnlyWhenAskedAndAndroidSaysSo() {
        // Only READ_CONTACTS gets a rationale; CAMERA keeps the default of none.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(READ_CONTACTS, true);
        // Not asked for, or Android says no: asks at once without a dialog.
        assertNotNull(shadowOf(request("Needed.", false, READ_CONTACTS)).getLastRequestedPermission());
        // A rationale is asked for, but CAMERA has none, so the request goes out without a dialog.
        assertNotNull(shadowOf(request("Needed.", true, CAMERA)).getLastRequestedPermission());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Asked for and Android says yes: the message first, OK asks.
        RequestPermissionsActv actv = request("Needed.", true, CAMERA, READ_CONTACTS);
        // With CAMERA first and READ_CONTACTS second, onCreate passes over CAMERA and stops at
        // READ_CONTACTS to show the dialog, which carries the builder's message.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Needed.", shadowOf(dialog).getMessage().toString());
        // Nothing is requested while the dialog is up.
        assertNull(shadowOf(actv).getLastRequestedPermission());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // OK requests the whole array, not only the permission that triggered the dialog.
        assertArrayEquals(new String[]{CAMERA, READ_CONTACTS}, shadowOf(actv).getLastRequestedPermission().requestedPermissions);

        // Without a message the permission's own message shows.
        request(null, true, READ_CONTACTS);
        // With a null message, the dialog text falls back to PermissionUtils.getPermissionMessage
        // for READ_CONTACTS.
        assertEquals(app.getString(R.string.permission_android_permission_READ_CONTACTS),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void utilsFindFirstDeniedAndPickMessages() {
        // -1 means every result was granted; otherwise the result is the first denied index, for
        // example 1 for granted, denied, denied.
        assertEquals(-1, PermissionUtils.firstDeniedIndex(new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED}));
        assertEquals(0, PermissionUtils.firstDeniedIndex(new int[]{PERMISSION_DENIED}));
        assertEquals(1, PermissionUtils.firstDeniedIndex(new int[]{PERMISSION_GRANTED, PERMISSION_DENIED, PERMISSION_DENIED}));
        String[] permissions = {CAMERA, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, READ_CONTACTS, WRITE_CONTACTS,
                READ_CALENDAR, WRITE_CALENDAR, ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION, SEND_SMS};
        // Paired by index with permissions; SEND_SMS has no string of its own and is expected to
        // get the default message.
        int[] messages = {R.string.permission_android_permission_CAMERA,
                R.string.permission_android_permission_READ_EXTERNAL_STORAGE,
                R.string.permission_android_permission_WRITE_EXTERNAL_STORAGE,
                R.string.permission_android_permission_READ_CONTACTS,
                R.string.permission_android_permission_WRITE_CONTACTS,
                R.string.permission_android_permission_READ_CALENDAR,
                R.string.permission_android_permission_WRITE_CALENDAR,
                R.string.permission_android_permission_ACCESS_COARSE_LOCATION,
                R.string.permission_android_permission_ACCESS_FINE_LOCATION, R.string.permission_default_message};
        // The permission is the assertion message, so a failure names the one that got the wrong
        // text.
        for (int i = 0; i < permissions.length; i++)
            assertEquals(permissions[i], app.getString(messages[i]), PermissionUtils.getPermissionMessage(app, permissions[i]));
    }
}
