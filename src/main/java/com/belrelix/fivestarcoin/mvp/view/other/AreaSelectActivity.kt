/*
 * Shows a country picker: the presenter loads the countries, and initAdapter sorts them by Pinyin
 * and groups them under letter headers in one mixed-type list. initViewAndEvent reads the intent
 * flag, sets up the title bar and calls presenter.areaList(). The presenter then calls back
 * getAreaSuccess, which builds the list, or getAreaFailed, which shows a toast. Tapping a country
 * puts it on this activity's intent as a Parcelable and returns it with RESULT_OK. A side bar of
 * letters scrolls the list to the matching header.
 */
package com.belrelix.fivestarcoin.mvp.view.other

import android.app.Activity
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.github.promeg.pinyinhelper.Pinyin
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.adapter.CountryAdapter
import com.belrelix.fivestarcoin.mvp.contract.AreaSelectContract
import com.belrelix.fivestarcoin.mvp.entity.Country
import com.belrelix.fivestarcoin.mvp.presenter.AreaSelectPresenter
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import com.belrelix.fivestarcoin.utils.PinyinComparator
import kotlinx.android.synthetic.main.activity_area_select.*

class AreaSelectActivity : BaseMvpActivity<AreaSelectPresenter>(), AreaSelectContract.View {

    // Set from the "is_include_area" intent extra in initViewAndEvent, and false when that extra
    // is absent.
    private var includeArea = false
    private var mAdapter = CountryAdapter()

    override fun initInject() {
        getActivityComponent().inject(this)
    }

    override fun initViewAndEvent() {

        includeArea = intent.getBooleanExtra("is_include_area", false)

        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true)
        rlBack.setOnClickListener { onBackPressed() }
        tvTitle.text = getString(R.string.area_select)
        // The result comes back later through getAreaSuccess or getAreaFailed.
        presenter.areaList()
    }

    private fun initAdapter(areas: List<Country>?) {
        mAdapter.apply {
            setEnableLoadMore(false)
            setOnItemClickListener { _, _, position ->
                val item = (mAdapter.data[position] as MultiTypeItem).data as? Country ?: return@setOnItemClickListener
                // The chosen country goes on this activity's own intent, which is then handed back
                // to the caller as the result.
                intent.putExtra("area", item as Parcelable)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
            recyclerView?.apply {
                itemAnimator = DefaultItemAnimator()
                layoutManager = LinearLayoutManager(this@AreaSelectActivity)
                adapter = mAdapter
            }
        }

        // A header item is added each time the first Pinyin letter changes, so the list must be
        // sorted by PinyinComparator first. For names whose letters come out A, A, B, the rows are
        // header A, country, country, header B, country.
        val multiList = ArrayList<MultiTypeItem<Any>>()
        var preLetter = ""
        areas!!.sortedWith(PinyinComparator()).forEach {
            // Countries with code "CN" are left out entirely.
            if (it.countryCode != "CN") {
                // The letter is the first character of the Pinyin of the trimmed name's first
                // character, so a blank name would make [0] throw.
                val letter = Pinyin.toPinyin(it.name.trim()[0])[0].toString()
                if (letter != preLetter) {
                    preLetter = letter
                    multiList.add(MultiTypeItem(CountryAdapter.ITEM_NATION_DECORATE, preLetter))
                }
                // Marks the country that matches the user's stored shop nation as selected.
                it.selected = it.countryCode == UserManager.getUserShopNation()
                multiList.add(MultiTypeItem(CountryAdapter.ITEM_NATION, it))
            }
        }
        // Puts a default-constructed Country at index 0, ahead of the first header.
        multiList.add(0, MultiTypeItem(CountryAdapter.ITEM_NATION, Country()))

        if (multiList.isEmpty()) {
            rlNoData.visibility = View.VISIBLE
        } else {
            mAdapter.replaceData(multiList)
        }

        mAdapter.replaceData(multiList)

        sideBar.setOnTouchingLetterChangedListener {
            // The adapter maps a letter to a row position, and -1 means no row exists for it, so
            // the list stays where it is.
            val index = mAdapter.getPositionByLetter(it)
            if (index != -1) {
                (recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(index, 0)
            }
        }
    }

    override fun getAreaSuccess(areas: MutableList<Country>) {
        initAdapter(areas)
    }

    override fun getAreaFailed(message: String) {
        toast(message)
    }

    override fun layoutResID(): Int = R.layout.activity_area_select

    // Writes name, code and short in that order, and createFromParcel reads them back in the same
    // order, turning null strings into "".
    data class AreaSelectBean(val name: String, val code: String, val short: String) : Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
            parcel.writeString(code)
            parcel.writeString(short)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<AreaSelectBean> {
            override fun createFromParcel(parcel: Parcel): AreaSelectBean {
                return AreaSelectBean(parcel.readString() ?: "", parcel.readString() ?: "", parcel.readString() ?: "")
            }

            override fun newArray(size: Int): Array<AreaSelectBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
