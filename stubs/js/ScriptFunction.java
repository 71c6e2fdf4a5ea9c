// Stand-in for the QuickJS engine, whose native library can't run here: a JSFunction whose call runs its JavaScript source with Rhino.
package js;

import com.whl.quickjs.wrapper.QuickJSFunction;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;

/** result keeps the last call's value. */
public class ScriptFunction extends QuickJSFunction {
    private final String source;
    public Object result;

    public ScriptFunction(String source) {
        super(null, 0, 0, 0);
        this.source = source;
    }

    @Override
    public Object call(Object... args) {
        Context cx = Context.enter();
        try {
            cx.setInterpretedMode(true);
            // A fresh scope each call, so nothing persists between calls.
            Scriptable scope = cx.initStandardObjects();
            return result = Context.jsToJava(cx.compileFunction(scope, source, "js", 1, null).call(cx, scope, scope, args), Object.class);
        } finally {
            Context.exit();
        }
    }
}
