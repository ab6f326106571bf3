package common;

import consent.ConsentManager;
import consent.FormContent;
import consent.FormProvider;

/** Stand-in (stubs/) for the consent SDK's form component, whose loader builds the form. */
public final class FormComponent {
  public final FormProvider loader;

  public FormComponent(ConsentManager manager, FormContent content) {
    this.loader = new FormProvider(manager, content);
  }
}
