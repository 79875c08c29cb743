// Stand-in for the Qualtrics SDK's targeting properties (see Qualtrics.java): keeps the values it is given.
package com.qualtrics.digital;

import java.util.HashMap;
import java.util.Map;

public final class Properties {
    final Map<String, String> strings = new HashMap<>();

    public void setString(String key, String value) {
        strings.put(key, value);
    }
}
