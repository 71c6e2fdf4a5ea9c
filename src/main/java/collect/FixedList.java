/*
 * Read-only list base. copyOf and Builder both copy their items into an array that backs an
 * ArrayFixedList, and the add and set inherited from AbstractList throw
 * UnsupportedOperationException. Itr steps through any List by index and has no remove.
 */
package collect;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/** An unmodifiable List. */
public abstract class FixedList<E> extends AbstractList<E> {
    public static <E> FixedList<E> copyOf(Collection<? extends E> items) {
        // toArray takes a snapshot, so later changes to items are not seen.
        return new ArrayFixedList<>(items.toArray());
    }

    public Itr<E> unmodifiableIterator() {
        return new Itr<>(this);
    }

    /** An Iterator without remove. */
    public static final class Itr<E> implements Iterator<E> {
        private final List<E> list;
        private int index;

        Itr(List<E> list) {
            this.list = list;
        }

        @Override
        public boolean hasNext() {
            // Reads size on every call, so it follows the list if the list changes.
            return index < list.size();
        }

        @Override
        public E next() {
            if (!hasNext()) throw new NoSuchElementException();
            // Returns the element and then advances: with three items, calls return indices 0, 1
            // and 2, and a fourth call throws.
            return list.get(index++);
        }
    }

    public static final class Builder<E> {
        private final List<Object> items = new ArrayList<>();

        public Builder<E> add(E item) {
            items.add(item);
            return this;
        }

        public FixedList<E> build() {
            return new ArrayFixedList<>(items.toArray());
        }
    }
}
