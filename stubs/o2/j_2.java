package o2;

import android.app.Application;
import android.app.Dialog;

import consent.FormHost;
import consent.FormWebView;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Stand-in (stubs/) for the consent SDK's form, as its show listener sees it: a is the application,
 * b the form's host, g the loaded web view, f the dialog that shows it, h whether it was shown, j
 * the fallback kept while it shows, k its lifecycle callbacks.
 */
public class j_2 {
  public final Application a;
  public final FormHost b;
  public Dialog f;
  public FormWebView g;
  public final AtomicBoolean h = new AtomicBoolean();
  public final AtomicReference<Object> j = new AtomicReference<>();
  public final AtomicReference<h_2> k = new AtomicReference<>();

  public j_2(Application application) {
    this.a = application;
    this.b = new FormHost(this);
  }
}
