// Stand-in for org.wysaid.common.SharedContext of android-gpuimage-plus: an offscreen EGL context
// for CGEImageHandler. The stand-in renderer needs no GL context, so it holds nothing.
package org.wysaid.common;

public class SharedContext {

    public static SharedContext create() {
        return new SharedContext();
    }

    public void makeCurrent() {
    }

    public void release() {
    }
}
