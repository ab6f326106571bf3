package consent;

import java.util.function.Supplier;

/** Stand-in (stubs/) for the consent SDK's web view factory: the form's host and its bridge. */
public final class WebViewFactory {
  public final Supplier<Object> hostProvider;
  public final Object clientProvider = new ClientProvider();

  WebViewFactory(FormHost host) {
    this.hostProvider = () -> host;
  }
}
