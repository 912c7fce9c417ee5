package collections.builders;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;
import java.util.NoSuchElementException;

abstract class MapsKt {
    // a null value is returned only when the key is present
    public static final Object getValueOrFail(Map map, Object key) {
        Intrinsics.checkNotNullParameter(map, "<this>");
        Object value = map.get(key);
        // An absent key throws NoSuchElementException; the map itself must not be null.
        if(value == null && !map.containsKey(key)) {
            throw new NoSuchElementException("Key " + key + " is missing in the map.");
        } else {
            return value;
        }
    }
}
