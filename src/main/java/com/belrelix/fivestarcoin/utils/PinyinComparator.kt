package com.belrelix.fivestarcoin.utils

import com.belrelix.fivestarcoin.mvp.entity.Country
import com.github.promeg.pinyinhelper.Pinyin

/**
 * Orders countries by the pinyin of their names (other characters count as themselves, letter
 * case ignored), so names with the same first pinyin letter end up next to each other.
 */
class PinyinComparator : Comparator<Country> {
    override fun compare(o1: Country, o2: Country): Int {
        val byPinyin = pinyinSortKey(o1.name).compareTo(pinyinSortKey(o2.name))
        return if (byPinyin != 0) byPinyin else o1.name.compareTo(o2.name)
    }
}

/**
 * The name with each character replaced by its pinyin (the same Pinyin.toPinyin the screens take
 * the group letter from), upper-cased.
 */
internal fun pinyinSortKey(name: String): String {
    val builder = StringBuilder()
    name.trim().forEach { builder.append(Pinyin.toPinyin(it)) }
    return builder.toString().uppercase()
}
