// Stand-in for the commercial PDF engine that the reader was built on (it cannot be had): only the
// members the reader calls, named as it calls them, with the plainest behaviour that lets it run.
package com.soldebex.sdf;

import java.util.LinkedHashMap;
import java.util.Map;

/** A dictionary object of the document: named values. */
public class Obj {
    private final Map<String, Object> mValues = new LinkedHashMap<>();
    private String mString;

    public Obj() {
    }

    public Obj(String value) {
        mString = value;
    }

    /** This object's text value. */
    public String h() {
        return mString;
    }

    /** The named value, or null. */
    public Obj f(String key) {
        Object value = mValues.get(key);
        return value instanceof Obj ? (Obj) value : value != null ? new Obj(String.valueOf(value)) : null;
    }

    /** Puts a text value. */
    public Obj K(String key, String value) {
        Obj obj = new Obj(value);
        mValues.put(key, obj);
        return obj;
    }

    /** Puts a rectangle value. */
    public Obj M(String key, double x1, double y1, double x2, double y2) {
        Obj obj = new Obj(x1 + " " + y1 + " " + x2 + " " + y2);
        mValues.put(key, obj);
        return obj;
    }

    public void put(String key, Obj value) {
        mValues.put(key, value);
    }
}
