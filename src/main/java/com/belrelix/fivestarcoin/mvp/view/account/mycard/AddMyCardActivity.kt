/*
 * Collects a user's card details, a card type and two photos on one screen and sends them to the
 * presenter as a MyCardSubmit. Setup wires the click and switch listeners, builds both date
 * pickers, seeds the photo grid with an add tile and asks the presenter for card types.
 * getCardTypeSuccess then fills the spinner and keeps the rows, so the submit handler can map the
 * spinner index back to an id. adapterList is the shared state: the grid shows it, the gallery
 * callback appends to it, and submission reads its size and picture paths. A successful add hides
 * the loading dialog, shows the server message and closes the screen.
 */
package com.belrelix.fivestarcoin.mvp.view.account.mycard

import android.Manifest
import android.annotation.SuppressLint
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.adapter.ImageSelectAdapter
import com.belrelix.fivestarcoin.mvp.adapter.ImageSelectStrAdapter
import com.belrelix.fivestarcoin.mvp.contract.AddMyCardContract
import com.belrelix.fivestarcoin.mvp.entity.CardTypeResultItem
import com.belrelix.fivestarcoin.mvp.entity.MyCardSubmit
import com.belrelix.fivestarcoin.mvp.presenter.AddMyCardPresenter
import com.belrelix.fivestarcoin.mvp.widget.SwitchButton
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import com.belrelix.fivestarcoin.utils.PermissionManager
import com.belrelix.fivestarcoin.utils.PicSelectorHelper
import com.belrelix.fivestarcoin.utils.glide.GlideEngine
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.xuexiang.xui.widget.picker.widget.TimePickerView
import com.xuexiang.xui.widget.picker.widget.builder.TimePickerBuilder
import com.xuexiang.xui.widget.picker.widget.listener.OnTimeSelectChangeListener
import com.xuexiang.xui.widget.picker.widget.listener.OnTimeSelectListener
import com.xuexiang.xui.widget.spinner.materialspinner.MaterialSpinner
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Serves as the contract's view and as the click and switch listener for its own widgets, so
 * onClick and onCheckedChanged dispatch by view id.
 */
class AddMyCardActivity : BaseMvpActivity<AddMyCardPresenter>(), AddMyCardContract.View, View.OnClickListener, SwitchButton.OnCheckedChangeListener {

    //时间选择器
    private var mDatePicker:TimePickerView? = null

    /**
     * Picker for the expiry date; like mDatePicker it is built once and reused on each tap.
     */
    private var mDateEndPicker: TimePickerView? = null

    private var mAdapter: ImageSelectStrAdapter = ImageSelectStrAdapter()

    /**
     * Backing list for the photo grid. Index 0 is normally the add tile (IMAGE_TYPE_ADD) and each
     * later entry is an IMAGE_TYPE_PIC holding a path, so size minus one is the number of chosen
     * photos.
     */
    private val adapterList: ArrayList<MultiTypeItem<Any>> = ArrayList()

    /**
     * Formats picked dates with zero-padded month and day and Chinese year, month and day markers;
     * the formatted text is what gets submitted, so changing this pattern changes the sent date
     * strings.
     */
    private val formatter = SimpleDateFormat("yyyy年MM月dd日")

    /**
     * Card types from the last getCardTypeSuccess, in the same order as the spinner items; empty
     * until that call returns.
     */
    private var mrows:List<CardTypeResultItem> = ArrayList()

    override fun layoutResID(): Int {
        return R.layout.activity_addmy_card
    }

    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun initViewAndEvent() {
        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true)
        findViewById<RelativeLayout>(R.id.rlBack).setOnClickListener {
            onBackPressed()
        }

        findViewById<TextView>(R.id.tvTitle).text = "添加证件"
        findViewById<TextView>(R.id.tvAddCard).setOnClickListener(this)
        findViewById<SwitchButton>(R.id.contactSwitch).setOnCheckedChangeListener(this)

        findViewById<TextView>(R.id.tvStartTime).setOnClickListener(this)
        findViewById<TextView>(R.id.tvEndTime).setOnClickListener(this)

        // The pickers must exist before the date fields are tapped, since onClick only calls show
        // on them and does nothing while they are null.
        showDatePicker()
        showDateEndPicker()
        initAdapter()

        // Seeds the grid with the add tile alone, so adapterList.size starts at 1.
        adapterList.add(MultiTypeItem(ImageSelectStrAdapter.IMAGE_TYPE_ADD, Any()))
        mAdapter.replaceData(adapterList)

