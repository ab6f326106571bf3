package ads;

import android.content.Context;
import android.widget.FrameLayout;

import adclient.AdClient;

/** Stand-in (stubs/) for the ad SDK's banner view: an empty view with its ad client. */
public class BaseBannerView extends FrameLayout {
  public final AdClient client = new AdClient();

  public BaseBannerView(Context context) {
    super(context);
  }
}
