/*
 * Declares the Dagger component that fills the @Inject members of each activity class listed
 * below. Dagger generates a DaggerActivityComponent whose builder needs an AppComponent before
 * build(), and build() throws IllegalStateException if it was not given. Each activity then passes
 * itself to the inject overload for its own type, and the generated code sets that class's
 * injected fields and methods, including those in its superclasses. No modules are listed, so
 * bindings come only from @Inject constructors of unscoped or @ActivityScope types and from
 * provision methods that AppComponent exposes. Dagger checks every overload at compile time.
 */
package com.belrelix.fivestarcoin.di

import com.belrelix.fivestarcoin.mvp.view.HuiLvSettingActivity
import com.belrelix.fivestarcoin.mvp.view.account.AccountPeopleActivity
import com.belrelix.fivestarcoin.mvp.view.account.AccountSafetyActivity
import com.belrelix.fivestarcoin.mvp.view.account.ChildAccountApplyActivity
import com.belrelix.fivestarcoin.mvp.view.account.ChildAccountDemonstrateActivity
import com.belrelix.fivestarcoin.mvp.view.account.ChildAccountManagementActivity
import com.belrelix.fivestarcoin.mvp.view.account.ChildAccountUnbindActivity
import com.belrelix.fivestarcoin.mvp.view.account.ChildLoginActivity
import com.belrelix.fivestarcoin.mvp.view.account.FaceLoginActivity
import com.belrelix.fivestarcoin.mvp.view.account.IdentifyActivity
import com.belrelix.fivestarcoin.mvp.view.account.IdentifyEntryActivity
import com.belrelix.fivestarcoin.mvp.view.account.LoginActivity
import com.belrelix.fivestarcoin.mvp.view.account.MerchantChangeActivity
import com.belrelix.fivestarcoin.mvp.view.account.MerchantLoginActivity
import com.belrelix.fivestarcoin.mvp.view.account.MyAccountActivity
import com.belrelix.fivestarcoin.mvp.view.account.RegisterActivity
import com.belrelix.fivestarcoin.mvp.view.account.StateCoin2Activity
import com.belrelix.fivestarcoin.mvp.view.account.StateCoinActivity
import com.belrelix.fivestarcoin.mvp.view.account.StateUserListActivity
import com.belrelix.fivestarcoin.mvp.view.account.UserAccountMerchantModifyActivity
import com.belrelix.fivestarcoin.mvp.view.account.UserAccountModifyActivity
import com.belrelix.fivestarcoin.mvp.view.account.UserInfoActivity
import com.belrelix.fivestarcoin.mvp.view.account.UserInfoModifyActivity
import com.belrelix.fivestarcoin.mvp.view.account.UserStarCoinActivity
import com.belrelix.fivestarcoin.mvp.view.account.VerifyActivity
import com.belrelix.fivestarcoin.mvp.view.account.mybank.AddMyBankCardActivity
import com.belrelix.fivestarcoin.mvp.view.account.mybank.MyBankCardActivity
import com.belrelix.fivestarcoin.mvp.view.account.mycard.AddMyCardActivity
import com.belrelix.fivestarcoin.mvp.view.account.mycard.MyCardActivity
import com.belrelix.fivestarcoin.mvp.view.account.mycard.MyCardDetailActivity
import com.belrelix.fivestarcoin.mvp.view.account.recharge.DuihuanResultActivity
import com.belrelix.fivestarcoin.mvp.view.account.recharge.RechargeResultActivity
import com.belrelix.fivestarcoin.mvp.view.account.son.SonAccountDetailActivity
import com.belrelix.fivestarcoin.mvp.view.account.son.SonAccountEntryActivity
import com.belrelix.fivestarcoin.mvp.view.account.son.SonAccountListActivity
import com.belrelix.fivestarcoin.mvp.view.address.AddAddressActivity
import com.belrelix.fivestarcoin.mvp.view.address.AddressActivity
import com.belrelix.fivestarcoin.mvp.view.address.LocationActivity
import com.belrelix.fivestarcoin.mvp.view.chat.AddFriendActivity
import com.belrelix.fivestarcoin.mvp.view.chat.ChatActivity
import com.belrelix.fivestarcoin.mvp.view.chat.ChatTransferActivity
import com.belrelix.fivestarcoin.mvp.view.chat.ContactActivity
import com.belrelix.fivestarcoin.mvp.view.chat.DiGiCCYContactDetailActivity
import com.belrelix.fivestarcoin.mvp.view.chat.GjfenjiContactActivity
import com.belrelix.fivestarcoin.mvp.view.chat.HandleTransferActivity
import com.belrelix.fivestarcoin.mvp.view.chat.MyFriendsActivity
import com.belrelix.fivestarcoin.mvp.view.chat.NewFriendActivity
import com.belrelix.fivestarcoin.mvp.view.chat.PhoneContactActivity
import com.belrelix.fivestarcoin.mvp.view.chat.SearchUserActivity
import com.belrelix.fivestarcoin.mvp.view.chat.SearchUserResultActivity
import com.belrelix.fivestarcoin.mvp.view.chat.SubConversationActivity
import com.belrelix.fivestarcoin.mvp.view.finance.AddCardActivity
import com.belrelix.fivestarcoin.mvp.view.finance.CreditCardActivity
import com.belrelix.fivestarcoin.mvp.view.finance.DIGICCYTransferActivity
import com.belrelix.fivestarcoin.mvp.view.finance.DuihuanActivity
import com.belrelix.fivestarcoin.mvp.view.finance.DuihuanDetailActivity
import com.belrelix.fivestarcoin.mvp.view.finance.DuihuanXDActivity
import com.belrelix.fivestarcoin.mvp.view.finance.FenjiTransactionDetailActivity
import com.belrelix.fivestarcoin.mvp.view.finance.FenjiTransactionDetailActivity2
import com.belrelix.fivestarcoin.mvp.view.finance.GujshuziRechargeActivity
import com.belrelix.fivestarcoin.mvp.view.finance.PayActivity
import com.belrelix.fivestarcoin.mvp.view.finance.PaySelectActivity
import com.belrelix.fivestarcoin.mvp.view.finance.QRCodeActivity
import com.belrelix.fivestarcoin.mvp.view.finance.QRCodeTransferActivity
import com.belrelix.fivestarcoin.mvp.view.finance.RechargeActivity
import com.belrelix.fivestarcoin.mvp.view.finance.RechargeGjfenjiActivity
import com.belrelix.fivestarcoin.mvp.view.finance.RechargeXdActivity
import com.belrelix.fivestarcoin.mvp.view.finance.ScanActivity
import com.belrelix.fivestarcoin.mvp.view.finance.SendDIGActivity
import com.belrelix.fivestarcoin.mvp.view.finance.ShopFinanceActivity
import com.belrelix.fivestarcoin.mvp.view.finance.ShopFinanceDetailActivity
import com.belrelix.fivestarcoin.mvp.view.finance.StateTransferActivity
import com.belrelix.fivestarcoin.mvp.view.finance.TixianXdActivity
import com.belrelix.fivestarcoin.mvp.view.finance.TransactionDetailActivity
import com.belrelix.fivestarcoin.mvp.view.finance.TransferActivity
import com.belrelix.fivestarcoin.mvp.view.finance.WithdrawActivity
import com.belrelix.fivestarcoin.mvp.view.main.MainActivity
import com.belrelix.fivestarcoin.mvp.view.market.FuturesMarketDetailActivity
import com.belrelix.fivestarcoin.mvp.view.market.UserMarketActivity
import com.belrelix.fivestarcoin.mvp.view.message.MessageActivity
import com.belrelix.fivestarcoin.mvp.view.message.MessageDetailActivity
import com.belrelix.fivestarcoin.mvp.view.other.AreaSelectActivity
import com.belrelix.fivestarcoin.mvp.view.other.AssembleShareHolderActivity
import com.belrelix.fivestarcoin.mvp.view.other.ChangeLanguageActivity
import com.belrelix.fivestarcoin.mvp.view.other.ChangeShopCountryActivity
import com.belrelix.fivestarcoin.mvp.view.other.CommonWebViewActivity
import com.belrelix.fivestarcoin.mvp.view.other.DIGICCYActivity
import com.belrelix.fivestarcoin.mvp.view.other.ImagePreviewActivity
import com.belrelix.fivestarcoin.mvp.view.other.NoticeActivity
import com.belrelix.fivestarcoin.mvp.view.other.NoticeListActivity
import com.belrelix.fivestarcoin.mvp.view.other.OrgActivity
import com.belrelix.fivestarcoin.mvp.view.other.OrganizationActivity
import com.belrelix.fivestarcoin.mvp.view.other.ShareActivity
import com.belrelix.fivestarcoin.mvp.view.other.ShareHolderActivity
import com.belrelix.fivestarcoin.mvp.view.other.ShuZiAccountActivity
import com.belrelix.fivestarcoin.mvp.view.other.SingleImagePreviewActivity
import com.belrelix.fivestarcoin.mvp.view.other.SystemRegisterActivity
import com.belrelix.fivestarcoin.mvp.view.other.SystemTotalActivity
import com.belrelix.fivestarcoin.mvp.view.other.SystemTotalMainActivity
import com.belrelix.fivestarcoin.mvp.view.other.XDAccountActivity
import com.belrelix.fivestarcoin.mvp.view.setting.AboutUsActivity
import com.belrelix.fivestarcoin.mvp.view.setting.FeedbackActivity
import com.belrelix.fivestarcoin.mvp.view.setting.HelpActivity
import com.belrelix.fivestarcoin.mvp.view.setting.InheritActivity
import com.belrelix.fivestarcoin.mvp.view.setting.InheritCommitActivity
import com.belrelix.fivestarcoin.mvp.view.setting.InheritListActivity
import com.belrelix.fivestarcoin.mvp.view.setting.JiChengContactActivity
import com.belrelix.fivestarcoin.mvp.view.setting.PrivacyActivity
import com.belrelix.fivestarcoin.mvp.view.setting.QuestionActivity
import com.belrelix.fivestarcoin.mvp.view.setting.SettingActivity
import com.belrelix.fivestarcoin.mvp.view.shop.AfterSaleListActivity
import com.belrelix.fivestarcoin.mvp.view.shop.AfterSaleServiceActivity
import com.belrelix.fivestarcoin.mvp.view.shop.AfterSaleStatusActivity
import com.belrelix.fivestarcoin.mvp.view.shop.ClassflyActivity
import com.belrelix.fivestarcoin.mvp.view.shop.CommentReplyActivity
import com.belrelix.fivestarcoin.mvp.view.shop.CreateOrderActivity
import com.belrelix.fivestarcoin.mvp.view.shop.GoodsAttrActivity
import com.belrelix.fivestarcoin.mvp.view.shop.GoodsCanSuActivity
import com.belrelix.fivestarcoin.mvp.view.shop.GoodsCollectionActivity
import com.belrelix.fivestarcoin.mvp.view.shop.GoodsCommentActivity
import com.belrelix.fivestarcoin.mvp.view.shop.GoodsDetailActivity
import com.belrelix.fivestarcoin.mvp.view.shop.GoodsSearchActivity
import com.belrelix.fivestarcoin.mvp.view.shop.GoodsSearchResultActivity
import com.belrelix.fivestarcoin.mvp.view.shop.GoodsShipmentActivity
import com.belrelix.fivestarcoin.mvp.view.shop.GoodsSyActivity
import com.belrelix.fivestarcoin.mvp.view.shop.MerchantMainActivity
import com.belrelix.fivestarcoin.mvp.view.shop.MerchantOrderActivity
import com.belrelix.fivestarcoin.mvp.view.shop.MerchantOrderDetailActivity
import com.belrelix.fivestarcoin.mvp.view.shop.MerchantSettingActivity
import com.belrelix.fivestarcoin.mvp.view.shop.MerchantTxActivity
import com.belrelix.fivestarcoin.mvp.view.shop.OfflineActivity
import com.belrelix.fivestarcoin.mvp.view.shop.OfflineInfoActivity
import com.belrelix.fivestarcoin.mvp.view.shop.OfflineSelectActivity
import com.belrelix.fivestarcoin.mvp.view.shop.OfflineVoucherActivity
import com.belrelix.fivestarcoin.mvp.view.shop.OrderCommentActivity
import com.belrelix.fivestarcoin.mvp.view.shop.OrderDetailActivity
import com.belrelix.fivestarcoin.mvp.view.shop.OrderTypeActivity
import com.belrelix.fivestarcoin.mvp.view.shop.PublishGoodsCommentActivity
import com.belrelix.fivestarcoin.mvp.view.shop.ShopApplyActivity
import com.belrelix.fivestarcoin.mvp.view.shop.ShopApplyDemonstrateActivity
import com.belrelix.fivestarcoin.mvp.view.shop.ShopCartActivity
import com.belrelix.fivestarcoin.mvp.view.shop.ShopCollectionActivity
import com.belrelix.fivestarcoin.mvp.view.shop.ShopDetailActivity
import com.belrelix.fivestarcoin.mvp.view.shop.ShopOrderActivity
import com.belrelix.fivestarcoin.mvp.view.shop.ShopPayActivity
import com.belrelix.fivestarcoin.mvp.view.shop.ShopPayResultActivity
import com.belrelix.fivestarcoin.mvp.view.shop.SyDetailActivity
import com.belrelix.fivestarcoin.mvp.view.splash.SplashActivity
import com.belrelix.fivestarcoin.wxapi.WXPayEntryActivity
import dagger.Component

