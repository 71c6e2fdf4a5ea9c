// Stand-in for the outside database's own table observer, which can't be had here.
package androidx.room;

public abstract class d_2$a extends c_2.c_3 {
    protected d_2$a(String... tables) {
        super(tables);
    }
}
