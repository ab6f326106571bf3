package model;

/**
 * One row of TabAll. Hasmail and Sel hold drawable resource ids as text. The int argument is
 * ignored.
 */
public final class ContactRecord {
  public String id;
  public String name;
  public String hasMail;
  public String mail;
  public String phone;
  public String sel;

  public ContactRecord(int unused) {}
}
