package bean;

import java.util.List;

public final class ListSync {
    /** Makes target hold exactly the items of source. */
    public static void sync(List target, List source) {
        // Clears first, so passing one list as both target and source leaves it empty.
        target.clear();
        target.addAll(source);
    }
}
