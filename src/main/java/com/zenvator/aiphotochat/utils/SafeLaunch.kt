/*
 * Runs a block in a coroutine and retries it when it throws, logging each failure with Timber. The
 * top-level variant launches in GlobalScope, and the Fragment and AppCompatActivity extensions use
 * their lifecycleScope. Each variant tries up to retries times: a normal return ends the
 * coroutine, and a throw is logged and followed by a delay unless it was the last attempt. The
 * countLaunchFromJava variants take a Runnable, and the countLaunch shorthands call safeLaunch
 * with fixed values.
 */
package com.zenvator.aiphotochat.utils

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

fun safeLaunch(
    retries: Int = 3,
    delayMillis: Long = 1000,
    block: suspend () -> Unit
) {
    // Nothing is returned to the caller, so the only record of failures is the Timber log.
    GlobalScope.launch {
        // With retries = 3 and delayMillis = 1000, attempts 0 and 1 each wait 1000 ms after
        // failing and attempt 2 logs the final message, so a block that always fails runs 3 times
        // with about 2000 ms of waiting; retries of 0 or less never runs the block.
        repeat(retries) { attempt ->
            try {
                block()
                // Leaves the whole coroutine, not just this repeat iteration, so a success stops
                // any further attempts.
                return@launch
            } catch (e: Throwable) {
                Timber.d( "Caught an exception: ${e.message}, attempt: ${attempt + 1}") // 用 Timber 记录异常
                // attempt is zero-based, so attempt + 1 is the number of tries made so far.
                if (attempt + 1 >= retries) {
                    Timber.d( "Max retries reached. Failed after ${attempt + 1} attempts.")
                } else {
                    delay(delayMillis)
                }
            }
        }
    }
}

fun Fragment.safeLaunch(
    retries: Int = 3,
    delayMillis: Long = 1000,
    block: suspend () -> Unit
) {
    // lifecycleScope cancels this coroutine when the owner is destroyed, which also ends any
    // pending retry.
    lifecycleScope.launch {
        repeat(retries) { attempt ->
            try {
                block()
                return@launch
            } catch (e: Throwable) {
                Timber.d( "Caught an exception: ${e.message}, attempt: ${attempt + 1}")
                if (attempt + 1 >= retries) {
                    Timber.d( "Max retries reached. Failed after ${attempt + 1} attempts.")
                } else {
                    delay(delayMillis)
                }
            }
        }
    }
}

fun AppCompatActivity.safeLaunch(
    retries: Int = 3,
    delayMillis: Long = 1000,
    block: suspend () -> Unit
) {
    lifecycleScope.launch {
        repeat(retries) { attempt ->
            try {
                block()
                return@launch
            } catch (e: Throwable) {
                Timber.d( "Caught an exception: ${e.message}, attempt: ${attempt + 1}")
                if (attempt + 1 >= retries) {
                    Timber.d( "Max retries reached. Failed after ${attempt + 1} attempts.")
                } else {
                    delay(delayMillis)
                }
            }
        }
    }
}

fun Fragment.countLaunchFromJava(
    retries: Int = 3,
    delayMillis: Long = 1000,
    block: Runnable
) {
    lifecycleScope.launch {

        repeat(retries) { attempt ->
            try {
                // The Runnable runs synchronously inside the coroutine, so the block cannot
                // suspend; only the delay between attempts does.
                block.run()
                return@launch
            } catch (e: Throwable) {
                Timber.d( "Caught an exception: ${e.message}, attempt: ${attempt + 1}")
                if (attempt + 1 >= retries) {
                    Timber.d( "Max retries reached. Failed after ${attempt + 1} attempts.")
                } else {
                    delay(delayMillis)
                }
            }
        }
    }
}

fun AppCompatActivity.countLaunchFromJava(
    retries: Int = 3,
    delayMillis: Long = 1000,
    block: Runnable
) {
    lifecycleScope.launch {
        repeat(retries) { attempt ->
            try {
                block.run()
                return@launch
            } catch (e: Throwable) {
                Timber.d( "Caught an exception: ${e.message}, attempt: ${attempt + 1}")
                if (attempt + 1 >= retries) {
                    Timber.d( "Max retries reached. Failed after ${attempt + 1} attempts.")
                } else {
                    delay(delayMillis)
                }
            }
        }
    }
}

/**
 * Each shorthand fixes 3 attempts and a 1000 ms delay and resolves to the safeLaunch that matches
 * its receiver.
 */
fun countLaunch(block: suspend () -> Unit) = safeLaunch(3, 1000, block)
fun Fragment.countLaunch(block: suspend () -> Unit) = safeLaunch(3, 1000, block)
fun AppCompatActivity.countLaunch(block: suspend () -> Unit) = safeLaunch(3, 1000, block)
