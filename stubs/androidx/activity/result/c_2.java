package androidx.activity.result;

/** Stand-in (stubs/) for the consent SDK's form component: e is its ConsentManager, f its content. */
public final class c_2 {
  public Object e;
  public Object f;
}
