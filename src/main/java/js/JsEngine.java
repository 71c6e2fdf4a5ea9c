package js;

/** Holds the value handed to JavaScript. */
public class JsEngine {
    public final Holder holder = new Holder();

    public static final class Holder {
        /**
         * Not volatile, so writes on one thread need outside ordering to be seen on another.
         */
        public Object value;
    }
}
