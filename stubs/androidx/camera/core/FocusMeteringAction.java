// Stand-in for CameraX (androidx.camera), not served here: the camera is a device, so this only lets the code run.
package androidx.camera.core;

import java.util.concurrent.TimeUnit;

public final class FocusMeteringAction {
    private final MeteringPoint point;
    private final long autoCancelDurationMillis;

    private FocusMeteringAction(Builder builder) {
        point = builder.point;
        autoCancelDurationMillis = builder.autoCancelDurationMillis;
    }

    public MeteringPoint getMeteringPoint() {
        return point;
    }

    public long getAutoCancelDurationInMillis() {
        return autoCancelDurationMillis;
    }

    public static final class Builder {
        private final MeteringPoint point;
        private long autoCancelDurationMillis = 5000;

        public Builder(MeteringPoint point) {
            this.point = point;
        }

        /**
         * This stub takes any duration, including zero or negative, whereas CameraX's builder
         * rejects a duration below 1.
         */
        public Builder setAutoCancelDuration(long duration, TimeUnit timeUnit) {
            autoCancelDurationMillis = timeUnit.toMillis(duration);
            return this;
        }

        public FocusMeteringAction build() {
            return new FocusMeteringAction(this);
        }
    }
}
