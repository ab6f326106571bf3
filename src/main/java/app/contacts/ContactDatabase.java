/*
 * Wraps a DatabaseHelper and writes contact rows into the TabAll table. It also holds static
 * search and mail-list strings that other classes set and read between calls.
 */
package app.contacts;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import model.ContactRecord;

import java.util.ArrayList;
import java.util.HashMap;

public final class ContactDatabase {
  /**
   * Null until openWritable runs, and insertRecord uses it as it is, so openWritable must be
   * called first.
   */
  public SQLiteDatabase database;
  public final DatabaseHelper helper;

  public static String mailList;

  public static String searchText;

  public HashMap rows;

  public final ArrayList items = new ArrayList<>();

  public final void openWritable() {
    this.database = this.helper.getWritableDatabase();
  }

  /**
   * Each field is cast to String and stored in the column of the same name; ID is not set here.
   */
  public final void insertRecord(ContactRecord record) {
    ContentValues values = new ContentValues();
    SQLiteDatabase db = this.database;
    values.put("Name", (String) record.name);
    values.put("Hasmail", (String) record.hasMail);
    values.put("Mail", (String) record.mail);
    values.put("Phone", (String) record.phone);
    values.put("Sel", (String) record.sel);
    db.insert("TabAll", null, values);
  }

  public ContactDatabase(Context context) {
    this.helper = new DatabaseHelper(context);
  }
}
