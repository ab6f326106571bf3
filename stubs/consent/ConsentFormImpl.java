package consent;

import android.app.Application;

import java.util.concurrent.atomic.AtomicReference;

import o2.j_2;

/**
 * Stand-in (stubs/) for the consent SDK's form, as its loader sees it: the content to load, the web
 * view that loads it, and the listeners waiting for the load.
 */
public final class ConsentFormImpl extends j_2 {
  public final WebViewFactory factory = new WebViewFactory(b);
  public FormWebView webView;
  public final AtomicReference<LoadListeners> listeners = new AtomicReference<>();
  public final FormContent content;

  ConsentFormImpl(Application application, FormContent content) {
    super(application);
    this.content = content;
  }
}
