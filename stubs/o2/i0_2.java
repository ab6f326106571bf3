package o2;

import consent.ConsentError;

/** Stand-in (stubs/): the consent SDK's form error under its other name. */
public final class i0_2 extends ConsentError {

  public ConsentError a() {
    return build();
  }

  public i0_2(String message, int code) {
    super(message, code);
  }
}
