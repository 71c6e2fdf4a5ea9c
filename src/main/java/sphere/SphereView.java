/*
 * A GL surface view that holds a surface texture, the surface made from it and the listeners to
 * tell when that surface changes.
 */
package sphere;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.view.Surface;

import java.util.concurrent.CopyOnWriteArrayList;

/** Shows 360° video; its renderer is not part of this project. */
public class SphereView extends GLSurfaceView {
    /**
     * Copy-on-write, so iterating the listeners works on a snapshot.
     */
    public final CopyOnWriteArrayList<SurfaceListener> listeners = new CopyOnWriteArrayList<>();
    public SurfaceTexture texture;
    public Surface surface;

    public SphereView(Context context) {
        super(context);
    }

    public interface SurfaceListener {
        void onSurfaceChanged(Surface surface);
    }
}