@ActivityScope
@Component(dependencies = [AppComponent::class])
interface ActivityComponent {


    /**
     * Each overload becomes a method in the generated component that runs the members injection
     * for that exact type; parameter names play no part in which one runs.
     */
    fun inject(huiLvSettingActivity: HuiLvSettingActivity)

    /**
     * Overloads from here to the VerifyActivity one take types from the account package; their
     * order in the interface has no effect on the generated code.
     */
    fun inject(accountPeopleActivity: AccountPeopleActivity)

    fun inject(accountSafetyActivity: AccountSafetyActivity)

    fun inject(childAccountApplyActivity: ChildAccountApplyActivity)

    fun inject(childAccountDemonstrateActivity: ChildAccountDemonstrateActivity)

    fun inject(childAccountManagementActivity: ChildAccountManagementActivity)

    fun inject(childAccountUnbindActivity: ChildAccountUnbindActivity)

    /**
     * Injected fields keep their initial values until this runs, so an activity must call inject
     * before it reads any of them; a lateinit field read earlier throws
     * UninitializedPropertyAccessException.
     */
    fun inject(childLoginActivity: ChildLoginActivity)

    fun inject(faceLoginActivity: FaceLoginActivity)

    fun inject(identifyActivity: IdentifyActivity)

    fun inject(identifyEntryActivity: IdentifyEntryActivity)

