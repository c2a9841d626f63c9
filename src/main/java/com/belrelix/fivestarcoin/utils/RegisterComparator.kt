package com.belrelix.fivestarcoin.utils

import com.belrelix.fivestarcoin.mvp.entity.SystemRegisterItem

/**
 * Orders the country rows of the system register by the pinyin of their names, so countries with
 * the same first pinyin letter stay together under one letter header.
 */
class RegisterComparator : Comparator<SystemRegisterItem> {
    override fun compare(o1: SystemRegisterItem, o2: SystemRegisterItem): Int {
        val byPinyin = pinyinSortKey(o1.name).compareTo(pinyinSortKey(o2.name))
        return if (byPinyin != 0) byPinyin else o1.name.compareTo(o2.name)
    }
}
