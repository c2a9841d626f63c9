/*
 * Shows a single-choice list of app languages and applies the one the user taps. initViewAndEvent
 * sets up the title bar and calls initAdapter, which builds a default row plus one row per
 * getLanguageList entry and marks the row that matches UserManager.userLanguage. A tap goes to
 * singleSelect, which rebuilds the rows with only the tapped one selected and passes that row's
 * alias to changeLanguage. changeLanguage stores the alias in three places, switches the locale
 * and restarts the app at MainActivity, finishing this screen.
 */
package com.belrelix.fivestarcoin.mvp.view.other

import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belrelix.fivestarcoin.MyApplication
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.adapter.SystemAdapter
import com.belrelix.fivestarcoin.mvp.contract.ChangeLanguageContract
import com.belrelix.fivestarcoin.mvp.entity.LanguageEnt
import com.belrelix.fivestarcoin.mvp.entity.MyLanguage
import com.belrelix.fivestarcoin.mvp.presenter.ChangeLanguagePresenter
import com.belrelix.fivestarcoin.mvp.view.main.MainActivity
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import com.belrelix.fivestarcoin.utils.LanguageUtil
import com.belrelix.fivestarcoin.utils.PreferencesUtil
import java.util.Locale

class ChangeLanguageActivity : BaseMvpActivity<ChangeLanguagePresenter>(), ChangeLanguageContract.View {

    private var mAdapter: SystemAdapter = SystemAdapter()
    private var needBack2 = false

    /**
     * Dependency injection must happen here so that the presenter from BaseMvpActivity is set
     * before it is used.
     */
    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun initViewAndEvent() {
        needBack2 = intent.getBooleanExtra("needBack2", false)
        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true)
        findViewById<RelativeLayout>(R.id.rlBack).setOnClickListener {
            onBackPressed()
        }
        findViewById<TextView>(R.id.tvTitle).text = getString(R.string.switch_language)
        initAdapter()
    }

    /**
     * Rows are built fresh on each call; the adapter gets its click listener before the data is
     * loaded, so every row is tappable once shown.
     */
    private fun initAdapter() {
        mAdapter.apply {
            isEnableLoadMore = false
            setOnItemClickListener { _, _, position: Int -> singleSelect(position) }
        }
        findViewById<RecyclerView>(R.id.recyclerView)?.apply {
            itemAnimator = DefaultItemAnimator()
            layoutManager = LinearLayoutManager(this@ChangeLanguageActivity)
            adapter = mAdapter
        }
        var list = arrayListOf<MultiTypeItem<Any>>()
        val item = MyLanguage().apply {
            // The default row is preselected only when no language has been stored; both branches
            // give it the same name and alias and differ only in isSelected.
            if (UserManager.userLanguage.isNullOrEmpty()) {
                name = getString(R.string.default_lan)
                isSelected = true
                alias = ""
            } else {
                name = getString(R.string.default_lan)
                isSelected = false
                alias = ""
            }
        }
        list.add(MultiTypeItem(SystemAdapter.ITEM_LAN, item))
        getLanguageList().forEach {
            val item = MyLanguage().apply {
                name = it.name
                alias = it.alias
                // Preselected only on an exact alias match, so an unset or unlisted stored
                // language leaves every language row unselected.
                isSelected = it.alias == UserManager.userLanguage
            }
            list.add(MultiTypeItem(SystemAdapter.ITEM_LAN, item))
        }
        mAdapter.replaceData(list)
    }

    /**
     * Fixed order zh, en, fr, ru, ar; adapter positions follow this order, after the default row.
     */
    fun getLanguageList(): ArrayList<LanguageEnt> {
        var list = arrayListOf<LanguageEnt>()
        val chinese = LanguageEnt().apply {
            name = "中文"
            alias = "zh"
        }
        list.add(chinese)
        val english = LanguageEnt().apply {
            name = "English"
            alias = "en"
        }
        list.add(english)
        val french = LanguageEnt().apply {
            name = "En français"
            alias = "fr"
        }
        list.add(french)
        val russian = LanguageEnt().apply {
            name = "русск"
            alias = "ru"
        }
        list.add(russian)
        val arabic = LanguageEnt().apply {
            name = "\u0628\u0627\u0644\u0627\u0646\u0643\u0644\u064a\u0632\u064a\u0629"
            alias = "ar"
        }
        list.add(arabic)
        return list
    }

    /**
     * Walks every adapter row and flips isSelected so exactly the tapped index is true. Example:
     * with the stored language en, tapping position 1 (zh) saves en as oldUserLanguage, then
     * switches to zh.
     */
    private fun singleSelect(selectIndex: Int) {
        var list = arrayListOf<MultiTypeItem<Any>>()
        mAdapter.data.forEachIndexed { index, item ->
            var data = item!!.data as MyLanguage
            if (index == selectIndex) {
                data.isSelected = true
                // This must run before changeLanguage, which overwrites userLanguage; reversing
                // the order would make the old and new values equal.
                UserManager.oldUserLanguage = UserManager.userLanguage
                if (item.itemType == SystemAdapter.ITEM_LAN) {
                    changeLanguage(data.alias, data.name)
                }
            } else {
                data.isSelected = false
            }
            list.add(MultiTypeItem(SystemAdapter.ITEM_LAN, data))
        }
        mAdapter.replaceData(list)
    }

    private fun changeLanguage(language: String, name: String) {
        // The same alias goes to UserManager, the "localeString" preference and
        // MyApplication.localeString; other screens, such as the country list, branch on
        // MyApplication.localeString.
        UserManager.userLanguage = language
        PreferencesUtil.putString(MyApplication.instance(), "localeString", language)
        MyApplication.localeString = language
        //切换APP语言
        val locale = Locale(language)
        // Sets both the JVM default locale and the locale in this activity's base resources, so
        // strings loaded before the restart already use the new language.
        Locale.setDefault(locale)
        val config = Configuration()
        config.locale = locale
        baseContext.resources.updateConfiguration(config, baseContext.resources.displayMetrics)
        // Below API 24 the application context is also updated through LanguageUtil.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            LanguageUtil.changeAppLanguage(MyApplication.instance(), language)
        }
        val intent = Intent(this, MainActivity::class.java)
        // CLEAR_TASK with NEW_TASK drops every activity in the task and starts MainActivity fresh,
        // so no screen keeps strings in the old language.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
        finish()
    }

    override fun layoutResID(): Int {
        return R.layout.activity_change_language
    }
}