        presenter.getCardType()

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Checks run in a fixed order and stop at the first failure with a toast: address,
            // number, name, start date, end date (skipped when the long-term switch is on), then
            // photos.
            R.id.tvAddCard -> {
                val address = findViewById<EditText>(R.id.edAddress).text.toString()
                if (address.trim().isEmpty()) {
                    toast(getString(R.string.address_not_null))
                    return
                }

                val num = findViewById<EditText>(R.id.edNum).text.toString()
                if (num.trim().isEmpty()) {
                    toast("证件号码不能为空")
                    return
                }

               val name = findViewById<EditText>(R.id.edName).text.toString()
                if (name.trim().isEmpty()) {
                    toast(getString(R.string.card_name_null))
                    return
                }

                if (findViewById<TextView>(R.id.tvStartTime).text.isEmpty()) {
                    toast("生效日期不能为空")
                    return
                }

                if (!findViewById<SwitchButton>(R.id.contactSwitch).isChecked && findViewById<TextView>(R.id.tvEndTime).text.isEmpty()) {
                    toast("有效日期不能为空")
                    return
                }

                // Size 3 means the add tile plus two photos; for example, one photo gives size 2
                // and is rejected.
                if (adapterList.size < 3) {
                    toast(getString(R.string.pic_2))
                    return
                }

                val submit = MyCardSubmit()
                submit.address = findViewById<EditText>(R.id.edAddress).text.toString().trim()
                submit.carNo = findViewById<EditText>(R.id.edNum).text.toString().trim()
                submit.name = findViewById<EditText>(R.id.edName).text.toString().trim()

                // Maps the spinner position back to a card type id by position in mrows; if no
                // position matches, for example before card types arrive, carType keeps its
                // default.
                for((index, item) in mrows.withIndex()){
                    if (findViewById<MaterialSpinner>(R.id.spinner).selectedIndex == index){
                        submit.carType = item.id
                    }
                }

                // The submitted text is whatever the pickers last set.
                submit.regiterDate = findViewById<TextView>(R.id.tvStartTime).text.toString()
                // The end-date text is sent even when long-term is on, in which case it holds
                // whatever was last picked or is empty.
                submit.validDate = findViewById<TextView>(R.id.tvEndTime).text.toString()
                if (findViewById<SwitchButton>(R.id.contactSwitch).isChecked) {
                    submit.isLongTerm = 1
                } else {
                    submit.isLongTerm = 0
                }

                // Only picture entries contribute, so the add tile is skipped; paths are added in
                // grid order.
                adapterList.forEach {
                    if (it.itemType == ImageSelectStrAdapter.IMAGE_TYPE_PIC) {
                        val bean = it.data as ImageSelectStrAdapter.ImageSelectBean
                        submit.otherImg.add(bean.path)
                    }
                }
                
                // The dialog is hidden only in addUserCardSuccess and getCardTypeFailed.
                showLoadingDialog()
                presenter.addUserCard(submit)
            }
            R.id.tvStartTime -> {
                mDatePicker?.show()
            }
            R.id.tvEndTime -> {
                mDateEndPicker?.show()
            }
        }
    }

    private fun showDatePicker() {
        // The null check builds the picker at most once per activity instance; choosing a date
        // writes the formatted text straight into tvStartTime.
        if (mDatePicker == null) {
            //生效日期选择器
            mDatePicker = TimePickerBuilder(this, object : OnTimeSelectListener {
                override fun onTimeSelected(date: Date, v: View) {
                    findViewById<TextView>(R.id.tvStartTime).text = formatter.format(date)
                }
            })
                .setTimeSelectChangeListener(object : OnTimeSelectChangeListener {
                    override fun onTimeSelectChanged(date: Date) {
                    }
                })
                .setTitleText(getString(R.string.shengxiao_date))
                .build()
        }
    }

    private fun showDateEndPicker() {
        if (mDateEndPicker == null) {
            //有效日期选择器
            mDateEndPicker = TimePickerBuilder(this, object : OnTimeSelectListener {
                override fun onTimeSelected(date: Date, v: View) {
                    findViewById<TextView>(R.id.tvEndTime).text = formatter.format(date)
                }
            })
                .setTimeSelectChangeListener(object : OnTimeSelectChangeListener {
                    override fun onTimeSelectChanged(date: Date) {
                    }
                })
                .setTitleText("有效日期")
                .build()
        }
    }

    /**
     * With the switch on, the end-date row is hidden and onClick then skips the end-date check.
     */
    override fun onCheckedChanged(view: SwitchButton, isChecked: Boolean) {
        when (view.id) {
            R.id.contactSwitch -> {
                if (isChecked) {
                    findViewById<LinearLayout>(R.id.llEnd).visibility = View.GONE
                } else {
                    findViewById<LinearLayout>(R.id.llEnd).visibility = View.VISIBLE
                }
            }
        }
    }

    private fun initAdapter() {
        mAdapter.setEnableLoadMore(false)
        mAdapter.setPreLoadNumber(0)
        mAdapter.setOnItemChildClickListener { _, view, i ->
            when (view?.id) {
                R.id.llAdd -> {
                    // Five or more entries blocks a new pick with the limit toast; otherwise the
                    // grid is reset to the add tile, so a new selection replaces earlier photos
                    // rather than adding to them.
                    if (adapterList.size >= 5) {
                        toast(String.format(getString(R.string.pic_select_max_number), 2))
                    } else {
                        // Without camera and storage access the request goes through
                        // PermissionManager and the gallery opens only from onGranted; a denial
                        // just shows a toast and leaves the grid unchanged.
                        val granted = PermissionManager.isGranted(
                            Manifest.permission.CAMERA,
                            Manifest.permission_group.STORAGE
                        )
                        if (!granted) {
                            val map: MutableMap<String, String> = HashMap()
                            map["MDroidS.permission-group.CAMERA"] = getString(R.string.camera_gallery)
                            map["MDroidS.permission-group.STORAGE"] = getString(R.string.storage_gallery)

                            PermissionManager.permission(this@AddMyCardActivity, map, object : PermissionManager.OnPermissionGrantCallback {
                                override fun onGranted() {
                                    adapterList.clear()
                                    adapterList.add(MultiTypeItem(ImageSelectStrAdapter.IMAGE_TYPE_ADD, Any()))
                                    mAdapter.replaceData(adapterList)
                                    openGallery(2)
                                }

                                override fun onDenied() {
                                    toast(getString(R.string.permission_denied))
                                }

                            }, "MDroidS.permission-group.CAMERA", "MDroidS.permission-group.STORAGE")
                        } else {
                            adapterList.clear()
                            adapterList.add(MultiTypeItem(ImageSelectStrAdapter.IMAGE_TYPE_ADD, Any()))
                            mAdapter.replaceData(adapterList)
                            openGallery(2)
                        }
                    }
                }
                R.id.rlClose -> {
                    // i is the adapter position, which matches the adapterList index because every
                    // replaceData call in this class passes adapterList itself.
                    adapterList.removeAt(i)
                    mAdapter.replaceData(adapterList)
                }
            }
        }

        findViewById<RecyclerView>(R.id.recyclerView).apply {
            itemAnimator = DefaultItemAnimator()
            // Four columns with a spacing of 20 that includes the outer edges; the add tile and
            // the photos share the same cells.
            layoutManager = StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL)
            addItemDecoration(GridSpacingItemDecoration(4, 20, true))
            adapter = mAdapter
        }
    }

    @SuppressLint("CheckResult")
    fun openGallery(maxNumber: Int) {
        // Opens the image picker with camera capture allowed, no GIFs or cropping, and compression
        // at quality 70; minSelectNum of 2 together with the caller's maxNumber of 2 asks for
        // exactly two photos.
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .isCamera(true)
            .isGif(false)
            .isEnableCrop(false)
            .isCompress(true)
            .compressQuality(70)
            .imageEngine(GlideEngine.createGlideEngine())
            .maxSelectNum(maxNumber)
            .minSelectNum(2)
            .forResult(object : OnResultCallbackListener<LocalMedia?> {
                override fun onResult(result: List<LocalMedia?>) {
                    // An empty result adds nothing; since the caller has already reset the grid,
                    // cancelling leaves only the add tile.
                    if (result.isNotEmpty()) {
                        for (media in result) {
                            // Each selection becomes a picture entry holding the path from
                            // PicSelectorHelper.getMPath, appended after the add tile.
                            val bean = ImageSelectStrAdapter.ImageSelectBean(PicSelectorHelper.getMPath(media!!))
                            adapterList.add(MultiTypeItem(ImageSelectStrAdapter.IMAGE_TYPE_PIC, bean))
                        }
                        mAdapter.replaceData(adapterList)
                    }
                }

                override fun onCancel() {
                }
            })
    }

    override fun getCardTypeSuccess(rows: List<CardTypeResultItem>) {
        // Spinner labels are built in rows order, so selectedIndex lines up with mrows in onClick.
        var langs:MutableList<String> = ArrayList()
        mrows = rows
        for (item in rows){
            langs.add(item.name)
        }
        findViewById<MaterialSpinner>(R.id.spinner).setItems(langs)
    }

    override fun addUserCardSuccess(message:String) {
        hideLoadingDialog()
        toast(message)
        // Closing here ends the flow; the screen stays open only on failure.
        finish()
    }

    override fun getCardTypeFailed(message:String){
        hideLoadingDialog()
        // Shows the failure message and leaves the form as it is, so the spinner keeps whatever
        // items it had.
        toast(message)
    }
}
