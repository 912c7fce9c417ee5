/*
 * Immutable pair of an int index and any value. Two instances are equal when their indices match
 * and Intrinsics.areEqual finds their values equal, which treats two nulls as equal.
 */
package collections.builders;

import kotlin.jvm.internal.Intrinsics;

public final class IndexedValue {
    private final int index;
    private final Object value;

    public IndexedValue(int index, Object value) {
        this.index = index;
        this.value = value;
    }

    public final int getIndex() {
        return this.index;
    }

    public final Object getValue() {
        return this.value;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof IndexedValue)) {
                return false;
            } else {
                IndexedValue that = (IndexedValue) other;
                if (this.index != that.index) {
                    return false;
                } else if (!Intrinsics.areEqual(this.value, that.value)) {
                    return false;
                }
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Index times 31 plus the value's hash, or 0 for null. For example, index 2 with value "a"
        // (hash 97) gives 62 + 97 = 159. Equal instances always get equal hashes.
        int result = this.index * 31;
        result = result + (this.value != null ? this.value.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "IndexedValue(index=" + this.index + ", value=" + this.value + ")";
    }
}
