package consent;

import android.util.Log;

/** Stand-in (stubs/) for the consent SDK's form error: a message and a code. */
public class ConsentError {
  public final String message;
  public final int code;

  /** Builds the error as the SDK reports it, which here is a line in the log. */
  public ConsentError build() {
    Log.d("ConsentError", code + ": " + message);
    return this;
  }

  public ConsentError(String message, int code) {
    this.message = message;
    this.code = code;
  }
}
