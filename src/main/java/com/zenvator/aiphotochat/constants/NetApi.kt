/*
 * Collects endpoint URLs as constants. Most append a path to a DynamicHostConfig base, while the
 * sign-in URLs are fixed strings.
 */
package com.zenvator.aiphotochat.constants

import com.zenvator.aiphotochat.helper.DynamicHostConfig

object NetApi {

    /**
     * Each val is computed once, when NetApi is first accessed, so later DynamicHostConfig changes
     * are not picked up.
     */
    val ASR_FILE: String = DynamicHostConfig.asrUrl + "yufang_asr_file"

    val SIGNIN = "https://app.signin-service.example/api/signin/signIn"             // 签到
    val CHECK_TODAY_SIGNIN = "https://app.signin-service.example/api/signin/checkTodaySignin"   // 检查今日是否已签到
    val GET_SIGNIN_STATUS = "https://app.signin-service.example/api/signin/getSigninStatus"       // 获取签到状态


    /**
     * Plain concatenation adds no slash, so each base must already end with one.
     */
    val ID_PHOTO_V2_PROCESS_IMAGE: String =
        DynamicHostConfig.certificateUrl + "process_image"    // 证件照

    val MODEL_FITTING = DynamicHostConfig.reloaUrl + "tryon"  //试衣


    val TRANSLATE_TEXT: String = DynamicHostConfig.transUrl + "translate"  //翻译

    //新的Ai绘画
    val PAINTING_V2_GET_MODEL: String = DynamicHostConfig.paintingV2Url + "get_model"
    val PAINTING_V2_GET_LORA: String = DynamicHostConfig.paintingV2Url + "get_lora"

    val PAINTING_V2_GET_RESULT: String = DynamicHostConfig.paintingV2Url + "get_result"

    val PAINTING_V2_TXT_2_IMG: String = DynamicHostConfig.paintingV2Url + "txt2img"

    val PAINTING_V2_IMG_2_IMG: String = DynamicHostConfig.paintingV2Url + "img2img"

    val PAINTING_V2_EXTEND_IMG: String = DynamicHostConfig.paintingV2Url + "extend_img"
}
