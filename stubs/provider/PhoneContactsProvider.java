package provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in (stubs/) for the phone's contacts provider (authority com.android.contacts), holding
 * only the contacts that the start or a test adds. It answers the three queries of syncContacts:
 * the contacts (_id, has_phone_number), and a contact's phones or emails by contact_id = ?
 * (display_name, data1). An empty mail or phone is a contact without one.
 */
public class PhoneContactsProvider extends ContentProvider {
  private final List<String[]> contacts = new ArrayList<>();

  public void add(String name, String mail, String phone) {
    contacts.add(new String[] { name, mail, phone });
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
    MatrixCursor cursor;
    if (uri.getPathSegments().size() == 1) {
      cursor = new MatrixCursor(new String[] { "_id", "has_phone_number" });
      for (int i = 0; i < contacts.size(); i++)
        cursor.addRow(new Object[] { i + 1, contacts.get(i)[2].isEmpty() ? 0 : 1 });
      return cursor;
    }
    String[] contact = contacts.get(Integer.parseInt(selectionArgs[0]) - 1);
    String value = "phones".equals(uri.getLastPathSegment()) ? contact[2] : contact[1];
    cursor = new MatrixCursor(new String[] { "display_name", "data1" });
    if (!value.isEmpty())
      cursor.addRow(new Object[] { contact[0], value });
    return cursor;
  }

  @Override
  public boolean onCreate() {
    return true;
  }

  @Override
  public String getType(Uri uri) {
    return null;
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    return null;
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    return 0;
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    return 0;
  }
}
