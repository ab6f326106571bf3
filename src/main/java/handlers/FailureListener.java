package handlers;

import android.util.Log;

import consent.ConsentError;

import java.util.function.Consumer;

/**
 * Takes the consent errors of the info update and of the form load. The app goes on without the
 * form, so the error is only logged.
 */
public final class FailureListener implements Consumer<ConsentError> {

  @Override
  public final void accept(ConsentError error) {
    Log.w("FailureListener", error.code + ": " + error.message);
  }
}
