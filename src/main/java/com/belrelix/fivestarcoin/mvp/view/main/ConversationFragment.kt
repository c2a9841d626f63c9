package com.belrelix.fivestarcoin.mvp.view.main

import android.content.Intent
import android.view.Gravity
import androidx.lifecycle.Observer
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.RYManager
import com.belrelix.fivestarcoin.base.BaseMvpFragment
import com.belrelix.fivestarcoin.mvp.contract.ConversationContract
import com.belrelix.fivestarcoin.mvp.presenter.ConversationPresenter
import com.belrelix.fivestarcoin.mvp.view.chat.AppConversationListFragment
import com.belrelix.fivestarcoin.mvp.view.chat.MyFriendsActivity
import com.belrelix.fivestarcoin.mvp.view.chat.SearchUserActivity
import kotlinx.android.synthetic.main.fragment_conversation.*
import q.rorbin.badgeview.Badge
import q.rorbin.badgeview.QBadgeView

/**
 * 会话 Fragment: the IM conversation list, with the friends list (badged with the count of new
 * friend requests) and the user search in its header.
 */
class ConversationFragment : BaseMvpFragment<ConversationPresenter>(), ConversationContract.View {

    private var friendBadge: Badge? = null

    override fun layoutResID(): Int = R.layout.fragment_conversation

    override fun beforeOnCreate() {
    }

    override fun initInject() {
        fragmentComponent.inject(this)
    }

    override fun initEventView() {
        friendBadge = QBadgeView(requireContext()).bindTarget(tvFriends)
        tvFriends.setOnClickListener {
            startActivity(Intent(requireContext(), MyFriendsActivity::class.java))
        }
        tvAddFriend.setOnClickListener {
            startActivity(Intent(requireContext(), SearchUserActivity::class.java))
        }
        childFragmentManager.beginTransaction()
                .replace(R.id.flConversationList, AppConversationListFragment())
                .commit()
        // The presenter, the push receiver and the friends screens all update this count.
        RYManager.NewFriendLiveData.get().observe(this, newFriendObserver)
    }

    private val newFriendObserver = Observer<Int> {
        friendBadge?.setBadgeNumber(it ?: 0)
        friendBadge?.setBadgeGravity(Gravity.END or Gravity.TOP)
        friendBadge?.setBadgeTextSize(8f, true)
    }

    override fun setWindowInsertPadding(paddingTop: Int) {
        llContent.setPadding(llContent.paddingLeft, paddingTop, llContent.paddingRight, llContent.paddingBottom)
    }

    /**
     * The tab is shown and hidden by the bottom bar, so the count is asked again on each show.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            presenter.getFriendCount()
        }
    }

    override fun getFriendCountSuccess(count: Int?) {
    }

    override fun getFriendCountFailed(message: String) {
        toast(message)
    }
}
