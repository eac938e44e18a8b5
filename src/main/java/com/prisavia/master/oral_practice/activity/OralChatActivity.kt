/*
 * Hosts the oral chat screen for one TeacherData, which is passed both through a static companion
 * field and as a serialized Intent extra. start stores the data and launches the activity.
 * onCreate reads the extra again, builds the edge-to-edge layout and status bar styling, and adds
 * an OralChatFragment to the main container only on a fresh start.
 */
package com.prisavia.master.oral_practice.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import com.prisavia.master.func.databinding.ActivityOralChatBinding
import com.prisavia.master.oral_practice.data.TeacherData
import com.prisavia.master.oral_practice.ext.addFragmentToView
import com.prisavia.master.oral_practice.fragment.OralChatFragment
import com.prisavia.master.oral_practice.utils.StatusBarUtil

class OralChatActivity : AppCompatActivity() {

    companion object {
        /**
         * Set by start and reassigned from the Intent in onCreate; because it is lateinit, reading
         * it before either has run throws.
         */
        lateinit var data: TeacherData
        fun start(context: Context, data: TeacherData) {
            this.data = data
            context.startActivity(Intent(context, OralChatActivity::class.java).putExtra("data", data))
        }
    }

    private lateinit var binding: ActivityOralChatBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        // Read back from the Intent before super.onCreate, which restores the chat fragment
        // after the process was killed and its static was lost.
        data = intent.getSerializableExtra("data") as TeacherData
        super.onCreate(savedInstanceState)
        binding = ActivityOralChatBinding.inflate(layoutInflater)
        enableEdgeToEdge()
        setContentView(binding.root)
        StatusBarUtil.setStatusBarFontColor(window, false)
        // On recreation, the fragment manager restores the existing fragment, so adding another
        // one here would stack a duplicate.
        if (savedInstanceState == null) addFragmentToView(this, OralChatFragment(data), com.prisavia.master.func.R.id.main)
    }
}
