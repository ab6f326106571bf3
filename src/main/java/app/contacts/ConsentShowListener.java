/*
 * Shows the consent form passed to a in a full-screen, non-cancelable translucent dialog, but only
 * when the stored consent_status is 2 and the call runs on the main thread. If the show was
 * already done, or the activity has no window, an i0_2 error is built, its a is called, and
 * ConsentHolder.load asks the activity to load the form again. On success the holder goes into the
 * form's j reference and the dialog into f.
 */
package app.contacts;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;

import com.Valrolio.myemailbook.MyEmailBook;

import i3.c_2;
import o2.h_2;
import o2.i0_2;
import o2.j_2;
import o2.z_2;

public final class ConsentShowListener implements c_2 {
  public final MyEmailBook activity;

  @Override
  public final void a(final j_2 consentForm) {
    
    MyEmailBook activity = this.activity;
    if (activity.consentInformation.a.b.getInt("consent_status", 0) != 2)
      return;
    ConsentHolder holder = new ConsentHolder(this);
    Handler handler = z_2.a;
    if (Looper.myLooper() != Looper.getMainLooper())
      throw new IllegalStateException("Method must be call on main thread.");
    
    i0_2 error;
    // compareAndSet flips h from false to true atomically, so only the first call gets through and
    // any repeat takes the error path.
    if (!consentForm.h.compareAndSet(false, true)) {
      error = new i0_2("ConsentForm#show can only be invoked once.", 3);
    } else {
      h_2 callbacks = new h_2(consentForm, activity);
      consentForm.a.registerActivityLifecycleCallbacks(callbacks);
      consentForm.k.set(callbacks);
      consentForm.b.a = activity;
      Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
      dialog.setContentView(consentForm.g);
      dialog.setCancelable(false);
      Window window = dialog.getWindow();
      if (window != null) {
        // -1 is MATCH_PARENT for both width and height, and color 0 makes the window background
        // fully transparent.
        window.setLayout(-1, -1);
        window.setBackgroundDrawable(new ColorDrawable(0));
        consentForm.j.set(holder);
        dialog.show();
        consentForm.f = dialog;
        consentForm.g.a("UMP_messagePresented", "");
        return;
      }
      error = new i0_2("Activity with null windows is passed in.", 3);
    }
    error.a();
    holder.load();
  }

  public ConsentShowListener(MyEmailBook activity){
    this.activity = activity;
  }
}
