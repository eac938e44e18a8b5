/*
 * Thread that runs a Runnable between optional start and completion hooks, logging each stage and
 * catching any Throwable.
 */
package com.zenvator.aiphotochat.other

import timber.log.Timber

class ChatThread(private val runnable: Runnable, private val onThreadStart: (() -> Unit)? = null,private val onComplete: (() -> Unit)?): Thread() {

    override fun run() {
        try{
            Timber.d("Thread has start")
            onThreadStart?.invoke()
            Timber.d("Thread is running")
            runnable.run()
            // Reached only if the start hook and runnable both return normally; any failure is
            // printed and not rethrown.
            onComplete?.invoke()
            Timber.d("Thread has finished")

        }catch (e: Throwable){
            e.printStackTrace()
        }
    }


}
