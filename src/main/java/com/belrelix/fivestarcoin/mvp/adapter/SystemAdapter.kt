/*
 * Renders one RecyclerView list whose rows can be wallet entries, supervisor entries, exchange
 * rates, transaction records, organisation income, language choices or member entries. Callers
 * wrap each entity in a MultiTypeItem whose itemType is one of the companion constants. The init
 * block maps that type to a row layout, and convert switches on the same type, casts the payload
 * to the matching entity class and fills the row. Images load through GlideCenter, and some rows
 * register child view ids so the host's child-click listener gets taps on their buttons. For the
 * two wallet row types, the buttons shown depend on the global UserManager.userInfo at the moment
 * each row is bound.
 */
package com.belrelix.fivestarcoin.mvp.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.entity.CountryRate
import com.belrelix.fivestarcoin.mvp.entity.CountrySupervisor
import com.belrelix.fivestarcoin.mvp.entity.CountryWallet
import com.belrelix.fivestarcoin.mvp.entity.ManageMember
import com.belrelix.fivestarcoin.mvp.entity.MyLanguage
import com.belrelix.fivestarcoin.mvp.entity.OrganizationTransactionItem
import com.belrelix.fivestarcoin.mvp.entity.SystemTotalItem
import com.belrelix.fivestarcoin.mvp.entity.TransactionDetai
import com.belrelix.fivestarcoin.mvp.widget.RoundImageView
import com.belrelix.fivestarcoin.utils.StringUtil
import com.belrelix.fivestarcoin.utils.glide.GlideCenter
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The adapter starts with no data and rows are supplied later. Holder and item are nullable, so
 * every bind uses safe calls, and a null item matches no branch and leaves the row unchanged.
 */
class SystemAdapter : BaseMultiItemQuickAdapter<MultiTypeItem<Any>?, BaseViewHolder?>(null) {

    /**
     * Each value is an itemType and also picks the payload class convert casts to: FENJI/FENJI2
     * take CountryWallet, JIANGUAN/JIANGUAN2 take CountrySupervisor, HUILV takes CountryRate,
     * SYSTEM/SYSTEM1/GUANLI_XIAJI take TransactionDetai, SYSTEM2 takes SystemTotalItem, ORG takes
     * OrganizationTransactionItem, LAN takes MyLanguage, and GUANLI/JIAN_GUAN1 take ManageMember.
     * A different payload makes the cast throw.
     */
    companion object {
        const val ITEM_SYSTEM = 0
        const val ITEM_ORG = 1 // 机构
        const val ITEM_LAN = 2 //多语言
        const val ITEM_JIANGUAN = 3 //监管子钱包
        const val ITEM_FENJI = 4 //分级子钱包
        const val ITEM_HUILV = 5 //国家币种汇率表
        const val ITEM_GUANLI = 6 // 管理
        const val ITEM_GUANLI_XIAJI = 7//分级子钱包明细
        const val ITEM_JIAN_GUAN1 = 8  //监管子钱包
        const val ITEM_SYSTEM1 = 9//我的交易记录
        const val ITEM_SYSTEM2 = 10//机构交易记录
        const val ITEM_JIANGUAN2 = 11//用户选择监管子钱包
        const val ITEM_FENJI2 = 12  //用户选择分级子钱包
    }


    private val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    /**
     * All thirteen types are registered here, and a type left out would have no layout to inflate.
     * Several pairs share one layout and differ only in how convert fills it: SYSTEM and SYSTEM1
     * share item_system_1, FENJI and FENJI2 share item_fenji, and JIANGUAN and JIANGUAN2 share
     * item_jianguan.
     */
    init {
        addItemType(ITEM_SYSTEM, R.layout.item_system_1)
        addItemType(ITEM_ORG, R.layout.item_org)
        addItemType(ITEM_LAN, R.layout.item_language)
        addItemType(ITEM_FENJI, R.layout.item_fenji)
        addItemType(ITEM_FENJI2, R.layout.item_fenji)
        addItemType(ITEM_JIANGUAN, R.layout.item_jianguan)
        addItemType(ITEM_JIANGUAN2, R.layout.item_jianguan)
        addItemType(ITEM_HUILV, R.layout.item_huilv)
        addItemType(ITEM_GUANLI, R.layout.item_guanli)//管理第四个列表
        addItemType(ITEM_GUANLI_XIAJI, R.layout.item_guanli_xiaji)//管理第三个子钱包明细
        addItemType(ITEM_JIAN_GUAN1, R.layout.item_jianguan1)//监管子钱包
        addItemType(ITEM_SYSTEM1, R.layout.item_system_1)//我的交易记录
        addItemType(ITEM_SYSTEM2, R.layout.item_system)
    }

