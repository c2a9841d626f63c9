/*
 * Drives a screen that inspects and settles a transfer. It looks up a transfer by key, confirms
 * receipt or return of it, and reads its status. Each is a token-authenticated resApi request
 * whose outcome goes to a paired success or failed callback on the attached view. All requests
 * share one CompositeDisposable, so dropView cancels every pending one at once.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.MyApplication
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.HandleTransferContract
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers.noDataTransformer
import com.belrelix.fivestarcoin.utils.network.RxSchedulers.objectTransformer
import com.belrelix.fivestarcoin.utils.network.RxSchedulers.threadIo
import com.belrelix.fivestarcoin.utils.network.RxSchedulers.threadMain

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

import java.util.TreeMap

import javax.inject.Inject

class HandleTransferPresenter @Inject constructor() : HandleTransferContract.Presenter {
    private var handleTransferView: HandleTransferContract.View?=null
    private val mDisposable = CompositeDisposable()
    override fun takeView(view: Any) {
        // The cast throws ClassCastException if anything other than a HandleTransferContract.View
        // is passed.
        handleTransferView=view as HandleTransferContract.View
    }

    override fun dropView() {
        // Clearing before nulling the view stops pending responses from reaching a screen that is
        // being detached.
        mDisposable.clear()
        handleTransferView=null
    }

    override fun checkTransferDetail(key: String?) {
        // The query has a single entry, key, whose value may be null.
        val queryMap = TreeMap<String, String?>()
        queryMap["key"] = key
        mDisposable.add(ApiCenter.get()?.resApi
            ?.checkTransferDetail(MyApplication.getLocaleString(), UserManager.getUserToken(),queryMap)
            ?.compose(threadIo())
            ?.compose(objectTransformer())
            ?.compose(threadMain())
            ?.subscribe(Consumer {
                handleTransferView?.checkTransferDetailSuccess(it)
            }, Consumer {
                handleTransferView?.checkTransferDetailFailed(RxException.getMessage(it))
            }))
    }

    /**
     * Sends the same chatConfirmReceipt request as transferReturn. The caller's type argument is
     * what differs in the request, and this method routes the results to the receive callbacks.
     */
    override fun receiveTransfer(id: String?, type: String) {
        mDisposable.add(ApiCenter.get()?.resApi
            ?.chatConfirmReceipt(UserManager.getUserToken(), id, type)
            ?.compose(threadIo())
            ?.compose(noDataTransformer())
            ?.compose(threadMain())
            ?.subscribe(Consumer {
                handleTransferView?.receiveTransferSuccess(it)
            }, Consumer {
                handleTransferView?.receiveTransferFailed(RxException.getMessage(it))
            }))
    }

    /**
     * The request chain is identical to receiveTransfer, including noDataTransformer. Only the
     * type the caller passes and the transferReturn callbacks set it apart.
     */
    override fun transferReturn(id: String?, type: String) {
        mDisposable.add(ApiCenter.get()?.resApi
            ?.chatConfirmReceipt(UserManager.getUserToken(), id, type)
            ?.compose(threadIo())
            ?.compose(noDataTransformer())
            ?.compose(threadMain())
            ?.subscribe(Consumer {
                handleTransferView?.transferReturnSuccess(it)
            }, Consumer {
                handleTransferView?.transferReturnFailed(RxException.getMessage(it))
            }))
    }

    /**
     * Unlike the two confirm calls, this unwraps an entity with objectTransformer before passing
     * it to getTransferStatusSuccess.
     */
    override fun getTransferStatus(id: String) {
        mDisposable.add(ApiCenter.get()?.resApi
            ?.getTransferStatus(UserManager.getUserToken(), id)
            ?.compose(threadIo())
            ?.compose(objectTransformer())
            ?.compose(threadMain())
            ?.subscribe(Consumer {
                handleTransferView?.getTransferStatusSuccess(it)
            }, Consumer {
                handleTransferView?.getTransferStatusFailed(RxException.getMessage(it))
            }))
    }
}
