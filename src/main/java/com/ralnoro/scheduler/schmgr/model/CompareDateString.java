/*
 * Orders table cell values that are either Date objects or date-time strings. The Object entry
 * point sends pairs involving a Date to compareDate and string pairs to the String overload. That
 * overload parses each string with the locale's short date-time format. Ascending order puts
 * unparsable strings first, then strings starting with "<", then parsed dates in time order.
 */
package com.ralnoro.scheduler.schmgr.model;

import java.io.Serializable;
import java.text.Collator;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

public class CompareDateString implements Comparator<Object>, Serializable {

  private static final long serialVersionUID = 1L;

  Locale m_locale;

  public CompareDateString() {
    m_locale = Locale.getDefault();
  }

  public CompareDateString(Locale locale) {
    if (locale != null)
      m_locale = locale;
    else
      m_locale = Locale.getDefault();
  }

  public int compare(Object a, Object b) {
    // A Date on either side sends both values to compareDate.
    if ((a instanceof Date) || (b instanceof Date))
      return compareDate((Date) a, (Date) b);
    else
      return compare((String) a, (String) b);
  }

  public int compare(String a, String b) {
    // A new formatter is built on each call, using the locale's SHORT date and SHORT time styles.
    DateFormat dateTime = DateFormat.getDateTimeInstance(DateFormat.SHORT,
        DateFormat.SHORT, m_locale);
    Date da = null;
    Date db = null;
    boolean Astring = false;
    boolean Bstring = false;
    try {
      // A "<" value is flagged before parsing, so it never reaches the parser and da stays null.
      if (a.startsWith("<")) {
        Astring = true;
      } else {
        da = dateTime.parse(a);
      }
    } catch (ParseException pe) {
      // unparsable values are treated as missing dates
    }
    try {
      if (b.startsWith("<")) {
        Bstring = true;
      } else {
        db = dateTime.parse(b);
      }
    } catch (ParseException pe) {
      // unparsable values are treated as missing dates
    }
    // values starting with "<" are placeholders and are compared as text
    if (Astring && Bstring) {
      // Two placeholders are ordered as locale-collated text rather than as dates.
      Collator collator = Collator.getInstance(m_locale);
      return collator.compare(a, b);
    } else if (Astring && db != null) {
      // A placeholder sorts before a parsed date but after an unparsable one.
      return -1;
    } else if (Astring && db == null) {
      return 1;
    } else if (da != null && Bstring) {
      return 1;
    } else if ((da == null) && Bstring) {
      return -1;
    } else if (da != null && db == null) {
      return 1;
    } else if ((da == null) && db != null) {
      return -1;
    } else if ((da != null) && (db != null)) {
      return da.compareTo(db);
    } else
      return 0;
  }

  /**
   * Null counts as less than any Date, and two nulls are equal.
   */
  public int compareDate(Date da, Date db) {
    // only compare dates if they both were valid dates
    if (da != null && db == null)
      return 1;
    else if ((da == null) && db != null)
      return -1;
    else if ((da != null) && (db != null))
      return da.compareTo(db);
    else
      return 0;
  }

}
