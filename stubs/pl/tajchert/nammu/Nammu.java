// Stand-in for Nammu (runtime permissions): asks the activity for missing permissions and answers the
// callback once the result is forwarded to onRequestPermissionsResult.
package pl.tajchert.nammu;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;

public final class Nammu {

    private static final int REQUEST_CODE = 0x4E00;
    private static final Map<Integer, PermissionCallback> pending = new HashMap<>();
    private static int next;

    private Nammu() {
    }

    /** Every check here is given its activity, so the stand-in keeps nothing from the context. */
    public static void init(Context context) {
    }

    /** True only if every permission is granted. */
    public static boolean hasPermission(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Grants at once when all are held; otherwise requests them with a request code of its own. */
    public static void askForPermission(Activity activity, String[] permissions, PermissionCallback callback) {
        if (hasPermission(activity, permissions)) {
            callback.permissionGranted();
            return;
        }
        int requestCode = REQUEST_CODE + next;
        next = (next + 1) & 0xFF;
        pending.put(requestCode, callback);
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /** Answers the request with this code: granted only if every result is PERMISSION_GRANTED. */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionCallback callback = pending.remove(requestCode);
        if (callback == null) {
            return;
        }
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            callback.permissionGranted();
        } else {
            callback.permissionRefused();
        }
    }
}
