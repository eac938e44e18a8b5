// Stand-in for EasyEdge OCR (com.baidu.ai.edge), not served here: on-device OCR is a service, so results come from a settable source.
package com.baidu.ai.edge.core.util;

public class Util {
    /** 推理线程数: 可用核数, 至多 4 */
    public static int getInferCores() {
        return Math.max(1, Math.min(4, Runtime.getRuntime().availableProcessors()));
    }
}
