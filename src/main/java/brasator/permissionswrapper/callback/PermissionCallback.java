package brasator.permissionswrapper.callback;

/**
 * Hears the result of a PermissionRequester request: onGranted when every permission was granted,
 * else onDenied with the first denied permission.
 */
public interface PermissionCallback {
    void onGranted();

    void onDenied(String permission);
}
