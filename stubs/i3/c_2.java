package i3;

import o2.j_2;

/** Stand-in (stubs/) for the consent SDK's listener of a loaded form. */
public interface c_2 {
  void a(j_2 form);
}
