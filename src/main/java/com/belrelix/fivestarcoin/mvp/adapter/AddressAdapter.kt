/*
 * Shows a list of addresses with one row type, item_adress. Each item's data is cast to
 * AddressResult. Its name, phone and combined district and address fill three text views, and
 * isDefault decides whether the default label shows. Taps on rlEdit go to the adapter's child
 * click listener.
 */
package com.belrelix.fivestarcoin.mvp.adapter

import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.entity.AddressResult

class AddressAdapter : BaseMultiItemQuickAdapter<MultiTypeItem<Any>, BaseViewHolder>(null) {
    companion object {
        const val ITEM_ADDRESS = 0
    }

    init {
        addItemType(ITEM_ADDRESS, R.layout.item_adress)
    }

    override fun convert(helper: BaseViewHolder, item: MultiTypeItem<Any>?) {
        val result = item?.data as AddressResult
        val tvName = helper.getView<TextView>(R.id.tvName)
        val tvTel = helper.getView<TextView>(R.id.tvTel)
        val tvAddress = helper.getView<TextView>(R.id.tvAddress)
        val ivDefault = helper.getView<TextView>(R.id.tvDefault)
        tvName?.text = result.fullName
        tvTel?.text = result.mobile
        // District and address are joined with no separator, so "X" and "12 Road" give "X12 Road".
        tvAddress?.text = result.district + result.address
        // Only 1 shows the label; 0 or any other value hides it with GONE, so it takes no space.
        if (result.isDefault == 1) {
            ivDefault.visibility = View.VISIBLE
        } else {
            ivDefault.visibility = View.GONE
        }
        // The hosting screen receives rlEdit taps through its OnItemChildClickListener, not
        // through the row click.
        helper.addOnClickListener(R.id.rlEdit)
    }
}
