/*
 * Creates a mutable MapBuilder and later freezes it through buildMap. Because buildMap casts its
 * argument, it accepts only a map made by createMapBuilder. Single pairs and single entries become
 * immutable singleton maps, and toSingletonMap needs a non-empty map because it reads the first
 * entry.
 */
package collections.builders;

import kotlin.Pair;
import kotlin.collections.builders.MapBuilder;
import kotlin.jvm.internal.Intrinsics;

import java.util.Collections;
import java.util.Map;

abstract class MapBuildersKt extends MapsKt {
    public static Map createMapBuilder() {
        return new MapBuilder();
    }

    public static Map buildMap(Map builder) {
        Intrinsics.checkNotNullParameter(builder, "builder");
        return ((MapBuilder)builder).build();
    }

    /**
     * A negative size is returned as is, and sizes below 3 get one extra slot. Larger sizes below
     * 2^30 are divided by the 0.75 load factor plus 1, so 6 gives 9 and fills without a resize.
     * Sizes from 2^30 upward give Integer.MAX_VALUE.
     */
    public static int mapCapacity(int expectedSize) {
        return expectedSize < 0?expectedSize:(expectedSize < 3?expectedSize + 1:(expectedSize < 1073741824?(int)((float)expectedSize / 0.75F + 1.0F):Integer.MAX_VALUE));
    }

    public static final Map mapOf(Pair pair) {
        Intrinsics.checkNotNullParameter(pair, "pair");
        return Collections.singletonMap(pair.getFirst(), pair.getSecond());
    }

    public static final Map toSingletonMap(Map map) {
        Intrinsics.checkNotNullParameter(map, "<this>");
        Map.Entry entry = (Map.Entry)map.entrySet().iterator().next();
        return Collections.singletonMap(entry.getKey(), entry.getValue());
    }
}
