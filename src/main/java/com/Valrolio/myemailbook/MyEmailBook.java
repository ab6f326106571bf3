/*
 * Keeps a local table of contacts (name, mail flag, mail, phone and a selection icon) copied from
 * the phone's contacts provider, and shows it in a list beside a letter index. onCreate looks up
 * the views, calls initialize(), starts a consent-information update and ad setup, and binds click
 * handlers, each with its own numeric code. initialize() reads the "frstrun" and "UpLwr"
 * preferences and, on a first run, asks for READ_CONTACTS. Once that permission is granted,
 * syncContacts() copies provider rows into the TabAll table and loadContactList() reads them back,
 * sorted, into the list adapter. onRequestPermissionsResult carries that flow on for request code
 * 1 and places a call for code 0, while the lifecycle callbacks forward pause, resume and destroy
 * to the banner's remote ad when there is one.
 */
package com.Valrolio.myemailbook;

import handlers.ClickBinder;
import handlers.FailureListener;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import app.contacts.CallbackStub;
import app.contacts.ConsentShowListener;
import app.contacts.ContactDatabase;
import app.contacts.DialogDismissListener;
import app.contacts.FieldTextWatcher;
import app.contacts.ListItemClickListener;
import contacts.ViewClickListener;

import model.ContactRecord;
import common.FormComponent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.Executor;

import logging.ErrorLog;

import sorting.RowComparator;

import ads.BannerView;
import ads.BaseBannerView;

import consent.ClientProvider;
import consent.ConsentError;
import consent.ConsentFormImpl;
import consent.ConsentInfo;
import consent.ConsentManager;
import consent.FormContent;
import consent.FormHost;
import consent.FormLoader;
import consent.FormProvider;
import consent.FormWebView;
import consent.FormWebViewClient;
import consent.LoadListeners;
import consent.MainHandler;
import consent.WebViewFactory;

import compat.PermissionHelper;

import adclient.AdClient;
import adclient.ClientBridge;
import adclient.RemoteAd;

import util.AppUtils;

import request.ConsentParams;

import tasks.TaskRunner;

import jobs.ConsentUpdateTask;

import runnables.CodedRunnable;

/**
 * Turns off lint's NewApi check for the whole class, whose methods call
 * shouldShowRequestPermissionRationale, an API 23 method.
 */
@SuppressLint("NewApi")
public class MyEmailBook extends Activity {

	/**
	 * contactMail, contactName and contactPhone hold the contact being edited or called:
	 * showAddDialog copies them into its fields when addMode is false, and request code 0 dials
	 * contactPhone.
	 */
	public String contactMail;
	public String contactName;
	public String tempname;
	public String tempmail;
	public String contactPhone;
	public String contactId, contactSel, selectedLetter;
	/** The toast shown when the name or the mail is left empty. */
	public String emptyFieldMessage = "Name and mail are needed";
	public String telnum;
	public String tubelabel;
	public String kidsurl;
	public String flinstr;
	public String versionName;
	public final String proPackage = "com.Valrolio.myemailbookpro";
	/**
	 * A compile-time constant, so it can serve as a case label; in this class it stands for list
	 * mode 0, request code 0 and the first grant result.
	 */
	public static final int ZERO = 0;
	/**
	 * The letters for showLetterIndex mode 0; strsF holds the same 26 letters in lower case for
	 * mode 1.
	 */
	public final String[] strsE = { "A", "B", "C", "D", "E", "F", "G", "H", "I",
			"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
			"W", "X", "Y", "Z" };
	public final String[] strsF = { "a", "b", "c", "d", "e", "f", "g", "h", "i",
			"j", "k", "l", "m", "n", "o", "p", "q", "r", "s", "t", "u", "v",
			"w", "x", "y", "z" };
	/**
	 * The backing list of the letter index adapter; showLetterIndex clears and refills this same
	 * instance on each call.
	 */
	public final ArrayList<HashMap<String, String>> lstIndx = new ArrayList<HashMap<String, String>>();
	public Dialog editDialog;
	public Dialog extractDialog;
	/**
	 * Loaded from the "UpLwr" preference; when true, initialize shows the lower-case index (mode
	 * 1) with the lower drawable, otherwise the upper-case index.
	 */
	public Boolean upperCase = false;
	public String searchQuery = "";
	public Boolean settingsHidden = true;
	public ConsentInfo consentInformation;
	/**
	 * Both fields are opened on the same preference file with MODE_PRIVATE; firstRun is read
	 * through prefs and upperCase through prefsCopy.
	 */
	public SharedPreferences prefs = null, prefsCopy = null;
	public SharedPreferences.Editor perfEditor;

