/*
 * One TextWatcher serves three kinds of target, chosen by kind. With 0 the target is MyEmailBook
 * and each change runs a live search. With 1 it is f_2, and with any other value it is a
 * TextInputLayout whose label, counter and placeholder are refreshed after each edit. The target
 * must match kind, or the cast throws ClassCastException.
 */
package app.contacts;

import android.text.Editable;
import android.text.TextWatcher;

import com.Valrolio.myemailbook.MyEmailBook;
import com.google.android.material.textfield.TextInputLayout;

import g3.f_2;

public final class FieldTextWatcher implements TextWatcher {
  public final Object target;
  public final int kind;

  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count) {
    // Only kind 0 reacts while text is changing; kinds 1 and above act in afterTextChanged
    // instead.
    if (this.kind != 0)
      return;
    MyEmailBook activity = (MyEmailBook) this.target;
    activity.searchQuery = activity.searchBox.getText().toString();
    activity.dbHelper.openWritable();
    // The query goes through the static searchText, which loadContactList mode 1 reads. The static
    // must be set before the load.
    ContactDatabase.searchText = activity.searchQuery;
    activity.loadContactList(activity.tempList, 1);
    activity.deleteLayout.setVisibility(0);
  }

  @Override
  public final void afterTextChanged(Editable s) {
    switch (this.kind) {
      case 0:
        break;
      case 1:
        f_2 holder = (f_2) this.target;
        if (holder.a_2.getSuffixText() != null)
          break;
        holder.e(f_2.d(holder));
        break;
      default:
        TextInputLayout layout = (TextInputLayout) this.target;
        // The label animates only when not restoring saved state. Counter and placeholder get the
        // new length, for example 5 after typing "hello".
        layout.updateLabelState(!layout.restoringSavedState, false);
        if (layout.counterEnabled)
          layout.updateCounter(s.length());
        if (layout.placeholderEnabled)
          layout.updatePlaceholderText(s.length());
        break;
    }
  }

  public FieldTextWatcher(int tag, Object target) {
    this.kind = tag;
    this.target = target;
  }
}
