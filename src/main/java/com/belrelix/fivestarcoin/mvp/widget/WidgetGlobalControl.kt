/*
 * Applies one shared set of pull-to-refresh settings to a PtrFrameLayout and returns it. It also
 * holds how many comment pictures go in one row.
 */
package com.belrelix.fivestarcoin.mvp.widget

import android.content.Context
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

/**
 * 全局配置，如图片最大能够传的图片数
 */
object WidgetGlobalControl {

    fun initPtr(context: Context, ptr: PtrFrameLayout, header: CubeHeader, handler: PtrHandler): PtrFrameLayout {
        // 通过自定义的一个视图header进行初始化
        // 阻尼系数
        ptr.setResistance(1.9f)
        ptr.setRatioOfHeaderHeightToRefresh(1.1f)
        ptr.setDurationToClose(500)
        ptr.setDurationToCloseHeader(500)
        ptr.setPullToRefresh(false)
        ptr.setKeepHeaderWhenRefresh(true)
        // 容器滑动支持
        ptr.disableWhenHorizontalMove(true)
        ptr.headerView = header
        // The header is both installed as the header view and registered as a UI handler, so it
        // gets the layout's pull-state callbacks as well as being shown.
        ptr.addPtrUIHandler(header)
        ptr.setPtrHandler(handler)
        return ptr
    }


    //单行照片显示数量,一行4张
    const val commentPicSingleLineNum = 4

    const val commentPicSingleLineNum2 = 5

}
