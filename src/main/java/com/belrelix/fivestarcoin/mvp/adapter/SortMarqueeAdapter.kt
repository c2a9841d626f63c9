/*
 * Feeds Marquee entries into a marquee view, showing each title and opening GoodsDetailActivity
 * when an entry is tapped.
 */
package com.belrelix.fivestarcoin.mvp.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.TextView
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.mvp.entity.Marquee
import com.belrelix.fivestarcoin.mvp.view.shop.GoodsDetailActivity
import com.xj.marqueeview.base.CommonAdapter
import com.xj.marqueeview.base.ViewHolder

class SortMarqueeAdapter(context: Context, datas: List<Marquee>) : CommonAdapter<Marquee>(context, R.layout.sort_marquee_item, datas) {

    /**
     * The constructor context must be an Activity, or this cast throws; the Activity is used to
     * start the detail screen.
     */
    val activity = context as Activity

    override fun convert(viewHolder: ViewHolder?, item: Marquee?, position: Int) {
        val textView = viewHolder!!.getView<TextView>(R.id.tv_simple_text)
        textView.text = item!!.title
        viewHolder.convertView.setOnClickListener {
            val intent = Intent(activity, GoodsDetailActivity::class.java)
            // The entry's url value is sent under the goods_id extra.
            intent.putExtra("goods_id", item.url)
            activity.startActivity(intent)
        }
    }

}
