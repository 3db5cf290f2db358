/*
 * Holds DataObject records in the order they are added. They sit in an ArrayList that callers
 * reach only through add, get, size, clear and iteration.
 */
package core.data.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The records of a server answer's list, in order.
 */
public class DataArray implements Iterable<DataObject> {
    private final List<DataObject> items = new ArrayList<>();

    public DataArray() {
    }

    public void add(DataObject item) {
        items.add(item);
    }

    public DataObject get(int index) {
        // Throws IndexOutOfBoundsException for an index outside 0 to size minus one.
        return items.get(index);
    }

    public int size() {
        return items.size();
    }

    public void clear() {
        items.clear();
    }

    @Override
    public Iterator<DataObject> iterator() {
        return items.iterator();
    }
}
