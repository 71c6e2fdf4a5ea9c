/*
 * Forwards get to delegate, which starts as Providers.EMPTY and so returns null until it is
 * replaced.
 */
package provide;

import inject.Deferred;
import inject.Supply;

/** A Supply provided once, later. */
public class OptionalProvider implements Supply {
    public Supply delegate = Providers.EMPTY;
    public Deferred.Handler handler = supply -> { };

    @Override
    public Object get() {
        return delegate.get();
    }
}
