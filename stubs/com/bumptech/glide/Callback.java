// Stand-in for the outside config callback that a caller hands in; not the library's code.
package com.bumptech.glide;

public abstract class Callback {
    /** The config loaded. */
    public abstract void success();

    public abstract void error(String error);

    public abstract void r(String text);
}
