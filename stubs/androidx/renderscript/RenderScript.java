// Stand-in for androidx.renderscript.RenderScript (support RenderScript, native): the context the
// other stand-ins take. Their work runs in Java on the calling thread, so it holds nothing.
package androidx.renderscript;

import android.content.Context;

public class RenderScript {

    public static RenderScript create(Context ctx) {
        return new RenderScript();
    }

    public void destroy() {
    }
}
