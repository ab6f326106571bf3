package consent;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Stand-in (stubs/) for the consent SDK's page client: once the page has loaded, the form is
 * handed to the success listener, unless it gave up before.
 */
public final class FormWebViewClient extends WebViewClient {
  public final FormWebView webView;

  @Override
  public void onPageFinished(WebView view, String url) {
    ConsentFormImpl form = (ConsentFormImpl) webView.host.form;
    LoadListeners listeners = form.listeners.getAndSet(null);
    if (listeners != null) {
      form.g = webView;
      listeners.success.a(form);
    }
  }

  public FormWebViewClient(FormWebView webView) {
    this.webView = webView;
  }
}
