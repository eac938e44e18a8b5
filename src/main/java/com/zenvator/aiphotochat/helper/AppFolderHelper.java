/*
 * Makes sure five directories from LocalConfig exist, creating each one only if it is missing.
 */
package com.zenvator.aiphotochat.helper;

import com.blankj.utilcode.util.FileUtils;
import com.zenvator.aiphotochat.config.LocalConfig;

public class AppFolderHelper {

    public static void create(){
        // Each call's boolean result is ignored, so one failure does not stop the later calls.
        FileUtils.createOrExistsDir(LocalConfig.BASE_SAVE_PATH);
        FileUtils.createOrExistsDir(LocalConfig.TEXT_SAVE_PATH);
        FileUtils.createOrExistsDir(LocalConfig.SPLIT_AUDIO_FILE_SAVE_PATH);
        FileUtils.createOrExistsDir(LocalConfig.PPT_FILE_SAVE_PATH);
        FileUtils.createOrExistsDir(LocalConfig.IMG_FILE_SAVE_PATH);

    }

}