    /**
     * Runs for every row bound or rebound, on holders that are reused between rows. Any view
     * property set in only one branch of a condition must therefore be reset in the other branch,
     * or it carries over from the previous row.
     */
    override fun convert(helper: BaseViewHolder?, item: MultiTypeItem<Any>?) {
        when (item?.itemType) {
            ITEM_FENJI -> {//分级
                // Wallet row with the "set" button shown.
                val beanBK = item.data as CountryWallet
                // When type is 0 the area name is shown. Any other type shows sonWalletName, and
                // falls back to gradingBookName only when sonWalletName is null, not when it is
                // empty.
                when (beanBK.type) {
                    0 -> {
                        helper?.setText(R.id.tvNickName, beanBK.areaName)
                    }
                    else -> {
                        helper?.setText(R.id.tvNickName, beanBK.sonWalletName ?: beanBK.gradingBookName)
                    }

                }
                // setText returns the holder, so the calls chain. The balance line is the
                // localized balance label with the amount appended directly.
                helper?.setText(R.id.tvAccount, beanBK.mobile)
                    ?.setText(R.id.tvRate, helper.itemView.context.getString(R.string.balance) + beanBK.amount)
                val ivLogo = helper?.getView<RoundImageView>(R.id.ivLogo)
                val ivDelete = helper?.getView<ImageView>(R.id.iv_delete)
                val ivReplace = helper?.getView<ImageView>(R.id.iv_replace)
                val ivSet = helper?.getView<ImageView>(R.id.iv_set)
                val rlGuild = helper?.getView<RelativeLayout>(R.id.rl)
                // This branch reads isSonWalletState. The FENJI2 branch reads isGradingBookState,
                // and that is the only difference between the two branches.
                if (UserManager.userInfo.isSonWalletState != 2) {//是否有分级子钱包   未开启不显示设置激活
                    (ivSet?.layoutParams as? RelativeLayout.LayoutParams)?.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0)
                    ivSet?.requestLayout()
                    //绑定开启过不
                    if (beanBK.userId == UserManager.userInfo.id) {
                        ivReplace?.visibility = View.INVISIBLE
                        ivDelete?.visibility = View.INVISIBLE
                        ivSet?.visibility = View.INVISIBLE
                    } else {
                        ivReplace?.visibility = View.VISIBLE
                        ivDelete?.visibility = View.VISIBLE
                        ivSet?.visibility = View.VISIBLE
                    }

                } else {
                    // With state 2, replace and delete are GONE and take no space, and the set
                    // button is pinned to the right edge. Assigning layoutParams back triggers the
                    // relayout.
                    ivReplace?.visibility = View.GONE
                    ivDelete?.visibility = View.GONE
                    ivSet?.visibility = View.VISIBLE
                    val layoutParams = ivSet?.layoutParams
                    (layoutParams as RelativeLayout.LayoutParams).addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                    ivSet?.layoutParams = layoutParams
                }
                GlideCenter.get().showCrossFadeImage(ivLogo, beanBK.avatar)
                // The delete icon is chosen even when the button is hidden: state 0 gets the
                // orange icon and any other state gets the plain one.
                when (beanBK.state) {
                    0 -> ivDelete?.setImageResource(R.mipmap.icon_jinyong_orange)
                    else -> ivDelete?.setImageResource(R.mipmap.icon_jinyong)
                }
                // These ids are reported to the adapter's child-click listener, which decides what
                // delete, replace and set do.
                helper?.addOnClickListener(R.id.iv_delete)
                helper?.addOnClickListener(R.id.iv_replace)
                helper?.addOnClickListener(R.id.iv_set)
            }
            // Same binding as ITEM_FENJI, including the recycling reset of the alignment rule, but
            // the button mode comes from isGradingBookState.
            ITEM_FENJI2 -> {//分级子钱包  选择
                val beanBK = item.data as CountryWallet
                when (beanBK.type) {
                    0 -> {
                        helper?.setText(R.id.tvNickName, beanBK.areaName)
                    }
                    else -> {
                        helper?.setText(R.id.tvNickName, beanBK.sonWalletName ?: beanBK.gradingBookName)
                    }
                }

                helper?.setText(R.id.tvAccount, beanBK.mobile)
                    ?.setText(R.id.tvRate, helper.itemView.context.getString(R.string.balance) + beanBK.amount)
                val ivLogo = helper?.getView<RoundImageView>(R.id.ivLogo)
                val ivDelete = helper?.getView<ImageView>(R.id.iv_delete)
                val ivReplace = helper?.getView<ImageView>(R.id.iv_replace)
                val ivSet = helper?.getView<ImageView>(R.id.iv_set)
                val rlGuild = helper?.getView<RelativeLayout>(R.id.rl)
                if (UserManager.userInfo.isGradingBookState != 2) {//是否有分级子钱包   未开启不显示设置激活
                    (ivSet?.layoutParams as? RelativeLayout.LayoutParams)?.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0)
                    ivSet?.requestLayout()
                    //绑定开启过不
                    if (beanBK.userId == UserManager.userInfo.id) {
                        ivReplace?.visibility = View.INVISIBLE
                        ivDelete?.visibility = View.INVISIBLE
                        ivSet?.visibility = View.INVISIBLE
                    } else {
                        ivReplace?.visibility = View.VISIBLE
                        ivDelete?.visibility = View.VISIBLE
                        ivSet?.visibility = View.VISIBLE
                    }
                } else {
                    ivReplace?.visibility = View.GONE
                    ivDelete?.visibility = View.GONE
                    ivSet?.visibility = View.VISIBLE
                    val layoutParams = ivSet?.layoutParams
                    (layoutParams as RelativeLayout.LayoutParams).addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                    ivSet?.layoutParams = layoutParams
                }
                GlideCenter.get().showCrossFadeImage(ivLogo, beanBK.avatar)
                when (beanBK.state) {
                    0 -> ivDelete?.setImageResource(R.mipmap.icon_jinyong_orange)
                    else -> ivDelete?.setImageResource(R.mipmap.icon_jinyong)
                }
                helper?.addOnClickListener(R.id.iv_delete)
                helper?.addOnClickListener(R.id.iv_replace)
                helper?.addOnClickListener(R.id.iv_set)

            }
            // Supervisor row that shows sonWalletName (empty when null) and the localized
            // supervisor label plus nickName. ivDel and ivReplace go to the child-click listener.
            ITEM_JIANGUAN2 -> {
                val bean = item.data as CountrySupervisor
                val ivLogo = helper?.getView<RoundImageView>(R.id.ivLogo)
                helper?.addOnClickListener(R.id.ivDel)
                GlideCenter.get().showCrossFadeImage(ivLogo, bean.avatar)
                helper?.setText(R.id.tvNickName, bean.sonWalletName ?: "")
                    ?.setText(
                        R.id.tvAccount,
                        helper.itemView.context.getString(R.string.jiandu_2) + bean.nickName
                    )
                helper?.addOnClickListener(R.id.ivReplace)
            }
            // Same as ITEM_JIANGUAN2 except the title comes from gradingBookName.
            ITEM_JIANGUAN -> {//监管子钱包
                val bean = item.data as CountrySupervisor
                val ivLogo = helper?.getView<RoundImageView>(R.id.ivLogo)
                helper?.addOnClickListener(R.id.ivDel)
                GlideCenter.get().showCrossFadeImage(ivLogo, bean.avatar)
                helper?.setText(R.id.tvNickName, bean.gradingBookName ?: "")
                    ?.setText(
                        R.id.tvAccount,
                        helper.itemView.context.getString(R.string.jiandu_2) + bean.nickName
                    )
                helper?.addOnClickListener(R.id.ivReplace)
            }

