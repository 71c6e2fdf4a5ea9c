/*
 * Holds no fields and is passed only as a type.
 */
package player;

public final class DecoderStats {
}
