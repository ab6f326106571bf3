package consent;

import androidx.activity.result.c_2;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

/**
 * Stand-in (stubs/) for the consent SDK's form loader: lastContent is the form content that the
 * server last sent (none here unless it is given), componentProvider makes the form's component.
 */
public final class FormLoader {
  public final AtomicReference<Object> lastContent = new AtomicReference<>();
  public final Supplier<Object> componentProvider;

  FormLoader(ConsentManager manager) {
    this.componentProvider = () -> {
      c_2 component = new c_2();
      component.e = manager;
      return component;
    };
  }
}
