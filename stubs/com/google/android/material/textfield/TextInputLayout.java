package com.google.android.material.textfield;

/** Stand-in (stubs/) for Material's text field layout; the app creates none, so it does nothing. */
public class TextInputLayout {
  public boolean restoringSavedState;
  public boolean counterEnabled;
  public boolean placeholderEnabled;

  public CharSequence getSuffixText() {
    return null;
  }

  public void updateLabelState(boolean animate, boolean force) {
  }

  public void updateCounter(int length) {
  }

  public void updatePlaceholderText(int length) {
  }
}
