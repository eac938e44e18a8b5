/*
 * Sets up app-wide state at startup: it stores the Application, loads bundled native libraries
 * from the app's files directory, initializes OCR and then opens the database. The lateinit field
 * `app` is set first, because every later step reads it. `getApplication` and `prepareSomething`
 * throw if they are called before `init`.
 */
package com.prisavia.master.oral_practice.app

import android.app.Application
import android.content.Context
import android.os.Build
import com.prisavia.master.oral_practice.database.AppDatabase
import com.prisavia.master.oral_practice.ocr.BaiduOcr
import java.io.File

object OralPracticeAppUtils {
    /**
     * Reading this before `init` assigns it throws UninitializedPropertyAccessException.
     */
    private lateinit var app: Application
    fun init(app: Application) {
        this.app = app
        // Runs after the assignment above, since `loadSo` reads `app.filesDir`.
        prepareSomething()
        AppDatabase.createOrOpenDatabaseFromInit(app)
    }

    fun getApplication(): Context {
        return app
    }

    fun prepareSomething() {
        // Loads a native library from <filesDir>/allso/<abi>/lib<name>.so if it is present
        fun loadSo(abi: String, soFileName: String) {
            "${app.filesDir.absolutePath}/allso/${abi}/lib${soFileName}.so".let { sSo ->

                File(sSo).also { sFile ->
                    "App so path:  ${sFile.absolutePath}".let { println(it) }
                }.let {
                    // A missing file is skipped, with only its path printed. Load errors are
                    // caught and printed, so startup goes on.
                    if (it.exists()) {
                        try {
                            System.load(it.absolutePath)
                        } catch (e: Throwable) {
                            "App so load error: $e".let { println(it) }
                            e.printStackTrace()
                        }
                    }
                }

            }
        }

        // Libraries load one at a time in this order, and one failure doesn't stop the rest.
        arrayOf("c++_shared", "opencv_java4", "edge-infer", "BaiduSpeechSDK", "bdEASRAndroid", "bdSpilWakeup").forEach {
            // Only a first ABI of arm64-v8a picks that folder; any other device ABI, such as x86,
            // falls back to armeabi-v7a.
            loadSo(
                abi = if (Build.SUPPORTED_ABIS[0] == "arm64-v8a") "arm64-v8a" else "armeabi-v7a",
                soFileName = it
            )
        }
        BaiduOcr.init(app)
    }
}
