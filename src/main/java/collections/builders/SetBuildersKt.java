/*
 * Creates a mutable SetBuilder and later freezes it through buildSet. Because buildSet casts its
 * argument, it accepts only a set from createSetBuilder. A single element goes into an immutable
 * singleton set.
 */
package collections.builders;

import kotlin.collections.builders.SetBuilder;
import kotlin.jvm.internal.Intrinsics;

import java.util.Collections;
import java.util.Set;

abstract class SetBuildersKt {
    public static Set createSetBuilder() {
        return new SetBuilder();
    }

    public static Set buildSet(Set builder) {
        Intrinsics.checkNotNullParameter(builder, "builder");
        return ((SetBuilder)builder).build();
    }

    public static Set singletonSet(Object element) {
        return Collections.singleton(element);
    }
}
