package adclient;

/** Stand-in (stubs/) for the ad SDK's client of a banner, holding the banner's remote ad. */
public final class AdClient {
  public RemoteAd remote = new RemoteAd();
}