	/**
	 * Created at field initialization with the activity as its context, before onCreate runs;
	 * loadContactList and syncContacts share its items list, rows map and database handle.
	 */
	public final ContactDatabase dbHelper = new ContactDatabase(this);

	public MyEmailBook activity;
	public FrameLayout adContainer;
	public BannerView adManager;
	public TextView versionText;
	public Dialog addDialog;
	public RelativeLayout upLayout;
	public ListView mainList;
	public RelativeLayout listLayout;
	public RelativeLayout addLayout;
	public RelativeLayout deleteLayout;
	public RelativeLayout shareContactButton, unusedLayoutD;
	public RelativeLayout abbLayout, unusedLayoutE;
	public RelativeLayout editLayout, unusedLayoutF;
	public RelativeLayout settingsButton;
	public LinearLayout settingsLayout;
	public RelativeLayout actLayout;
	public RelativeLayout mailLayout;
	public RelativeLayout abbAllLayout;
	public RelativeLayout abbCloseLayout;
	public RelativeLayout contactLayout;
	public RelativeLayout processLayout;
	public RelativeLayout shareLayout;
	public RelativeLayout sendMailLayout;
	public RelativeLayout tubeLayout;
	public RelativeLayout faceLayout;
	public RelativeLayout adsLayout;
	public RelativeLayout extraLayout;
	public RelativeLayout sendMailButton;
	public RelativeLayout progressLayout;
	public RelativeLayout callButton;
	public RelativeLayout addBookLayout;
	public RelativeLayout addDialogLayout;
	public RelativeLayout extractBackButton, copyButton, shareExtractButton;
	public EditText nameField;
	public EditText mailField;
	public EditText phoneEdit;
	public EditText extractField;
	public ListView tempList;
	public String extractedText;
	/**
	 * Mirrors the "frstrun" preference, which stays true until contacts have been synced once
	 * after READ_CONTACTS is granted.
	 */
	public Boolean firstRun = true;
	public EditText searchBox;
	public HashMap<String, String> tempMap;
	/**
	 * True while adding a new contact; when false, showAddDialog preloads the fields with the
	 * current contact.
	 */
	public Boolean addMode = true;
	public TextView selectedText;
	public HashMap<String, String> selectedItem;
	public HashMap<String, String> letterItem;
	/**
	 * Replaced by loadContactList with dbHelper.items, so after a load both names refer to the
	 * same list.
	 */
	public ArrayList<HashMap<String, String>> contactList = new ArrayList<>();
	public ContactRecord contactItem;
	public ContactRecord currentRecord;

