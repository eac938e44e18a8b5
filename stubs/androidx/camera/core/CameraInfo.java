// Stand-in for CameraX (androidx.camera), not served here: the camera is a device, so this only lets the code run.
package androidx.camera.core;

import androidx.lifecycle.LiveData;

public interface CameraInfo {
    LiveData<ZoomState> getZoomState();
}
