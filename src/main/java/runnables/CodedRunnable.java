package runnables;

import ads.BannerView;

import com.Valrolio.myemailbook.MyEmailBook;

import consent.ConsentError;
import consent.ConsentFormImpl;
import consent.LoadListeners;

/**
 * code 8 loads the banner into the activity's ad_view_container. Code 12 gives up on a consent
 * form that has not finished loading, through the form's failure listener.
 */
public final class CodedRunnable implements Runnable {
  public final int code;
  public final Object target;

  @Override
  public final void run() {
    switch (this.code) {
      case 8:
        MyEmailBook activity = (MyEmailBook) this.target;
        activity.adManager = new BannerView(activity);
        activity.adContainer.addView(activity.adManager);
        break;
      case 12:
        // A form that has loaded has already taken its listeners, so it is left alone.
        LoadListeners listeners = ((ConsentFormImpl) this.target).listeners.getAndSet(null);
        if (listeners != null)
          listeners.failure.accept(new ConsentError("Web view timed out.", 4).build());
        break;
    }
  }

  public CodedRunnable(int code, Object target) {
    this.code = code;
    this.target = target;
  }
}
