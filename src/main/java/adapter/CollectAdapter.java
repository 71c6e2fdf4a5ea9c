/*
 * Keeps only the videos whose names contain the keyword, changing item's own list, then adds the
 * site first or last unless no videos remain.
 */
package adapter;

import bean.Collect;

/** Collected results, one row per site. */
public class CollectAdapter extends TextAdapter<Collect> {
    public void addResult(Collect item, String keyword, boolean first) {
        item.videos.removeIf(name -> !name.contains(keyword));
        if (item.videos.isEmpty()) return;
        items.add(first ? 0 : items.size(), item);
        notifyDataSetChanged();
    }
}
