package consent;

import i3.c_2;

import java.util.function.Consumer;

/** Stand-in (stubs/) for the consent SDK's pair of form load listeners. */
public final class LoadListeners {
  public final c_2 success;
  public final Consumer<ConsentError> failure;

  public LoadListeners(c_2 success, Consumer<ConsentError> failure) {
    this.success = success;
    this.failure = failure;
  }
}
