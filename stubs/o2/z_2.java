package o2;

import android.os.Handler;

import consent.MainHandler;

/** Stand-in (stubs/): the consent SDK's main-thread handler under its other name. */
public final class z_2 {
  public static final Handler a = MainHandler.handler;
}
