/*
 * Stores name/value pairs whose names may repeat: a single value is kept as a String, and repeats
 * are kept as a String[] in arrival order. fromArray builds this layout from NamedValue pairs,
 * toArray flattens it back to one pair per value, and get and put expose only the first value.
 */
package com.lansadex.remote.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class NamedValueMap
{
  private HashMap map = new HashMap();

  public NamedValueMap()
  {
  }

  public NamedValueMap(NamedValue[] nvArray) {
    if ((nvArray != null) && (nvArray.length > 0))
      fromArray(nvArray);
  }

  public String get(String key)
  {
    Object obj = this.map.get(key);
    // Falls back to the upper-cased key only when the exact key has no entry, so keys stored in
    // upper case match any-case lookups.
    if (null == obj) {
      obj = this.map.get(key.toUpperCase());
    }
    String out = null;
    if ((obj instanceof String)) {
      out = (String)obj;
    } else if ((obj instanceof String[]))
    {
      // For a repeated name the first value wins, and an empty array yields null.
      String[] vals = (String[])obj;
      if (vals.length > 0) {
        out = vals[0];
      }

    }

    return out;
  }

  public String put(String key, String value)
  {
    String out = null;
    // Replaces any earlier String or array for the key and returns its first old value, or null.
    Object obj = this.map.put(key, value);
    if ((obj instanceof String)) {
      out = (String)obj;
    } else if ((obj instanceof String[]))
    {
      String[] oldVals = (String[])obj;
      if (oldVals.length > 0) {
        out = oldVals[0];
      }
    }
    return out;
  }

  /**
   * A later get returns the array's first element, and toArray emits one pair per element.
   */
  public String put(String key, String[] values)
  {
    String out = null;
    Object obj = this.map.put(key, values);
    if ((obj instanceof String)) {
      out = (String)obj;
    } else if ((obj instanceof String[]))
    {
      String[] oldVals = (String[])obj;
      if (oldVals.length > 0) {
        out = oldVals[0];
      }
    }
    return out;
  }

  public void fromArray(NamedValue[] nvArray)
  {
    synchronized (this.map)
    {
      // Clearing first leaves only the given pairs; a null NamedValue or a null name is skipped.
      this.map.clear();
      for (int i = 0; i < nvArray.length; i++) {
        NamedValue nv = nvArray[i];
        if ((null != nv) && (null != nv.getName())) {
          Object obj = this.map.get(nv.getName());
          if (null == obj) {
            this.map.put(nv.getName(), nv.getValue());
          } else if ((obj instanceof String)) {
            // A second value turns the String into an array, so a=1 then a=2 gives [1, 2], and a
            // third value grows it to three.
            String[] vals = new String[2];
            vals[0] = ((String)obj);
            vals[1] = nv.getValue();
            this.map.put(nv.getName(), vals);
          } else if ((obj instanceof String[])) {
            String[] existingVals = (String[])obj;
            String[] newVals = new String[existingVals.length + 1];
            System.arraycopy(existingVals, 0, newVals, 0, existingVals.length);
            newVals[existingVals.length] = nv.getValue();
            this.map.put(nv.getName(), newVals);
          }
        }
      }
    }
  }

  public NamedValue[] toArray()
  {
    Map synchMap = Collections.synchronizedMap(this.map);
    ArrayList list = new ArrayList();
    // Holds the map's monitor, which is the same lock that fromArray takes.
    synchronized (this.map) {
    Iterator iter = synchMap.entrySet().iterator();
    while (iter.hasNext()) {
      Map.Entry e = (Map.Entry)iter.next();
      String key = (String)e.getKey();
      Object val = e.getValue();

      if ((val instanceof String))
      {
        list.add(new NamedValue(key, val.toString()));
      } else if ((val instanceof String[]))
      {
        String[] values = (String[])val;
        for (int j = 0; j < values.length; j++) {
          String value = values[j];
          list.add(new NamedValue(key, value));
        }
      }
    }
    }
    return (NamedValue[])list.toArray(new NamedValue[list.size()]);
  }

  public void remove(String key)
  {
    this.map.remove(key);
  }

  public void remove(String key, String value)
  {
    Object obj = this.map.get(key);
    if (null != obj) {
      // A single String entry is dropped whatever value is passed.
      if ((obj instanceof String)) {
        this.map.remove(key);
      } else if ((obj instanceof String[]))
      {
        String[] vals = (String[])obj;
        ArrayList list = new ArrayList(Arrays.asList(vals));
        // List.remove drops only the first equal value, and an emptied list removes the key.
        list.remove(value);

        if (list.size() > 0)
        {
          this.map.put(key, (String[])list.toArray(new String[list.size()]));
        }
        else this.map.remove(key);
      }
    }
  }

  public String toString()
  {
    StringBuffer sb = new StringBuffer(200);
    NamedValue[] aNV = toArray();
    sb.append("NamedValueMap contents:\n");
    for (int i = 0; i < aNV.length; i++) {
      sb.append("  " + aNV[i].toString() + "\n");
    }
    return sb.toString();
  }
}
