package consent;

import android.os.Handler;
import android.webkit.WebView;

import adclient.ClientBridge;

/** Stand-in (stubs/) for the consent SDK's web view, which shows the form page of its host. */
public final class FormWebView extends WebView {
  public final FormHost host;

  /** Tells the page of an event; no page script runs here, so nothing is sent. */
  public void a(String event, String args) {
  }

  public FormWebView(FormHost host, Handler handler, ClientBridge bridge) {
    super(host.form.a);
    this.host = host;
  }
}
