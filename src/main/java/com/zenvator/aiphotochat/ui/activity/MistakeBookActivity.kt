/*
 * Shows the mistake book by adding one MistakeBookFragment into the R.id.containers view when
 * initActivity runs. start adds no task flag, so it expects an Activity context.
 */
package com.zenvator.aiphotochat.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zenvator.aiphotochat.R
import com.zenvator.aiphotochat.base.AppBaseActivity
import com.zenvator.aiphotochat.databinding.ActivityMistakeBookBinding
import com.zenvator.aiphotochat.ui.fragment.MistakeBookFragment

class MistakeBookActivity  : AppBaseActivity<ActivityMistakeBookBinding>(){

    /**
     * The fragment is created together with the activity and added once in initActivity.
     */
    var mistakeBookFragment = MistakeBookFragment()//错题本碎片

    override fun initActivity(savedInstanceState: Bundle?) {
        //加载碎片
        startFragmentAdd(mistakeBookFragment,R.id.containers)

        initViews()
    }

    private fun initViews() {
    }

    companion object{
        fun start(context: Context) {
            context.startActivity(Intent(context, MistakeBookActivity::class.java))
        }
    }
}
