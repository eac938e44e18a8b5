// Stand-in for CameraX (androidx.camera), not served here: the camera is a device, so this only lets the code run.
package androidx.camera.core;

import android.util.Size;

/** 预览请求的画面尺寸 */
public final class SurfaceRequest {
    private final Size resolution;

    public SurfaceRequest(Size resolution) {
        this.resolution = resolution;
    }

    public Size getResolution() {
        return resolution;
    }
}
