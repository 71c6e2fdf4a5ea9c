// Stand-in for the outside database class, which can't be had here: holds its invalidation tracker b.
package androidx.room;

public class d_2 {
    public final c_2 b = new c_2();
}
