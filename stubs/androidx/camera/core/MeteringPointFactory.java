// Stand-in for CameraX (androidx.camera), not served here: the camera is a device, so this only lets the code run.
package androidx.camera.core;

public abstract class MeteringPointFactory {
    public abstract MeteringPoint createPoint(float x, float y);
}
