// Stand-in for an outside constant holder, which can't be had here.
package androidx.room;

public final class d_2$b {
    public static int d;
}
