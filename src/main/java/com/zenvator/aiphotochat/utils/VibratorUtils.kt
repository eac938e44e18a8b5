/*
 * Keeps one shared Vibrator that init looks up once, through VibratorManager on API 31 and later
 * or the older vibrator service before that, and plays one-shot or waveform effects on it. init
 * must run first; until then every call does nothing because each uses a safe call on the null
 * field. Later init calls are ignored once a vibrator is stored.
 */
package com.zenvator.aiphotochat.utils

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import kotlin.jvm.JvmStatic

class VibratorUtils private constructor() {

    companion object {
        private var vibrator: Vibrator? = null

        @JvmStatic
        fun init(context: Context) {
            if (vibrator == null) {
                vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    (context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager)
                        .defaultVibrator
                } else {
                    context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                }
            }
        }

        @JvmStatic
        fun performLightFeedback() {
            // Light, medium and strong differ only in length (30, 60 and 100 ms), all at the
            // default amplitude.
            vibrator?.vibrate(VibrationEffect.createOneShot(30, VibrationEffect.DEFAULT_AMPLITUDE))
        }

        @JvmStatic
        fun performMediumFeedback() {
            vibrator?.vibrate(VibrationEffect.createOneShot(60, VibrationEffect.DEFAULT_AMPLITUDE))
        }

        @JvmStatic
        fun performStrongFeedback() {
            vibrator?.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE))
        }

        @JvmStatic
        fun performCustomFeedback(milliseconds: Long, amplitude: Int = VibrationEffect.DEFAULT_AMPLITUDE) {
            vibrator?.vibrate(VibrationEffect.createOneShot(milliseconds, amplitude))
        }

        @JvmStatic
        fun performPatternFeedback(pattern: LongArray, repeat: Int = -1) {
            // A repeat of -1 plays the pattern once; a non-negative value is the index in pattern
            // that playback loops back to until cancel.
            vibrator?.vibrate(VibrationEffect.createWaveform(pattern, repeat))
        }

        @JvmStatic
        fun cancel() {
            vibrator?.cancel()
        }
    }
}
