/*
 * Contract pairing the pay-result view and presenter, both only extending base interfaces.
 */
package com.belrelix.fivestarcoin.wxapi

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView

interface WXPayEntryContract{
    interface View:BaseView


    interface Presenter:BasePresenter
}
