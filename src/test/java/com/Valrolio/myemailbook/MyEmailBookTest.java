/*
 * Drives MyEmailBook under Robolectric through its user-facing jobs. Each test seeds the contacts
 * provider in phoneContacts, then calls start, which builds the activity and drains the main
 * looper. The test then acts through touch, tap and answer, and checks the visible list, the
 * letter index, TabAll's rows, stored preferences, started intents and log lines. The helpers
 * share the fields phone, controller and app, so start must run before any helper that reads app.
 * Calling start again replaces app and controller, while TabAll and the preferences carry over
 * within the same test.
 */
package com.Valrolio.myemailbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListAdapter;

import consent.ConsentManager;
import consent.FormContent;
import consent.FormLoader;
import consent.FormWebView;

import app.contacts.ConsentShowListener;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import provider.PhoneContactsProvider;

/** Each job of MyEmailBook from the start, driven as a user would, on the phone's contacts below. */
@RunWith(RobolectricTestRunner.class)
public class MyEmailBookTest {
  /**
   * These are the expected Hasmail and Sel values, built as text the same way the rows store
   * drawable ids; a row without mail holds "0" in Hasmail instead.
   */
  private static final String HASM = String.valueOf(R.drawable.hasm);
  private static final String MSEL0 = String.valueOf(R.drawable.msel0);
  private final Application application = RuntimeEnvironment.getApplication();
  /**
   * Rebuilt for each test by phoneContacts, so no contact leaks between tests.
   */
  private Phone phone;
  /**
   * Both are set by start and replaced on each later call.
   */
  private ActivityController<MyEmailBook> controller;
  private MyEmailBook app;

  @Before
  public void phoneContacts() {
    // The provider is registered under the contacts authority, so the activity's contact queries
    // reach these rows.
    phone = Robolectric.setupContentProvider(Phone.class, ContactsContract.AUTHORITY);
    phone.add("Zoe Miller", "zoe@mail.example", "555 0101");
    // The stored name is expected as "ann marie work ", with its punctuation dropped or turned
    // into spaces. The "#" in the phone number is kept in TabAll but percent-encoded in the call
    // URI.
    phone.add("ann-marie (work)", "ann@mail.example", "555#22");
    // With no mail, this row is stored with Hasmail "0". It is left out of the mail-only list, and
    // it disables the send and share buttons.
    phone.add("Bob Stone", "", "555 0303");
    // With mail but no phone, this contact is expected to stay out of TabAll; only three mail
    // cursors are opened for these four contacts.
    phone.add("Carl Nophone", "carl@mail.example", "");
  }