    /**
     * Kotlin picks the overload by the argument's static type at compile time, so inject(this)
     * inside LoginActivity lands here. A subclass of a listed activity that has no overload of its
     * own would resolve to its parent's overload, and only the parent's members would be injected.
     */
    fun inject(loginActivity: LoginActivity)

    fun inject(merchantChangeActivity: MerchantChangeActivity)

    fun inject(merchantLoginActivity: MerchantLoginActivity)

    fun inject(myAccountActivity: MyAccountActivity)

    fun inject(registerActivity: RegisterActivity)

    /**
     * StateCoin2Activity and StateCoinActivity are separate types, so each needs its own overload;
     * neither covers the other unless one extends the other.
     */
    fun inject(stateCoin2Activity: StateCoin2Activity)

    fun inject(stateCoinActivity: StateCoinActivity)

    fun inject(stateUserListActivity: StateUserListActivity)

    fun inject(userAccountMerchantModifyActivity: UserAccountMerchantModifyActivity)

    fun inject(userAccountModifyActivity: UserAccountModifyActivity)

    fun inject(userInfoActivity: UserInfoActivity)

    fun inject(userInfoModifyActivity: UserInfoModifyActivity)

    fun inject(userStarCoinActivity: UserStarCoinActivity)

    fun inject(verifyActivity: VerifyActivity)

