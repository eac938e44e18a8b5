// Stand-in for CameraX (androidx.camera), not served here: the camera is a device, so this only lets the code run.
package androidx.camera.core;

public final class FocusMeteringResult {
    private final boolean focusSuccessful;

    public FocusMeteringResult(boolean focusSuccessful) {
        this.focusSuccessful = focusSuccessful;
    }

    public boolean isFocusSuccessful() {
        return focusSuccessful;
    }
}
