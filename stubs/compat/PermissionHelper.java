package compat;

import android.app.Activity;
import android.content.Context;

/** Stand-in (stubs/) for AndroidX's permission helpers: it hands on to the platform's own calls. */
public class PermissionHelper {

  public static int checkPermission(Context context, String permission) {
    return context.checkSelfPermission(permission);
  }

  public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
    activity.requestPermissions(permissions, requestCode);
  }
}
