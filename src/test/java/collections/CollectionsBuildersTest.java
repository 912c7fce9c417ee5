/*
 * Exercises the public static helpers of collections.builders from outside the package. The set
 * and map builders must refuse changes once built, and optimizeReadOnlySet picks a result by size.
 * Further tests cover mapCapacity's sizing, a lookup that fails only on absent keys, and
 * IndexedValue equality and hashing. A RemovableListBase subclass backed by an ArrayList checks
 * that size and remove route to the subclass.
 */
package collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import collections.builders.IndexedValue;
import collections.builders.MapBuilderBase;
import collections.builders.RemovableListBase;
import collections.builders.SetBuilderBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;

/** The public helpers of collections.builders, called as a caller outside the package calls them. */
public class CollectionsBuildersTest {

    @Test
    public void setHelpers() {
        // setOf drops duplicates and keeps first-insertion order, so "b", "a", "b", "c" gives "b",
        // "a", "c".
        assertEquals(Arrays.asList("b", "a", "c"), new ArrayList<>(SetBuilderBase.setOf("b", "a", "b", "c")));
        // optimizeReadOnlySet returns the shared empty set for zero elements. One element gives an
        // instance of the platform's singleton class, and two or more return the very set passed
        // in.
        assertSame(SetBuilderBase.emptySet(), SetBuilderBase.optimizeReadOnlySet(new TreeSet<>()));
        assertEquals(Collections.singleton("x").getClass(),
                SetBuilderBase.optimizeReadOnlySet(new TreeSet<>(Arrays.asList("x"))).getClass());
        Set<String> many = new TreeSet<>(Arrays.asList("x", "y"));
        assertSame(many, SetBuilderBase.optimizeReadOnlySet(many));

        Set<String> builder = SetBuilderBase.createSetBuilder();
        builder.add("a");
        Set<String> built = SetBuilderBase.buildSet(builder);
        assertEquals(Collections.singleton("a"), built);
        // After buildSet the result refuses additions.
        assertThrows(UnsupportedOperationException.class, () -> built.add("b"));
        // buildSet accepts only a set made by createSetBuilder; a plain TreeSet fails with
        // ClassCastException.
        assertThrows(ClassCastException.class, () -> SetBuilderBase.buildSet(new TreeSet<>()));
    }

    @Test
    public void mapHelpers() {
        // The checked values are these: -4 is passed through as -4, 2 becomes 3, 6 becomes 9, and
        // 1 << 30 saturates to Integer.MAX_VALUE.
        assertEquals(-4, MapBuilderBase.mapCapacity(-4));
        assertEquals(3, MapBuilderBase.mapCapacity(2));
        assertEquals(9, MapBuilderBase.mapCapacity(6));
        assertEquals(Integer.MAX_VALUE, MapBuilderBase.mapCapacity(1 << 30));

        Map<String, String> map = new HashMap<>();
        map.put("leer", null);
        // A key mapped to null returns null, while a key that is absent throws
        // NoSuchElementException, so the helper cannot rely on get returning null.
        assertNull(MapBuilderBase.getValueOrFail(map, "leer"));
        assertThrows(NoSuchElementException.class, () -> MapBuilderBase.getValueOrFail(map, "fehlt"));

        Map<String, Integer> ordered = new LinkedHashMap<>();
        ordered.put("erst", 1);
        ordered.put("zweit", 2);
        // toSingletonMap keeps only the first entry in iteration order, so the LinkedHashMap's
        // second entry, "zweit", is dropped.
        assertEquals(Collections.singletonMap("erst", 1), MapBuilderBase.toSingletonMap(ordered));

        Map<String, Integer> builder = MapBuilderBase.createMapBuilder();
        builder.put("k", 1);
        Map<String, Integer> built = MapBuilderBase.buildMap(builder);
        assertEquals(Collections.singletonMap("k", 1), built);
        assertThrows(UnsupportedOperationException.class, () -> built.put("j", 2));
    }

    @Test
    public void indexedValueAndRemovableListBase() {
        assertEquals(new IndexedValue(2, "a"), new IndexedValue(2, "a"));
        assertEquals(new IndexedValue(2, null), new IndexedValue(2, null));
        assertNotEquals(new IndexedValue(2, "a"), new IndexedValue(3, "a"));
        // 62 equals 31 * 2 + 0, consistent with the index times 31 plus zero for the null value.
        assertEquals(62, new IndexedValue(2, null).hashCode());

        List<String> backing = new ArrayList<>(Arrays.asList("a", "b"));
        // The anonymous subclass supplies only removeAt, getSize and get. The assertions show that
        // size() reads getSize and that remove(int) calls removeAt, which changes the backing
        // list.
        List<String> list = new RemovableListBase() {
            public Object removeAt(int index) {
                return backing.remove(index);
            }

            public int getSize() {
                return backing.size();
            }

            public Object get(int index) {
                return backing.get(index);
            }
        };
        assertEquals(2, list.size());
        assertEquals("a", list.remove(0));
        assertEquals(Arrays.asList("b"), backing);
    }
}