    /**
     * Types from the mybank subpackage. If an overload is removed while an activity still calls
     * inject with that type, the build stops, or the call silently binds to a supertype overload
     * if one matches.
     */
    fun inject(addMyBankCardActivity: AddMyBankCardActivity)

    fun inject(myBankCardActivity: MyBankCardActivity)

    /**
     * AddMyCardActivity here and AddCardActivity from the finance package are different types with
     * separate overloads.
     */
    fun inject(addMyCardActivity: AddMyCardActivity)

    fun inject(myCardActivity: MyCardActivity)

    fun inject(myCardDetailActivity: MyCardDetailActivity)

    /**
     * Overloads for the recharge and son subpackages of account start here.
     */
    fun inject(duihuanResultActivity: DuihuanResultActivity)

    fun inject(rechargeResultActivity: RechargeResultActivity)

    fun inject(sonAccountDetailActivity: SonAccountDetailActivity)

    fun inject(sonAccountEntryActivity: SonAccountEntryActivity)

    fun inject(sonAccountListActivity: SonAccountListActivity)

    /**
     * Types from the address package; every overload returns Unit, so the caller gets nothing back
     * and only the passed activity is changed.
     */
    fun inject(addAddressActivity: AddAddressActivity)

    fun inject(addressActivity: AddressActivity)

