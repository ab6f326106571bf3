package o2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Stand-in (stubs/) for the consent SDK's lifecycle callbacks of a shown form; they do nothing. */
public final class h_2 implements Application.ActivityLifecycleCallbacks {

  public h_2(j_2 form, Activity activity) {
  }

  @Override public void onActivityCreated(Activity activity, Bundle state) {}
  @Override public void onActivityStarted(Activity activity) {}
  @Override public void onActivityResumed(Activity activity) {}
  @Override public void onActivityPaused(Activity activity) {}
  @Override public void onActivityStopped(Activity activity) {}
  @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
  @Override public void onActivityDestroyed(Activity activity) {}
}
