package consent;

import android.app.Application;

/** Stand-in (stubs/) for the consent SDK's form provider: each get() builds a new form. */
public final class FormProvider {
  private final ConsentManager manager;
  private final FormContent content;

  public ConsentFormImpl get() {
    return new ConsentFormImpl((Application) manager.context, content);
  }

  public FormProvider(ConsentManager manager, FormContent content) {
    this.manager = manager;
    this.content = content;
  }
}
