/*
 * Lets the user pick a country from a list delivered by the presenter, shown under letter headers
 * with one entry pinned on top. initViewAndEvent requests the list, and getAreaSuccess passes it
 * to initAdapter, which sorts it, inserts headers and wires the side bar to jump to a letter. Taps
 * go to singleSelect, whose action depends on the "type" extra: 2 stores the country in
 * UserManager, 0 asks for confirmation and calls presenter.updateCountry, and any other value
 * returns the country to the caller through setResult. The server update ends in
 * updateCountrySuccess or updateCountryFailed.
 */
package com.belrelix.fivestarcoin.mvp.view.other

import android.app.Activity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.promeg.pinyinhelper.Pinyin
import com.belrelix.fivestarcoin.MyApplication
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.adapter.CountryAdapter
import com.belrelix.fivestarcoin.mvp.contract.ChangeShopCountryContract
import com.belrelix.fivestarcoin.mvp.entity.Country
import com.belrelix.fivestarcoin.mvp.presenter.ChangeShopCountryPresenter
import com.belrelix.fivestarcoin.mvp.widget.SideBar
import com.belrelix.fivestarcoin.mvp.widget.SweetAlertDialog
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import com.belrelix.fivestarcoin.utils.PinyinComparator
import java.util.Collections

class ChangeShopCountryActivity : BaseMvpActivity<ChangeShopCountryPresenter>(), ChangeShopCountryContract.View {

