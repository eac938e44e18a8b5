// Stand-in for CameraX (androidx.camera), not served here: the camera is a device, so this only lets the code run.
package androidx.camera.core;

/** 绑定到生命周期后的相机 */
public interface Camera {
    CameraInfo getCameraInfo();

    CameraControl getCameraControl();
}
