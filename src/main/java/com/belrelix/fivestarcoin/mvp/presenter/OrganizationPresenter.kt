/*
 * Loads organization detail pages and submits organization returns for the signed-in user, handing
 * each result to an attached view. takeView attaches the view and dropView detaches it. Requests
 * started in between share one CompositeDisposable, so dropView cancels whatever is still in
 * flight. Results reach the view through safe calls and are dropped once no view is attached.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.OrganizationContract
import com.belrelix.fivestarcoin.mvp.entity.OrganizationResult
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

import java.util.TreeMap

import javax.inject.Inject

class OrganizationPresenter @Inject constructor(): OrganizationContract.Presenter {
    private var organizationView: OrganizationContract.View? = null
    private val mDisposable = CompositeDisposable()

    override fun takeView(view: Any) {
        // Any object that does not implement OrganizationContract.View fails here with
        // ClassCastException.
        organizationView = view as OrganizationContract.View
    }

    override fun dropView() {
        // clear disposes the pending requests but, unlike dispose, keeps the composite usable for
        // a later takeView.
        mDisposable.clear()
        organizationView = null
    }

    override fun getOrganizationDetail(page: Int?, size: Int?) {
        val params = TreeMap<String, String>()
        // A null page or size is sent as the text "null", because toString on a nullable Int gives
        // that. TreeMap orders the keys, so limit comes before page.
        params["page"] = page.toString()
        params["limit"] = size.toString()
        mDisposable.add(ApiCenter.get()
            .resApi
            .getOrganizationDetail(UserManager.getUserToken(), params)
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.objectTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe(Consumer<OrganizationResult> {
                organizationView?.getOrganizationDetailSuccess(it)
            }, Consumer<Throwable> {
                organizationView?.getOrganizationDetailFailed(RxException.getMessage(it))
            }))
    }

    override fun returnOrg(id: Int?, password: String?) {
        val params = TreeMap<String, String?>()
        params["deal_password"] = password
        params["id"] = id.toString()
        mDisposable.add(ApiCenter.get()
            .resApi
            .returnOrg(UserManager.getUserToken(), params)
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.noDataTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe(Consumer<String> {
                organizationView?.returnOrgSuccess(it)
            }, Consumer<Throwable> {
                organizationView?.returnOrgFailed(RxException.getMessage(it))
            }))
    }
}