  /** The phone's contacts, keeping the mail cursors that they hand out. */
  public static final class Phone extends PhoneContactsProvider {
    /**
     * Holds every cursor handed out for an "emails" query, so a test can check that the activity
     * closed each one.
     */
    private final List<Cursor> mailCursors = new ArrayList<>();

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
      Cursor cursor = super.query(uri, projection, selection, selectionArgs, sortOrder);
      // Only mail queries are recorded; every result is still returned unchanged from the parent
      // provider.
      if ("emails".equals(uri.getLastPathSegment()))
        mailCursors.add(cursor);
      return cursor;
    }
  }

  /**
   * READ_CONTACTS is granted only when asked for, so start(false) exercises the activity's
   * permission request path.
   */
  private MyEmailBook start(boolean readContacts) {
    if (readContacts)
      shadowOf(application).grantPermissions(Manifest.permission.READ_CONTACTS);
    controller = Robolectric.buildActivity(MyEmailBook.class).setup();
    app = controller.get();
    // Runs what the activity posted to the main looper during setup, so the test sees the finished
    // list and index.
    idle();
    return app;
  }

  /**
   * Runs only tasks already due; delayed tasks, such as the consent form's give-up, need idleFor
   * instead.
   */
  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * The app's buttons react through touch listeners set by ClickBinder, so performClick would not
   * reach them; a DOWN then an UP are sent, then posted work is drained.
   */
  private static void touch(View button) {
    button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    idle();
  }

  private static List<String> column(ListAdapter adapter, String key) {
    List<String> values = new ArrayList<>();
    // A null adapter yields an empty list instead of failing, which lets tests check an unset
    // list.
    for (int i = 0; adapter != null && i < adapter.getCount(); i++)
      values.add((String) ((Map<?, ?>) adapter.getItem(i)).get(key));
    return values;
  }

  private List<String> rows() {
    return column(app.tempList.getAdapter(), "Name");
  }

  /**
   * Joins the index entries, for example "ABC…Z" when the upper-case index is shown.
   */
  private String letters() {
    return String.join("", column(app.mainList.getAdapter(), "a"));
  }

  /** TabAll's rows in ID order, each as "Name|Hasmail|Mail|Phone|Sel". */
  private List<String> tabAll() {
    List<String> rows = new ArrayList<>();
    // Reads TabAll straight from the helper's database, by column index in the declared order;
    // index 0, the ID, is left out of each row string.
    try (Cursor cursor = app.dbHelper.helper.getReadableDatabase().rawQuery("SELECT * FROM TabAll ORDER BY ID", null)) {
      while (cursor.moveToNext())
        rows.add(cursor.getString(1) + "|" + cursor.getString(2) + "|" + cursor.getString(3) + "|" + cursor.getString(4) + "|" + cursor.getString(5));
    }
    return rows;
  }

  private void tap(android.widget.ListView list, String text) {
    // The index list keys its entries by "a", and the contact list keys its rows by "Name".
    int position = column(list.getAdapter(), list == app.mainList ? "a" : "Name").indexOf(text);
    shadowOf(list).performItemClick(position);
    idle();
  }

  private Intent startedIntent() {
    // Each call consumes the intent it returns, so successive calls give started intents in order,
    // then null once none is left.
    return shadowOf(application).getNextStartedActivity();
  }

  /** Answers the activity's last permission request as the system's dialog does. */
  private void answer(int result) {
    Intent request = startedIntent();
    // The permission request shows up as a started intent, so answer fails if any other intent was
    // started before it and not yet read.
    assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
    // Sends back the requested names with a single result, which the activity receives as its
    // permission result; this covers only one-permission requests.
    shadowOf(app).receiveResult(request, Activity.RESULT_OK, new Intent()
        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES))
        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[] { result }));
    idle();
  }

  private static Intent chosen(Intent chooser) {
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
  }

  private boolean stored(String key, boolean missing) {
    // The caller picks the default for a missing key, so stored("frstrun", true) returns false
    // only when false was actually stored.
    return application.getSharedPreferences("com.Valrolio.myemailbook", Context.MODE_PRIVATE).getBoolean(key, missing);
  }

  @Test
  public void firstStartWithPermissionCopiesThePhoneContactsAndListsThem() {
    start(true);
    // The database is expected to be closed again once the import ends.
    assertFalse(app.dbHelper.database.isOpen());
    // One mail cursor per imported contact: three for the three rows, each expected to be closed.
    assertEquals(3, phone.mailCursors.size());
    for (Cursor cursor : phone.mailCursors)
      assertTrue(cursor.isClosed());
    // The rows keep the provider's order, because TabAll is read in ID order.
    assertEquals(List.of("Zoe Miller|" + HASM + "|zoe@mail.example|555 0101|" + MSEL0,
        "ann marie work |" + HASM + "|ann@mail.example|555#22|" + MSEL0,
        "Bob Stone|0||555 0303|" + MSEL0), tabAll());
    assertFalse(stored("frstrun", true));
    // The list is sorted by name ignoring case, so "ann…" comes before "Bob" and "Zoe".
    assertEquals(List.of("ann marie work ", "Bob Stone", "Zoe Miller"), rows());
    assertEquals("ABCDEFGHIJKLMNOPQRSTUVWXYZ", letters());
  }

  @Test
  public void firstStartWithoutPermissionAsksUntilGranted() {
    // Without the permission, the activity asks with request code 1 and copies nothing.
    start(false);
    PermissionsRequest asked = shadowOf(app).getLastRequestedPermission();
    assertEquals(1, asked.requestCode);
    assertEquals(Manifest.permission.READ_CONTACTS, asked.requestedPermissions[0]);
    assertTrue(tabAll().isEmpty());
    // With the rationale flag on, a denial shows a dialog, and dismissing it makes a new request.
    shadowOf(application.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS, true);
    answer(PackageManager.PERMISSION_DENIED);
    ShadowDialog.getLatestDialog().dismiss();
    idle();
    // A new request object shows that a second request was made, not the first one read again.
    assertNotSame(asked, shadowOf(app).getLastRequestedPermission());
    assertEquals(1, shadowOf(app).getLastRequestedPermission().requestCode);
    // denied for good: the system would deny a new request at once, so none is made
    shadowOf(application.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS, false);
    answer(PackageManager.PERMISSION_DENIED);
    assertNull(startedIntent());
    assertNotNull(app.tempList.getAdapter());
    // The list gets an adapter even when it has no rows.
    assertTrue(rows().isEmpty());
    // allowed again in the system's settings: the next start asks, and a grant imports
    start(false);
    answer(PackageManager.PERMISSION_GRANTED);
    assertEquals(List.of("ann marie work ", "Bob Stone", "Zoe Miller"), rows());
    assertFalse(stored("frstrun", true));
  }

  @Test
  public void laterStartListsTheStoredRowsWithoutImporting() {
    start(true);
    // Added after the first import; the second start lists only the stored rows because frstrun is
    // now false.
    phone.add("Eve New", "eve@mail.example", "555 0505");
    start(true);
    assertEquals(List.of("ann marie work ", "Bob Stone", "Zoe Miller"), rows());
    assertEquals(3, tabAll().size());
  }

  @Test
  public void contactsAndMailButtonsListAllOrOnlyRowsWithMail() {
    start(true);
    // The mail button keeps only rows that have mail, so the contact without mail drops out.
    touch(app.mailLayout);
    assertEquals(List.of("ann marie work ", "Zoe Miller"), rows());
    touch(app.contactLayout);
    assertEquals(List.of("ann marie work ", "Bob Stone", "Zoe Miller"), rows());
  }

  @Test
  public void searchListsMatchingNamesAndClearHidesTheButtons() {
    start(true);
    // The list follows the text as it is typed, without any touch, and the clear button appears.
    app.searchBox.setText("Zo");
    assertEquals(List.of("Zoe Miller"), rows());
    assertEquals(View.VISIBLE, app.deleteLayout.getVisibility());
    // Clearing empties the search box and hides both the clear button and the list panel.
    touch(app.deleteLayout);
    assertEquals("", app.searchBox.getText().toString());
    assertEquals(View.INVISIBLE, app.deleteLayout.getVisibility());
    assertEquals(View.INVISIBLE, app.listLayout.getVisibility());
  }

  @Test
  public void indexTapListsNamesStartingWithTheLetter() {
    start(true);
    tap(app.mainList, "B");
    assertEquals(List.of("Bob Stone"), rows());
    // The tapped letter is shown as the selection, and the list panel opens.
    assertEquals("B", app.selectedText.getText().toString());
    assertEquals(View.VISIBLE, app.listLayout.getVisibility());
  }

  @Test
  public void caseButtonSwitchesTheIndexAndTheChoiceComesBack() {
    start(true);
    // The case button flips the index to lower case and stores the choice under "UpLwr"; a later
    // start shows the same case.
    touch(app.upLayout);
    assertEquals("abcdefghijklmnopqrstuvwxyz", letters());
    assertTrue(stored("UpLwr", false));
    start(true);
    assertEquals("abcdefghijklmnopqrstuvwxyz", letters());
    touch(app.upLayout);
    assertEquals("ABCDEFGHIJKLMNOPQRSTUVWXYZ", letters());
    // Flipping back stores false rather than removing the key, hence the default of true.
    assertFalse(stored("UpLwr", true));
  }

  @Test
  public void contactTapShowsTheDetailPanel() {
    start(true);
    tap(app.tempList, "Zoe Miller");
    assertEquals(View.VISIBLE, app.processLayout.getVisibility());
    assertEquals("Zoe Miller", app.contactName);
    assertTrue(app.sendMailButton.isEnabled());
    assertTrue(app.shareContactButton.isEnabled());
    assertEquals(View.VISIBLE, app.callButton.getVisibility());
  }

  @Test
  public void contactWithoutMailOrPhoneDisablesSendAndShareOrHidesCall() {
    start(true);
    tap(app.tempList, "Bob Stone");
    // With no mail, send and share are disabled, so touching send starts nothing.
    assertFalse(app.sendMailButton.isEnabled());
    assertFalse(app.shareContactButton.isEnabled());
    touch(app.sendMailButton);
    assertNull(startedIntent());
    touch(app.addLayout);
    // The add dialog shares its name and mail fields with the edit dialog.
    app.nameField.setText("Abe New");
    app.mailField.setText("abe@mail.example");
    touch(app.addDialogLayout);
    tap(app.tempList, "Abe New");
    assertTrue(app.sendMailButton.isEnabled());
    // A row with mail but no phone enables sending but hides the call button.
    assertEquals(View.INVISIBLE, app.callButton.getVisibility());
  }

  @Test
  public void addSavesANewRowAndBackClosesTheDialog() {
    start(true);
    touch(app.addLayout);
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    app.nameField.setText("Abe New");
    app.mailField.setText("abe@mail.example");
    app.phoneEdit.setText("555 0606");
    touch(app.addDialogLayout);
    assertFalse(dialog.isShowing());
    // The new row is appended after the three imported rows, at index 3 in ID order.
    assertEquals("Abe New|" + HASM + "|abe@mail.example|555 0606|" + MSEL0, tabAll().get(3));
    // Sorting ignores case, so "Abe New" comes first in the list.
    assertEquals("Abe New", rows().get(0));
    touch(app.addLayout);
    // Reopening the dialog starts with empty fields.
    assertEquals("", app.nameField.getText().toString());
    // This closes the dialog without saving, so the table keeps four rows.
    touch(app.addBookLayout);
    assertFalse(ShadowDialog.getLatestDialog().isShowing());
    assertEquals(4, tabAll().size());
  }

  @Test
  public void saveWithAnEmptyNameOrMailKeepsTheDialogOpen() {
    start(true);
    touch(app.addLayout);
    app.mailField.setText("abe@mail.example");
    touch(app.addDialogLayout);
    // An empty name gives a toast and moves focus to the name field.
    assertEquals(app.emptyFieldMessage, ShadowToast.getTextOfLatestToast());
    assertTrue(app.nameField.hasFocus());
    app.nameField.setText("Abe New");
    app.mailField.setText("");
    // The toast record is cleared so the second check sees only the new toast.
    ShadowToast.reset();
    touch(app.addDialogLayout);
    assertEquals(app.emptyFieldMessage, ShadowToast.getTextOfLatestToast());
    assertTrue(app.mailField.hasFocus());
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
    // Neither attempt saved, so the table still holds the three imported rows.
    assertEquals(3, tabAll().size());
  }

  @Test
  public void editUpdatesTheTappedRow() {
    start(true);
    tap(app.tempList, "Bob Stone");
    touch(app.editLayout);
    // Edit fills the dialog from the tapped row, including its empty mail.
    assertEquals("Bob Stone", app.nameField.getText().toString());
    assertEquals("", app.mailField.getText().toString());
    assertEquals("555 0303", app.phoneEdit.getText().toString());
    app.mailField.setText("bob@mail.example");
    touch(app.addDialogLayout);
    // Saving updates the row in place at index 2 and gets its mail icon; no row is added.
    assertEquals("Bob Stone|" + HASM + "|bob@mail.example|555 0303|" + MSEL0, tabAll().get(2));
    assertEquals(3, tabAll().size());
  }

  @Test
  public void extractShowsNameMailLinesToCopyAndShare() {
    start(true);
    touch(app.mailLayout);
    touch(app.extraLayout);
    // Lines come in TabAll's ID order, not the list's sorted order, and each one ends with a
    // newline.
    String text = "Zoe Miller: zoe@mail.example\nann marie work : ann@mail.example\n";
    assertEquals(text, app.extractField.getText().toString());
    touch(app.copyButton);
    ClipboardManager clipboard = (ClipboardManager) application.getSystemService(Context.CLIPBOARD_SERVICE);
    assertEquals(text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    touch(app.shareExtractButton);
    Intent shared = chosen(startedIntent());
    assertEquals(Intent.ACTION_SEND, shared.getAction());
    assertEquals(text, shared.getStringExtra(Intent.EXTRA_TEXT));
    touch(app.extractBackButton);
    assertFalse(app.extractDialog.isShowing());
    // After closing, the list again holds all three rows, although the mail-only filter was on
    // before.
    assertEquals(3, rows().size());
  }

  @Test
  public void sendMailAndShareContactStartChoosers() {
    start(true);
    tap(app.tempList, "Zoe Miller");
    touch(app.sendMailButton);
    Intent mail = chosen(startedIntent());
    assertEquals(Intent.ACTION_SENDTO, mail.getAction());
    // Decoded because the mailto data may come percent-encoded.
    assertEquals("mailto:zoe@mail.example", Uri.decode(mail.getData().toString()));
    touch(app.shareContactButton);
    assertEquals("Zoe Miller: zoe@mail.example", chosen(startedIntent()).getStringExtra(Intent.EXTRA_TEXT));
  }

  @Test
  public void callAsksForThePermissionThenCalls() {
    start(true);
    tap(app.tempList, "ann marie work ");
    touch(app.callButton);
    PermissionsRequest asked = shadowOf(app).getLastRequestedPermission();
    // The call permission uses request code 0, and READ_CONTACTS uses 1.
    assertEquals(0, asked.requestCode);
    assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
    answer(PackageManager.PERMISSION_GRANTED);
    Intent call = startedIntent();
    assertEquals(Intent.ACTION_CALL, call.getAction());
    // "#" is encoded as %23 in the tel URI.
    assertEquals("tel:555%2322", call.getData().toString());
    shadowOf(application).grantPermissions(Manifest.permission.CALL_PHONE);
    // With the permission already held, a touch calls at once without a new request.
    touch(app.callButton);
    assertEquals("tel:555%2322", startedIntent().getData().toString());
  }

  @Test
  public void rationaleDialogsAskWhenDismissed() {
    shadowOf(application.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS, true);
    shadowOf(application.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE, true);
    start(false);
    // With the rationale flag on, a dialog comes before any request, and dismissing it makes the
    // request.
    assertNull(shadowOf(app).getLastRequestedPermission());
    ShadowDialog.getLatestDialog().dismiss();
    idle();
    assertEquals(1, shadowOf(app).getLastRequestedPermission().requestCode);
    answer(PackageManager.PERMISSION_GRANTED);
    tap(app.tempList, "Zoe Miller");
    touch(app.callButton);
    ShadowDialog.getLatestDialog().dismiss();
    idle();
    assertEquals(Manifest.permission.CALL_PHONE, shadowOf(app).getLastRequestedPermission().requestedPermissions[0]);
    assertEquals(0, shadowOf(app).getLastRequestedPermission().requestCode);
  }

  @Test
  public void refreshCopiesNewPhoneContactsOnce() {
    start(true);
    phone.add("Eve New", "eve@mail.example", "555 0505");
    // Differs from a stored name only in case, and it is not copied; only the genuinely new
    // contact is added, giving four rows.
    phone.add("zoe miller", "other@mail.example", "555 0707");
    touch(app.actLayout);
    assertEquals(List.of("ann marie work ", "Bob Stone", "Eve New", "Zoe Miller"), rows());
    assertEquals(4, tabAll().size());
  }

  @Test
  public void settingsAndAboutPanels() {
    start(true);
    touch(app.settingsButton);
    assertEquals(View.VISIBLE, app.settingsLayout.getVisibility());
    touch(app.settingsButton);
    assertEquals(View.INVISIBLE, app.settingsLayout.getVisibility());
    touch(app.settingsButton);
    // Opening the about panel also hides the settings panel.
    touch(app.abbLayout);
    assertEquals(View.INVISIBLE, app.settingsLayout.getVisibility());
    assertEquals(View.VISIBLE, app.abbAllLayout.getVisibility());
    touch(app.abbCloseLayout);
    assertEquals(View.INVISIBLE, app.abbAllLayout.getVisibility());
  }

  @Test
  public void linksAndVersionText() {
    start(true);
    touch(app.adsLayout);
    // The first attempt uses the market scheme.
    assertEquals("market://details?id=com.Valrolio.myemailbookpro", startedIntent().getData().toString());
    String storePage = "https://play.google.com/store/apps/details?id=com.Valrolio.myemailbookpro";
    ResolveInfo browser = new ResolveInfo();
    browser.activityInfo = new android.content.pm.ActivityInfo();
    browser.activityInfo.packageName = "browser";
    shadowOf(application.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(storePage)), browser);
    // With activity checks on, starting an intent that nothing resolves fails; only the store web
    // page resolves, so the button falls back to it.
    shadowOf(application).checkActivities(true);
    touch(app.adsLayout);
    assertEquals(storePage, startedIntent().getData().toString());
    shadowOf(application).checkActivities(false);
    touch(app.shareLayout);
    assertEquals("http://play.google.com/store/apps/details?id=com.Valrolio.myemailbook",
        chosen(startedIntent()).getStringExtra(Intent.EXTRA_TEXT));
    touch(app.sendMailLayout);
    assertEquals("mailto:feedback@mail.example", Uri.decode(chosen(startedIntent()).getData().toString()));
    touch(app.tubeLayout);
    assertEquals(app.getString(R.string.stube), startedIntent().getData().toString());
    touch(app.faceLayout);
    assertEquals(app.getString(R.string.strflin), startedIntent().getData().toString());
    // The version text uses a plain click listener, so performClick reaches it and opens kidsurl.
    assertEquals("V 1.0", app.versionText.getText().toString());
    app.versionText.performClick();
    assertEquals(app.getString(R.string.kidsurl), startedIntent().getData().toString());
  }

  @Test
  public void backKeyMovesTheTaskToTheBack() {
    start(true);
    app.onBackPressed();
    // Back sends the task to the back instead of finishing the activity.
    assertTrue(shadowOf(app).isTaskMovedToBack());
    assertFalse(app.isFinishing());
  }

  @Test
  public void bannerSitsInItsContainerAndFollowsTheActivity() {
    start(true);
    // The banner is the container's first child.
    assertSame(app.adManager, app.adContainer.getChildAt(0));
    controller.pause();
    // Each lifecycle step is passed on to the banner's remote ad, whose state records the last
    // call.
    assertEquals("paused", app.adManager.client.remote.state);
    controller.resume();
    assertEquals("resumed", app.adManager.client.remote.state);
    controller.pause().stop().destroy();
    assertEquals("destroyed", app.adManager.client.remote.state);
  }

  private boolean logged(String tag, String message) {
    // True if any log line under the tag contains the text.
    return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(message));
  }

  /** The host's web view, set to finish loading each page that it is given, as a device's does. */
  @Implements(WebView.class)
  public static class LoadingWebView extends ShadowWebView {
    @Implementation
    @Override
    protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
      // Reports a finished load before recording the data, so the form's load completes at once;
      // without this shadow the page never finishes.
      performSuccessfulPageLoadClientCallbacks();
      super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }
  }

  private void giveFormContent() {
    FormLoader loader = (FormLoader) ConsentManager.of(app).loaderProvider.get();
    // Gives the loader content to build the form from; without it, loading logs that no form can
    // be built.
    loader.lastContent.set(new FormContent("https://consent.example/", "<p>consent</p>"));
  }

  @Test
  public void consentUpdateErrorReachesTheFailureListener() {
    start(true);
    // The consent info update fails at start, and the failure listener only logs it.
    assertTrue(logged("FailureListener", "No consent server can be reached."));
    app.loadConsentForm();
    assertTrue(logged("ConsentError", "No available form can be built."));
  }

  @Test
  @Config(shadows = LoadingWebView.class)
  public void loadedConsentFormShowsOnceWhileStatusIsTwo() {
    start(true);
    giveFormContent();
    app.loadConsentForm();
    idle();
    // The form loads, but no dialog appears while the stored consent status is not 2.
    assertNull(ShadowDialog.getLatestDialog());
    // The status is written straight into the preferences reached through consentInformation.
    app.consentInformation.a.b.edit().putInt("consent_status", 2).commit();
    app.loadConsentForm();
    idle();
    Dialog shown = ShadowDialog.getLatestDialog();
    assertTrue(shown.isShowing());
    // The form page is the first child of the dialog's content view.
    FormWebView page = (FormWebView) ((ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0);
    assertEquals("<p>consent</p>", shadowOf(page).getLastLoadDataWithBaseURL().data);
    // A second show of the same form logs an error, and a new dialog is still left showing.
    new ConsentShowListener(app).a(page.host.form);
    idle();
    assertTrue(logged("ConsentError", "ConsentForm#show can only be invoked once."));
    assertNotSame(shown, ShadowDialog.getLatestDialog());
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
  }

  @Test
  public void consentFormStillLoadingAfterTenSecondsGivesUp() {
    start(true);
    giveFormContent();
    // Run without LoadingWebView, so the page never reports a finished load.
    app.consentInformation.a.b.edit().putInt("consent_status", 2).commit();
    app.loadConsentForm();
    // Runs the delayed tasks due within ten seconds; the give-up reaches the failure listener, and
    // no dialog is shown.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    assertTrue(logged("FailureListener", "Web view timed out."));
    assertNull(ShadowDialog.getLatestDialog());
  }
}
