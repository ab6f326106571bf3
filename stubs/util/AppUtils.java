package util;

import android.content.Context;

import java.util.Objects;

import t1.b_2;

/** Stand-in (stubs/) for the ad SDK's helpers; there is no ad server here, so nothing starts. */
public final class AppUtils {

  public static void initializeAds(Context context, b_2 listener) {
  }

  public static <T> T requireNonNull(T value) {
    return Objects.requireNonNull(value);
  }
}
