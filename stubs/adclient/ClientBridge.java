package adclient;

/** Stand-in (stubs/) for the SDK's bridge between a form page and the app; no page script runs here. */
public final class ClientBridge {
}