    fun inject(locationActivity: LocationActivity)

    /**
     * Chat package types run from here to the SubConversationActivity overload.
     */
    fun inject(addFriendActivity: AddFriendActivity)

    fun inject(chatActivity: ChatActivity)

    fun inject(chatTransferActivity: ChatTransferActivity)

    fun inject(contactActivity: ContactActivity)

    /**
     * DiGiCCYContactDetailActivity and DIGICCYTransferActivity differ in casing and package;
     * Kotlin type names are case-sensitive, so they are distinct overloads.
     */
    fun inject(diGiCCYContactDetailActivity: DiGiCCYContactDetailActivity)

    fun inject(gjfenjiContactActivity: GjfenjiContactActivity)

    fun inject(handleTransferActivity: HandleTransferActivity)

    /**
     * The parameter is named merchantMainActivity but its type is MyFriendsActivity, and only the
     * type decides which call sites reach this overload. The MerchantMainActivity overload can use
     * the same parameter name because the two signatures differ by parameter type.
     */
    fun inject(merchantMainActivity: MyFriendsActivity)

    fun inject(newFriendActivity: NewFriendActivity)

    fun inject(phoneContactActivity: PhoneContactActivity)

    fun inject(searchUserActivity: SearchUserActivity)

    fun inject(searchUserResultActivity: SearchUserResultActivity)

    fun inject(subConversationActivity: SubConversationActivity)

    /**
     * Finance package types run from here to the WithdrawActivity overload.
     */
    fun inject(addCardActivity: AddCardActivity)

    fun inject(creditCardActivity: CreditCardActivity)

    fun inject(dIGICCYTransferActivity: DIGICCYTransferActivity)

    fun inject(duihuanActivity: DuihuanActivity)

