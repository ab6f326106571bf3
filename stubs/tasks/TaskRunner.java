package tasks;

import java.util.concurrent.Executor;

/** Stand-in (stubs/) for the consent SDK's task runner: its tasks run on the calling thread. */
public final class TaskRunner {
  public final Executor executor = Runnable::run;
}
