package com.Valrolio.myemailbook;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.provider.ContactsContract;
import android.widget.ListAdapter;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import provider.PhoneContactsProvider;

/**
 * The start: runs MyEmailBook in Robolectric with READ_CONTACTS granted and the phone's contacts
 * read from stubs/contacts.txt, or from the file given as -Dcontacts=PATH (a line is
 * name;mail;phone), then prints the contact list (name, mail) and the index.
 */
@RunWith(RobolectricTestRunner.class)
public class MyEmailBookStart {

  @Test
  public void start() throws Exception {
    PhoneContactsProvider phone = Robolectric.setupContentProvider(PhoneContactsProvider.class, ContactsContract.AUTHORITY);
    for (String line : Files.readAllLines(Paths.get(System.getProperty("contacts", "stubs/contacts.txt")))) {
      String[] fields = (line + ";;").split(";", -1);
      if (!line.isBlank())
        phone.add(fields[0], fields[1], fields[2]);
    }
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
    MyEmailBook app = Robolectric.buildActivity(MyEmailBook.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    ListAdapter rows = app.tempList.getAdapter();
    for (int i = 0; i < rows.getCount(); i++)
      System.out.println(((Map<?, ?>) rows.getItem(i)).get("Name") + ", " + ((Map<?, ?>) rows.getItem(i)).get("Mail"));
    StringBuilder index = new StringBuilder("Index:");
    for (int i = 0; i < app.mainList.getAdapter().getCount(); i++)
      index.append(' ').append(((Map<?, ?>) app.mainList.getAdapter().getItem(i)).get("a"));
    System.out.println(index);
  }
}
