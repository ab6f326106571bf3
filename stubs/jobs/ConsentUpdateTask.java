package jobs;

import android.app.Activity;

import consent.ConsentError;
import consent.MainHandler;

import i3.c_2;

import java.util.function.Consumer;

import request.ConsentParams;
import tasks.TaskRunner;

/**
 * Stand-in (stubs/) for the consent SDK's info update. There is no consent server to ask, so it
 * hands that error to the failure listener on the main thread.
 */
public final class ConsentUpdateTask implements Runnable {
  private final Consumer<ConsentError> failure;

  @Override
  public void run() {
    MainHandler.handler.post(() -> failure.accept(new ConsentError("No consent server can be reached.", 2).build()));
  }

  public ConsentUpdateTask(TaskRunner runner, Activity activity, ConsentParams params, c_2 success,
      Consumer<ConsentError> failure) {
    this.failure = failure;
  }
}
