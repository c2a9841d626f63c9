/*
 * Position listener for CubeHeader that ignores every header position change.
 */
package com.belrelix.fivestarcoin.mvp.view.finance

import com.belrelix.fivestarcoin.mvp.widget.CubeHeader

internal object InitPtrHeaderListener : CubeHeader.OnHeaderPositionListener {
    override fun onPositionChange(pos: Int, height: Int) {
    }
}
