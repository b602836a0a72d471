/*
 * Static helpers that find an element by identifier and context, and that sort lists in place by a
 * comparator or by sequence number.
 */
package com.velvilia.pubserver.util;

import com.velvilia.pubserver.interfaces.GetContext;
import com.velvilia.pubserver.interfaces.GetIdentifier;
import com.velvilia.pubserver.interfaces.GetSequence;
import com.velvilia.pubserver.plugin.entitydata.Context;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CollectionUtils {

  private CollectionUtils() {

  }

  public static <T extends GetIdentifier & GetContext> T findByIdAndContext(final Collection<T> c, final String identifier,
      final Context context) {
    // Linear scan that returns the first match or null. equals is called on the element's values,
    // so a null identifier or context argument never matches.
    for (T element : c) {
      if (element.getIdentifier() != null && element.getIdentifier().equals(identifier)
          && element.getContext() != null && element.getContext().equals(context)) {
        return element;
      }
    }
    return null;
  }

  public static <T> List<T> getListSortedByComparator(final List<T> l, final Comparator<T> comp) {
    // Sorts the given list itself and returns that same list, so the caller's list is reordered.
    Collections.sort(l, comp);
    return l;
  }

  public static <T extends GetSequence> List<T> getListSortedBySequence(final List<T> l) {
    return getListSortedByComparator(l, new Comparator<T>() {

      @Override
      public int compare(T o1, T o2) {
        // Ascending order: sequences 2 and 5 give -3, so 2 comes first.
        return o1.getSequence() - o2.getSequence();
      }
    });
  }

}
