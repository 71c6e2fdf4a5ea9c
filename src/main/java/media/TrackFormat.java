/*
 * Has no fields or methods and is used only as a type.
 */
package media;

public final class TrackFormat {
}
