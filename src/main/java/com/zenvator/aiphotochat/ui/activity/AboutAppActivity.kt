/*
 * Shows the app's launcher icon, name and installed version name under a toolbar whose back arrow
 * finishes the screen; start is how other screens open it.
 */
package com.zenvator.aiphotochat.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zenvator.aiphotochat.R
import com.zenvator.aiphotochat.base.AppBaseActivity
import com.zenvator.aiphotochat.databinding.ActivityAboutAppBinding

/**
 * 关于：应用名与版本号。
 */
class AboutAppActivity : AppBaseActivity<ActivityAboutAppBinding>() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, AboutAppActivity::class.java))
        }
    }

    override fun initActivity(savedInstanceState: Bundle?) {
        binding.toolbar.setNavigationIcon(R.drawable.baseline_arrow_back_24)
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.ivLogo.setImageResource(R.mipmap.ic_launcher)
        binding.tvAppName.text = getString(R.string.app_name)
        // Kotlin sees versionName as nullable, so a missing value shows as empty text instead of
        // the word null.
        binding.tvVersionName.text = packageManager.getPackageInfo(packageName, 0).versionName ?: ""
    }
}
