package androidx.core.app;

import android.content.Context;

import compat.PermissionHelper;

/** Stand-in (stubs/) for AndroidX's ActivityCompat: PermissionHelper under its AndroidX name. */
public final class ActivityCompat extends PermissionHelper {

  public static int checkSelfPermission(Context context, String permission) {
    return checkPermission(context, permission);
  }
}
