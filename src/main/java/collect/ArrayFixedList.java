/*
 * Read-only list over an array that it does not copy; get and size read the array directly, and
 * EMPTY is one shared zero-length instance.
 */
package collect;

/** A FixedList over an array. */
public final class ArrayFixedList<E> extends FixedList<E> {
    public static final ArrayFixedList EMPTY = new ArrayFixedList<>(new Object[0]);
    private final Object[] array;

    ArrayFixedList(Object[] array) {
        this.array = array;
    }

    @Override
    @SuppressWarnings("unchecked")
    public E get(int index) {
        return (E) array[index];
    }

    @Override
    public int size() {
        return array.length;
    }
}
