// Stand-in for CameraX (androidx.camera), not served here: the camera is a device, so this only lets the code run.
package androidx.camera.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.camera.core.MeteringPoint;
import androidx.camera.core.MeteringPointFactory;
import androidx.camera.core.Preview;

/** 预览区域; 相机画面送来时显示一块纯色 */
public class PreviewView extends FrameLayout {
    /**
     * Unlike CameraX, no Surface is given to the request, so no frames are drawn; the view only
     * turns dark grey.
     */
    private final Preview.SurfaceProvider surfaceProvider = request -> post(() -> setBackgroundColor(Color.DKGRAY));

    /** 把视图坐标归一化到 0-1 */
    private final MeteringPointFactory meteringPointFactory = new MeteringPointFactory() {
        @Override
        public MeteringPoint createPoint(float x, float y) {
            // The point is the view position divided by the view size, without CameraX's
            // scale-type mapping.
            float w = Math.max(1, getWidth());
            float h = Math.max(1, getHeight());
            return new MeteringPoint(x / w, y / h);
        }
    };

    public PreviewView(Context context) {
        this(context, null);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
    }

    public Preview.SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }

    public MeteringPointFactory getMeteringPointFactory() {
        return meteringPointFactory;
    }
}
