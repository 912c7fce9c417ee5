/*
 * Builds read-only sets. setOf copies its elements into an insertion-ordered LinkedHashSet, where
 * duplicates collapse. optimizeReadOnlySet swaps a set of zero or one element for the shared empty
 * set or an immutable singleton, and returns larger sets unchanged.
 */
package collections.builders;

import kotlin.collections.ArraysKt;
import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashSet;
import java.util.Set;

abstract class SetsKt extends SetBuildersKt {
    public static Set emptySet() {
        return EmptySet.INSTANCE;
    }

    public static Set setOf(Object... elements) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        // The capacity comes from mapCapacity; for three elements it is (int)(3 / 0.75 + 1) = 5,
        // so filling never triggers a resize.
        LinkedHashSet set = new LinkedHashSet<>(MapBuildersKt.mapCapacity(elements.length));
        return (Set) ArraysKt.toCollection(elements, set);
    }

    public static final Set optimizeReadOnlySet(Set set) {
        Intrinsics.checkNotNullParameter(set, "<this>");
        switch(set.size()) {
            case 0:
                return SetsKt.emptySet();
            case 1:
                return SetBuildersKt.singletonSet(set.iterator().next());
            default:
                return set;
        }
    }
}
