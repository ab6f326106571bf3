/*
 * Empty implementation of b_2 whose constructor ignores its int argument.
 */
package app.contacts;

import t1.b_2;

public final class CallbackStub implements b_2 {

    public CallbackStub(int unused) {}
}
