package sorting;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders the contact list's row maps by their "Name", ignoring case. The arguments are ignored.
 */
public final class RowComparator implements Comparator<Map<String, String>> {

  @Override
  public final int compare(Map<String, String> left, Map<String, String> right) {
    return left.get("Name").compareToIgnoreCase(right.get("Name"));
  }

  public RowComparator(int unused, Object unusedOwner) {}
}
