/*
 * Shows mixed result objects; setItems replaces the list and addItems appends, and each redraws
 * once.
 */
package adapter;

import java.util.List;

/** Search results. */
public class ResultAdapter extends TextAdapter<Object> {
    public void setItems(List<?> list) {
        items.clear();
        addItems(list);
    }

    public void addItems(List<?> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }
}
