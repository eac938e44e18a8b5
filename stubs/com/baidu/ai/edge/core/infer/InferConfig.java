// Stand-in for EasyEdge OCR (com.baidu.ai.edge), not served here: on-device OCR is a service, so results come from a settable source.
package com.baidu.ai.edge.core.infer;

import android.content.res.AssetManager;

/** 模型所在的 assets 目录和推理线程数 */
public class InferConfig {
    private final AssetManager assetManager;
    private final String modelDir;
    private int thread = 1;

    public InferConfig(AssetManager assetManager, String modelDir) {
        this.assetManager = assetManager;
        this.modelDir = modelDir;
    }

    public void setThread(int thread) {
        this.thread = Math.max(1, thread);
    }

    public int getThread() {
        return thread;
    }

    public String getModelDir() {
        return modelDir;
    }

    public AssetManager getAssetManager() {
        return assetManager;
    }
}
