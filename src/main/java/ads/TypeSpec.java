/*
 * Immutable holder that pairs a Class with a first and a last index, all fixed at construction.
 */
package ads;

public class TypeSpec {
    public final Class type;
    public final int firstIndex;
    public final int lastIndex;

    public TypeSpec(Class type, int firstIndex, int lastIndex) {
        this.type = type;
        this.firstIndex = firstIndex;
        this.lastIndex = lastIndex;
    }
}
