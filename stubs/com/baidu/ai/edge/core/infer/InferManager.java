// Stand-in for EasyEdge OCR (com.baidu.ai.edge), not served here: on-device OCR is a service, so results come from a settable source.
package com.baidu.ai.edge.core.infer;

import android.content.Context;
import android.graphics.Bitmap;

import com.baidu.ai.edge.core.base.BaseException;
import com.baidu.ai.edge.core.ocr.OcrResultModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InferManager {
    /** 识别源: 给定图片返回识别结果; 缺省不识别出任何文字 */
    public interface OcrSource {
        List<OcrResultModel> recognize(Bitmap bitmap);
    }

    public static volatile OcrSource source = bitmap -> Collections.emptyList();

    private final InferConfig config;

    public InferManager(Context context, InferConfig config, String serialNum) {
        this.config = config;
    }

    /** 返回置信度不低于 confidence 的结果 */
    public List<OcrResultModel> ocr(Bitmap bitmap, float confidence) throws BaseException {
        if (bitmap == null) throw new BaseException(2, "bitmap is null");
        List<OcrResultModel> all = source.recognize(bitmap);
        List<OcrResultModel> result = new ArrayList<>();
        if (all != null) {
            for (OcrResultModel m : all) {
                if (m.getConfidence() >= confidence) result.add(m);
            }
        }
        return result;
    }
}
