package h;

import android.app.Activity;
import android.content.Intent;

/** Stand-in (stubs/) for AndroidX's share builder: b is the ACTION_SEND intent, c the chooser title. */
public final class q2_2 {
  private final Activity activity;
  public final Intent b = new Intent(Intent.ACTION_SEND);
  public CharSequence c;

  /** Starts the share chooser. */
  public void b() {
    activity.startActivity(Intent.createChooser(b, c));
  }

  public q2_2(Activity activity, int unused) {
    this.activity = activity;
  }
}
