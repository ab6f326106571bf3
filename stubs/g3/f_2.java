package g3;

import com.google.android.material.textfield.TextInputLayout;

/** Stand-in (stubs/) for Material's end icon holder; the app creates none, so it does nothing. */
public final class f_2 {
  public TextInputLayout a_2;

  public static Object d(f_2 holder) {
    return null;
  }

  public void e(Object state) {
  }
}
