// Stand-in for CameraX (androidx.camera), not served here: the camera is a device, so this only lets the code run.
package androidx.camera.core;

/** 归一化到 0-1 的对焦点 */
public class MeteringPoint {
    private final float x;
    private final float y;

    public MeteringPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