    fun inject(duihuanDetailActivity: DuihuanDetailActivity)

    fun inject(duihuanXDActivity: DuihuanXDActivity)

    /**
     * FenjiTransactionDetailActivity2 is listed before FenjiTransactionDetailActivity, the reverse
     * of the import order; Dagger does not depend on declaration order, so either arrangement
     * behaves the same.
     */
    fun inject(fenjiTransactionDetailActivity2: FenjiTransactionDetailActivity2)

    fun inject(fenjiTransactionDetailActivity: FenjiTransactionDetailActivity)

    fun inject(gujshuziRechargeActivity: GujshuziRechargeActivity)

    fun inject(payActivity: PayActivity)

    fun inject(paySelectActivity: PaySelectActivity)

    fun inject(qrCodeActivity: QRCodeActivity)

    /**
     * Parameter names here mix casing styles, such as qRCodeTransferActivity beside
     * qrCodeActivity; they only aid reading and play no part in call resolution.
     */
    fun inject(qRCodeTransferActivity: QRCodeTransferActivity)

    fun inject(rechargeActivity: RechargeActivity)

    fun inject(rechargeGjfenjiActivity: RechargeGjfenjiActivity)

    fun inject(rechargeXdActivity: RechargeXdActivity)

    fun inject(scanActivity: ScanActivity)

    fun inject(sendDIGActivity: SendDIGActivity)

    fun inject(shopFinanceActivity: ShopFinanceActivity)

    fun inject(shopFinanceDetailActivity: ShopFinanceDetailActivity)

    fun inject(stateTransferActivity: StateTransferActivity)

    fun inject(tixianXdActivity: TixianXdActivity)

    fun inject(transactionDetailActivity: TransactionDetailActivity)

    fun inject(transferActivity: TransferActivity)

    /**
     * A class with no overload here and no listed supertype cannot be injected by this component
     * at all, and its injected fields stay unset.
     */
    fun inject(withdrawActivity: WithdrawActivity)

    /**
     * Main, market and message package types follow, with one or two overloads each.
     */
    fun inject(mainActivity: MainActivity)

    fun inject(futuresMarketDetailActivity: FuturesMarketDetailActivity)

    fun inject(userMarketActivity: UserMarketActivity)

    fun inject(messageActivity: MessageActivity)

    fun inject(messageDetailActivity: MessageDetailActivity)

    /**
     * Types from the other package run from here to the XDAccountActivity overload.
     */
    fun inject(areaSelectActivity: AreaSelectActivity)

    fun inject(assembleShareHolderActivity: AssembleShareHolderActivity)

    fun inject(changeLanguageActivity: ChangeLanguageActivity)

    fun inject(changeShopCountryActivity: ChangeShopCountryActivity)

    fun inject(commonWebViewActivity: CommonWebViewActivity)

    fun inject(dIGICCYActivity: DIGICCYActivity)

    fun inject(imagePreviewActivity: ImagePreviewActivity)

    fun inject(noticeActivity: NoticeActivity)

    fun inject(noticeListActivity: NoticeListActivity)

    /**
     * OrgActivity and OrganizationActivity are different types with different overloads, even
     * though their names overlap.
     */
    fun inject(orgActivity: OrgActivity)

    fun inject(organizationActivity: OrganizationActivity)

    fun inject(shareActivity: ShareActivity)

    fun inject(shareHolderActivity: ShareHolderActivity)

    fun inject(shuZiAccountActivity: ShuZiAccountActivity)

    /**
     * ImagePreviewActivity and SingleImagePreviewActivity each need their own entry as well;
     * passing one to the other's overload would not compile unless one class extends the other.
     */
    fun inject(singleImagePreviewActivity: SingleImagePreviewActivity)

    fun inject(systemRegisterActivity: SystemRegisterActivity)

    fun inject(systemTotalActivity: SystemTotalActivity)

    fun inject(systemTotalMainActivity: SystemTotalMainActivity)

