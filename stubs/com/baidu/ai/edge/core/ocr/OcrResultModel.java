// Stand-in for EasyEdge OCR (com.baidu.ai.edge), not served here: on-device OCR is a service, so results come from a settable source.
package com.baidu.ai.edge.core.ocr;

import android.graphics.Point;

import java.util.List;

/** 一行文字: 内容, 置信度, 四个角点(左上, 右上, 右下, 左下) */
public class OcrResultModel {
    private final String label;
    private final float confidence;
    private final List<Point> points;

    public OcrResultModel(String label, float confidence, List<Point> points) {
        this.label = label;
        this.confidence = confidence;
        this.points = points;
    }

    public String getLabel() {
        return label;
    }

    public float getConfidence() {
        return confidence;
    }

    public List<Point> getPoints() {
        return points;
    }
}
