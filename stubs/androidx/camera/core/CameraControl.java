// Stand-in for CameraX (androidx.camera), not served here: the camera is a device, so this only lets the code run.
package androidx.camera.core;

import com.google.common.util.concurrent.ListenableFuture;

public interface CameraControl {
    ListenableFuture<Void> setZoomRatio(float ratio);

    ListenableFuture<FocusMeteringResult> startFocusAndMetering(FocusMeteringAction action);
}
