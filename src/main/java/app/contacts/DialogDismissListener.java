/*
 * Runs one follow-up action on the activity when a dialog closes, chosen by the index given at
 * construction.
 */
package app.contacts;

import android.content.DialogInterface;

import com.Valrolio.myemailbook.MyEmailBook;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
  public final MyEmailBook activity;
  public final int index;

  @Override
  public final void onDismiss(DialogInterface dialog) {
    MyEmailBook activity = this.activity;
    // 0 reloads the full list in mode 0 and 1 requests READ_CONTACTS with request code 1. Any
    // other value requests CALL_PHONE with code 0.
    switch (this.index) {
      case 0:
        activity.loadContactList(activity.tempList, 0);
        break;
      case 1:
        activity.requestPermissions(new String[] { "android.permission.READ_CONTACTS" }, 1);
        break;
      default:
        activity.requestPermissions(new String[] { "android.permission.CALL_PHONE" }, 0);
        break;
    }
  }

  public DialogDismissListener(MyEmailBook mActivity,int mIndex) {
    this.index = mIndex;
    this.activity = mActivity;
  }

}
