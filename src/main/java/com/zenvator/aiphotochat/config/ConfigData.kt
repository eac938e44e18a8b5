/*
 * Maps the JSON keys Outage and appConfig onto an outage flag and a nested AppConfig, both with
 * defaults.
 */
package com.zenvator.aiphotochat.config

import com.google.gson.annotations.SerializedName

data class ConfigData(
    @SerializedName("Outage")
    var outage: Boolean = false,  // 停机维护标志，true=停机维护，false=正常
    
    @SerializedName("appConfig")
    var appConfig: AppConfig = AppConfig()  // 应用配置对象
)
