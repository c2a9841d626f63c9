/*
 * An MVP screen bound to LocationPresenter: initInject asks the activity component to inject it,
 * layoutResID supplies the activity_location layout, and initViewAndEvent adds no behaviour.
 */
package com.belrelix.fivestarcoin.mvp.view.address

import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.mvp.contract.LocationContract
import com.belrelix.fivestarcoin.mvp.presenter.LocationPresenter

class LocationActivity : BaseMvpActivity<LocationPresenter>(), LocationContract.View {

    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun layoutResID(): Int {
        return R.layout.activity_location
    }

    override fun initViewAndEvent() {

    }


}
