package handlers;

import android.view.View;

import app.contacts.MainButtonListener;

import com.Valrolio.myemailbook.MyEmailBook;

/**
 * Makes a view one of the app's buttons: index picks the MainButtonListener case that its touches
 * run.
 */
public final class ClickBinder {

  public static void bind(MyEmailBook activity, int index, View view) {
    view.setOnTouchListener(new MainButtonListener(activity, index));
  }
}
