/*
 * Has no members, so it carries no data.
 */
package media;

public final class VideoDimensions {
}
