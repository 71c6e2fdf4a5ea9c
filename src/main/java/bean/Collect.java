/*
 * Holds a site name and its video names; toString returns the site, which becomes the row text in
 * TextAdapter.
 */
package bean;

import java.util.List;

/** One site's search result. */
public class Collect {
    public String site;
    public List<String> videos;

    public Collect(String site, List<String> videos) {
        this.site = site;
        this.videos = videos;
    }

    @Override
    public String toString() {
        return site;
    }
}
