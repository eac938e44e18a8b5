// Stand-in for ando file selector (ando.file.selector), not served here: reads the files a
// document picker handed back (single data Uri or ClipData).
package ando.file.selector;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class FileSelector {
    private final int requestCode;

    public FileSelector(int requestCode) {
        this.requestCode = requestCode;
    }

    /** The chosen Uris when this selector's request came back OK, otherwise an empty list. */
    public List<Uri> obtainResult(int requestCode, int resultCode, Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (requestCode != this.requestCode || resultCode != Activity.RESULT_OK || data == null) return uris;
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) uris.add(clipData.getItemAt(i).getUri());
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }
}
