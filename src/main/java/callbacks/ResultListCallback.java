package callbacks;

import adapter.ResultAdapter;

/** Hands a result list to its owner's adapter. */
public class ResultListCallback {
    public final Owner owner;

    public ResultListCallback(Owner owner) {
        this.owner = owner;
    }

    /** What shows the results. */
    public static class Owner {
        /**
         * Each owner makes its own empty adapter; the callback reaches it through owner.
         */
        public final ResultAdapter adapter = new ResultAdapter();
    }
}
