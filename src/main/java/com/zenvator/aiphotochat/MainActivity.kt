/*
 * Runs the app's main screen. A bottom bar swaps four fragments into the containers view, and its
 * camera button asks for camera permission. Host resolution starts from initActivity. Only when
 * HostHelper reports a working host are the advertising pusher set up, Config.appConfigUrl built
 * from that host, server config loaded, a random account registered if no userInfo is stored, and
 * ChatHostHelper initialised if it has not already succeeded. Auth.initToken is called in
 * initActivity, apart from the host callback.
 */
package com.zenvator.aiphotochat

import android.os.Bundle
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.one.security.Security
import com.one.yfoo.host.HostHelper
import com.zenvator.aiphotochat.baidu.auth.Auth
import com.zenvator.aiphotochat.base.AppBaseActivity
import com.zenvator.aiphotochat.callback.Callback
import com.zenvator.aiphotochat.config.Config
import com.zenvator.aiphotochat.databinding.ActivityMainBinding
import com.zenvator.aiphotochat.helper.ChatHostHelper
import com.zenvator.aiphotochat.ui.fragment.HomeFragment
import com.zenvator.aiphotochat.ui.fragment.MyFragment
import com.zenvator.aiphotochat.ui.fragment.OralChatObjectSelectFragment
import com.zenvator.aiphotochat.ui.fragment.OralPracticeFragment
import com.zenvator.aiphotochat.user.HttpClient
import com.zenvator.aiphotochat.user.UserHelper
import com.zenvator.aiphotochat.utils.RequestCameraPermissionUtlis
import com.zenvator.aiphotochat.utils.RxPlugin
import com.xieqing.yfoo.advertising.Pusher
import com.yfoo.androidBaseCofig.util.SettingUtils
import com.hjq.toast.ToastUtils
import com.kongzue.dialogx.dialogs.WaitDialog
import timber.log.Timber
import java.security.SecureRandom

class MainActivity : AppBaseActivity<ActivityMainBinding>() {

    /**
     * Each fragment is created once per activity, so switching tabs passes the same instances back
     * to startFragmentAdd.
     */
    private val homeFragment = HomeFragment()
    private val oralChatObjectSelectFragment = OralChatObjectSelectFragment()
    private val myFragment = MyFragment()
    private  var oralPracticeFragment= OralPracticeFragment()

    override fun initActivity(savedInstanceState: Bundle?) {
        initStatusBar()
        initBottomNavigation()
        initCameraButton()
        // Home is the first fragment shown.
        startFragmentAdd(homeFragment, R.id.containers)

        initHost()

        Auth.initToken()

    }

    private fun initStatusBar() {
        // Left, right and bottom system-bar insets become padding, but top padding is 0. Returning
        // the insets unchanged lets child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Apply the insets to the root view
            view.setPadding(systemBars.left, 0, systemBars.right, systemBars.bottom)
            insets
        }
    }

    private fun initBottomNavigation() {
        binding.navHome.setOnClickListener {
            startFragmentAdd(homeFragment, R.id.containers)
        }
        binding.navOneToOne.setOnClickListener {
            startFragmentAdd(oralChatObjectSelectFragment, R.id.containers)
        }
        binding.navChat.setOnClickListener {
            startFragmentAdd(oralPracticeFragment, R.id.containers)
        }
        binding.navCamera.setOnClickListener {
            // The camera tab shows no fragment; it only requests permission with request code 1.
            RequestCameraPermissionUtlis.requestCameraPermission(this, 1, false)
        }
        binding.navProfile.setOnClickListener {
            startFragmentAdd(myFragment, R.id.containers)
        }
    }

    private fun initCameraButton() {
    }

    private fun initHost() {

        HostHelper.start(this, "hosts.example", object : HostHelper.TestCall {
            override fun succeed(host: String) {
                Timber.d("succeed host: $host")
                // Pusher gets its host and is initialised before takeAdverts is called.
                Pusher.getInstance().setHost("http://adverts.example");

                Pusher.getInstance().init(0L, this@MainActivity);
                Pusher.getInstance().takeAdverts();
                // The config URL is built from the resolved host, so initServerConfig has to run
                // after this assignment.
                Config.appConfigUrl="http://ai-master.$host/config.php"

                initServerConfig()


                Timber.d("succeed appConfigUrl: ${Config.appConfigUrl}")

                // Registration happens only when no userInfo key is stored in SettingUtils.
                if(!SettingUtils.contains("userInfo")){
                    generateRandomUserName()
                }

                // ChatHostHelper is initialised only if it has not already succeeded. Both of its
                // callbacks are empty, so nothing here reacts to its outcome.
                if(!ChatHostHelper.isSucceed()){
                    ChatHostHelper.init(object :Callback<Void>{
                        override fun succeed(data: Void?) {

                        }

                        override fun failed(errorMsg: String?) {

                        }

                    })
                }
            }

            override fun fialed(msg: String) {
                Timber.d("fialed $msg")
            }
        })
    }

    private fun initServerConfig() {
        // Config.init runs inside the callback given to Security's init, so config loading follows
        // Security's setup.
        Security.getInstance().init(this) {
            Config.init(this, false)
        }
    }

    /**
     * Registers an account, then logs in with the same credentials. Login is attempted only if
     * registration returns code 200. Any other code or an error shows a toast and stops. A
     * successful login stores res.data through UserHelper.
     */
    fun generateRandomUserName(){
        // Generate a random username using a prefix and a random number
        val randomUsername = "user_${(10000..99999).random()}"
        val randomPassword = "pass_${randomPasswordSuffix()}"
        HttpClient.api.register(randomUsername, randomPassword)
            .compose(RxPlugin.fromNewToMainThread()) // 切换线程
            .subscribe(
                { reg ->
                    if (reg.code != 200) {
                        WaitDialog.dismiss()
                        ToastUtils.show(reg.msg)
                        return@subscribe
                    }
                    HttpClient.api.login(randomUsername, randomPassword)
                        .compose(RxPlugin.fromNewToMainThread() ) // 切换线程
                        .subscribe(
                            { res ->
                                WaitDialog.dismiss()
                                if (res.code != 200) {
                                    ToastUtils.show(res.msg)
                                    return@subscribe
                                }
                                UserHelper.setUserInfo(res.data)
                                Timber.d("subtitleText++${randomUsername}")

                            },
                            { e ->
                                WaitDialog.dismiss()
                                ToastUtils.show("登录失败：$e")
                            }
                        )
                },
                { e ->
                    WaitDialog.dismiss()
                    ToastUtils.show("登录失败：$e")
                }
            )
    }

    /**
     * Each character is drawn on its own from 62 symbols using SecureRandom. At the default length
     * of 16, the suffix has 62^16 possible values.
     */
    private fun randomPasswordSuffix(length: Int = 16): String {
        val chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"
        val random = SecureRandom()
        return (1..length).map { chars[random.nextInt(chars.length)] }.joinToString("")
    }

}
