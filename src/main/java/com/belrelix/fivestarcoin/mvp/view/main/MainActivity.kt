package com.belrelix.fivestarcoin.mvp.view.main

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.RYManager
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.base.BaseMvpFragment
import com.belrelix.fivestarcoin.mvp.contract.MainContract
import com.belrelix.fivestarcoin.mvp.presenter.MainPresenter
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import kotlinx.android.synthetic.main.activity_main.*
import timber.log.Timber

/**
 * The main screen: home, shop, chat and mine tabs under the bottom bar. The chat tab (index 2)
 * asks a logged-out user to log in first, see BottomBar.
 */
class MainActivity : BaseMvpActivity<MainPresenter>(), MainContract.View {

    override fun layoutResID(): Int = R.layout.activity_main

    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun initViewAndEvent() {
        // The tabs draw under the status bar; each keeps its height clear once its view exists.
        EasyStatusBar.mainFragmentTransparent(this, true)
        val statusBarHeight = resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android"))
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                (f as? BaseMvpFragment<*>)?.setWindowInsertPadding(statusBarHeight)
            }
        }, false)

        bottomBar.setContainer(R.id.flContainer)
                .addItem(HomeFragment(), getString(R.string.tab_home), R.mipmap.icon_tab_home, R.mipmap.icon_tab_home_selected)
                .addItem(ShopFragment(), getString(R.string.tab_shop), R.mipmap.icon_tab_shop, R.mipmap.icon_tab_shop_selected)
                .addItem(ConversationFragment(), getString(R.string.tab_conversation), R.mipmap.icon_tab_conversation, R.mipmap.icon_tab_conversation_selected)
                .addItem(MineFragment(), getString(R.string.tab_mine), R.mipmap.icon_tab_mine, R.mipmap.icon_tab_mine_selected)
                .setFirstChecked(0)
                .build()

        // After a restart the IM session is opened again for the stored user.
        if (UserManager.userIsLogin()) {
            RYManager.ryInit(UserManager.getUserInfo().rongToken)
        }
        // The stored version picks the login screen the bottom bar opens.
        presenter.getVersion()
    }

    override fun versionSuccess(version: Int) {
        Timber.d("version $version")
    }

    override fun versionFailed(message: String) {
        Timber.e(message)
    }

    override fun version2Success(version: Int) {
        Timber.d("version2 $version")
    }

    override fun version2Failed(message: String) {
        Timber.e(message)
    }
}
