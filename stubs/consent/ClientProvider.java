package consent;

import adclient.ClientBridge;

/** Stand-in (stubs/) for the consent SDK's provider of the page bridge. */
public final class ClientProvider {

  public ClientBridge get() {
    return new ClientBridge();
  }
}