	/** Called when the activity is first created. */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form1);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Must be assigned before initialize(), which opens preferences and builds adapters
		// through this field.
		activity = this;

		// Add first the layouts

		// on E
		upLayout = findViewById(R.id.layup);

		// lstV (mainList)
		mainList = findViewById(R.id.listView1);

		// lstVk
		listLayout = findViewById(R.id.laylstvk);

		// on D
        addLayout = findViewById(R.id.layadd);
        deleteLayout = findViewById(R.id.layfdel);
        abbLayout = findViewById(R.id.layabb);
        editLayout = findViewById(R.id.layedit);

		// from settings
		actLayout = findViewById(R.id.layact);
		settingsLayout = findViewById(R.id.layseting);
		settingsButton = findViewById(R.id.layset);
		mailLayout = findViewById(R.id.laymail);

		// from menu
		abbAllLayout = findViewById(R.id.layabball);
		abbCloseLayout = findViewById(R.id.layabbcls);
		shareLayout = findViewById(R.id.layshare);
		sendMailLayout = findViewById(R.id.laysenmail);
		contactLayout = findViewById(R.id.laycon);

		// from Help (processing)
		processLayout = findViewById(R.id.layproc);
		tubeLayout = findViewById(R.id.laytube);
		faceLayout = findViewById(R.id.layface);
		adsLayout = findViewById(R.id.layabads);

		// from Mail
		extraLayout = findViewById(R.id.layextr);
		sendMailButton = findViewById(R.id.laysend);
		callButton = findViewById(R.id.laydialer);
		shareContactButton = findViewById(R.id.layshrmail);
		RelativeLayout barcodeLayout = findViewById(R.id.layscan);

		// others
		progressLayout = findViewById(R.id.layprognll);
		tempList = findViewById(R.id.listtemp);

		// Get the TextView that will be animated
        selectedText = findViewById(R.id.txtvsel);

        // editText controls
        searchBox = findViewById(R.id.editText1);

		// Settings on create
		settingsLayout.setVisibility(View.INVISIBLE);
		// The settings panel, this group and the help group all start hidden.
		abbAllLayout.setVisibility(View.INVISIBLE);
		processLayout.setVisibility(View.INVISIBLE);

		// Runs only after every view field above is assigned, because it shows progressLayout and
		// fills tempList and mainList.
		initialize();

		// Consent information update
		ConsentParams paramsBuilder = new ConsentParams();
		// Builds the consent request with underAge set to false; the second ConsentParams is
		// constructed from this one.
		paramsBuilder.underAge = false;
		ConsentParams params = new ConsentParams(paramsBuilder);
		// Also keeps the info in consentInformation; the update task goes to the executor of the
		// info's runner, and the two listeners receive its outcome.
		ConsentInfo info = consentInformation = (ConsentInfo) ConsentManager.of(this).infoProvider.get();
		ConsentShowListener successListener = new ConsentShowListener(this);
		FailureListener failureListener = new FailureListener();
		TaskRunner runner = info.runner;
		((Executor) runner.executor).execute(new ConsentUpdateTask(runner, this, params, successListener, failureListener));
		AppUtils.initializeAds(this, new CallbackStub(0));

		// Load banner ad
		adContainer = findViewById(R.id.ad_view_container);
		// Posting puts the banner setup (runnable code 8) on the main thread's message queue
		// instead of running it inside onCreate.
		adContainer.post(new CodedRunnable(8, this));

		// version name
		versionText = findViewById(R.id.txtvers);
		// If the lookup throws, versionName stays null and versionText keeps whatever text the
		// layout gave it.
		try {
			PackageManager manager = this.getPackageManager();
			PackageInfo info2 = manager.getPackageInfo(this.getPackageName(), 0);
			versionName = info2.versionName;
			versionText.setText("V " + versionName);

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		versionText.setOnClickListener(new ViewClickListener(0, this));

		// Click handlers
		ClickBinder.bind(this, 20, shareContactButton);
		// Codes 20 to 23 here, 0 to 14 below, and 18 and 19 in showAddDialog are all distinct, so
		// each bound view has its own code.
		ClickBinder.bind(this, 21, extraLayout);
		ClickBinder.bind(this, 22, sendMailButton);
		ClickBinder.bind(this, 23, callButton);
		ClickBinder.bind(this, 0, contactLayout);
		ClickBinder.bind(this, 1, adsLayout);
		ClickBinder.bind(this, 2, shareLayout);
		ClickBinder.bind(this, 3, sendMailLayout);
		ClickBinder.bind(this, 4, tubeLayout);
		ClickBinder.bind(this, 5, faceLayout);
		ClickBinder.bind(this, 6, abbCloseLayout);
		ClickBinder.bind(this, 7, mailLayout);
		ClickBinder.bind(this, 8, settingsButton);

		// editText controls
		searchBox.addTextChangedListener(new FieldTextWatcher(0,this));

        // tempList, which holds the contact rows, and mainList, which holds the letter index, use
        // the same listener type and are told apart by codes 0 and 1.
        tempList.setOnItemClickListener(new ListItemClickListener(this, 0));

		ClickBinder.bind(this, 9, actLayout);
		ClickBinder.bind(this, 10, editLayout);
		ClickBinder.bind(this, 11, abbLayout);
		ClickBinder.bind(this, 12, deleteLayout);
		ClickBinder.bind(this, 13, addLayout);
		mainList.setOnItemClickListener(new ListItemClickListener(this, 1));
		ClickBinder.bind(this, 14, upLayout);

	} // end on creat

	/**
	 * Static, and works on the given activity. Each call builds a new Dialog and replaces
	 * addDialog and the three field references, so nameField, mailField and phoneEdit always point
	 * at the views of the latest dialog.
	 */
	public static void showAddDialog(MyEmailBook add) {
		add.addDialog = new Dialog(add.activity);
		add.addDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		add.addDialog.setContentView(R.layout.dlgadd);
		add.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		ColorDrawable colorDrawable = new ColorDrawable(Color.GRAY);
		// An alpha of 130 out of 255 makes the gray about half opaque.
		colorDrawable.setAlpha(130);
		add.addDialog.getWindow().setBackgroundDrawable(colorDrawable);
		//
		add.addBookLayout = add.addDialog.findViewById(R.id.layaddbk);
		add.addDialogLayout = add.addDialog.findViewById(R.id.layadddlg);
		add.nameField = add.addDialog.findViewById(R.id.editname);
		add.mailField = add.addDialog.findViewById(R.id.editmail);
		add.phoneEdit = add.addDialog.findViewById(R.id.editphone);
		// When editing, the fields start from contactName, contactMail and contactPhone. For a new entry they
		// stay empty.
		if (!add.addMode) {
			// load editing data
			add.nameField.setText(add.contactName);
			add.mailField.setText(add.contactMail);
			add.phoneEdit.setText(add.contactPhone);
		}
		// Binds codes 18 and 19 to two layouts of this dialog instance; this has to happen after
		// they are looked up from it.
		ClickBinder.bind(add, 18, add.addBookLayout);
		ClickBinder.bind(add, 19, add.addDialogLayout);
		// Swaps in a transparent background, replacing the translucent gray set above, before
		// show().
		add.addDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		add.addDialog.show();
	}

	/**
	 * Called from onCreate, and again from onRequestPermissionsResult when the contacts request
	 * was denied but may still be asked. Each call reopens the preferences, loads the list where
	 * it can and redraws the letter index.
	 */
	public final void initialize() {
		prefs = activity.getSharedPreferences("com.Valrolio.myemailbook",
				Context.MODE_PRIVATE);
		prefsCopy = activity.getSharedPreferences(
				"com.Valrolio.myemailbook", Context.MODE_PRIVATE);
		// Defaults to true, so a fresh install goes through the permission flow.
		firstRun = prefs.getBoolean("frstrun", true);
		// Falls back to the current upperCase, which is false on the first creation.
		upperCase = prefsCopy.getBoolean("UpLwr", upperCase);
        // Initialize layouts
        progressLayout.setVisibility(View.VISIBLE);
        tubelabel = getString(R.string.stube);
        kidsurl = getString(R.string.kidsurl);
        flinstr = getString(R.string.strflin);

        // Request or asked already
		if (firstRun) {
			// The nested version checks below all reduce to one case: API 23 or higher with
			// READ_CONTACTS not yet granted.
			int readContactsPerm = PermissionHelper.checkPermission(this, Manifest.permission.READ_CONTACTS);
			if (readContactsPerm != PackageManager.PERMISSION_GRANTED) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
							PermissionHelper.checkPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
						boolean shouldProvideRationale = false;
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
							// Returns true only after an earlier denial without "don't ask again";
							// in that case the dialog is shown and its dismiss listener (code 1)
							// follows up, instead of a request being made here.
							shouldProvideRationale = shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS);
						}
						// provide an additional rationale to the user if the permission was not granted
						// and the user would benefit from additional context for the use of the
						// permission.
						if (shouldProvideRationale) {
							AlertDialog.Builder builderP = new AlertDialog.Builder(this);
							builderP.setTitle("Contacts access needed");
							builderP.setPositiveButton(android.R.string.ok, null);
							builderP.setMessage("please confirm Contacts access");
							builderP.setOnDismissListener(new DialogDismissListener(this, 1));
							builderP.show();
						} else {
							// request the permission.
							// callback method gets the result of the request.
							PermissionHelper.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 1);
						}
					}
				}
			} else {
				// The permission is already held on a first run: provider contacts are copied into
				// the table and listed, then frstrun is cleared with a synchronous commit so that
				// later launches skip the sync.
				progressLayout.setVisibility(View.VISIBLE);
				syncContacts();
				loadContactList(tempList, ZERO);
				prefs = activity.getSharedPreferences("com.Valrolio.myemailbook", Context.MODE_PRIVATE);
				perfEditor = prefs.edit();
				perfEditor.putBoolean("frstrun", false);
				perfEditor.commit();

			}
		} else {
			// Later launches only read the stored table and do not pull in new phone contacts.
			loadContactList(tempList, ZERO);
			progressLayout.setVisibility(View.INVISIBLE);
		}
        // Draws the upper-case index; the branch below then redraws it in the stored case.
        showLetterIndex(mainList, 0);
        // is not visible at first
        listLayout.setVisibility(View.INVISIBLE);
        deleteLayout.setVisibility(View.INVISIBLE);
        // Load defaults
		if (upperCase) {
			upLayout.setBackgroundResource(R.drawable.lower);
            showLetterIndex(mainList, 1);
		} else {
			upLayout.setBackgroundResource(R.drawable.vertup);
            showLetterIndex(mainList, 0);
		}
	}

	/**
	 * z selects the filter. 0 keeps every row, 1 keeps names that start with
	 * ContactDatabase.searchText, and 2 keeps rows whose Hasmail equals the hasm drawable id as
	 * text. Any other z leaves the list empty, because the shared list is cleared and no case
	 * fills it. The rows are then sorted with RowComparator(1, dbHelper) and bound to tLst.
	 */
	public final void loadContactList(ListView tLst, int z) {
		// fill contactList
		dbHelper.openWritable();
		ArrayList<HashMap<String, String>> cntList;
        // Detaching first keeps the old adapter from seeing its backing list, which is the same
        // dbHelper.items, cleared and refilled without a change notice.
        tLst.setAdapter(null);
		// The query below and the close at the end both use this readable handle.
		dbHelper.database = dbHelper.helper.getReadableDatabase();
		cntList = dbHelper.items;
		cntList.clear();
		// Columns are read by position: 0 ID, 1 Name, 2 Hasmail, 3 Mail, 4 Phone, 5 Sel.
		Cursor cursor = dbHelper.database.rawQuery("SELECT  * FROM TabAll", null);
		switch (z) {
		case ZERO:
			// contactList
			if (cursor.moveToFirst()) {
				do {
					// Each row gets its own map; reusing one map would make every list entry show
					// the last row.
					dbHelper.rows = new HashMap<>();
					dbHelper.rows.put("ID", cursor.getString(0));
					dbHelper.rows.put("Name", cursor.getString(1));
					dbHelper.rows.put("Hasmail", cursor.getString(2));
					dbHelper.rows.put("Mail", cursor.getString(3));
					dbHelper.rows.put("Phone", cursor.getString(4));
					dbHelper.rows.put("Sel", cursor.getString(5));
					cntList.add(dbHelper.rows);
				} while (cursor.moveToNext());
			}
			break;
		case 1:
			// filter by name
			if (cursor.moveToFirst()) {
				do {
					dbHelper.rows = new HashMap<>();
					// The match is case-sensitive: with searchText "Jo", "John" is kept and "john"
					// is not.
					if (cursor.getString(1).startsWith(ContactDatabase.searchText)) {
						dbHelper.rows.put("ID", cursor.getString(0));
						dbHelper.rows.put("Name", cursor.getString(1));
						dbHelper.rows.put("Hasmail", cursor.getString(2));
						dbHelper.rows.put("Mail", cursor.getString(3));
						dbHelper.rows.put("Phone", cursor.getString(4));
						dbHelper.rows.put("Sel", cursor.getString(5));
						cntList.add(dbHelper.rows);
					}
				} while (cursor.moveToNext());
			}
			break;
		case 2:
			// only rows that have a mail
			if (cursor.moveToFirst()) {
				do {
					dbHelper.rows = new HashMap<>();
					// syncContacts stores Hasmail as the hasm drawable id in text form for rows
					// with a mail, and as "0" for rows without one.
					if (cursor.getString(2).equals(String.valueOf(R.drawable.hasm))) {
						dbHelper.rows.put("ID", cursor.getString(0));
						dbHelper.rows.put("Name", cursor.getString(1));
						dbHelper.rows.put("Hasmail", cursor.getString(2));
						dbHelper.rows.put("Mail", cursor.getString(3));
						dbHelper.rows.put("Phone", cursor.getString(4));
						dbHelper.rows.put("Sel", cursor.getString(5));
						cntList.add(dbHelper.rows);
					}
				} while (cursor.moveToNext());
			}
			break;
		}
		cursor.close();
		dbHelper.database.close();
		// end fill contactList
		// Sort the rows
		Collections.sort(cntList, new RowComparator(1, dbHelper));
		// Holds the last map built in the loop; in modes 1 and 2 that map is empty when the last
		// row was filtered out, and it keeps its earlier value when the table has no rows.
		selectedItem = dbHelper.rows;
		contactList = cntList;
		// Sel, Name and Hasmail go to imgmail, txtvname and imgsel; SimpleAdapter reads the
		// numeric strings in the image columns as drawable resource ids.
		SimpleAdapter adapter = new SimpleAdapter(activity, contactList,
				R.layout.lstvmail, new String[] { "Sel", "Name", "Hasmail" },
				new int[] { R.id.imgmail, R.id.txtvname, R.id.imgsel });
		tLst.setAdapter(adapter);
	}

	/**
	 * Has to run on the main thread and throws IllegalStateException otherwise. When the loader
	 * has cached content, it builds a web view for the form, attaches the two listeners, loads the
	 * form's HTML and schedules runnable code 12 to run after ten seconds; without content no web
	 * view is made.
	 */
	public final void loadConsentForm() {
		ConsentShowListener successListener = new ConsentShowListener(this);
		FailureListener failureListener = new FailureListener();
		FormLoader loader = (FormLoader) ConsentManager.of(this).loaderProvider.get();
		Handler mainHandler = MainHandler.handler;
		if (Looper.myLooper() != Looper.getMainLooper()) {
			throw new IllegalStateException("Method must be call on main thread.");
		}
		FormContent content = (FormContent) loader.lastContent.get();
		if (content == null) {
			new ConsentError("No available form can be built.", 3).build();
		} else {
			androidx.activity.result.c_2 component = (androidx.activity.result.c_2) loader.componentProvider.get();
			component.f = content;
			// The form comes from a FormComponent built from the loaded content, and its factory
			// supplies the host and the client bridge for the web view.
			ConsentFormImpl form = (ConsentFormImpl) ((FormProvider) new FormComponent((ConsentManager) component.e, content).loader).get();
			WebViewFactory factory = (WebViewFactory) form.factory;
			FormHost host = (FormHost) factory.hostProvider.get();
			Handler handler = MainHandler.handler;
			AppUtils.requireNonNull(handler);
			ClientBridge bridge = ((ClientProvider) factory.clientProvider).get();
			FormWebView webView = new FormWebView(host, handler, bridge);
			form.webView = webView;
			// Color 0 is fully transparent, so only the page content is drawn.
			webView.setBackgroundColor(0);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.setWebViewClient(new FormWebViewClient(webView));
			// The listeners are set before loadDataWithBaseURL, so they are in place when the page
			// starts loading.
			form.listeners.set(new LoadListeners(successListener, failureListener));
			WebView formView = form.webView;
			FormContent formContent = form.content;
			// Loads the HTML inline; relative references in it resolve against baseUrl.
			formView.loadDataWithBaseURL(formContent.baseUrl, formContent.html, "text/html", "UTF-8", null);
			// give up on the form after ten seconds
			handler.postDelayed(new CodedRunnable(12, form), 10000L);
		}
	}

	/**
	 * Runs on the calling thread; both callers call it from the main thread. For each provider
	 * contact that has a phone number, it builds a row from the cleaned display name, the first
	 * email (or an empty mail with Hasmail "0"), the first phone number and the msel0 icon, and
	 * inserts it only if no stored name matches.
	 */
	public final void syncContacts() {

		// Create android phone contacts cursor
		ContentResolver cr = activity.getContentResolver();
		final Cursor contactCursor = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);

		// Create Contacts table cursor
		dbHelper.openWritable();
		progressLayout.setVisibility(View.VISIBLE);
		if (contactCursor.moveToFirst()) {
			do {
				// fetch raw ids for joining data later
				String CONTACT_ID = contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.Contacts._ID));
				// Contacts whose HAS_PHONE_NUMBER is 0 are skipped entirely, even when they have
				// an email.
				if (Integer.parseInt(contactCursor.getString(
						contactCursor.getColumnIndex( ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {

					// Retrieve name column
					final Cursor contactIdCursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
							ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[] { CONTACT_ID }, null);
					// The display name is read from the first phone-data row; a contact without
					// such a row is skipped.
					if (contactIdCursor.moveToNext()) {
						currentName = (String) contactIdCursor.getString(
								contactIdCursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
						// Each run of non-word characters becomes one space: "O'Brien, Pat"
						// becomes "O Brien Pat".
						currentName = currentName.replaceAll("\\W+", " ");
						// Re-reads HAS_PHONE_NUMBER, which is already above zero in this branch,
						// so the phone lookup below always runs.
						Integer phoneNumber = contactCursor.getInt(
								contactCursor.getColumnIndex( ContactsContract.Contacts.HAS_PHONE_NUMBER));

						// Retrieve email column
						Cursor emailCur = cr.query(
								ContactsContract.CommonDataKinds.Email.CONTENT_URI, null,
								ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?",
								new String[] { CONTACT_ID }, null);
						if (emailCur != null && emailCur.moveToFirst()) {
							currentMail = emailCur.getString(emailCur.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
							emailCur.close();
							// The flag is stored as the drawable id in text form, so the list can
							// draw it and loadContactList mode 2 can match it.
							currentHasMail = String.valueOf(R.drawable.hasm);
						} else {
							if (emailCur != null) {emailCur.close();}
							currentMail = "";
							currentHasMail = String.valueOf(0);
						}

						// Retrieve phone column
						if (phoneNumber > 0) {
							Cursor phoneNumCur = cr.query(
									ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
									ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
									new String[] { CONTACT_ID }, null);
							if (phoneNumCur != null && phoneNumCur.moveToFirst()) {
								currentPhone = phoneNumCur
										.getString(phoneNumCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
								phoneNumCur.close();
							}
						}
						contactItem = new ContactRecord(1);
						contactItem.name = currentName;
						contactItem.hasMail = currentHasMail;
						contactItem.mail = currentMail;
						contactItem.phone = currentPhone;
						contactItem.sel = String.valueOf(R.drawable.msel0);
						// Check that does already exist in table
						ContactRecord tmpRecord = null;
						String nameToSQL = currentName;
						// The name cannot contain a double quote, since the cleanup above replaced
						// it, so the quoting holds. SQLite's LIKE ignores ASCII case, so "john
						// smith" counts as present when "John Smith" is stored.
						Cursor cursor = dbHelper.database.query("TabAll",
								new String[]{"ID", "Name", "Hasmail", "Mail", "Phone", "Sel"},
								"Name LIKE " + "\"" + nameToSQL + "\"",
								null, null, null, null);
						if (cursor.getCount() == 0) {tmpRecord = null;}
						else {
							//Must be at least 1 selection to continue
							cursor.moveToFirst();
							// populate the model
							tmpRecord = new ContactRecord(1);
							tmpRecord.id = cursor.getString( 0 );
							tmpRecord.name = cursor.getString( 1 );
							tmpRecord.hasMail = cursor.getString( 2 );
							tmpRecord.mail = cursor.getString( 3 );
							tmpRecord.phone = cursor.getString( 4 );
							tmpRecord.sel = cursor.getString( 5 );
						}
						cursor.close();
						// Only the null check uses the copied record; a name that is already
						// stored is left unchanged.
						if (tmpRecord == null ) {
							// Insert only names not yet in the table
							dbHelper.insertRecord(contactItem);
						}
					}
					contactIdCursor.close();
					// Hides the progress layout after each contact that has a phone number is
					// processed.
					progressLayout.setVisibility(View.INVISIBLE);
				}
			} while (contactCursor.moveToNext());
		}
		contactCursor.close();

	}


	/*************** activity cycle overrides (start here) ***************/
	@Override
	public final void onPause() {
		// pause ad
		BaseBannerView banner = this.adManager;
		// When adManager is null, only super.onPause runs.
		if (banner != null) {
			AdClient client = banner.client;
			// A RemoteException from the ad client is logged and not rethrown, so the call still
			// reaches super.onPause.
			try {
				RemoteAd remote = client.remote;
				if (remote != null) {
					remote.pause();
				}
			} catch (RemoteException e) {
				ErrorLog.log(e);
			}
		}
		super.onPause();

	}

	@Override
	public final void onResume() {
		// Unlike onPause and onDestroy, the super call comes first here, before the ad resumes.
		super.onResume();
		// resume ad
		BaseBannerView banner = this.adManager;
		if (banner != null) {
			AdClient client = banner.client;
			try {
				RemoteAd remote = client.remote;
				if (remote != null) {
					remote.resume();
				}
			} catch (RemoteException e) {
				ErrorLog.log(e);
			}
		}
	}

	@Override
	public final void onDestroy() {
		// destroy ad
		BaseBannerView banner = this.adManager;
		if (banner != null) {
			AdClient client = banner.client;
			try {
				RemoteAd remote = client.remote;
				if (remote != null) {
					remote.destroy();
				}
			} catch (RemoteException e) {
				ErrorLog.log(e);
			}
		}
		// Runs after the remote ad is destroyed.
		super.onDestroy();

	} // end of destroy

	@Override
	public final void onBackPressed() {
		// Moves the task to the background instead of finishing, so the activity and its loaded
		// list stay alive.
		moveTaskToBack(true);
	}

	/*************** activity cycle over rides (end here) ***************/

	public String currentName = null;
	/**
	 * currentName, currentMail, currentPhone and currentHasMail are working values for the contact
	 * syncContacts is processing, kept between iterations of its loop.
	 */
	public String currentMail = null;
	public String currentPhone = null;
	public String currentHasMail = "";

	//
	public final void showLetterIndex(ListView view, int up) {
		// up 0 gives the upper-case letters and up 1 the lower-case letters; any other value
		// leaves the index empty after the clear.
		view.setAdapter(null);
		lstIndx.clear();
		// start upper letters
		if (up == 0)
			for (int l = 0; l < strsE.length; l++) {
				// Each letter gets its own map under key "a", which the adapter binds to
				// textView1.
				tempMap = new HashMap<>();
				tempMap.put("a", strsE[l]);
				lstIndx.add(tempMap);
			} // end for
			// start lower letters
		else if (up == 1)
			for (int l = 0; l < strsF.length; l++) {
				tempMap = new HashMap<>();
				tempMap.put("a", strsF[l]);
				lstIndx.add(tempMap);
			} // end for
		SimpleAdapter adaptIndx = new SimpleAdapter(activity, lstIndx,
				R.layout.lstv, new String[] { "a" },
				new int[] { R.id.textView1 });
		view.setAdapter(adaptIndx);
	}

    // Static method to create a URI from the given number
    public static Uri buildTelUri(String number) {
        // Builds a tel: URI: "*123#" becomes "tel:*123%23".
        StringBuilder url = new StringBuilder("tel:");

        // Skip the scheme if it's already present
        if (number.startsWith("tel:")) {
            // Empties the builder, so the loop copies the number's own scheme and "tel:555" stays
            // "tel:555" instead of becoming "tel:tel:555".
            url.setLength(0);
        }

        // Encode the '#' character if present
        for (char b : number.toCharArray()) {
            // Uri.encode turns # into %23; left as is, # would start a URI fragment and cut off
            // the rest of the number.
            if (b == '#') {
                url.append(Uri.encode("#"));
            } else {
                url.append(b);
            }
        }

        // Parse and return the URI
        return Uri.parse(url.toString());
    }

    @Override
    public final void onRequestPermissionsResult(final int requestCode,
                                           final String permissions[], final int[] grantResults) {
        // Code 0 follows a call request, code 1 the READ_CONTACTS request made in initialize, and
        // code 2 takes no action.
        switch (requestCode) {
            // Request code 0 places a call to contactPhone once CALL permission is granted.
            case ZERO: {
                // The length check covers an interrupted request, which delivers an empty results
                // array.
                if (grantResults.length > 0
                        && grantResults[ZERO] == PackageManager.PERMISSION_GRANTED) {
                    // ACTION_CALL dials right away, using contactPhone as it was when the request
                    // was made.
                    startActivity(new Intent( Intent.ACTION_CALL, buildTelUri(contactPhone)));
                }
                break;
            }
            case 1: {
                if (grantResults.length > 0
                        && grantResults[ZERO] == PackageManager.PERMISSION_GRANTED) {
                        // The same steps as the granted first-run branch of initialize, except
                        // that frstrun is committed before the list is loaded.
                        progressLayout.setVisibility(View.VISIBLE);
                        syncContacts();
                        prefs = activity.getSharedPreferences("com.Valrolio.myemailbook", Context.MODE_PRIVATE);
                        perfEditor = prefs.edit();
                        perfEditor.putBoolean("frstrun", false);
                        perfEditor.commit();
                        loadContactList(tempList, ZERO);
                } else {
                    // permission denied
                    progressLayout.setVisibility(View.INVISIBLE);
                    // frstrun is still true here, so initialize() runs the contacts permission
                    // check again while the system may still ask; once denied for good, the
                    // stored rows are listed instead.
                    if (shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS)) {
                        initialize();
                    } else {
                        loadContactList(tempList, ZERO);
                    }
                }
                break;
            }
            case 2: {
                if (grantResults.length > 0) {
                    int firstResult = grantResults[ZERO];
                }
            }
        }
    }


}
