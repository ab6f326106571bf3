package adclient;

import android.os.RemoteException;

/** Stand-in (stubs/) for the ad SDK's remote ad: it only keeps the last state it was put in. */
public final class RemoteAd {
  public String state = "loaded";

  public void pause() throws RemoteException {
    state = "paused";
  }

  public void resume() throws RemoteException {
    state = "resumed";
  }

  public void destroy() throws RemoteException {
    state = "destroyed";
  }
}
