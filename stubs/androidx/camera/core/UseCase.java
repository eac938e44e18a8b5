// Stand-in for CameraX (androidx.camera), not served here: the camera is a device, so this only lets the code run.
package androidx.camera.core;

/** 用例; 绑定到相机后才能工作 */
public abstract class UseCase {
    private Camera camera;

    public Camera getCamera() {
        return camera;
    }

    /** 由相机提供者在绑定和解绑时调用 */
    public void onBind(Camera camera) {
        this.camera = camera;
    }

    public void onUnbind() {
        this.camera = null;
    }
}
