package consent;

import android.content.Context;

import java.util.function.Supplier;

/**
 * Stand-in (stubs/) for the consent SDK's entry point; there is no consent server here. One per
 * application: it provides the consent info and the form loader.
 */
public final class ConsentManager {
  private static ConsentManager instance;
  public final Context context;
  public final Supplier<Object> infoProvider;
  public final Supplier<Object> loaderProvider;

  public static synchronized ConsentManager of(Context context) {
    Context application = context.getApplicationContext();
    if (instance == null || instance.context != application)
      instance = new ConsentManager(application);
    return instance;
  }

  private ConsentManager(Context context) {
    this.context = context;
    ConsentInfo info = new ConsentInfo(context);
    FormLoader loader = new FormLoader(this);
    this.infoProvider = () -> info;
    this.loaderProvider = () -> loader;
  }
}
