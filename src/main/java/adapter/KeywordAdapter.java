/*
 * Keyword history adapter over the caller's list, which it shows directly rather than copying.
 * Every notify method, including the one on the inner Observers, redraws the whole list. The
 * Listener lets the owning screen react to the item count.
 */
package adapter;

import java.util.List;

/** The search keyword history. */
public class KeywordAdapter extends TextAdapter<String> {
    public final Listener listener;
    public final Observers observers = new Observers();

    public KeywordAdapter(List<String> items, Listener listener) {
        super(items);
        this.listener = listener;
    }

    public int itemCount() {
        return items.size();
    }

    public void notifyRangeChanged(int start, int count) {
        notifyDataSetChanged();
    }

    public void notifyRemoved(int position) {
        notifyDataSetChanged();
    }

    public interface Listener {
        void onKeywordCount(int count);
    }

    public class Observers {
        public void notifyRangeInserted(int start, int count) {
            notifyDataSetChanged();
        }
    }
}
