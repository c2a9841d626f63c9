/*
 * Resolves a country's display name and flag image from a value that may be either a country short
 * code or a telephone area code, looking up Android string and mipmap resources by built-up name.
 * Each public lookup first treats the value as a short code; when no resource matches, it treats
 * the same value as a telephone code and maps it to a short code through the AreaBean table. That
 * table is parsed from the asset area.json on first need and cached in areaBean for later calls.
 */
package com.belrelix.fivestarcoin.utils

import android.content.Context
import com.google.gson.Gson
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.mvp.entity.AreaBean
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.Locale

object NationalUtils {

    /**
     * Cache of the parsed area table; it stays null until a lookup first needs it.
     */
    var areaBean: AreaBean? = null

    /**
     * Builds the name country_name_ plus the lowercased input, so "DE" looks up country_name_de;
     * an identifier of 0 means there is no such resource.
     */
    fun getCountryNameByShort(context: Context, short: String?): String {
        val identifier = context.resources.getIdentifier(
            "country_name_${short?.lowercase(Locale.ENGLISH)}",
            "string",
            context.packageName
        )
        return if (identifier == 0) {
            getCountryNameByCode(context,short)
        } else {
            context.getString(identifier)
        }
    }

    /**
     * Returns the lowercased short of the first area entry whose tel equals code, or null when
     * none match.
     */
    private fun getCountryShortByCode(context: Context,code: String?):String? {
        if (areaBean == null) areaBean = getAreaBean(context)

        areaBean?.data?.forEach {
            // The "1-1" check sits inside the loop, so it only takes effect when the table has at
            // least one entry.
            if (code == "1-1"){
                return "us"
            }else if (it.tel == code) {
                // The !! makes a matching entry with a null short throw instead of returning.
                return it.short!!.lowercase(Locale.ENGLISH)
            }
        }
        return null
    }

    private fun getCountryNameByCode(context: Context,code: String?): String {
        val short = getCountryShortByCode(context,code)
        val identifier = context.resources.getIdentifier(
            "country_name_${short}",
            "string",
            context.packageName
        )
        // A code that maps to no short, or to a short without a string resource, falls back to the
        // generic unknown-country string.
        return if (identifier == 0) {
            context.getString(R.string.country_name_unknown)
        } else {
            context.getString(identifier)
        }
    }

    /**
     * Returns 0 when neither the short-code nor the telephone-code lookup finds a mipmap, so
     * callers must check the result.
     */
    fun getCountryFlagByShort(context: Context,short: String?): Int {
        if(areaBean == null) areaBean = getAreaBean(context)

        var identifier = context.resources.getIdentifier(
            "ic_flag_flat_${short?.lowercase(Locale.ENGLISH)}",
            "mipmap",
            context.packageName
        )
        if (identifier == 0) {
            identifier = getCountryFlagByCode(context,short)
        }
        return identifier
    }

    private fun getCountryFlagByCode(context: Context,code: String?): Int {
        if (areaBean == null) areaBean = getAreaBean(context)
        val short = getCountryShortByCode(context,code)
        val identifier = context.resources.getIdentifier(
            "ic_flag_flat_${short}",
            "mipmap",
            context.packageName
        )
        return identifier
    }

    /**
     * Does not store what it parses; callers assign the result to areaBean themselves.
     */
    fun getAreaBean(context: Context): AreaBean {
        return areaBean ?: Gson().fromJson(
            getAreaJson(context),
            AreaBean::class.java
        )
    }

    /**
     * Joins the lines without separators; on IOException the error is printed and whatever was
     * read so far is returned.
     */
    private fun getAreaJson(context: Context): String {
        val sb = StringBuilder()
        try {
            val assManager = context.assets
            val bf = BufferedReader(
                InputStreamReader(
                    assManager.open("area.json")
                )
            )
            bf.use {
                var line = bf.readLine()
                while (line != null) {
                    sb.append(line)
                    line = bf.readLine()
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return sb.toString()
    }

}
