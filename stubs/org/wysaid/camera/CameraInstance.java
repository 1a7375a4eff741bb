// Stand-in for org.wysaid.camera.CameraInstance of android-gpuimage-plus, the holder of the
// device camera. This camera device only knows whether it is open; CameraGLSurfaceView opens it.
package org.wysaid.camera;

public class CameraInstance {
    private static CameraInstance instance;
    private boolean opened;

    public static synchronized CameraInstance getInstance() {
        if (instance == null) instance = new CameraInstance();
        return instance;
    }

    public synchronized boolean tryOpenCamera() {
        opened = true;
        return true;
    }

    public synchronized void stopCamera() {
        opened = false;
    }

    public synchronized boolean isCameraOpened() {
        return opened;
    }
}
