// Stand-in for FastImageSize (q.rorbin.fastimagesize), not served here: reads an image file's
// width and height from its header (BitmapFactory bounds only, no pixels decoded).
package q.rorbin.fastimagesize;

import android.graphics.BitmapFactory;

public class FastImageSize {
    private final String path;

    private FastImageSize(String path) {
        this.path = path;
    }

    public static FastImageSize with(String path) {
        return new FastImageSize(path);
    }

    /** Calls back at once with {width, height}; {-1, -1} when the file is not a readable image. */
    public void get(OnSizeListener listener) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        listener.onSizeReady(new int[]{options.outWidth, options.outHeight});
    }

    public interface OnSizeListener {
        void onSizeReady(int[] size);
    }
}
