package consent;

import android.app.Activity;

import o2.j_2;

/** Stand-in (stubs/) for the consent SDK's form host: the form, and a, the activity showing it. */
public final class FormHost {
  public final j_2 form;
  public Activity a;

  public FormHost(j_2 form) {
    this.form = form;
  }
}
