// Stand-in for org.wysaid.view.CameraGLSurfaceView of android-gpuimage-plus, the GL camera preview
// with live filters. A plain view here (no GL, no preview image) over a camera device that opens
// when the view is in a window or resumed (then createOver(true) is reported), and "takes" a
// picture as a plain grey bitmap of the picture size, unfiltered.
package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.View;

import org.wysaid.camera.CameraInstance;
import org.wysaid.nativePort.CGEImageHandler;

import java.util.Arrays;

public class CameraGLSurfaceView extends View {

    public interface OnCreateCallback {
        void createOver(boolean success);
    }

    public interface ReleaseOKCallback {
        void releaseOK();
    }

    public interface TakePictureCallback {
        void takePictureOK(Bitmap bmp);
    }

    private final CGEImageHandler renderer = new CGEImageHandler();
    private OnCreateCallback onCreateCallback;
    private boolean backForward, created;
    private int pictureWidth = 480, pictureHeight = 640;

    public CameraGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The surface is made once per attach or resume; the camera opens with it. */
    private void createSurface() {
        if (created) return;
        created = true;
        boolean ok = CameraInstance.getInstance().tryOpenCamera();
        if (onCreateCallback != null) onCreateCallback.createOver(ok);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(this::createSurface);
    }

    @Override
    protected void onDetachedFromWindow() {
        created = false;
        super.onDetachedFromWindow();
    }

    public void onResume() {
        post(this::createSurface);
    }

    public void onPause() {
        created = false;
        CameraInstance.getInstance().stopCamera();
    }

    public void setOnCreateCallback(OnCreateCallback callback) {
        onCreateCallback = callback;
    }

    public void presetCameraForward(boolean isBackForward) {
        backForward = isBackForward;
    }

    public boolean isCameraBackForward() {
        return backForward;
    }

    public void switchCamera() {
        backForward = !backForward;
        CameraInstance camera = CameraInstance.getInstance();
        if (camera.isCameraOpened()) {
            camera.stopCamera();
            camera.tryOpenCamera();
        }
    }

    /** Only the back camera has a flash; it takes the standard Camera.Parameters flash modes. */
    public boolean setFlashLightMode(String mode) {
        return backForward && Arrays.asList(Camera.Parameters.FLASH_MODE_AUTO, Camera.Parameters.FLASH_MODE_ON,
                Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_TORCH,
                Camera.Parameters.FLASH_MODE_RED_EYE).contains(mode);
    }

    public void presetRecordingSize(int width, int height) {
    }

    public void setPictureSize(int width, int height, boolean isBigger) {
        pictureWidth = width;
        pictureHeight = height;
    }

    public void setFitFullView(boolean fit) {
    }

    public void setZOrderOnTop(boolean onTop) {
    }

    public void setZOrderMediaOverlay(boolean isMediaOverlay) {
    }

    public void setFilterWithConfig(String config) {
        renderer.setFilterWithConfig(config);
    }

    public void setFilterIntensity(float intensity) {
        renderer.setFilterIntensity(intensity);
    }

    /** Delivers on the UI thread after the shutter; null when the camera is not open. */
    public void takePicture(TakePictureCallback callback, Camera.ShutterCallback shutter, String config,
                            float intensity, boolean isFrontMirror) {
        post(() -> {
            Bitmap bmp = null;
            if (CameraInstance.getInstance().isCameraOpened()) {
                if (shutter != null) shutter.onShutter();
                bmp = Bitmap.createBitmap(pictureWidth, pictureHeight, Bitmap.Config.ARGB_8888);
                bmp.eraseColor(Color.GRAY);
                renderer.setFilterWithConfig(config);
            }
            callback.takePictureOK(bmp);
        });
    }

    public void release(ReleaseOKCallback callback) {
        CameraInstance.getInstance().stopCamera();
        if (callback != null) callback.releaseOK();
    }
}
