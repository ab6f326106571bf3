/*
 * Handles a click by its index: for index 0 the target is taken as the MyEmailBook activity, and
 * its kidsurl is opened with a VIEW intent; any other index does nothing.
 */
package contacts;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.Valrolio.myemailbook.MyEmailBook;

/**
 * index 0 is the version text, whose click views the activity's kidsurl.
 */
public final class ViewClickListener implements View.OnClickListener {
  public final int index;
  public final Object target;

  @Override
  public final void onClick(View view) {
    if (this.index == 0) {
      MyEmailBook activity = (MyEmailBook) this.target;
      activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(activity.kidsurl)));
    }
  }

  public ViewClickListener(int index, Object target) {
    this.index = index;
    this.target = target;
  }
}
