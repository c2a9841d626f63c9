/*
 * Fetches one page of notices of a given type for the attached view and passes back either the
 * list or an error message. The request is kept in a CompositeDisposable that dropView clears
 * before it detaches the view.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.NoticeContract
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.TreeMap
import javax.inject.Inject

class NoticePresenter @Inject constructor(): NoticeContract.Presenter {
    private var noticeView: NoticeContract.View? = null
    private val mDisposable = CompositeDisposable()

    override fun takeView(view: Any) {
        // Throws if the argument is null or is not a NoticeContract.View.
        this.noticeView = view as NoticeContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        this.noticeView = null
    }

    override fun getNoticeList(noticeType: String?, page: Int) {
        val map2 = TreeMap<String,String?>()
        // Always asks for notices with isViewed set to "0"; the caller controls only the type and
        // the page number.
        map2["isViewed"] = "0"
        // A null noticeType is stored as a null map value rather than being left out.
        map2["noticeType"] = noticeType
        map2["page"] = page.toString()
        mDisposable.add(ApiCenter.get().resApi.getNoticeList(UserManager.getUserToken(), map2)
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.objectTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe({
                noticeView?.getNoticeListSuccess(it)
            }, {
                noticeView?.getNoticeListFailed(RxException.getMessage(it))
            })
        )
    }


}
