/*
 * Fetches MainOrgBg data for a language from the resource API and hands the result, or an error
 * message from RxException, to the view attached by takeView. dropView disposes any running
 * request and detaches the view, so a late result is dropped.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.mvp.contract.OrgContract
import com.belrelix.fivestarcoin.mvp.entity.MainOrgBg
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class OrgPresenter : OrgContract.Presenter {
    private val mDisposable = CompositeDisposable()
    private var orgView: OrgContract.View? = null


    @Inject
    constructor()

    override fun takeView(view: Any) {
        this.orgView = view as OrgContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        this.orgView = null
    }

    /**
     * lan is passed to getMainOrgBg unchanged; unlike the order requests, no user token is sent.
     */
    override fun getMainOrgBg(lan: String?) {
        mDisposable.add(ApiCenter.get().resApi
                .getMainOrgBg(lan)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.objectTransformer<MainOrgBg>())
                .compose(RxSchedulers.threadMain())
                .subscribe({ mainOrgBg ->
                    orgView?.getMainOrgBgSuccess(mainOrgBg)
                }, {
                    orgView?.getMainOrgBgFailed(RxException.getMessage(it))
                }))
    }
}
