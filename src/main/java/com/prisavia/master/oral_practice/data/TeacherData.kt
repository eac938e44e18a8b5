/*
 * Teacher profile parsed with Gson and Serializable, so it can go in a Bundle. Missing JSON keys
 * keep these defaults.
 */
package com.prisavia.master.oral_practice.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TeacherData(
    val id:Int=0,
    val name:String="",
    val info:String="",
    val avatar:String="",
    val image:String="",
    val rules:String="",
    @SerializedName("tone_code")
    val toneCode:Int=11,
) : Serializable