            // Rate row with no click targets. The country flag is loaded cropped to a circle, and
            // the rate, date and currency fields are shown as given.
            ITEM_HUILV -> {
                val bean = item.data as CountryRate
                helper?.setText(R.id.tvRate, bean.rate)
                    ?.setText(R.id.tvNickName, bean.countryName)
                    ?.setText(R.id.tvRateDate, bean.createTime)
                    ?.setText(R.id.tvCurrency, bean.moneyTypeAbbreviation)
                val ivLogo = helper?.getView<ImageView>(R.id.ivImg)
                GlideCenter.get().showCircleImage(ivLogo, bean.countryImage)
            }
            // Transaction row where money is appended unformatted after the sign from getData22.
            ITEM_SYSTEM -> {
                val bean = item.data as TransactionDetai
                val imageView = helper?.getView<RoundImageView>(R.id.ivLogo)
                GlideCenter.get().showCrossFadeImage(imageView, bean.avatar)
                val tvDate = helper?.getView<TextView>(R.id.tv_date)
                // The text is remark plus sname, and a null sname adds nothing. For example,
                // remark "Transfer" and sname "A" gives "TransferA".
                tvDate?.setText(bean.remark + (bean.sname ?: ""))
                val tvRateDate = helper?.getView<TextView>(R.id.tvRateDate)
                tvRateDate?.setText(bean.createTime)
                val tvRateTime = helper?.getView<TextView>(R.id.tv_count)
                tvRateTime?.setText(getData22(bean.earnPay) + bean.money)
                // earnPay 1 gets the first color, and every other value gets the second. The same
                // rule is used in SYSTEM1, SYSTEM2 and GUANLI_XIAJI.
                if (bean.earnPay == 1) tvRateTime?.setTextColor(Color.parseColor("#EF4032")) else tvRateTime?.setTextColor(
                    Color.parseColor(
                        "#252525"
                    )
                )

            }
            // Same as ITEM_SYSTEM, but the amount goes through getRealNum.
            ITEM_SYSTEM1 -> {
                val bean = item.data as TransactionDetai
                val imageView = helper?.getView<RoundImageView>(R.id.ivLogo)
                GlideCenter.get().showCrossFadeImage(imageView, bean.avatar)
                val tvDate = helper?.getView<TextView>(R.id.tv_date)
                tvDate?.setText(bean.remark + (bean.sname ?: ""))
                val tvRateDate = helper?.getView<TextView>(R.id.tvRateDate)
                tvRateDate?.setText(bean.createTime)
                val tvRateTime = helper?.getView<TextView>(R.id.tv_count)
                // For example, earnPay 1 and money 1500.0 show "+1500.0", while earnPay 2 and
                // money 3.14159 show "-3.142".
                tvRateTime?.setText(getData22(bean.earnPay) + getRealNum(bean.money))
                if (bean.earnPay == 1) tvRateTime?.setTextColor(Color.parseColor("#EF4032")) else tvRateTime?.setTextColor(
                    Color.parseColor(
                        "#252525"
                    )
                )
            }
            // Total row built from SystemTotalItem's image, name, sname and time. money is
            // formatted by StringUtil.transformSuffix2.
            ITEM_SYSTEM2 -> {
                val bean = item.data as SystemTotalItem
                val imageView = helper?.getView<RoundImageView>(R.id.ivLogo)
                GlideCenter.get().showCrossFadeImage(imageView, bean.image)
                val tvDate = helper?.getView<TextView>(R.id.tv_date)
                tvDate?.setText(bean.name + (bean.sname ?: ""))
                val tvRateDate = helper?.getView<TextView>(R.id.tvRateDate)
                tvRateDate?.setText(bean.time)
                val tvRateTime = helper?.getView<TextView>(R.id.tv_count)
                tvRateTime?.setText(getData22(bean.earnPay) + StringUtil.transformSuffix2(bean.money))
                if (bean.earnPay == 1) tvRateTime?.setTextColor(Color.parseColor("#EF4032")) else tvRateTime?.setTextColor(
                    Color.parseColor(
                        "#252525"
                    )
                )
            }
            // Organisation income row with its own sign rule that does not use getData22.
            ITEM_ORG -> {//机构收益
                val bean = item.data as OrganizationTransactionItem
                val imageView = helper?.getView<RoundImageView>(R.id.ivLogo)
                GlideCenter.get().showCrossFadeImage(imageView, bean.image)
                val tvDate = helper?.getView<TextView>(R.id.tv_date)
                tvDate?.setText(bean.name)
                val tvRateDate = helper?.getView<TextView>(R.id.tvRateDate)
                tvRateDate?.setText(bean.time)
                val tvRateTime = helper?.getView<TextView>(R.id.tv_count)
                val tvReturn = helper?.getView<TextView>(R.id.tvReturn)
                // Only earnPay 2 gives "-" and makes tvReturn clickable. Every other value gives
                // "+", so earnPay 0 shows "+" here but "-" through getData22.
                val dataStr = if (bean.earnPay == 2) {
                    helper?.addOnClickListener(R.id.tvReturn)
                    "-"
                } else "+"
                tvRateTime?.setText(dataStr + StringUtil.transformSuffix2(bean.money))
            }
            // bean.isSelected drives the dot's selected state. The selected look comes from the
            // layout's resources.
            ITEM_LAN -> {
                val bean = item.data as MyLanguage
                helper?.setText(R.id.tvNickName, bean.name)
                val res = helper?.getView<ImageView>(R.id.ivDot)
                res?.isSelected = bean.isSelected
            }
            // Member row whose title comes from getname and whose balance line is the localized
            // balance label plus usableMoney.
            ITEM_GUANLI -> {
                //管理成员列表
                val bean = item.data as ManageMember
                val ivLogo = helper?.getView<RoundImageView>(R.id.ivLogo)

                GlideCenter.get().showCrossFadeImage(ivLogo, bean.avatar)
                helper?.setText(R.id.tvNickName, getname(bean))
                    ?.setText(R.id.tvAccount, bean.mobile)
                    ?.setText(
                        R.id.tvYue,
                        helper.itemView.context.getString(R.string.balance) + bean.usableMoney
                    )
            }
            // Sub-wallet detail row.
            ITEM_GUANLI_XIAJI -> {
                //管理当前用户下级子钱包 列表
                //item应为TransactionDetai
                val bean = item.data as TransactionDetai
                val tvGuanliAmount = helper?.getView<TextView>(R.id.tvYue)
                // Both branches set the same title and amount text. Only the color differs between
                // them.
                if (bean.earnPay == 1) {//加钱
                    helper?.setText(R.id.tvNickName, bean.remark)
                    tvGuanliAmount?.setText(getData22(bean.earnPay) + bean.money)
                    tvGuanliAmount?.setTextColor(Color.parseColor("#EF4032"))
                } else {//减钱
                    helper?.setText(R.id.tvNickName, bean.remark)
                    tvGuanliAmount?.setText(getData22(bean.earnPay) + bean.money)
                    tvGuanliAmount?.setTextColor(Color.parseColor("#252525"))
                }
                helper?.setText(R.id.tvRateDate, bean.createTime)
            }
            // Supervised member row whose title comes from getname2. tvYue shows usableMoney
            // without the balance label, and ivDel goes to the child-click listener.
            ITEM_JIAN_GUAN1 -> {
                //监管子钱包
                val bean = item.data as ManageMember
                val ivLogo = helper?.getView<RoundImageView>(R.id.ivLogo)
                helper?.addOnClickListener(R.id.ivDel)
                GlideCenter.get().showCrossFadeImage(ivLogo, bean.avatar)
                helper?.setText(R.id.tvNickName, getname2(bean))
                    ?.setText(R.id.tvAccount, bean.mobile)
                    ?.setText(R.id.tvYue, bean.usableMoney)
            }

        }

    }

    /**
     * Returns gradingBookName unless it is null or empty, and then nickName. For example, "" with
     * nickName "Lee" gives "Lee".
     */
    private fun getname(bean: ManageMember): String? {
        return if (bean.gradingBookName.isNullOrEmpty()) {
            bean.nickName
        } else bean.gradingBookName
    }

    /**
     * Same fallback as getname, but it prefers sonWalletName.
     */
    private fun getname2(bean: ManageMember): String? {
        return if (bean.sonWalletName.isNullOrEmpty()) {
            bean.nickName
        } else bean.sonWalletName
    }

    /**
     * Uses the default-locale NumberFormat with grouping off and at least one decimal place. The
     * default maximum is three decimals, so 12345.0 gives "12345.0" and 1.23456 gives "1.235". The
     * decimal separator follows the locale.
     */
    private fun getRealNum(sonCountryMoney: Double?): String {
        val format = NumberFormat.getInstance()!!
        format.isGroupingUsed = false
        format.minimumFractionDigits = 1
        return format.format(sonCountryMoney)
    }

    /**
     * Sign prefix for amounts: only 1 means "+", and any other value, including 0, gives "-".
     */
    private fun getData22(earnPay: Int): String {
        return when (earnPay) {
            1 -> "+"
            else -> "-"
        }
    }
}
