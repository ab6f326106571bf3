package app.contacts;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the app's database and creates the contact table TabAll. Every cursor reads TabAll by
 * column index, so the columns keep this order: ID, Name, Hasmail, Mail, Phone, Sel.
 */
public final class DatabaseHelper extends SQLiteOpenHelper {

  @Override
  public final void onCreate(SQLiteDatabase db) {
    db.execSQL("CREATE TABLE TabAll (ID INTEGER PRIMARY KEY AUTOINCREMENT, Name TEXT, Hasmail TEXT,"
        + " Mail TEXT, Phone TEXT, Sel TEXT)");
  }

  @Override
  public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
  }

  public DatabaseHelper(Context context) {
    super(context, "myemailbook.db", null, 1);
  }
}
