package ads;

import android.content.Context;

/** Stand-in (stubs/) for the ad SDK's banner, which the app puts into ad_view_container. */
public final class BannerView extends BaseBannerView {

  public BannerView(Context context) {
    super(context);
  }
}
