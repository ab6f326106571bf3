package consent;

import android.content.Context;
import android.content.SharedPreferences;

import tasks.TaskRunner;

/** Stand-in (stubs/) for the consent SDK's consent information: a.b holds consent_status. */
public final class ConsentInfo {
  public final Store a;
  public final TaskRunner runner = new TaskRunner();

  public static final class Store {
    public final SharedPreferences b;

    Store(SharedPreferences b) {
      this.b = b;
    }
  }

  ConsentInfo(Context context) {
    this.a = new Store(context.getSharedPreferences(context.getPackageName() + "_preferences", 0));
  }
}