    fun inject(xdAccountActivity: XDAccountActivity)

    /**
     * Setting package types run from here to the SettingActivity overload.
     */
    fun inject(aboutUsActivity: AboutUsActivity)

    fun inject(feedbackActivity: FeedbackActivity)

    fun inject(helpActivity: HelpActivity)

    fun inject(inheritActivity: InheritActivity)

    fun inject(inheritCommitActivity: InheritCommitActivity)

    fun inject(inheritListActivity: InheritListActivity)

    fun inject(jiChengContactActivity: JiChengContactActivity)

    fun inject(privacyActivity: PrivacyActivity)

    fun inject(questionActivity: QuestionActivity)

    fun inject(settingActivity: SettingActivity)

    /**
     * Shop package types run from here to the SyDetailActivity overload, the largest group in this
     * interface.
     */
    fun inject(afterSaleListActivity: AfterSaleListActivity)

    fun inject(afterSaleServiceActivity: AfterSaleServiceActivity)

    fun inject(afterSaleStatusActivity: AfterSaleStatusActivity)

    fun inject(classflyActivity: ClassflyActivity)

    fun inject(commentReplyActivity: CommentReplyActivity)

    fun inject(createOrderActivity: CreateOrderActivity)

    fun inject(goodsAttrActivity: GoodsAttrActivity)

    fun inject(goodsCanSuActivity: GoodsCanSuActivity)

    fun inject(goodsCollectionActivity: GoodsCollectionActivity)

    fun inject(goodsCommentActivity: GoodsCommentActivity)

    fun inject(goodsDetailActivity: GoodsDetailActivity)

    fun inject(goodsSearchActivity: GoodsSearchActivity)

    fun inject(goodsSearchResultActivity: GoodsSearchResultActivity)

    fun inject(goodsShipmentActivity: GoodsShipmentActivity)

    fun inject(goodsSyActivity: GoodsSyActivity)

    fun inject(merchantMainActivity: MerchantMainActivity)

    fun inject(merchantOrderActivity: MerchantOrderActivity)

    fun inject(merchantOrderDetailActivity: MerchantOrderDetailActivity)

    fun inject(merchantSettingActivity: MerchantSettingActivity)

    fun inject(merchantTxActivity: MerchantTxActivity)

    fun inject(offlineActivity: OfflineActivity)

    fun inject(offlineInfoActivity: OfflineInfoActivity)

    fun inject(offlineSelectActivity: OfflineSelectActivity)

    fun inject(offlineVoucherActivity: OfflineVoucherActivity)

    fun inject(orderCommentActivity: OrderCommentActivity)

    fun inject(orderDetailActivity: OrderDetailActivity)

    fun inject(orderTypeActivity: OrderTypeActivity)

    fun inject(publishGoodsCommentActivity: PublishGoodsCommentActivity)

    fun inject(shopApplyActivity: ShopApplyActivity)

    fun inject(shopApplyDemonstrateActivity: ShopApplyDemonstrateActivity)

    fun inject(shopCartActivity: ShopCartActivity)

    fun inject(shopCollectionActivity: ShopCollectionActivity)

    fun inject(shopDetailActivity: ShopDetailActivity)

    fun inject(shopOrderActivity: ShopOrderActivity)

    fun inject(shopPayActivity: ShopPayActivity)

    fun inject(shopPayResultActivity: ShopPayResultActivity)

    /**
     * A new activity that needs injection requires an import above and an overload like this one.
     * Without it, its inject(this) call finds no matching method, or matches only a listed
     * supertype.
     */
    fun inject(syDetailActivity: SyDetailActivity)

    /**
     * SplashActivity is the only type from the splash package.
     */
    fun inject(splashActivity: SplashActivity)

    /**
     * WXPayEntryActivity comes from the wxapi package rather than mvp.view, yet it is injected
     * through the same component in the same way.
     */
    fun inject(wxPayEntryActivity: WXPayEntryActivity)

}
