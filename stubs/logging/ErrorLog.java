package logging;

import android.util.Log;

/** Stand-in (stubs/) for the ad SDK's error log: it writes to the Android log. */
public final class ErrorLog {

  public static void log(Throwable error) {
    Log.e("ErrorLog", "ad call failed", error);
  }
}
