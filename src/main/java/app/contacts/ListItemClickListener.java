/*
 * Handles list taps in two modes, chosen by index. Index 0 reads the tapped tempList row as a
 * contact map, copies its fields into the activity, hides settings and opens the contact actions
 * panel. Mail and share are enabled only when Mail is non-empty, and the call button is shown only
 * when Phone is non-empty. Any other index reads a mainList row, takes its "a" value as the letter
 * filter and reloads tempList in mode 1.
 */
package app.contacts;

import android.view.View;
import android.widget.AdapterView;

import com.Valrolio.myemailbook.MyEmailBook;
import com.Valrolio.myemailbook.R;

import java.util.HashMap;
import java.util.Objects;

public final class ListItemClickListener implements AdapterView.OnItemClickListener {
  public final MyEmailBook activity;
  public final int index;

  @Override
  public final void onItemClick(AdapterView parent, View view, int position, long id) {
    MyEmailBook activity = this.activity;
    switch (this.index) {
      case 0:
        int i;
        activity.dbHelper.openWritable();
        activity.selectedItem = (HashMap) activity.tempList.getItemAtPosition(position);
        // Each get(...).toString() throws NullPointerException if the key is absent or null, so
        // every row must carry ID, Name, Mail, Phone and Sel.
        activity.contactId = activity.selectedItem.get("ID").toString();
        activity.contactName = activity.selectedItem.get("Name").toString();
        activity.contactMail = activity.selectedItem.get("Mail").toString();
        activity.contactPhone = activity.selectedItem.get("Phone").toString();
        // Hasmail is only checked for null, not stored; a null value throws here before Sel is
        // read.
        Objects.requireNonNull(activity.selectedItem.get("Hasmail"));
        activity.contactSel = activity.selectedItem.get("Sel").toString();
        activity.settingsLayout.setVisibility(4);
        activity.abbAllLayout.setVisibility(4);
        activity.processLayout.setVisibility(0);
        // Resetting settingsHidden to true with the closed "set" image keeps the
        // MainButtonListener settings toggle in step, so the next tap on settings opens the panel.
        activity.settingsHidden = Boolean.TRUE;
        activity.settingsLayout.setVisibility(4);
        activity.settingsButton.setBackgroundResource(R.drawable.set);
        if (activity.contactMail.length() == 0) {
          activity.sendMailButton.setEnabled(false);
          activity.sendMailButton.setBackgroundResource(R.drawable.sendk);
          activity.shareContactButton.setEnabled(false);
          view = activity.shareContactButton;
          i= R.drawable.sharemailk;
        } else {
          activity.sendMailButton.setEnabled(true);
          activity.sendMailButton.setBackgroundResource(R.drawable.send);
          activity.shareContactButton.setEnabled(true);
          view = activity.shareContactButton;
          i= R.drawable.sharemail;
        }
        view.setBackgroundResource(i);
        // Visibility 4 is INVISIBLE and 0 is VISIBLE; an empty phone string hides the call button.
        if (activity.contactPhone.length() == 0) {
          activity.callButton.setVisibility(4);
          return;
        }else {
        activity.callButton.setVisibility(0);
        return;
        }
      default:
        activity.letterItem = (HashMap) activity.mainList.getItemAtPosition(position);
        String searchText = activity.letterItem.get("a").toString();
        activity.selectedLetter = searchText;
        activity.selectedText.setText(searchText);
        activity.listLayout.setVisibility(0);
        activity.dbHelper.openWritable();
        // The letter must be in the static searchText before loadContactList runs, because mode 1
        // filters by it.
        ContactDatabase.searchText = activity.selectedLetter;
        activity.loadContactList(activity.tempList, 1);
        activity.deleteLayout.setVisibility(0);
        break;
    }
  }

  public ListItemClickListener(MyEmailBook mActivity,int mIndex) {
    this.index = mIndex;
    this.activity=mActivity;
  }
}
