/*
 * One touch listener serves the MyEmailBook buttons, with the case chosen by index 0 to 22 and any
 * other index acting as the call button. Each case shows a pressed drawable (names ending in k) on
 * ACTION_DOWN and sets its released drawable on ACTION_UP. The button's action runs on UP only,
 * and every path returns true so the touch is consumed. Actions include list reloads, store, share
 * and mail intents, and the settings and case toggles saved to preferences. Others are adding or
 * editing a TabAll row, building the mail-extract dialog, and calling after a CALL_PHONE check.
 */
package app.contacts;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.Valrolio.myemailbook.MyEmailBook;
import com.Valrolio.myemailbook.R;

import h.q2_2;

import model.ContactRecord;

import handlers.ClickBinder;

import java.util.ArrayList;

public final class MainButtonListener implements View.OnTouchListener {
  public final MyEmailBook activity;
  public final int index;

  @Override
  public final boolean onTouch(View v, MotionEvent event) {
    MyEmailBook activity = this.activity;
    switch (this.index) {
      case 0:
        // Action 0 is ACTION_DOWN and 1 is ACTION_UP; other actions such as MOVE leave the
        // background unchanged and are still consumed.
        if (event.getAction() == 0) {
          activity.contactLayout.setBackgroundResource(R.drawable.mconk);
        } else if (event.getAction() == 1) {
          activity.contactLayout.setBackgroundResource(R.drawable.mcon);
          // Mode 0 reloads the full contact list into tempList.
          activity.loadContactList(activity.tempList, 0);
        }
        return true;
      case 1:
        if (event.getAction() == 0) {
          activity.adsLayout.setBackgroundResource(R.drawable.adsk);
        } else if (event.getAction() == 1) {
          View view2 = activity.adsLayout;
          String packageName = activity.proPackage;
          view2.setBackgroundResource(R.drawable.ads);
          // The market: URI needs a store app. If none handles it, ActivityNotFoundException
          // switches to the web page for the same proPackage id, and that second start is not
          // caught.
          try {
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName)));
          } catch (ActivityNotFoundException unused) {
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
          }
        }
        return true;
      case 2:
        if (event.getAction() == 0) {
          activity.shareLayout.setBackgroundResource(R.drawable.sharek);
        } else if (event.getAction() == 1) {
          activity.shareLayout.setBackgroundResource(R.drawable.share);
          q2_2 shareIntentBuilder = new q2_2(activity, 1);
          shareIntentBuilder.b.setType("text/plain");
          shareIntentBuilder.c = "Chooser title";
          // The shared link uses this app's own package name, unlike case 1, which opens
          // proPackage.
          shareIntentBuilder.b.putExtra("android.intent.extra.TEXT", "http://play.google.com/store/apps/details?id=" + activity.getPackageName());
          shareIntentBuilder.b();
        }
        return true;
      case 3:
        if (event.getAction() == 0) {
          activity.sendMailLayout.setBackgroundResource(R.drawable.sendmailk);
        } else if (event.getAction() == 1) {
          activity.sendMailLayout.setBackgroundResource(R.drawable.sendmail);
          // SENDTO with a mailto: URI limits handlers to mail apps, and createChooser lets the
          // user pick one each time.
          Intent intent = new Intent("android.intent.action.SENDTO", Uri.fromParts("mailto", "feedback@mail.example", null));
          intent.putExtra("android.intent.extra.SUBJECT", "MyEmailBook:");
          intent.putExtra("android.intent.extra.TEXT", "");
          activity.startActivity(Intent.createChooser(intent, "Send email..."));
        }
        return true;
      case 4:
        if (event.getAction() == 0) {
          activity.tubeLayout.setBackgroundResource(R.drawable.tubek);
        } else if (event.getAction() == 1) {
          activity.tubeLayout.setBackgroundResource(R.drawable.tube);
          // tubelabel here and flinstr in case 5 are parsed as URIs exactly as stored.
          activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(activity.tubelabel)));
        }
        return true;
      case 5:
        if (event.getAction() == 0) {
          activity.faceLayout.setBackgroundResource(R.drawable.facek);
        } else if (event.getAction() == 1) {
          activity.faceLayout.setBackgroundResource(R.drawable.face);
          activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(activity.flinstr)));
        }
        return true;
      case 6:
        if (event.getAction() == 0) {
          activity.abbCloseLayout.setBackgroundResource(R.drawable.abbclsk);
        } else if (event.getAction() == 1) {
          activity.abbCloseLayout.setBackgroundResource(R.drawable.abbcls);
          activity.abbAllLayout.setVisibility(4);
          activity.processLayout.setVisibility(4);
        }
        return true;
      case 7:
        if (event.getAction() == 0) {
          activity.mailLayout.setBackgroundResource(R.drawable.mailk);
        } else if (event.getAction() == 1) {
          activity.mailLayout.setBackgroundResource(R.drawable.mail);
          // Mode 2 is a separate loadContactList mode from the full list (0) and the filtered
          // search (1).
          activity.loadContactList(activity.tempList, 2);
        }
        return true;
      case 8:
        {
          View view;
          int i2;
          if (event.getAction() == 0) {
            view = activity.settingsButton;
            i2 = R.drawable.setk;
          } else {
            if (event.getAction() != 1) {
              return true;
            }
            // settingsHidden true means the panel is closed. UP then opens it, clears the flag and
            // shows setdev; otherwise it closes the panel and shows set. Case 11 and
            // ListItemClickListener also reset the flag to true.
            if (activity.settingsHidden) {
              activity.settingsHidden = Boolean.FALSE;
              activity.settingsLayout.setVisibility(0);
              view = activity.settingsButton;
              i2 = R.drawable.setdev;
            } else {
              activity.settingsHidden = Boolean.TRUE;
              activity.settingsLayout.setVisibility(4);
              view = activity.settingsButton;
              i2 = R.drawable.set;
            }
          }
          view.setBackgroundResource(i2);
          return true;
        }
      case 9:
        if (event.getAction() == 0) {
          activity.actLayout.setBackgroundResource(R.drawable.actk);
        } else if (event.getAction() == 1) {
          activity.actLayout.setBackgroundResource(R.drawable.act);
          activity.progressLayout.setVisibility(0);
          activity.settingsLayout.setVisibility(4);
          // The list is reloaded only after syncContacts returns, with the progress layout made
          // visible first.
          activity.syncContacts();
          activity.loadContactList(activity.tempList, 0);
        }
        return true;
      case 10:
        if (event.getAction() == 0) {
          activity.editLayout.setBackgroundResource(R.drawable.editk);
        } else if (event.getAction() == 1) {
          activity.editLayout.setBackgroundResource(R.drawable.edit);
          // addMode false makes the add dialog edit the selected contact; case 19 reads this flag
          // and case 13 sets it true.
          activity.addMode = Boolean.FALSE;
          MyEmailBook.showAddDialog(activity);
        }
        return true;
      case 11:
        if (event.getAction() == 0) {
          activity.abbLayout.setBackgroundResource(R.drawable.abbk);
        } else if (event.getAction() == 1) {
          activity.abbLayout.setBackgroundResource(R.drawable.abb);
          activity.settingsLayout.setVisibility(4);
          activity.settingsHidden = Boolean.TRUE;
          activity.settingsButton.setBackgroundResource(R.drawable.set);
          activity.abbAllLayout.setVisibility(0);
          activity.processLayout.setVisibility(4);
        }
        return true;
      case 12:
        if (event.getAction() == 0) {
          activity.deleteLayout.setBackgroundResource(R.drawable.fdelk);
        } else if (event.getAction() == 1) {
          activity.deleteLayout.setBackgroundResource(R.drawable.fdel);
          activity.searchBox.setText("");
          activity.deleteLayout.setVisibility(4);
          activity.listLayout.setVisibility(4);
          InputMethodManager inputManager = (InputMethodManager) activity.getSystemService("input_method");
          View currentFocus = activity.getCurrentFocus();
          // When nothing has focus, a new unattached View is passed so the call still gets a View;
          // its window token is null.
          inputManager.hideSoftInputFromWindow((currentFocus == null ? new View(activity) : currentFocus).getWindowToken(), 0);
        }
        return true;
      case 13:
        if (event.getAction() == 0) {
          activity.addLayout.setBackgroundResource(R.drawable.addclck);
        } else if (event.getAction() == 1) {
          activity.addLayout.setBackgroundResource(R.drawable.add);
          activity.addMode = Boolean.TRUE;
          MyEmailBook.showAddDialog(activity);
        }
        return true;
      case 14:
        if (event.getAction() == 0) {
          View view = activity.upLayout;
          int i2 = R.drawable.vertupk;
          // This first background is overwritten at once. The pressed image follows the current
          // mode: vertupk while upperCase is true, lowerk otherwise.
          view.setBackgroundResource(R.drawable.vertupk);
          if (activity.upperCase) {
            view = activity.upLayout;
          } else {
            view = activity.upLayout;
            i2 = R.drawable.lowerk;
          }
          view.setBackgroundResource(i2);
        } else if (event.getAction() == 1) {
          // Toggles upperCase and redraws the letter index. Switching to lower uses mode 0 and
          // switching to upper uses mode 1.
          if (activity.upperCase) {
            activity.upperCase = Boolean.FALSE;
            activity.upLayout.setBackgroundResource(R.drawable.vertup);
            activity.showLetterIndex(activity.mainList, 0);
          } else {
            activity.upperCase = Boolean.TRUE;
            activity.upLayout.setBackgroundResource(R.drawable.lower);
            activity.showLetterIndex(activity.mainList, 1);
          }
          boolean upper = activity.upperCase;
          // The new flag is saved under "UpLwr" in the package-named preferences, and commit
          // writes it synchronously before returning.
          activity.prefs = activity.activity.getSharedPreferences("com.Valrolio.myemailbook", Context.MODE_PRIVATE);
          activity.perfEditor = activity.prefs.edit();
          activity.perfEditor.putBoolean("UpLwr", upper);
          activity.perfEditor.commit();
        }
        return true;
      case 15:
        if (event.getAction() == 0) {
          activity.extractBackButton.setBackgroundResource(R.drawable.dbackk);
        } else if (event.getAction() == 1) {
          activity.extractBackButton.setBackgroundResource(R.drawable.dback);
          // Dismissing fires the DialogDismissListener set in case 21, which reloads the list in
          // mode 0.
          activity.extractDialog.dismiss();
        }
        return true;
      case 16:
        if (event.getAction() == 0) {
          activity.copyButton.setBackgroundResource(R.drawable.copyk);
        } else if (event.getAction() == 1) {
          activity.copyButton.setBackgroundResource(R.drawable.copy);
          ClipboardManager clipboardManager = (ClipboardManager)activity.activity.getSystemService("clipboard");
          ClipData clipData = ClipData.newPlainText("label", activity.extractedText);
          clipboardManager.setPrimaryClip(clipData);
        }
        return true;
      case 17:
        if (event.getAction() == 0) {
          activity.shareExtractButton.setBackgroundResource(R.drawable.shrmailk);
        } else if (event.getAction() == 1) {
          activity.shareExtractButton.setBackgroundResource(R.drawable.shrmail);
          q2_2 shareIntentBuilder2 = new q2_2(activity, 1);
          shareIntentBuilder2.b.setType("text/plain");
          shareIntentBuilder2.c = "Chooser title";
          shareIntentBuilder2.b.putExtra("android.intent.extra.TEXT", activity.extractedText);
          shareIntentBuilder2.b();
        }
        return true;
      case 18:
        if (event.getAction() == 0) {
          activity.addBookLayout.setBackgroundResource(R.drawable.dbackk);
        } else if (event.getAction() == 1) {
          activity.addBookLayout.setBackgroundResource(R.drawable.dback);
          activity.addDialog.dismiss();
        }
        return true;
      case 19:
        if (event.getAction() == 0) {
          activity.addDialogLayout.setBackgroundResource(R.drawable.daddk);
        } else if (event.getAction() == 1) {
          View nameEd;
          activity.addDialogLayout.setBackgroundResource(R.drawable.dadd);
          // Name is checked before Mail, and Phone may be empty. A failing field gets a toast and
          // then focus through requestFocus below.
          if (activity.nameField.getText().length() == 0) {
            Toast.makeText(activity.activity, activity.emptyFieldMessage, Toast.LENGTH_SHORT).show();
            nameEd = activity.nameField;
          } else {
            if (activity.mailField.getText().length() != 0) {
              ContactDatabase contactDatabase = activity.dbHelper;
              contactDatabase.openWritable();
              // In add mode a new row is inserted. Hasmail holds the hasm drawable resource id as
              // text, which case 21 compares against, and Sel starts at msel0.
              if (activity.addMode) {
                activity.currentRecord = new ContactRecord(1);
                activity.contactName = activity.nameField.getText().toString();
                activity.contactMail = activity.mailField.getText().toString();
                activity.contactPhone = activity.phoneEdit.getText().toString();
                ContactRecord contactRecord = activity.currentRecord;
                contactRecord.name = activity.contactName;
                contactRecord.mail = activity.contactMail;
                contactRecord.phone = activity.contactPhone;
                contactRecord.hasMail = String.valueOf(R.drawable.hasm);
                activity.currentRecord.sel = String.valueOf(R.drawable.msel0);
                contactDatabase.insertRecord(activity.currentRecord);
              } else {
                activity.currentRecord = new ContactRecord(1);
                activity.contactName = activity.nameField.getText().toString();
                activity.contactMail = activity.mailField.getText().toString();
                activity.contactPhone = activity.phoneEdit.getText().toString();
                ContactRecord contactRecord = activity.currentRecord;
                // Edit mode keeps the selected contact's id and Sel from ListItemClickListener.
                // The row is matched by concatenating contactId into the WHERE clause, so
                // contactId must come from a tapped row.
                contactRecord.id = activity.contactId;
                contactRecord.name = activity.contactName;
                contactRecord.mail = activity.contactMail;
                contactRecord.phone = activity.contactPhone;
                contactRecord.hasMail = String.valueOf(R.drawable.hasm);
                activity.currentRecord.sel = activity.contactSel;
                ContactRecord cUser = activity.currentRecord;
                SQLiteDatabase sqliteDatabase = contactDatabase.database;
                ContentValues cv = new ContentValues();
                cv.put("Name", (String)cUser.name);
                cv.put("Hasmail", (String)cUser.hasMail);
                cv.put("Mail", (String)cUser.mail);
                cv.put("Phone", (String)cUser.phone);
                cv.put("Sel", (String)cUser.sel);
                sqliteDatabase.update("TabAll", cv, "ID = " + (String)cUser.id, null);
              }
              // Reload and dismiss happen only after a successful write, and the early return
              // skips requestFocus.
              activity.loadContactList(activity.tempList, 0);
              activity.addDialog.dismiss();
              return true;
            }
            Toast.makeText(activity.activity, activity.emptyFieldMessage, Toast.LENGTH_SHORT).show();
            nameEd = activity.mailField;
          }
          nameEd.requestFocus();
        }
        return true;
      case 20:
        if (event.getAction() == 0) {
          activity.shareContactButton.setBackgroundResource(R.drawable.sharemailk);
        } else if (event.getAction() == 1) {
          activity.shareContactButton.setBackgroundResource(R.drawable.sharemail);
          q2_2 shareIntentBuilder3 = new q2_2(activity, 1);
          shareIntentBuilder3.b.setType("text/plain");
          shareIntentBuilder3.c = "Chooser title";
          shareIntentBuilder3.b.putExtra("android.intent.extra.TEXT", activity.contactName + ": " + activity.contactMail);
          shareIntentBuilder3.b();
        }
        return true;
      case 21:
        if (event.getAction() == 0) {
          activity.extraLayout.setBackgroundResource(R.drawable.mextk);
        } else if (event.getAction() == 1) {
          activity.extraLayout.setBackgroundResource(R.drawable.mext);
          activity.extractDialog = new Dialog(activity.activity);
          activity.extractDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
          activity.extractDialog.setContentView(R.layout.extract);
          // Locks the activity to portrait while the extract dialog is built; nothing in this case
          // restores the orientation.
          activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
          Drawable colorDrawable = new ColorDrawable(Color.GRAY);
          colorDrawable.setAlpha(130);
          // This gray, partly transparent background is later replaced by the fully transparent
          // one set just before show.
          activity.extractDialog.getWindow().setBackgroundDrawable(colorDrawable);
          activity.extractField = (EditText)activity.extractDialog.findViewById(R.id.editextr);
          activity.extractBackButton = (RelativeLayout) activity.extractDialog.findViewById(R.id.layextbk);
          RelativeLayout relativeLayout = (RelativeLayout) activity.extractDialog.findViewById(R.id.layextcpy);
          activity.copyButton = relativeLayout;
          activity.shareExtractButton = (RelativeLayout) activity.extractDialog.findViewById(R.id.layextshre);
          ContactDatabase contactDatabase = activity.dbHelper;
          contactDatabase.openWritable();
          // The handle from openWritable is replaced by a readable one and closed after the query.
          // Later writers such as case 19 must call openWritable again, as they do.
          SQLiteDatabase database = contactDatabase.helper.getReadableDatabase();
          contactDatabase.database = database;
          contactDatabase.items.clear();
          Cursor cursor = contactDatabase.database.rawQuery("SELECT  * FROM TabAll", null);
          ArrayList arrayList = new ArrayList<>();
          // mailList is static, so it must be reset here or the previous extract would be appended
          // to.
          ContactDatabase.mailList = "";
          // Collect "name: mail" lines of the contacts that have a mail
          if (cursor.moveToFirst()) {
            do {
              // Columns 1, 2 and 3 are read by position, so they depend on the TabAll column
              // order. A row named Ann with mail ann@x gives "Ann: ann@x".
              if (cursor.getString(2).equals(String.valueOf(R.drawable.hasm))) {
                arrayList.add(cursor.getString(1) + ": " + cursor.getString(3));
              }
            } while (cursor.moveToNext());
          }
          // Every line, the last included, ends with a newline; with no matching rows the text
          // stays empty.
          for (String displayName : (ArrayList<String>) arrayList) {
            ContactDatabase.mailList += displayName + "\n";
          }
          cursor.close();
          contactDatabase.database.close();
          activity.extractedText = ContactDatabase.mailList;
          activity.extractField.setText(activity.extractedText);
          // The dialog's back, copy and share views are bound to cases 15, 16 and 17 of this
          // class.
          ClickBinder.bind(activity, 15, activity.extractBackButton);
          ClickBinder.bind(activity, 16, activity.copyButton);
          ClickBinder.bind(activity, 17, activity.shareExtractButton);
          // Closing the dialog, by back or otherwise, triggers DialogDismissListener 0, which
          // reloads the full list.
          activity.extractDialog.setOnDismissListener(new DialogDismissListener(activity, 0));
          activity.extractDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
          activity.extractDialog.show();
        }
        return true;
      case 22:
        if (event.getAction() == 0) {
          activity.sendMailButton.setBackgroundResource(R.drawable.sendk);
        } else if (event.getAction() == 1) {
          activity.sendMailButton.setBackgroundResource(R.drawable.send);
          String mail = activity.contactMail;
          // contactMail comes from the row last tapped in ListItemClickListener, which disables
          // this button when that mail is empty.
          Intent localIntent = new Intent("android.intent.action.SENDTO", Uri.fromParts("mailto", mail, null));
          localIntent.putExtra("android.intent.extra.SUBJECT", "");
          localIntent.putExtra("android.intent.extra.TEXT", "");
          activity.startActivity(Intent.createChooser(localIntent, "Send email..."));
        }
        return true;
      default:
        if (event.getAction() == 0) {
          activity.callButton.setBackgroundResource(R.drawable.dialerk);
        } else if (event.getAction() == 1) {
          activity.callButton.setBackgroundResource(R.drawable.dialer);
          // A result of 0 means PERMISSION_GRANTED; only then is ACTION_CALL started with the tel
          // URI built from contactPhone.
          if (ActivityCompat.checkSelfPermission(activity, "android.permission.CALL_PHONE") != 0) {
            // Without the permission on API 23 or newer, either a rationale dialog is shown or
            // CALL_PHONE is requested with code 0. The dialog's dismiss listener (index 2) makes
            // the same request. Below API 23 without the permission, nothing happens.
            if (Build.VERSION.SDK_INT >= 23 && ActivityCompat.checkSelfPermission(activity, "android.permission.CALL_PHONE") != 0) {
              boolean shouldShowRequestPermissionRationale = false;
              if (Build.VERSION.SDK_INT >= 23) {
                shouldShowRequestPermissionRationale = activity.shouldShowRequestPermissionRationale("android.permission.CALL_PHONE");
              }
              if (shouldShowRequestPermissionRationale) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("CALL PHONE permission  needed");
                builder.setPositiveButton(android.R.string.ok, null);
                builder.setMessage("Please confirm CALL_PHONE");
                builder.setOnDismissListener(new DialogDismissListener(activity, 2));
                builder.show();
              } else {
                ActivityCompat.requestPermissions(activity, new String[] { "android.permission.CALL_PHONE" }, 0);
              }
            }
          } else {
            activity.startActivity(new Intent("android.intent.action.CALL", MyEmailBook.buildTelUri(activity.contactPhone)));
          }
        }
        return true;
    }
  }

  /**
   * index must be one of the case numbers above; any unlisted value gets the call-button behavior.
   */
  public MainButtonListener(MyEmailBook mActivity, int mIndex) {
    this.index = mIndex;
    this.activity = mActivity;
  }
}
