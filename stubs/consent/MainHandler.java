package consent;

import android.os.Handler;
import android.os.Looper;

/** Stand-in (stubs/) for the consent SDK's handler on the main thread. */
public final class MainHandler {
  public static final Handler handler = new Handler(Looper.getMainLooper());
}
