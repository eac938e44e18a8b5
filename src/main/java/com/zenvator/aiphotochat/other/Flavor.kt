/*
 * Enumerates build flavors keyed by a flavorName string and resolves the current one. The
 * companion's getFlavor looks a name up with fromName and falls back to BIANJIE when nothing
 * matches. The is*Flavor predicates compare that result, except the app-store check, which defers
 * to AppStore.
 */
package com.zenvator.aiphotochat.other

enum class Flavor(val flavorName: String) {

    BIANJIE("bianjie_self"),
    BIANJIE_XIAOZHIV2("bianjie_xiaozhiv2"),
    BIANJIE_YUANWAI("bianjie_yuanwai"),
    BIANJIE_APPSTORE("bianjie_appstore"),
    BIANJIE_APPSTORE_VIVO("bianjie_appstore_vivo"),
    BIANJIE_APPSTORE_OPPO("bianjie_appstore_oppo"),
    BIANJIE_APPSTORE_XIAOMI("bianjie_appstore_xiaomi"),
    CHATAI("chatai"),
    CHATAI_XIAOZHI("chatai_xiaozhi"),
    WANXIANG("wanxiang");

    // 重写 toString() 方法以返回自定义的枚举名称
    override fun toString(): String {
        // Printing or concatenating a flavor yields flavorName, not the constant name.
        return flavorName
    }


    companion object {
        // 通过名称获取枚举实例
        fun fromName(name: String): Flavor? {
            // Exact, case-sensitive scan; null when no entry matches.
            return Flavor.values().find { it.flavorName == name }
        }

        fun getFlavor(): Flavor = fromName("") ?: BIANJIE

        @JvmStatic
        fun isSelfFlavor(): Boolean {
            // True when any one of the four checks holds.
            return isBianJieSelfFlavor() || isAppStoreFlavor() || isChatAiSelfFlavor() || isWanXiangSelfFlavor()
        }

        @JvmStatic
        fun isAppStoreFlavor(): Boolean = AppStore.isAppStoreChannel()
        //自制版本
        @JvmStatic
        fun isBianJieSelfFlavor(): Boolean = getFlavor() == BIANJIE
        @JvmStatic
        fun isChatAiSelfFlavor(): Boolean = getFlavor() == CHATAI
        @JvmStatic
        fun isWanXiangSelfFlavor(): Boolean = getFlavor() == WANXIANG
    }
}
