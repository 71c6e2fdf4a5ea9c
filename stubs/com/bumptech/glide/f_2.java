// Stand-in for the outside config callback that a caller hands in; not the library's code.
package com.bumptech.glide;

public abstract class f_2 {
    /** The config loaded. */
    public abstract void a();

    public abstract void e(String error);

    public abstract void r(String text);
}
