/*
 * Base adapter that shows each item of a list as one line of text. The row text is
 * String.valueOf(item), so null shows as "null" and a Collect shows its site.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** A list shown one text row per item. */
public abstract class TextAdapter<T> extends BaseAdapter {
    /**
     * Subclasses change this list directly, so they must call notifyDataSetChanged afterwards.
     */
    public final List<T> items;

    protected TextAdapter(List<T> items) {
        this.items = items;
    }

    protected TextAdapter() {
        this(new ArrayList<>());
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when one is given and otherwise inflates the platform's single-text
        // row; the cast relies on recycled views coming from this adapter.
        TextView view = (TextView) (convertView != null ? convertView : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
        view.setText(String.valueOf(items.get(position)));
        return view;
    }
}