    private var mAdapter: CountryAdapter = CountryAdapter()
    private var type: Int? = -1
    var dialog: SweetAlertDialog? = null

    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun initViewAndEvent() {
        // A missing extra gives -1, which sends taps down the return-a-result branch of
        // singleSelect.
        type = intent.getIntExtra("type", -1)
        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true)
        findViewById<RelativeLayout>(R.id.rlBack).setOnClickListener {
            onBackPressed()
        }
        findViewById<TextView>(R.id.tvTitle).text = getString(R.string.select_shop_country)
        presenter.areaList()
    }

    private fun initAdapter(areas: List<Country>?) {
        mAdapter.apply {
            isEnableLoadMore = false
            setOnItemClickListener { _, _, position: Int -> singleSelect(position) }
        }
        findViewById<RecyclerView>(R.id.recyclerView)?.apply {
            itemAnimator = DefaultItemAnimator()
            layoutManager = LinearLayoutManager(this@ChangeShopCountryActivity)
            adapter = mAdapter
        }
        var list = arrayListOf<MultiTypeItem<Any>>()
        var tempPinYin = ""
        // Requires a non-null list, which getAreaSuccess always passes; the order from
        // PinyinComparator decides which names share a header.
        val sortedList = areas!!.sortedWith(PinyinComparator())
        // Moves the element at a fixed, locale-dependent index to the front; other locales keep
        // pure pinyin order, as does a list not longer than that index (for example fewer than
        // 194 entries for zh).
        if (MyApplication.localeString == "zh" && sortedList.size > 193) {
            Collections.swap(sortedList, 193, 0)
        } else if (MyApplication.localeString == "en" && sortedList.size > 36) {
            Collections.swap(sortedList, 36, 0)
        } else if (MyApplication.localeString == "fr" && sortedList.size > 37) {
            Collections.swap(sortedList, 37, 0)
        }
        // Entries with countryCode "CN" get no grouped row; the pinned row is the only way one can
        // appear.
        sortedList.forEachIndexed { index, item ->
            if (item.countryCode != "CN") {
                // The header key is the first character of the pinyin for the trimmed name's first
                // character, so every name must be non-blank, because indexing an empty string
                // throws. A header is added only when this key differs from the previous row's
                // key. Example: Angola, Austria, Belgium gives header A, Angola, Austria, header
                // B, Belgium.
                val hanyu = Pinyin.toPinyin(item.name.trim()[0])[0].toString()
                if (!hanyu.equals(tempPinYin)) {
                    list.add(MultiTypeItem(CountryAdapter.ITEM_NATION_DECORATE, hanyu))
                }
                // Preselects the row whose code equals the stored shop nation; every other row is
                // cleared.
                item.selected = item.countryCode == UserManager.userShopNation
                list.add(MultiTypeItem(CountryAdapter.ITEM_NATION, item))
                tempPinYin = hanyu
            }
        }
        // the entry moved to the front is also pinned above the grouped list
        if (sortedList.isNotEmpty()) {
            list.add(0, MultiTypeItem(CountryAdapter.ITEM_NATION, sortedList.get(0)))
        }
        // The list is empty only when the presenter returned no countries, because any non-empty
        // input adds the pinned row.
        if (list.isEmpty()) {
            findViewById<RelativeLayout>(R.id.rlNoData).visibility =
                View.VISIBLE
        } else {
            mAdapter.replaceData(list)
        }
        findViewById<SideBar>(R.id.sideBar).setOnTouchingLetterChangedListener { s ->
            val position: Int = mAdapter.getPositionByLetter(s)
            if (position != -1) {
                (findViewById<RecyclerView>(R.id.recyclerView).layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                    position,
                    0
                )
            }
        }
    }

    /**
     * Rebuilds the adapter data row by row, setting selected only on the tapped index; how the
     * choice is applied depends on type.
     */
    private fun singleSelect(selectIndex: Int) {
        var list = arrayListOf<MultiTypeItem<Any>>()
        mAdapter.data.forEachIndexed { index, item ->
            when (type) {
                2 -> {
                    when (item.itemType) {
                        CountryAdapter.ITEM_NATION -> {
                            val data = item.data as Country
                            if (index == selectIndex) {
                                data.selected = true
                                // Type 2 only updates local state: the code and id go to
                                // UserManager, and nothing is sent to the presenter.
                                UserManager.userShopNation = data.countryCode
                                UserManager.userAreaId = data.id
                            } else {
                                data.selected = false
                            }
                            list.add(MultiTypeItem(CountryAdapter.ITEM_NATION, data))
                        }
                        CountryAdapter.ITEM_NATION_DECORATE -> {
                            val data = item.data as String
                            list.add(MultiTypeItem(CountryAdapter.ITEM_NATION_DECORATE, data))
                        }
                    }
                }
                0 -> {
                    when (item.itemType) {
                        CountryAdapter.ITEM_NATION -> {
                            val data = item.data as Country
                            if (index == selectIndex) {
                                data.selected = true
                                // Type 0 marks the row at once but changes nothing until the user
                                // confirms; cancel dismisses the dialog and leaves the row marked.
                                dialog = SweetAlertDialog.Builder(this)
                                    .setTitle(getString(R.string.hint))
                                    .setMessage(getString(R.string.xiugai))
                                    .setCancelable(false)
                                    .setNegativeButton(getString(R.string.cancel)) { dialog, _ ->
                                        dialog.dismiss()
                                    }
                                    .setPositiveButton(getString(R.string.confirm)) { dialog, _ ->
                                        dialog.dismiss()
                                        showLoadingDialog()
                                        // The loading dialog shown just before this call is hidden
                                        // in both updateCountrySuccess and updateCountryFailed.
                                        presenter.updateCountry(
                                            data.countryCode,
                                            data.id,
                                            data.name
                                        )
                                    }.show()
                            } else {
                                data.selected = false
                            }
                            list.add(MultiTypeItem(CountryAdapter.ITEM_NATION, data))
                        }
                        CountryAdapter.ITEM_NATION_DECORATE -> {
                            val data = item.data as String
                            list.add(MultiTypeItem(CountryAdapter.ITEM_NATION_DECORATE, data))
                        }
                    }
                }
                else -> {
                    // Any other type, including the default -1, adds only country rows to the
                    // rebuilt list; header rows are not copied.
                    when (item.itemType) {
                        CountryAdapter.ITEM_NATION -> {
                            val data = item.data as Country
                            if (index == selectIndex) {
                                data.selected = true
                                // The chosen Country is put into this activity's own launch
                                // intent, which then becomes the result intent for the caller.
                                setResult(Activity.RESULT_OK, intent.putExtra("data", data))
                                finish()
                            } else {
                                data.selected = false
                            }
                            list.add(MultiTypeItem(CountryAdapter.ITEM_NATION, data))
                        }
                        CountryAdapter.ITEM_NATION_DECORATE -> {
                        }
                    }
                }
            }
        }
        mAdapter.replaceData(list)
    }


    /**
     * Builds the list only when data arrives, so the RecyclerView has no adapter until then.
     */
    override fun getAreaSuccess(areas: MutableList<Country>) {
        initAdapter(areas)
    }

    /**
     * On failure the error is shown as a toast, and the no-data view stays hidden.
     */
    override fun getAreaFailed(message: String) {
        toast(message)
    }

    /**
     * The screen closes only after the server confirms the change.
     */
    override fun updateCountrySuccess() {
        toast(getString(R.string.modify_success))
        hideLoadingDialog()
        finish()
    }

    /**
     * The screen stays open on failure, so the user can pick again.
     */
    override fun updateCountryFailed(message: String) {
        hideLoadingDialog()
        toast(message)
    }

    override fun layoutResID(): Int {
        return R.layout.activity_change_shop_country
    }
}
