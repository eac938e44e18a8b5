// Stand-in for CameraX (androidx.camera), not served here: the camera is a device, so this only lets the code run.
package androidx.camera.core;

import android.util.Size;

public final class Preview extends UseCase {
    private SurfaceProvider surfaceProvider;

    private Preview() {
    }

    public interface SurfaceProvider {
        void onSurfaceRequested(SurfaceRequest request);
    }

    /** 已绑定时立即向提供者请求画面 */
    public void setSurfaceProvider(SurfaceProvider provider) {
        surfaceProvider = provider;
        requestSurface();
    }

    @Override
    public void onBind(Camera camera) {
        super.onBind(camera);
        requestSurface();
    }

    private void requestSurface() {
        if (surfaceProvider != null && getCamera() != null) {
            surfaceProvider.onSurfaceRequested(new SurfaceRequest(new Size(640, 480)));
        }
    }

    public static final class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}
