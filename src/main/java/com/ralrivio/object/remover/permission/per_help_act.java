/*
 * Base activity for runtime permissions. askCompactPermissions stores the caller's
 * PermissionResult, then either answers at once when every permission is held or asks the system.
 * The system's reply arrives in onRequestPermissionsResult and goes to that same callback. Only
 * the latest callback is kept, so a second request before the first reply replaces the first
 * listener.
 */
package com.ralrivio.object.remover.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/** Asks for runtime permissions and reports the answer to a PermissionResult. */
public class per_help_act extends AppCompatActivity {

    private static final int REQUEST_PERMISSIONS = 20;
    private PermissionResult permissionResult;

    public interface PermissionResult {
        void permissionGranted();

        void permissionDenied();

        void permissionForeverDenied();
    }

    /**
     * True for an empty array; false at the first permission not granted.
     */
    public boolean isPermissionsGranted(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void askCompactPermissions(String[] permissions, PermissionResult result) {
        permissionResult = result;
        if (isPermissionsGranted(this, permissions)) {
            result.permissionGranted();
        } else {
            ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Replies with another request code, or with no callback set, go only to the superclass.
        if (requestCode != REQUEST_PERMISSIONS || permissionResult == null) {
            return;
        }
        // The first refused permission decides the answer. If the system would still show a
        // rationale, it is a plain denial; otherwise the user chose not to be asked again or
        // policy forbids it, so it is reported as forever denied.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                    permissionResult.permissionDenied();
                } else {
                    permissionResult.permissionForeverDenied();
                }
                return;
            }
        }
        permissionResult.permissionGranted();
    }
}
