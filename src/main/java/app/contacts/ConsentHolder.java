/*
 * Holds the consent listener; load reads consent_status through the listener's activity, then has
 * that activity load its consent form again.
 */
package app.contacts;

public final class ConsentHolder {
  public final ConsentShowListener listener;

  public final void load() {
    ConsentShowListener listener = this.listener;
    listener.activity.consentInformation.a.b.getInt("consent_status", 0);
    listener.activity.loadConsentForm();
  }

  public ConsentHolder(ConsentShowListener listener){
      this.listener = listener;
  };
}
