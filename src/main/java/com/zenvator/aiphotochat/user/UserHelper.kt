/*
 * Keeps the signed-in user as JSON under one settings key. Every getter reads and parses that
 * string again, so changes made by setUserInfo show up on the next call. A null argument is only
 * logged, and the stored value stays as it was.
 */
package com.zenvator.aiphotochat.user

import com.yfoo.androidBaseCofig.util.SettingUtils
import com.zenvator.aiphotochat.helper.GsonFactoryHelper
import timber.log.Timber

/**
 * 当前用户：以 JSON 存在 SettingUtils 的 "userInfo" 键下
 */
object UserHelper {

    private const val KEY_USER_INFO = "userInfo"

    @JvmStatic
    fun setUserInfo(userInfo: UserInfo?) {
        if (userInfo == null) {
            Timber.d("setUserInfo userInfo is null")
            return
        }
        SettingUtils.putString(KEY_USER_INFO, GsonFactoryHelper.getGson().toJson(userInfo))
    }

    @JvmStatic
    fun getUserInfo(): UserInfo? {
        val json = SettingUtils.getString(KEY_USER_INFO, "")
        // A missing or empty stored value means no user, so the getters return "", "" and 0.
        if (json.isNullOrEmpty()) return null
        return try {
            GsonFactoryHelper.getGson().fromJson(json, UserInfo::class.java)
        } catch (e: Exception) {
            Timber.e(e, "getUserInfo")
            null
        }
    }

    @JvmStatic
    fun getUid(): String = getUserInfo()?.uid ?: ""

    @JvmStatic
    fun getToken(): String = getUserInfo()?.token ?: ""

    @JvmStatic
    fun getVipType(): Int = getUserInfo()?.vipType ?: 0

    /**
     * 会员类型大于 0 且未到期才算会员
     */
    @JvmStatic
    fun isVip(): Boolean {
        val userInfo = getUserInfo() ?: return false
        if (userInfo.vipType <= 0) return false
        // Example: vipType 1 with vipExpireTime 0 counts as VIP with no end. vipType 1 with a
        // timestamp in the past gives false.
        return userInfo.vipExpireTime == 0L || userInfo.vipExpireTime > System.currentTimeMillis()
    }
}
