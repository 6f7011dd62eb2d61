/*
 * Orders strings that may hold whole numbers. Two parsable values compare numerically, and two
 * non-numeric values compare with the locale's collator. A non-numeric value sorts before any
 * number. For example, "9" against "10" gives -1, where plain text order would give 1.
 */
package com.ralnoro.scheduler.schmgr.model;

import java.io.Serializable;
import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class CompareLongString implements Comparator<Object>, Serializable {

  private static final long serialVersionUID = 1L;

  Locale m_locale;

  public CompareLongString() {
    m_locale = Locale.getDefault();
  }

  public CompareLongString(Locale locale) {
    if (locale != null)
      m_locale = locale;
    else
      m_locale = Locale.getDefault();
  }

  public int compare(Object a, Object b) {
    // Both arguments must be Strings.
    return compare((String) a, (String) b);
  }

  public int compare(String a, String b) {
    boolean Astring = false;
    // The -1 is only a starting value, because the Astring flag decides whether aLong is ever
    // read.
    long aLong = -1;
    try {
      aLong = Long.parseLong(a);
    } catch (NumberFormatException nfe) {
      // not long
      Astring = true;
    }
    boolean Bstring = false;
    long bLong = -1;
    try {
      bLong = Long.parseLong(b);
    } catch (NumberFormatException nfe) {
      // not long
      Bstring = true;
    }

    // only compare long if they both were valid long values
    if (Astring && Bstring) {
      // Strings such as "" or "12a" fail parsing and land here when paired.
      Collator collator = Collator.getInstance(m_locale);
      return collator.compare(a, b);
    } else if (Astring && !Bstring)
      return -1;
    else if (!Astring && Bstring)
      return 1;
    else if (aLong == bLong)
      return 0;
    else if (aLong > bLong)
      return 1;
    else if (aLong < bLong)
      return -1;
    else
      return 0;
  }
}
