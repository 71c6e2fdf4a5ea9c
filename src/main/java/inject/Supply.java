/*
 * Returns an object on request, which can be null, as Providers.EMPTY shows.
 */
package inject;

public interface Supply {
    Object get();
}
