/*
 * AbstractList whose size() and remove(int) are final and forward to the abstract getSize() and
 * removeAt(int), so subclasses implement those two instead.
 */
package collections.builders;

import java.util.AbstractList;
import java.util.List;

public abstract class RemovableListBase extends AbstractList implements List {
    protected RemovableListBase() {
    }

    public abstract Object removeAt(int index);

    public abstract int getSize();

    @Override
    public final int size() {
        return getSize();
    }

    @Override
    public final Object remove(int index) {
        return removeAt(index);
    }
}
