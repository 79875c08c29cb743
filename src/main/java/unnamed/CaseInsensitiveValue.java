/*
 * Wraps a raw value as a MOEDataType and normalises it each time it is read. A String comes back
 * lowercased unless caseSensitive is set, a JSONArray becomes a list of its string elements
 * normalised the same way, and null or any other type gives null.
 */
package unnamed;

import com.moengage.datatype.MOEDataType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class CaseInsensitiveValue implements MOEDataType, Comparable {

    private Object value;
    private boolean caseSensitive ;

    public CaseInsensitiveValue(Object value, boolean caseSensitive) {
        this.value = value;
        this.caseSensitive = caseSensitive ;
    }

    @Override
    public Object a() {
        if(value == null ) {
            return null ;
        }
        if(value instanceof String ) {
            String str = value.toString() ;
            if(!caseSensitive) {
                str = str.toLowerCase() ;
            }
            return str;
        }
        if(value instanceof JSONArray) {
            List list = new ArrayList<>() ;
            for(Object obj: JsonUtils.toList((JSONArray) value)) {
                // Null and non-string elements are dropped, so a case-insensitive ["A", 1, "b"]
                // yields ["a", "b"].
                if(obj != null && obj instanceof String ) {
                    String str = obj.toString() ;
                    if(!caseSensitive) {
                        str = str.toLowerCase() ;
                    }
                    list.add(str) ;
                }
            }
            return list;
        }
        return null ;
    }

    @Override
    public int compareTo(Object o) {
        // The argument is cast, so comparing against any other type throws ClassCastException.
        return compare((CaseInsensitiveValue) o ) ;
    }

    @Override
    public Object getValue() {
        return a();
    }

    public int compare(CaseInsensitiveValue o) {
        return -1;
    }

}
