/*
 * Supplies each MVP activity of the app with its presenter. Every public inject overload takes one
 * activity type and forwards to a private helper. The helper constructs a new presenter with its
 * no-argument constructor and passes it, with the activity, to
 * BaseMvpActivity_MembersInjector.injectPresenter. The component holds no fields, so nothing is
 * shared between calls, and two activities that use the same presenter class still receive
 * separate instances. Instances are made only through the nested Builder, whose build call demands
 * that an AppComponent was supplied first. The SplashActivity overload is the only one that does
 * nothing.
 */
package com.belrelix.fivestarcoin.di;

import com.belrelix.fivestarcoin.base.BaseMvpActivity_MembersInjector;
import com.belrelix.fivestarcoin.mvp.presenter.AboutUsPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.AccountPeoplePresenter;
import com.belrelix.fivestarcoin.mvp.presenter.AccountPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.AccountSafetyPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.AddAddressPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.AddCardPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.AddFriendPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.AddMyBankCardPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.AddMyCardPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.AddressPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.AfterSaleListPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.AfterSaleServicePresenter;
import com.belrelix.fivestarcoin.mvp.presenter.AfterSaleStatusPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.AreaSelectPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.AssembleShareHolderPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.ChangeLanguagePresenter;
import com.belrelix.fivestarcoin.mvp.presenter.ChangeShopCountryPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.ChatPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.ChatTransferPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.ChildAccountApplyPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.ChildAccountDemonstratePresenter;
import com.belrelix.fivestarcoin.mvp.presenter.ChildAccountManagementPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.ChildAccountUnbindPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.ClassflyPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.CommentReplyPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.CommonWebViewPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.ConAccountEntryPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.ConAccountListPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.ContactPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.CreateOrderPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.CreditCardPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.DIGICCYTTransferPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.DiGICCYDetailContactPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.DuihuanDetailPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.DuihuanGjPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.DuihuanPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.DuihuanXdPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.FaceLoginPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.FeedbackPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.FenjiTransactionDetailPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.FuturesMarketDetailPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.GjfenjiContactPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.GoodAttrPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.GoodSyPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.GoodsCollectionPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.GoodsCommentPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.GoodsDetailPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.GoodsSearchPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.GoodsSearchResultPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.GoodsShipmentPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.HandleTransferPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.HelpPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.HuiLvPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.IdentifyEntryPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.IdentifyPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.ImagePreviewPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.InheritPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.LocationPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.LoginPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.MainPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.MerchantAccountModifyPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.MerchantLoginPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.MerchantMainPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.MerchantSettingPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.MerchantTxPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.MessageDetailPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.MessagePresenter;
import com.belrelix.fivestarcoin.mvp.presenter.MyAccountPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.MyBankCardPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.MyCardPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.NewFriendPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.NoticePresenter;
import com.belrelix.fivestarcoin.mvp.presenter.OfflineHumanPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.OfflineInfoPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.OfflinePresenter;
import com.belrelix.fivestarcoin.mvp.presenter.OfflineVoucherPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.OrderCommentPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.OrderDetailPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.OrderTypePresenter;
import com.belrelix.fivestarcoin.mvp.presenter.OrgPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.OrganizationPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.PayPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.PaySelectPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.PhoneContactPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.PrivacyPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.PublishGoodsCommentPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.QRCodePresenter;
import com.belrelix.fivestarcoin.mvp.presenter.QuestionPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.RechargePresenter;
import com.belrelix.fivestarcoin.mvp.presenter.RechargeResultPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.RechargeXdPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.RegisterPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.ScanPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.SearchUserPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.SearchUserResultPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.SendDigPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.SettingPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.ShareHolderPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.SharePresenter;
import com.belrelix.fivestarcoin.mvp.presenter.ShopApplyDemonstratePresenter;
import com.belrelix.fivestarcoin.mvp.presenter.ShopApplyPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.ShopCartPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.ShopCollectionPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.ShopDetailPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.ShopFinanceDetailPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.ShopFinancePresenter;
import com.belrelix.fivestarcoin.mvp.presenter.ShopOrderPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.ShopPayPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.ShopPayResultPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.SingleImagePreviewPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.StateCoin3Presenter;
import com.belrelix.fivestarcoin.mvp.presenter.StateCoinPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.StateTransferPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.StateUserListPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.SubConversationPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.SyDetailPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.SystemRegisterPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.SystemTotalPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.TransactionDetailPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.TransferPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.UserAccountModifyPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.UserInfoModifyPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.UserInfoPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.UserMarketPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.UserStarCoinPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.VerifyPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.WithdrawPresenter;
import com.belrelix.fivestarcoin.mvp.view.HuiLvSettingActivity;
import com.belrelix.fivestarcoin.mvp.view.account.AccountPeopleActivity;
import com.belrelix.fivestarcoin.mvp.view.account.AccountSafetyActivity;
import com.belrelix.fivestarcoin.mvp.view.account.ChildAccountApplyActivity;
import com.belrelix.fivestarcoin.mvp.view.account.ChildAccountDemonstrateActivity;
import com.belrelix.fivestarcoin.mvp.view.account.ChildAccountManagementActivity;
import com.belrelix.fivestarcoin.mvp.view.account.ChildAccountUnbindActivity;
import com.belrelix.fivestarcoin.mvp.view.account.ChildLoginActivity;
import com.belrelix.fivestarcoin.mvp.view.account.FaceLoginActivity;
import com.belrelix.fivestarcoin.mvp.view.account.IdentifyActivity;
import com.belrelix.fivestarcoin.mvp.view.account.IdentifyEntryActivity;
import com.belrelix.fivestarcoin.mvp.view.account.LoginActivity;
import com.belrelix.fivestarcoin.mvp.view.account.MerchantChangeActivity;
import com.belrelix.fivestarcoin.mvp.view.account.MerchantLoginActivity;
import com.belrelix.fivestarcoin.mvp.view.account.MyAccountActivity;
import com.belrelix.fivestarcoin.mvp.view.account.RegisterActivity;
import com.belrelix.fivestarcoin.mvp.view.account.StateCoin2Activity;
import com.belrelix.fivestarcoin.mvp.view.account.StateCoinActivity;
import com.belrelix.fivestarcoin.mvp.view.account.StateUserListActivity;
import com.belrelix.fivestarcoin.mvp.view.account.UserAccountMerchantModifyActivity;
import com.belrelix.fivestarcoin.mvp.view.account.UserAccountModifyActivity;
import com.belrelix.fivestarcoin.mvp.view.account.UserInfoActivity;
import com.belrelix.fivestarcoin.mvp.view.account.UserInfoModifyActivity;
import com.belrelix.fivestarcoin.mvp.view.account.UserStarCoinActivity;
import com.belrelix.fivestarcoin.mvp.view.account.VerifyActivity;
import com.belrelix.fivestarcoin.mvp.view.account.mybank.AddMyBankCardActivity;
import com.belrelix.fivestarcoin.mvp.view.account.mybank.MyBankCardActivity;
import com.belrelix.fivestarcoin.mvp.view.account.mycard.AddMyCardActivity;
import com.belrelix.fivestarcoin.mvp.view.account.mycard.MyCardActivity;
import com.belrelix.fivestarcoin.mvp.view.account.mycard.MyCardDetailActivity;
import com.belrelix.fivestarcoin.mvp.view.account.recharge.DuihuanResultActivity;
import com.belrelix.fivestarcoin.mvp.view.account.recharge.RechargeResultActivity;
import com.belrelix.fivestarcoin.mvp.view.account.son.SonAccountDetailActivity;
import com.belrelix.fivestarcoin.mvp.view.account.son.SonAccountEntryActivity;
import com.belrelix.fivestarcoin.mvp.view.account.son.SonAccountListActivity;
import com.belrelix.fivestarcoin.mvp.view.address.AddAddressActivity;
import com.belrelix.fivestarcoin.mvp.view.address.AddressActivity;
import com.belrelix.fivestarcoin.mvp.view.address.LocationActivity;
import com.belrelix.fivestarcoin.mvp.view.chat.AddFriendActivity;
import com.belrelix.fivestarcoin.mvp.view.chat.ChatActivity;
import com.belrelix.fivestarcoin.mvp.view.chat.ChatTransferActivity;
import com.belrelix.fivestarcoin.mvp.view.chat.ContactActivity;
import com.belrelix.fivestarcoin.mvp.view.chat.DiGiCCYContactDetailActivity;
import com.belrelix.fivestarcoin.mvp.view.chat.GjfenjiContactActivity;
import com.belrelix.fivestarcoin.mvp.view.chat.HandleTransferActivity;
import com.belrelix.fivestarcoin.mvp.view.chat.MyFriendsActivity;
import com.belrelix.fivestarcoin.mvp.view.chat.NewFriendActivity;
import com.belrelix.fivestarcoin.mvp.view.chat.PhoneContactActivity;
import com.belrelix.fivestarcoin.mvp.view.chat.SearchUserActivity;
import com.belrelix.fivestarcoin.mvp.view.chat.SearchUserResultActivity;
import com.belrelix.fivestarcoin.mvp.view.chat.SubConversationActivity;
import com.belrelix.fivestarcoin.mvp.view.finance.AddCardActivity;
import com.belrelix.fivestarcoin.mvp.view.finance.CreditCardActivity;
import com.belrelix.fivestarcoin.mvp.view.finance.DIGICCYTransferActivity;
import com.belrelix.fivestarcoin.mvp.view.finance.DuihuanActivity;
import com.belrelix.fivestarcoin.mvp.view.finance.DuihuanDetailActivity;
import com.belrelix.fivestarcoin.mvp.view.finance.DuihuanXDActivity;
import com.belrelix.fivestarcoin.mvp.view.finance.FenjiTransactionDetailActivity;
import com.belrelix.fivestarcoin.mvp.view.finance.FenjiTransactionDetailActivity2;
import com.belrelix.fivestarcoin.mvp.view.finance.GujshuziRechargeActivity;
import com.belrelix.fivestarcoin.mvp.view.finance.PayActivity;
import com.belrelix.fivestarcoin.mvp.view.finance.PaySelectActivity;
import com.belrelix.fivestarcoin.mvp.view.finance.QRCodeActivity;
import com.belrelix.fivestarcoin.mvp.view.finance.QRCodeTransferActivity;
import com.belrelix.fivestarcoin.mvp.view.finance.RechargeActivity;
import com.belrelix.fivestarcoin.mvp.view.finance.RechargeGjfenjiActivity;
import com.belrelix.fivestarcoin.mvp.view.finance.RechargeXdActivity;
import com.belrelix.fivestarcoin.mvp.view.finance.ScanActivity;
import com.belrelix.fivestarcoin.mvp.view.finance.SendDIGActivity;
import com.belrelix.fivestarcoin.mvp.view.finance.ShopFinanceActivity;
import com.belrelix.fivestarcoin.mvp.view.finance.ShopFinanceDetailActivity;
import com.belrelix.fivestarcoin.mvp.view.finance.StateTransferActivity;
import com.belrelix.fivestarcoin.mvp.view.finance.TixianXdActivity;
import com.belrelix.fivestarcoin.mvp.view.finance.TransactionDetailActivity;
import com.belrelix.fivestarcoin.mvp.view.finance.TransferActivity;
import com.belrelix.fivestarcoin.mvp.view.finance.WithdrawActivity;
import com.belrelix.fivestarcoin.mvp.view.main.MainActivity;
import com.belrelix.fivestarcoin.mvp.view.market.FuturesMarketDetailActivity;
import com.belrelix.fivestarcoin.mvp.view.market.UserMarketActivity;
import com.belrelix.fivestarcoin.mvp.view.message.MessageActivity;
import com.belrelix.fivestarcoin.mvp.view.message.MessageDetailActivity;
import com.belrelix.fivestarcoin.mvp.view.other.AreaSelectActivity;
import com.belrelix.fivestarcoin.mvp.view.other.AssembleShareHolderActivity;
import com.belrelix.fivestarcoin.mvp.view.other.ChangeLanguageActivity;
import com.belrelix.fivestarcoin.mvp.view.other.ChangeShopCountryActivity;
import com.belrelix.fivestarcoin.mvp.view.other.CommonWebViewActivity;
import com.belrelix.fivestarcoin.mvp.view.other.DIGICCYActivity;
import com.belrelix.fivestarcoin.mvp.view.other.ImagePreviewActivity;
import com.belrelix.fivestarcoin.mvp.view.other.NoticeActivity;
import com.belrelix.fivestarcoin.mvp.view.other.NoticeListActivity;
import com.belrelix.fivestarcoin.mvp.view.other.OrgActivity;
import com.belrelix.fivestarcoin.mvp.view.other.OrganizationActivity;
import com.belrelix.fivestarcoin.mvp.view.other.ShareActivity;
import com.belrelix.fivestarcoin.mvp.view.other.ShareHolderActivity;
import com.belrelix.fivestarcoin.mvp.view.other.ShuZiAccountActivity;
import com.belrelix.fivestarcoin.mvp.view.other.SingleImagePreviewActivity;
import com.belrelix.fivestarcoin.mvp.view.other.SystemRegisterActivity;
import com.belrelix.fivestarcoin.mvp.view.other.SystemTotalActivity;
import com.belrelix.fivestarcoin.mvp.view.other.SystemTotalMainActivity;
import com.belrelix.fivestarcoin.mvp.view.other.XDAccountActivity;
import com.belrelix.fivestarcoin.mvp.view.setting.AboutUsActivity;
import com.belrelix.fivestarcoin.mvp.view.setting.FeedbackActivity;
import com.belrelix.fivestarcoin.mvp.view.setting.HelpActivity;
import com.belrelix.fivestarcoin.mvp.view.setting.InheritActivity;
import com.belrelix.fivestarcoin.mvp.view.setting.InheritCommitActivity;
import com.belrelix.fivestarcoin.mvp.view.setting.InheritListActivity;
import com.belrelix.fivestarcoin.mvp.view.setting.JiChengContactActivity;
import com.belrelix.fivestarcoin.mvp.view.setting.PrivacyActivity;
import com.belrelix.fivestarcoin.mvp.view.setting.QuestionActivity;
import com.belrelix.fivestarcoin.mvp.view.setting.SettingActivity;
import com.belrelix.fivestarcoin.mvp.view.shop.AfterSaleListActivity;
import com.belrelix.fivestarcoin.mvp.view.shop.AfterSaleServiceActivity;
import com.belrelix.fivestarcoin.mvp.view.shop.AfterSaleStatusActivity;
import com.belrelix.fivestarcoin.mvp.view.shop.ClassflyActivity;
import com.belrelix.fivestarcoin.mvp.view.shop.CommentReplyActivity;
import com.belrelix.fivestarcoin.mvp.view.shop.CreateOrderActivity;
import com.belrelix.fivestarcoin.mvp.view.shop.GoodsAttrActivity;
import com.belrelix.fivestarcoin.mvp.view.shop.GoodsCanSuActivity;
import com.belrelix.fivestarcoin.mvp.view.shop.GoodsCollectionActivity;
import com.belrelix.fivestarcoin.mvp.view.shop.GoodsCommentActivity;
import com.belrelix.fivestarcoin.mvp.view.shop.GoodsDetailActivity;
import com.belrelix.fivestarcoin.mvp.view.shop.GoodsSearchActivity;
import com.belrelix.fivestarcoin.mvp.view.shop.GoodsSearchResultActivity;
import com.belrelix.fivestarcoin.mvp.view.shop.GoodsShipmentActivity;
import com.belrelix.fivestarcoin.mvp.view.shop.GoodsSyActivity;
import com.belrelix.fivestarcoin.mvp.view.shop.MerchantMainActivity;
import com.belrelix.fivestarcoin.mvp.view.shop.MerchantOrderActivity;
import com.belrelix.fivestarcoin.mvp.view.shop.MerchantOrderDetailActivity;
import com.belrelix.fivestarcoin.mvp.view.shop.MerchantSettingActivity;
import com.belrelix.fivestarcoin.mvp.view.shop.MerchantTxActivity;
import com.belrelix.fivestarcoin.mvp.view.shop.OfflineActivity;
import com.belrelix.fivestarcoin.mvp.view.shop.OfflineInfoActivity;
import com.belrelix.fivestarcoin.mvp.view.shop.OfflineSelectActivity;
import com.belrelix.fivestarcoin.mvp.view.shop.OfflineVoucherActivity;
import com.belrelix.fivestarcoin.mvp.view.shop.OrderCommentActivity;
import com.belrelix.fivestarcoin.mvp.view.shop.OrderDetailActivity;
import com.belrelix.fivestarcoin.mvp.view.shop.OrderTypeActivity;
import com.belrelix.fivestarcoin.mvp.view.shop.PublishGoodsCommentActivity;
import com.belrelix.fivestarcoin.mvp.view.shop.ShopApplyActivity;
import com.belrelix.fivestarcoin.mvp.view.shop.ShopApplyDemonstrateActivity;
import com.belrelix.fivestarcoin.mvp.view.shop.ShopCartActivity;
import com.belrelix.fivestarcoin.mvp.view.shop.ShopCollectionActivity;
import com.belrelix.fivestarcoin.mvp.view.shop.ShopDetailActivity;
import com.belrelix.fivestarcoin.mvp.view.shop.ShopOrderActivity;
import com.belrelix.fivestarcoin.mvp.view.shop.ShopPayActivity;
import com.belrelix.fivestarcoin.mvp.view.shop.ShopPayResultActivity;
import com.belrelix.fivestarcoin.mvp.view.shop.SyDetailActivity;
import com.belrelix.fivestarcoin.mvp.view.splash.SplashActivity;
import com.belrelix.fivestarcoin.wxapi.WXPayEntryActivity;
import com.belrelix.fivestarcoin.wxapi.WXPayEntryPresenter;

import dagger.internal.Preconditions;

/**
 * Carries no instance fields. Each helper needs nothing beyond a presenter's no-argument
 * constructor, so every inject call is independent of earlier calls and of which activities were
 * injected before.
 */
public final class DaggerActivityComponent implements ActivityComponent {

  /**
   * Private, so the only way to obtain a component is Builder.build, which has already checked
   * that an AppComponent was given.
   */
  private DaggerActivityComponent(Builder builder) {}

  /**
   * Returns a fresh Builder on each call; the Builder constructor is private, so this is the only
   * entry point. Call appComponent(...) on it before build(), or build() throws
   * IllegalStateException.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * The SplashActivity overload has an empty body. This component hands that activity no presenter
   * and changes nothing on it, so calling it any number of times has no effect.
   */
  @Override
  public void inject(SplashActivity activity) {}

  /**
   * Each overload is chosen by the compile-time type of its argument and forwards to a private
   * helper named after the activity. The helper returns the same activity, but the overloads
   * discard that value. Until one of these runs, this component has handed the activity no
   * presenter.
   */
  @Override
  public void inject(RegisterActivity activity) {
    injectRegisterActivity(activity);
  }

  @Override
  public void inject(LoginActivity activity) {
    injectLoginActivity(activity);
  }

  @Override
  public void inject(FaceLoginActivity activity) {
    injectFaceLoginActivity(activity);
  }

  @Override
  public void inject(MainActivity activity) {
    injectMainActivity(activity);
  }

  @Override
  public void inject(UserInfoActivity activity) {
    injectUserInfoActivity(activity);
  }

  @Override
  public void inject(UserInfoModifyActivity activity) {
    injectUserInfoModifyActivity(activity);
  }

  @Override
  public void inject(UserAccountModifyActivity activity) {
    injectUserAccountModifyActivity(activity);
  }

  @Override
  public void inject(AddressActivity activity) {
    injectAddressActivity(activity);
  }

  @Override
  public void inject(AddAddressActivity activity) {
    injectAddAddressActivity(activity);
  }

  @Override
  public void inject(RechargeActivity activity) {
    injectRechargeActivity(activity);
  }

  @Override
  public void inject(WithdrawActivity activity) {
    injectWithdrawActivity(activity);
  }

  @Override
  public void inject(XDAccountActivity activity) {
    injectXDAccountActivity(activity);
  }

  @Override
  public void inject(CreditCardActivity activity) {
    injectCreditCardActivity(activity);
  }

  @Override
  public void inject(AddCardActivity activity) {
    injectAddCardActivity(activity);
  }

  @Override
  public void inject(MessageActivity activity) {
    injectMessageActivity(activity);
  }

  @Override
  public void inject(MessageDetailActivity activity) {
    injectMessageDetailActivity(activity);
  }

  @Override
  public void inject(QRCodeActivity activity) {
    injectQRCodeActivity(activity);
  }

  @Override
  public void inject(ScanActivity activity) {
    injectScanActivity(activity);
  }

  @Override
  public void inject(PayActivity activity) {
    injectPayActivity(activity);
  }

  @Override
  public void inject(VerifyActivity activity) {
    injectVerifyActivity(activity);
  }

  @Override
  public void inject(IdentifyActivity activity) {
    injectIdentifyActivity(activity);
  }

  @Override
  public void inject(StateTransferActivity activity) {
    injectStateTransferActivity(activity);
  }

  @Override
  public void inject(SettingActivity activity) {
    injectSettingActivity(activity);
  }

  @Override
  public void inject(AccountSafetyActivity activity) {
    injectAccountSafetyActivity(activity);
  }

  @Override
  public void inject(PrivacyActivity activity) {
    injectPrivacyActivity(activity);
  }

  @Override
  public void inject(AboutUsActivity activity) {
    injectAboutUsActivity(activity);
  }

  @Override
  public void inject(HelpActivity activity) {
    injectHelpActivity(activity);
  }

  /**
   * WXPayEntryActivity follows the same path as the others, although both it and its presenter sit
   * in the wxapi package rather than under mvp.
   */
  @Override
  public void inject(WXPayEntryActivity activity) {
    injectWXPayEntryActivity(activity);
  }

  @Override
  public void inject(PaySelectActivity activity) {
    injectPaySelectActivity(activity);
  }

  @Override
  public void inject(FeedbackActivity activity) {
    injectFeedbackActivity(activity);
  }

  @Override
  public void inject(QuestionActivity activity) {
    injectQuestionActivity(activity);
  }

  @Override
  public void inject(OrgActivity activity) {
    injectOrgActivity(activity);
  }

  @Override
  public void inject(CommonWebViewActivity activity) {
    injectCommonWebViewActivity(activity);
  }

  @Override
  public void inject(FuturesMarketDetailActivity activity) {
    injectFuturesMarketDetailActivity(activity);
  }

  @Override
  public void inject(UserMarketActivity activity) {
    injectUserMarketActivity(activity);
  }

  @Override
  public void inject(ShareHolderActivity activity) {
    injectShareHolderActivity(activity);
  }

  @Override
  public void inject(AssembleShareHolderActivity activity) {
    injectAssembleShareHolderActivity(activity);
  }

  @Override
  public void inject(TransferActivity activity) {
    injectTransferActivity(activity);
  }

  @Override
  public void inject(ChatActivity activity) {
    injectChatActivity(activity);
  }

  @Override
  public void inject(TransactionDetailActivity activity) {
    injectTransactionDetailActivity(activity);
  }

  @Override
  public void inject(ContactActivity activity) {
    injectContactActivity(activity);
  }

  @Override
  public void inject(SearchUserActivity activity) {
    injectSearchUserActivity(activity);
  }

  @Override
  public void inject(SearchUserResultActivity activity) {
    injectSearchUserResultActivity(activity);
  }

  @Override
  public void inject(AddFriendActivity activity) {
    injectAddFriendActivity(activity);
  }

  @Override
  public void inject(NewFriendActivity activity) {
    injectNewFriendActivity(activity);
  }

  @Override
  public void inject(SubConversationActivity activity) {
    injectSubConversationActivity(activity);
  }

  @Override
  public void inject(ChatTransferActivity activity) {
    injectChatTransferActivity(activity);
  }

  @Override
  public void inject(SystemTotalActivity activity) {
    injectSystemTotalActivity(activity);
  }

  @Override
  public void inject(SystemRegisterActivity activity) {
    injectSystemRegisterActivity(activity);
  }

  @Override
  public void inject(OrganizationActivity activity) {
    injectOrganizationActivity(activity);
  }

  @Override
  public void inject(UserStarCoinActivity activity) {
    injectUserStarCoinActivity(activity);
  }

  @Override
  public void inject(ImagePreviewActivity activity) {
    injectImagePreviewActivity(activity);
  }

  @Override
  public void inject(SingleImagePreviewActivity activity) {
    injectSingleImagePreviewActivity(activity);
  }

  @Override
  public void inject(LocationActivity activity) {
    injectLocationActivity(activity);
  }

  @Override
  public void inject(ChildAccountApplyActivity activity) {
    injectChildAccountApplyActivity(activity);
  }

  @Override
  public void inject(ChildAccountDemonstrateActivity activity) {
    injectChildAccountDemonstrateActivity(activity);
  }

  @Override
  public void inject(ChildAccountManagementActivity activity) {
    injectChildAccountManagementActivity(activity);
  }

  @Override
  public void inject(ChildAccountUnbindActivity activity) {
    injectChildAccountUnbindActivity(activity);
  }

  @Override
  public void inject(AreaSelectActivity activity) {
    injectAreaSelectActivity(activity);
  }

  @Override
  public void inject(ShuZiAccountActivity activity) {
    injectShuZiAccountActivity(activity);
  }

  @Override
  public void inject(ShareActivity activity) {
    injectShareActivity(activity);
  }

  @Override
  public void inject(IdentifyEntryActivity activity) {
    injectIdentifyEntryActivity(activity);
  }

  @Override
  public void inject(QRCodeTransferActivity activity) {
    injectQRCodeTransferActivity(activity);
  }

  @Override
  public void inject(UserAccountMerchantModifyActivity activity) {
    injectUserAccountMerchantModifyActivity(activity);
  }

  @Override
  public void inject(ClassflyActivity activity) {
    injectClassflyActivity(activity);
  }

  @Override
  public void inject(SonAccountEntryActivity activity) {
    injectSonAccountEntryActivity(activity);
  }

  @Override
  public void inject(SonAccountListActivity activity) {
    injectSonAccountListActivity(activity);
  }

  @Override
  public void inject(SonAccountDetailActivity activity) {
    injectSonAccountDetailActivity(activity);
  }

  @Override
  public void inject(OfflineActivity activity) {
    injectOfflineActivity(activity);
  }

  @Override
  public void inject(OfflineSelectActivity activity) {
    injectOfflineSelectActivity(activity);
  }

  @Override
  public void inject(OfflineInfoActivity activity) {
    injectOfflineInfoActivity(activity);
  }

  @Override
  public void inject(HuiLvSettingActivity activity) {
    injectHuiLvSettingActivity(activity);
  }

  @Override
  public void inject(OfflineVoucherActivity activity) {
    injectOfflineVoucherActivity(activity);
  }

  @Override
  public void inject(MyCardActivity activity) {
    injectMyCardActivity(activity);
  }

  @Override
  public void inject(AddMyCardActivity activity) {
    injectAddMyCardActivity(activity);
  }

  @Override
  public void inject(MyCardDetailActivity activity) {
    injectMyCardDetailActivity(activity);
  }

  @Override
  public void inject(StateCoinActivity activity) {
    injectStateCoinActivity(activity);
  }

  @Override
  public void inject(MyAccountActivity activity) {
    injectMyAccountActivity(activity);
  }

  @Override
  public void inject(AccountPeopleActivity activity) {
    injectAccountPeopleActivity(activity);
  }

  @Override
  public void inject(StateCoin2Activity activity) {
    injectStateCoin2Activity(activity);
  }

  @Override
  public void inject(RechargeXdActivity activity) {
    injectRechargeXdActivity(activity);
  }

  @Override
  public void inject(RechargeResultActivity activity) {
    injectRechargeResultActivity(activity);
  }

  @Override
  public void inject(DuihuanActivity activity) {
    injectDuihuanActivity(activity);
  }

  @Override
  public void inject(DuihuanDetailActivity activity) {
    injectDuihuanDetailActivity(activity);
  }

  @Override
  public void inject(DuihuanXDActivity activity) {
    injectDuihuanXDActivity(activity);
  }

  @Override
  public void inject(TixianXdActivity activity) {
    injectTixianXdActivity(activity);
  }

  @Override
  public void inject(RechargeGjfenjiActivity activity) {
    injectRechargeGjfenjiActivity(activity);
  }

  @Override
  public void inject(GjfenjiContactActivity activity) {
    injectGjfenjiContactActivity(activity);
  }

  @Override
  public void inject(GujshuziRechargeActivity activity) {
    injectGujshuziRechargeActivity(activity);
  }

  @Override
  public void inject(DIGICCYTransferActivity activity) {
    injectDIGICCYTransferActivity(activity);
  }

  @Override
  public void inject(DiGiCCYContactDetailActivity activity) {
    injectDiGiCCYContactDetailActivity(activity);
  }

  @Override
  public void inject(MyBankCardActivity activity) {
    injectMyBankCardActivity(activity);
  }

  @Override
  public void inject(AddMyBankCardActivity activity) {
    injectAddMyBankCardActivity(activity);
  }

  @Override
  public void inject(InheritActivity activity) {
    injectInheritActivity(activity);
  }

  @Override
  public void inject(InheritCommitActivity activity) {
    injectInheritCommitActivity(activity);
  }

  @Override
  public void inject(ChildLoginActivity activity) {
    injectChildLoginActivity(activity);
  }

  @Override
  public void inject(NoticeActivity activity) {
    injectNoticeActivity(activity);
  }

  @Override
  public void inject(NoticeListActivity activity) {
    injectNoticeListActivity(activity);
  }

  @Override
  public void inject(GoodsSyActivity activity) {
    injectGoodsSyActivity(activity);
  }

  @Override
  public void inject(SyDetailActivity activity) {
    injectSyDetailActivity(activity);
  }

  @Override
  public void inject(GoodsDetailActivity activity) {
    injectGoodsDetailActivity(activity);
  }

  @Override
  public void inject(ShopCartActivity activity) {
    injectShopCartActivity(activity);
  }

  @Override
  public void inject(GoodsAttrActivity activity) {
    injectGoodsAttrActivity(activity);
  }

  @Override
  public void inject(GoodsCanSuActivity activity) {
    injectGoodsCanSuActivity(activity);
  }

  @Override
  public void inject(CreateOrderActivity activity) {
    injectCreateOrderActivity(activity);
  }

  @Override
  public void inject(ShopPayActivity activity) {
    injectShopPayActivity(activity);
  }

  @Override
  public void inject(ShopPayResultActivity activity) {
    injectShopPayResultActivity(activity);
  }

  @Override
  public void inject(ShopOrderActivity activity) {
    injectShopOrderActivity(activity);
  }

  @Override
  public void inject(OrderCommentActivity activity) {
    injectOrderCommentActivity(activity);
  }

  @Override
  public void inject(PublishGoodsCommentActivity activity) {
    injectPublishGoodsCommentActivity(activity);
  }

  @Override
  public void inject(OrderDetailActivity activity) {
    injectOrderDetailActivity(activity);
  }

  @Override
  public void inject(GoodsCommentActivity activity) {
    injectGoodsCommentActivity(activity);
  }

  @Override
  public void inject(CommentReplyActivity activity) {
    injectCommentReplyActivity(activity);
  }

  @Override
  public void inject(GoodsCollectionActivity activity) {
    injectGoodsCollectionActivity(activity);
  }

  @Override
  public void inject(ShopCollectionActivity activity) {
    injectShopCollectionActivity(activity);
  }

  @Override
  public void inject(JiChengContactActivity activity) {
    injectJiChengContactActivity(activity);
  }

  @Override
  public void inject(OrderTypeActivity activity) {
    injectOrderTypeActivity(activity);
  }

  @Override
  public void inject(ShopDetailActivity activity) {
    injectShopDetailActivity(activity);
  }

  @Override
  public void inject(AfterSaleListActivity activity) {
    injectAfterSaleListActivity(activity);
  }

  @Override
  public void inject(AfterSaleServiceActivity activity) {
    injectAfterSaleServiceActivity(activity);
  }

  @Override
  public void inject(AfterSaleStatusActivity activity) {
    injectAfterSaleStatusActivity(activity);
  }

  @Override
  public void inject(HandleTransferActivity activity) {
    injectHandleTransferActivity(activity);
  }

  @Override
  public void inject(PhoneContactActivity activity) {
    injectPhoneContactActivity(activity);
  }

  @Override
  public void inject(InheritListActivity activity) {
    injectInheritListActivity(activity);
  }

  @Override
  public void inject(ChangeShopCountryActivity activity) {
    injectChangeShopCountryActivity(activity);
  }

  @Override
  public void inject(ChangeLanguageActivity activity) {
    injectChangeLanguageActivity(activity);
  }

  @Override
  public void inject(GoodsSearchActivity activity) {
    injectGoodsSearchActivity(activity);
  }

  @Override
  public void inject(GoodsSearchResultActivity activity) {
    injectGoodsSearchResultActivity(activity);
  }

  @Override
  public void inject(GoodsShipmentActivity activity) {
    injectGoodsShipmentActivity(activity);
  }

  @Override
  public void inject(ShopApplyActivity activity) {
    injectShopApplyActivity(activity);
  }

  @Override
  public void inject(ShopApplyDemonstrateActivity activity) {
    injectShopApplyDemonstrateActivity(activity);
  }

  @Override
  public void inject(ShopFinanceActivity activity) {
    injectShopFinanceActivity(activity);
  }

  @Override
  public void inject(ShopFinanceDetailActivity activity) {
    injectShopFinanceDetailActivity(activity);
  }

  @Override
  public void inject(MerchantMainActivity activity) {
    injectMerchantMainActivity(activity);
  }

  @Override
  public void inject(MyFriendsActivity activity) {
    injectMyFriendsActivity(activity);
  }

  @Override
  public void inject(MerchantSettingActivity activity) {
    injectMerchantSettingActivity(activity);
  }

  @Override
  public void inject(MerchantOrderActivity activity) {
    injectMerchantOrderActivity(activity);
  }

  @Override
  public void inject(MerchantLoginActivity activity) {
    injectMerchantLoginActivity(activity);
  }

  @Override
  public void inject(MerchantChangeActivity activity) {
    injectMerchantChangeActivity(activity);
  }

  @Override
  public void inject(MerchantTxActivity activity) {
    injectMerchantTxActivity(activity);
  }

  @Override
  public void inject(MerchantOrderDetailActivity activity) {
    injectMerchantOrderDetailActivity(activity);
  }

  @Override
  public void inject(StateUserListActivity activity) {
    injectStateUserListActivity(activity);
  }

  @Override
  public void inject(SystemTotalMainActivity activity) {
    injectSystemTotalMainActivity(activity);
  }

  @Override
  public void inject(DIGICCYActivity activity) {
    injectDIGICCYActivity(activity);
  }

  @Override
  public void inject(SendDIGActivity activity) {
    injectSendDIGActivity(activity);
  }

  @Override
  public void inject(DuihuanResultActivity activity) {
    injectDuihuanResultActivity(activity);
  }

  @Override
  public void inject(FenjiTransactionDetailActivity activity) {
    injectFenjiTransactionDetailActivity(activity);
  }

  /**
   * A reference typed as FenjiTransactionDetailActivity2 selects this overload, the most specific
   * match. Its helper builds the same presenter class as the FenjiTransactionDetailActivity
   * helper.
   */
  @Override
  public void inject(FenjiTransactionDetailActivity2 activity) {
    injectFenjiTransactionDetailActivity2(activity);
  }

  /**
   * Builds a new RegisterPresenter on every call and passes it with the activity to
   * BaseMvpActivity_MembersInjector.injectPresenter, then returns the same activity object. The
   * return is only for chaining; the override ignores it. Every helper below has this same shape
   * and differs only in the activity type and the presenter class it constructs.
   */
  private RegisterActivity injectRegisterActivity(RegisterActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new RegisterPresenter());
    return instance;
  }

  /**
   * LoginPresenter is also constructed by injectChildLoginActivity. Each helper makes its own
   * object, so the two login screens never share presenter state through this component.
   */
  private LoginActivity injectLoginActivity(LoginActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new LoginPresenter());
    return instance;
  }

  /**
   * FaceLoginActivity gets FaceLoginPresenter, a class separate from the LoginPresenter used by
   * LoginActivity and ChildLoginActivity.
   */
  private FaceLoginActivity injectFaceLoginActivity(FaceLoginActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new FaceLoginPresenter());
    return instance;
  }

  /**
   * Runs on each inject(MainActivity) call. Injecting the same activity twice constructs and
   * passes a second MainPresenter instead of reusing the first.
   */
  private MainActivity injectMainActivity(MainActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new MainPresenter());
    return instance;
  }

  /**
   * UserInfoPresenter is constructed only here; no other helper in this component creates it.
   */
  private UserInfoActivity injectUserInfoActivity(UserInfoActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new UserInfoPresenter());
    return instance;
  }

  /**
   * UserInfoModifyPresenter serves this activity and MerchantChangeActivity. A change to that
   * presenter class reaches both screens, although each gets its own instance.
   */
  private UserInfoModifyActivity injectUserInfoModifyActivity(UserInfoModifyActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new UserInfoModifyPresenter());
    return instance;
  }

  /**
   * The merchant counterpart, UserAccountMerchantModifyActivity, uses
   * MerchantAccountModifyPresenter, so the two modify screens do not share a presenter class.
   */
  private UserAccountModifyActivity injectUserAccountModifyActivity(
      UserAccountModifyActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new UserAccountModifyPresenter());
    return instance;
  }

  /**
   * AddressPresenter is used only here; AddAddressActivity has its own presenter class below.
   */
  private AddressActivity injectAddressActivity(AddressActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new AddressPresenter());
    return instance;
  }

  /**
   * AddAddressPresenter pairs only with AddAddressActivity.
   */
  private AddAddressActivity injectAddAddressActivity(AddAddressActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new AddAddressPresenter());
    return instance;
  }

  /**
   * RechargePresenter is also constructed for GujshuziRechargeActivity. Each call still makes a
   * new object, so the two screens hold separate presenters.
   */
  private RechargeActivity injectRechargeActivity(RechargeActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new RechargePresenter());
    return instance;
  }

  /**
   * WithdrawPresenter pairs only with WithdrawActivity in this component.
   */
  private WithdrawActivity injectWithdrawActivity(WithdrawActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new WithdrawPresenter());
    return instance;
  }

  /**
   * XDAccountActivity receives AccountPresenter, a name that does not echo the activity's, and
   * ShuZiAccountActivity receives the same class. This line is where the pairing is set, so
   * renaming either activity leaves it untouched.
   */
  private XDAccountActivity injectXDAccountActivity(XDAccountActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new AccountPresenter());
    return instance;
  }

  /**
   * CreditCardPresenter is constructed only here.
   */
  private CreditCardActivity injectCreditCardActivity(CreditCardActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new CreditCardPresenter());
    return instance;
  }

  /**
   * AddCardPresenter is a different class from AddMyCardPresenter, which AddMyCardActivity
   * receives. Editing one leaves the other card-adding screen unaffected.
   */
  private AddCardActivity injectAddCardActivity(AddCardActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new AddCardPresenter());
    return instance;
  }

  /**
   * MessagePresenter serves only the message list screen; MessageDetailActivity has its own
   * presenter class.
   */
  private MessageActivity injectMessageActivity(MessageActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new MessagePresenter());
    return instance;
  }

  /**
   * MessageDetailPresenter is built only for MessageDetailActivity.
   */
  private MessageDetailActivity injectMessageDetailActivity(MessageDetailActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new MessageDetailPresenter());
    return instance;
  }

  /**
   * QRCodeActivity uses QRCodePresenter, while QRCodeTransferActivity receives TransferPresenter.
   * The two QR screens therefore run on different presenter classes.
   */
  private QRCodeActivity injectQRCodeActivity(QRCodeActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new QRCodePresenter());
    return instance;
  }

  /**
   * ScanPresenter is constructed only here; no other helper creates it.
   */
  private ScanActivity injectScanActivity(ScanActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new ScanPresenter());
    return instance;
  }

  /**
   * PayActivity and PaySelectActivity each get their own presenter class, PayPresenter and
   * PaySelectPresenter.
   */
  private PayActivity injectPayActivity(PayActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new PayPresenter());
    return instance;
  }

  /**
   * VerifyPresenter pairs only with VerifyActivity.
   */
  private VerifyActivity injectVerifyActivity(VerifyActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new VerifyPresenter());
    return instance;
  }

  /**
   * IdentifyActivity gets IdentifyPresenter, while IdentifyEntryActivity gets the separate
   * IdentifyEntryPresenter.
   */
  private IdentifyActivity injectIdentifyActivity(IdentifyActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new IdentifyPresenter());
    return instance;
  }

  /**
   * StateTransferPresenter is used only here, separate from the other transfer presenters in this
   * component.
   */
  private StateTransferActivity injectStateTransferActivity(StateTransferActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new StateTransferPresenter());
    return instance;
  }

  /**
   * SettingPresenter serves only the user settings screen; MerchantSettingActivity receives
   * MerchantSettingPresenter.
   */
  private SettingActivity injectSettingActivity(SettingActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new SettingPresenter());
    return instance;
  }

  /**
   * AccountSafetyPresenter is constructed only for AccountSafetyActivity.
   */
  private AccountSafetyActivity injectAccountSafetyActivity(AccountSafetyActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new AccountSafetyPresenter());
    return instance;
  }

  /**
   * PrivacyPresenter pairs only with PrivacyActivity.
   */
  private PrivacyActivity injectPrivacyActivity(PrivacyActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new PrivacyPresenter());
    return instance;
  }

  /**
   * AboutUsPresenter is constructed only here.
   */
  private AboutUsActivity injectAboutUsActivity(AboutUsActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new AboutUsPresenter());
    return instance;
  }

  /**
   * HelpPresenter pairs only with HelpActivity; FeedbackActivity and QuestionActivity have their
   * own classes.
   */
  private HelpActivity injectHelpActivity(HelpActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new HelpPresenter());
    return instance;
  }

  /**
   * Same steps as the mvp helpers; WXPayEntryPresenter is imported from the activity's own wxapi
   * package.
   */
  private WXPayEntryActivity injectWXPayEntryActivity(WXPayEntryActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new WXPayEntryPresenter());
    return instance;
  }

  /**
   * PaySelectPresenter is built only here, apart from PayPresenter.
   */
  private PaySelectActivity injectPaySelectActivity(PaySelectActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new PaySelectPresenter());
    return instance;
  }

  /**
   * FeedbackPresenter pairs only with FeedbackActivity.
   */
  private FeedbackActivity injectFeedbackActivity(FeedbackActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new FeedbackPresenter());
    return instance;
  }

  /**
   * QuestionPresenter is constructed only here.
   */
  private QuestionActivity injectQuestionActivity(QuestionActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new QuestionPresenter());
    return instance;
  }

  /**
   * OrgActivity and OrganizationActivity are paired with separate classes, OrgPresenter here and
   * OrganizationPresenter below.
   */
  private OrgActivity injectOrgActivity(OrgActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new OrgPresenter());
    return instance;
  }

  /**
   * CommonWebViewPresenter is constructed only for CommonWebViewActivity.
   */
  private CommonWebViewActivity injectCommonWebViewActivity(CommonWebViewActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new CommonWebViewPresenter());
    return instance;
  }

  /**
   * FuturesMarketDetailPresenter pairs only with this activity; UserMarketActivity has its own.
   */
  private FuturesMarketDetailActivity injectFuturesMarketDetailActivity(
      FuturesMarketDetailActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new FuturesMarketDetailPresenter());
    return instance;
  }

  /**
   * UserMarketPresenter is built only here.
   */
  private UserMarketActivity injectUserMarketActivity(UserMarketActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new UserMarketPresenter());
    return instance;
  }

  /**
   * ShareHolderPresenter serves only this screen; AssembleShareHolderActivity receives
   * AssembleShareHolderPresenter.
   */
  private ShareHolderActivity injectShareHolderActivity(ShareHolderActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new ShareHolderPresenter());
    return instance;
  }

  /**
   * AssembleShareHolderPresenter is constructed only here.
   */
  private AssembleShareHolderActivity injectAssembleShareHolderActivity(
      AssembleShareHolderActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new AssembleShareHolderPresenter());
    return instance;
  }

  /**
   * TransferPresenter also serves QRCodeTransferActivity. ChatTransferActivity,
   * StateTransferActivity, HandleTransferActivity and DIGICCYTransferActivity each receive a
   * different presenter class.
   */
  private TransferActivity injectTransferActivity(TransferActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new TransferPresenter());
    return instance;
  }

  /**
   * ChatPresenter is constructed only for ChatActivity.
   */
  private ChatActivity injectChatActivity(ChatActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new ChatPresenter());
    return instance;
  }

  /**
   * TransactionDetailPresenter serves only this activity; both Fenji transaction detail screens
   * use FenjiTransactionDetailPresenter instead.
   */
  private TransactionDetailActivity injectTransactionDetailActivity(
      TransactionDetailActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new TransactionDetailPresenter());
    return instance;
  }

  /**
   * ContactPresenter is also constructed by injectMyFriendsActivity, so a change to that class
   * reaches both screens.
   */
  private ContactActivity injectContactActivity(ContactActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new ContactPresenter());
    return instance;
  }

  /**
   * SearchUserPresenter pairs only with SearchUserActivity; the result screen has its own class.
   */
  private SearchUserActivity injectSearchUserActivity(SearchUserActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new SearchUserPresenter());
    return instance;
  }

  /**
   * SearchUserResultPresenter is constructed only here.
   */
  private SearchUserResultActivity injectSearchUserResultActivity(
      SearchUserResultActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new SearchUserResultPresenter());
    return instance;
  }

  /**
   * AddFriendPresenter pairs only with AddFriendActivity.
   */
  private AddFriendActivity injectAddFriendActivity(AddFriendActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new AddFriendPresenter());
    return instance;
  }

  /**
   * NewFriendPresenter is constructed only here.
   */
  private NewFriendActivity injectNewFriendActivity(NewFriendActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new NewFriendPresenter());
    return instance;
  }

  /**
   * SubConversationPresenter pairs only with SubConversationActivity.
   */
  private SubConversationActivity injectSubConversationActivity(
      SubConversationActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new SubConversationPresenter());
    return instance;
  }

  /**
   * ChatTransferPresenter is separate from TransferPresenter and is built only here.
   */
  private ChatTransferActivity injectChatTransferActivity(ChatTransferActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new ChatTransferPresenter());
    return instance;
  }

  /**
   * SystemTotalPresenter has three users in this component: this activity, SystemTotalMainActivity
   * and DIGICCYActivity, each receiving its own new instance.
   */
  private SystemTotalActivity injectSystemTotalActivity(SystemTotalActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new SystemTotalPresenter());
    return instance;
  }

  /**
   * SystemRegisterPresenter pairs only with SystemRegisterActivity.
   */
  private SystemRegisterActivity injectSystemRegisterActivity(SystemRegisterActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new SystemRegisterPresenter());
    return instance;
  }

  /**
   * OrganizationPresenter is constructed only here, apart from OrgPresenter.
   */
  private OrganizationActivity injectOrganizationActivity(OrganizationActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new OrganizationPresenter());
    return instance;
  }

  /**
   * UserStarCoinPresenter pairs only with UserStarCoinActivity.
   */
  private UserStarCoinActivity injectUserStarCoinActivity(UserStarCoinActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new UserStarCoinPresenter());
    return instance;
  }

  /**
   * ImagePreviewActivity and SingleImagePreviewActivity receive different presenter classes.
   */
  private ImagePreviewActivity injectImagePreviewActivity(ImagePreviewActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new ImagePreviewPresenter());
    return instance;
  }

  /**
   * SingleImagePreviewPresenter is constructed only here.
   */
  private SingleImagePreviewActivity injectSingleImagePreviewActivity(
      SingleImagePreviewActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new SingleImagePreviewPresenter());
    return instance;
  }

  /**
   * LocationPresenter pairs only with LocationActivity.
   */
  private LocationActivity injectLocationActivity(LocationActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new LocationPresenter());
    return instance;
  }

  /**
   * Each of the four ChildAccount screens gets its own matching presenter class; this one builds
   * ChildAccountApplyPresenter.
   */
  private ChildAccountApplyActivity injectChildAccountApplyActivity(
      ChildAccountApplyActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new ChildAccountApplyPresenter());
    return instance;
  }

  /**
   * ChildAccountDemonstratePresenter is constructed only here.
   */
  private ChildAccountDemonstrateActivity injectChildAccountDemonstrateActivity(
      ChildAccountDemonstrateActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new ChildAccountDemonstratePresenter());
    return instance;
  }

  /**
   * ChildAccountManagementPresenter pairs only with this activity.
   */
  private ChildAccountManagementActivity injectChildAccountManagementActivity(
      ChildAccountManagementActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new ChildAccountManagementPresenter());
    return instance;
  }

  /**
   * ChildAccountUnbindPresenter is constructed only here.
   */
  private ChildAccountUnbindActivity injectChildAccountUnbindActivity(
      ChildAccountUnbindActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new ChildAccountUnbindPresenter());
    return instance;
  }

  /**
   * AreaSelectPresenter pairs only with AreaSelectActivity.
   */
  private AreaSelectActivity injectAreaSelectActivity(AreaSelectActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new AreaSelectPresenter());
    return instance;
  }

  /**
   * ShuZiAccountActivity receives AccountPresenter, the same class as XDAccountActivity, though as
   * a separate instance.
   */
  private ShuZiAccountActivity injectShuZiAccountActivity(ShuZiAccountActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new AccountPresenter());
    return instance;
  }

  /**
   * SharePresenter is constructed only for ShareActivity.
   */
  private ShareActivity injectShareActivity(ShareActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new SharePresenter());
    return instance;
  }

  /**
   * IdentifyEntryPresenter is built only here, separate from IdentifyPresenter.
   */
  private IdentifyEntryActivity injectIdentifyEntryActivity(IdentifyEntryActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new IdentifyEntryPresenter());
    return instance;
  }

  /**
   * QRCodeTransferActivity receives TransferPresenter, shared by class with TransferActivity
   * rather than with QRCodeActivity.
   */
  private QRCodeTransferActivity injectQRCodeTransferActivity(QRCodeTransferActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new TransferPresenter());
    return instance;
  }

  /**
   * This activity receives MerchantAccountModifyPresenter, whose name does not follow the
   * activity's. This line is where that pairing is fixed.
   */
  private UserAccountMerchantModifyActivity injectUserAccountMerchantModifyActivity(
      UserAccountMerchantModifyActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new MerchantAccountModifyPresenter());
    return instance;
  }

  /**
   * ClassflyPresenter pairs only with ClassflyActivity.
   */
  private ClassflyActivity injectClassflyActivity(ClassflyActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new ClassflyPresenter());
    return instance;
  }

  /**
   * SonAccountEntryActivity receives ConAccountEntryPresenter; the activity and presenter names
   * start differently, so search by the Con prefix when tracing this screen's presenter.
   */
  private SonAccountEntryActivity injectSonAccountEntryActivity(
      SonAccountEntryActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new ConAccountEntryPresenter());
    return instance;
  }

  /**
   * ConAccountListPresenter serves this list screen and also SonAccountDetailActivity below.
   */
  private SonAccountListActivity injectSonAccountListActivity(SonAccountListActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new ConAccountListPresenter());
    return instance;
  }

  /**
   * The detail screen reuses ConAccountListPresenter, the same class as the list screen, with a
   * fresh instance per call.
   */
  private SonAccountDetailActivity injectSonAccountDetailActivity(
      SonAccountDetailActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new ConAccountListPresenter());
    return instance;
  }

  /**
   * OfflinePresenter pairs only with OfflineActivity.
   */
  private OfflineActivity injectOfflineActivity(OfflineActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new OfflinePresenter());
    return instance;
  }

  /**
   * OfflineSelectActivity receives OfflineHumanPresenter, a name that does not follow the
   * activity's.
   */
  private OfflineSelectActivity injectOfflineSelectActivity(OfflineSelectActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new OfflineHumanPresenter());
    return instance;
  }

  /**
   * OfflineInfoPresenter is constructed only here.
   */
  private OfflineInfoActivity injectOfflineInfoActivity(OfflineInfoActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new OfflineInfoPresenter());
    return instance;
  }

  /**
   * HuiLvSettingActivity receives HuiLvPresenter; this is the only helper that creates it.
   */
  private HuiLvSettingActivity injectHuiLvSettingActivity(HuiLvSettingActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new HuiLvPresenter());
    return instance;
  }

  /**
   * OfflineVoucherPresenter pairs only with OfflineVoucherActivity.
   */
  private OfflineVoucherActivity injectOfflineVoucherActivity(OfflineVoucherActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new OfflineVoucherPresenter());
    return instance;
  }

  /**
   * MyCardPresenter serves this screen and MyCardDetailActivity; AddMyCardActivity has its own
   * class.
   */
  private MyCardActivity injectMyCardActivity(MyCardActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new MyCardPresenter());
    return instance;
  }

  /**
   * AddMyCardPresenter is constructed only here.
   */
  private AddMyCardActivity injectAddMyCardActivity(AddMyCardActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new AddMyCardPresenter());
    return instance;
  }

  /**
   * The detail screen reuses MyCardPresenter, so a change to that class reaches both card screens.
   */
  private MyCardDetailActivity injectMyCardDetailActivity(MyCardDetailActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new MyCardPresenter());
    return instance;
  }

  /**
   * StateCoinActivity receives StateCoin3Presenter, while StateCoin2Activity receives
   * StateCoinPresenter. The numeric suffixes do not line up, so check these two helpers before
   * editing either presenter.
   */
  private StateCoinActivity injectStateCoinActivity(StateCoinActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new StateCoin3Presenter());
    return instance;
  }

  /**
   * MyAccountPresenter pairs only with MyAccountActivity.
   */
  private MyAccountActivity injectMyAccountActivity(MyAccountActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new MyAccountPresenter());
    return instance;
  }

  /**
   * AccountPeoplePresenter is constructed only here.
   */
  private AccountPeopleActivity injectAccountPeopleActivity(AccountPeopleActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new AccountPeoplePresenter());
    return instance;
  }

  /**
   * StateCoin2Activity gets StateCoinPresenter, the class without a number, not
   * StateCoin3Presenter.
   */
  private StateCoin2Activity injectStateCoin2Activity(StateCoin2Activity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new StateCoinPresenter());
    return instance;
  }

  /**
   * RechargeXdPresenter also serves TixianXdActivity, so both screens depend on one presenter
   * class.
   */
  private RechargeXdActivity injectRechargeXdActivity(RechargeXdActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new RechargeXdPresenter());
    return instance;
  }

  /**
   * RechargeResultPresenter is also constructed for DuihuanResultActivity.
   */
  private RechargeResultActivity injectRechargeResultActivity(RechargeResultActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new RechargeResultPresenter());
    return instance;
  }

  /**
   * DuihuanPresenter pairs only with DuihuanActivity.
   */
  private DuihuanActivity injectDuihuanActivity(DuihuanActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new DuihuanPresenter());
    return instance;
  }

  /**
   * DuihuanDetailPresenter is constructed only here.
   */
  private DuihuanDetailActivity injectDuihuanDetailActivity(DuihuanDetailActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new DuihuanDetailPresenter());
    return instance;
  }

  /**
   * DuihuanXDActivity receives DuihuanXdPresenter; the two names differ in letter case after
   * Duihuan.
   */
  private DuihuanXDActivity injectDuihuanXDActivity(DuihuanXDActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new DuihuanXdPresenter());
    return instance;
  }

  /**
   * TixianXdActivity receives RechargeXdPresenter, the same class as RechargeXdActivity.
   */
  private TixianXdActivity injectTixianXdActivity(TixianXdActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new RechargeXdPresenter());
    return instance;
  }

  /**
   * RechargeGjfenjiActivity receives DuihuanGjPresenter, whose name does not follow the
   * activity's.
   */
  private RechargeGjfenjiActivity injectRechargeGjfenjiActivity(
      RechargeGjfenjiActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new DuihuanGjPresenter());
    return instance;
  }

  /**
   * GjfenjiContactPresenter pairs only with GjfenjiContactActivity.
   */
  private GjfenjiContactActivity injectGjfenjiContactActivity(GjfenjiContactActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new GjfenjiContactPresenter());
    return instance;
  }

  /**
   * GujshuziRechargeActivity receives RechargePresenter, the same class as RechargeActivity.
   */
  private GujshuziRechargeActivity injectGujshuziRechargeActivity(
      GujshuziRechargeActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new RechargePresenter());
    return instance;
  }

  /**
   * DIGICCYTransferActivity receives DIGICCYTTransferPresenter; note the extra T in the presenter
   * name when searching for it.
   */
  private DIGICCYTransferActivity injectDIGICCYTransferActivity(DIGICCYTransferActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new DIGICCYTTransferPresenter());
    return instance;
  }

  /**
   * DiGiCCYContactDetailActivity receives DiGICCYDetailContactPresenter; the casing and word order
   * differ from the activity name.
   */
  private DiGiCCYContactDetailActivity injectDiGiCCYContactDetailActivity(
      DiGiCCYContactDetailActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new DiGICCYDetailContactPresenter());
    return instance;
  }

  /**
   * MyBankCardPresenter pairs only with MyBankCardActivity.
   */
  private MyBankCardActivity injectMyBankCardActivity(MyBankCardActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new MyBankCardPresenter());
    return instance;
  }

  /**
   * AddMyBankCardPresenter is constructed only here.
   */
  private AddMyBankCardActivity injectAddMyBankCardActivity(AddMyBankCardActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new AddMyBankCardPresenter());
    return instance;
  }

  /**
   * InheritPresenter has three users here, InheritActivity, InheritCommitActivity and
   * InheritListActivity, each getting its own new instance.
   */
  private InheritActivity injectInheritActivity(InheritActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new InheritPresenter());
    return instance;
  }

  /**
   * InheritCommitActivity shares the InheritPresenter class with the other two Inherit screens.
   */
  private InheritCommitActivity injectInheritCommitActivity(InheritCommitActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new InheritPresenter());
    return instance;
  }

  /**
   * ChildLoginActivity receives LoginPresenter, the same class as LoginActivity.
   */
  private ChildLoginActivity injectChildLoginActivity(ChildLoginActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new LoginPresenter());
    return instance;
  }

  /**
   * NoticePresenter serves this screen and NoticeListActivity.
   */
  private NoticeActivity injectNoticeActivity(NoticeActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new NoticePresenter());
    return instance;
  }

  /**
   * The list screen reuses NoticePresenter as a separate instance.
   */
  private NoticeListActivity injectNoticeListActivity(NoticeListActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new NoticePresenter());
    return instance;
  }

  /**
   * GoodsSyActivity receives GoodSyPresenter (singular Good), which GoodsCanSuActivity also uses.
   */
  private GoodsSyActivity injectGoodsSyActivity(GoodsSyActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new GoodSyPresenter());
    return instance;
  }

  /**
   * SyDetailPresenter pairs only with SyDetailActivity.
   */
  private SyDetailActivity injectSyDetailActivity(SyDetailActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new SyDetailPresenter());
    return instance;
  }

  /**
   * GoodsDetailPresenter is constructed only here.
   */
  private GoodsDetailActivity injectGoodsDetailActivity(GoodsDetailActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new GoodsDetailPresenter());
    return instance;
  }

  /**
   * ShopCartPresenter pairs only with ShopCartActivity.
   */
  private ShopCartActivity injectShopCartActivity(ShopCartActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new ShopCartPresenter());
    return instance;
  }

  /**
   * GoodsAttrActivity receives GoodAttrPresenter; the presenter name uses Good rather than Goods.
   */
  private GoodsAttrActivity injectGoodsAttrActivity(GoodsAttrActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new GoodAttrPresenter());
    return instance;
  }

  /**
   * GoodsCanSuActivity receives GoodSyPresenter, the same class as GoodsSyActivity.
   */
  private GoodsCanSuActivity injectGoodsCanSuActivity(GoodsCanSuActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new GoodSyPresenter());
    return instance;
  }

  /**
   * CreateOrderPresenter pairs only with CreateOrderActivity.
   */
  private CreateOrderActivity injectCreateOrderActivity(CreateOrderActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new CreateOrderPresenter());
    return instance;
  }

  /**
   * ShopPayPresenter is separate from PayPresenter and is built only here.
   */
  private ShopPayActivity injectShopPayActivity(ShopPayActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new ShopPayPresenter());
    return instance;
  }

  /**
   * ShopPayResultPresenter pairs only with ShopPayResultActivity.
   */
  private ShopPayResultActivity injectShopPayResultActivity(ShopPayResultActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new ShopPayResultPresenter());
    return instance;
  }

  /**
   * ShopOrderPresenter also serves MerchantOrderActivity, so the shop and merchant order screens
   * share one presenter class.
   */
  private ShopOrderActivity injectShopOrderActivity(ShopOrderActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new ShopOrderPresenter());
    return instance;
  }

  /**
   * OrderCommentPresenter pairs only with OrderCommentActivity.
   */
  private OrderCommentActivity injectOrderCommentActivity(OrderCommentActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new OrderCommentPresenter());
    return instance;
  }

  /**
   * PublishGoodsCommentPresenter is constructed only here.
   */
  private PublishGoodsCommentActivity injectPublishGoodsCommentActivity(
      PublishGoodsCommentActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new PublishGoodsCommentPresenter());
    return instance;
  }

  /**
   * OrderDetailPresenter also serves MerchantOrderDetailActivity.
   */
  private OrderDetailActivity injectOrderDetailActivity(OrderDetailActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new OrderDetailPresenter());
    return instance;
  }

  /**
   * GoodsCommentPresenter pairs only with GoodsCommentActivity.
   */
  private GoodsCommentActivity injectGoodsCommentActivity(GoodsCommentActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new GoodsCommentPresenter());
    return instance;
  }

  /**
   * CommentReplyPresenter is constructed only here.
   */
  private CommentReplyActivity injectCommentReplyActivity(CommentReplyActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new CommentReplyPresenter());
    return instance;
  }

  /**
   * GoodsCollectionPresenter pairs only with this screen; ShopCollectionActivity has its own.
   */
  private GoodsCollectionActivity injectGoodsCollectionActivity(
      GoodsCollectionActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new GoodsCollectionPresenter());
    return instance;
  }

  /**
   * ShopCollectionPresenter is constructed only here.
   */
  private ShopCollectionActivity injectShopCollectionActivity(ShopCollectionActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new ShopCollectionPresenter());
    return instance;
  }

  /**
   * JiChengContactActivity receives StateUserListPresenter, the same class as
   * StateUserListActivity.
   */
  private JiChengContactActivity injectJiChengContactActivity(JiChengContactActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new StateUserListPresenter());
    return instance;
  }

  /**
   * OrderTypePresenter pairs only with OrderTypeActivity.
   */
  private OrderTypeActivity injectOrderTypeActivity(OrderTypeActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new OrderTypePresenter());
    return instance;
  }

  /**
   * ShopDetailPresenter is constructed only here.
   */
  private ShopDetailActivity injectShopDetailActivity(ShopDetailActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new ShopDetailPresenter());
    return instance;
  }

  /**
   * Each of the three AfterSale screens gets its own matching presenter class; this one builds
   * AfterSaleListPresenter.
   */
  private AfterSaleListActivity injectAfterSaleListActivity(AfterSaleListActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new AfterSaleListPresenter());
    return instance;
  }

  /**
   * AfterSaleServicePresenter pairs only with this activity.
   */
  private AfterSaleServiceActivity injectAfterSaleServiceActivity(
      AfterSaleServiceActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new AfterSaleServicePresenter());
    return instance;
  }

  /**
   * AfterSaleStatusPresenter is constructed only here.
   */
  private AfterSaleStatusActivity injectAfterSaleStatusActivity(AfterSaleStatusActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new AfterSaleStatusPresenter());
    return instance;
  }

  /**
   * HandleTransferPresenter is separate from TransferPresenter and is built only here.
   */
  private HandleTransferActivity injectHandleTransferActivity(HandleTransferActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new HandleTransferPresenter());
    return instance;
  }

  /**
   * PhoneContactPresenter pairs only with PhoneContactActivity, apart from ContactPresenter.
   */
  private PhoneContactActivity injectPhoneContactActivity(PhoneContactActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new PhoneContactPresenter());
    return instance;
  }

  /**
   * InheritListActivity is the third user of InheritPresenter.
   */
  private InheritListActivity injectInheritListActivity(InheritListActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new InheritPresenter());
    return instance;
  }

  /**
   * ChangeShopCountryPresenter pairs only with this activity.
   */
  private ChangeShopCountryActivity injectChangeShopCountryActivity(
      ChangeShopCountryActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new ChangeShopCountryPresenter());
    return instance;
  }

  /**
   * ChangeLanguagePresenter is constructed only here.
   */
  private ChangeLanguageActivity injectChangeLanguageActivity(ChangeLanguageActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new ChangeLanguagePresenter());
    return instance;
  }

  /**
   * GoodsSearchPresenter serves only the search input screen; results use their own class.
   */
  private GoodsSearchActivity injectGoodsSearchActivity(GoodsSearchActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new GoodsSearchPresenter());
    return instance;
  }

  /**
   * GoodsSearchResultPresenter is constructed only here.
   */
  private GoodsSearchResultActivity injectGoodsSearchResultActivity(
      GoodsSearchResultActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new GoodsSearchResultPresenter());
    return instance;
  }

  /**
   * GoodsShipmentPresenter pairs only with GoodsShipmentActivity.
   */
  private GoodsShipmentActivity injectGoodsShipmentActivity(GoodsShipmentActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new GoodsShipmentPresenter());
    return instance;
  }

  /**
   * ShopApplyPresenter is constructed only here.
   */
  private ShopApplyActivity injectShopApplyActivity(ShopApplyActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new ShopApplyPresenter());
    return instance;
  }

  /**
   * ShopApplyDemonstratePresenter pairs only with this activity.
   */
  private ShopApplyDemonstrateActivity injectShopApplyDemonstrateActivity(
      ShopApplyDemonstrateActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new ShopApplyDemonstratePresenter());
    return instance;
  }

  /**
   * ShopFinancePresenter serves only this screen; the detail screen has its own class.
   */
  private ShopFinanceActivity injectShopFinanceActivity(ShopFinanceActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new ShopFinancePresenter());
    return instance;
  }

  /**
   * ShopFinanceDetailPresenter is constructed only here.
   */
  private ShopFinanceDetailActivity injectShopFinanceDetailActivity(
      ShopFinanceDetailActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new ShopFinanceDetailPresenter());
    return instance;
  }

  /**
   * MerchantMainPresenter pairs only with MerchantMainActivity, separate from MainPresenter.
   */
  private MerchantMainActivity injectMerchantMainActivity(MerchantMainActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new MerchantMainPresenter());
    return instance;
  }

  /**
   * MyFriendsActivity receives ContactPresenter, the same class as ContactActivity.
   */
  private MyFriendsActivity injectMyFriendsActivity(MyFriendsActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new ContactPresenter());
    return instance;
  }

  /**
   * MerchantSettingPresenter is separate from SettingPresenter.
   */
  private MerchantSettingActivity injectMerchantSettingActivity(MerchantSettingActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new MerchantSettingPresenter());
    return instance;
  }

  /**
   * MerchantOrderActivity reuses ShopOrderPresenter rather than a merchant-specific class.
   */
  private MerchantOrderActivity injectMerchantOrderActivity(MerchantOrderActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new ShopOrderPresenter());
    return instance;
  }

  /**
   * MerchantLoginPresenter is separate from LoginPresenter and is built only here.
   */
  private MerchantLoginActivity injectMerchantLoginActivity(MerchantLoginActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new MerchantLoginPresenter());
    return instance;
  }

  /**
   * MerchantChangeActivity receives UserInfoModifyPresenter, the same class as
   * UserInfoModifyActivity.
   */
  private MerchantChangeActivity injectMerchantChangeActivity(MerchantChangeActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new UserInfoModifyPresenter());
    return instance;
  }

  /**
   * MerchantTxPresenter pairs only with MerchantTxActivity.
   */
  private MerchantTxActivity injectMerchantTxActivity(MerchantTxActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new MerchantTxPresenter());
    return instance;
  }

  /**
   * MerchantOrderDetailActivity reuses OrderDetailPresenter, shared by class with
   * OrderDetailActivity.
   */
  private MerchantOrderDetailActivity injectMerchantOrderDetailActivity(
      MerchantOrderDetailActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new OrderDetailPresenter());
    return instance;
  }

  /**
   * StateUserListPresenter also serves JiChengContactActivity.
   */
  private StateUserListActivity injectStateUserListActivity(StateUserListActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new StateUserListPresenter());
    return instance;
  }

  /**
   * SystemTotalMainActivity reuses SystemTotalPresenter as its own instance.
   */
  private SystemTotalMainActivity injectSystemTotalMainActivity(
      SystemTotalMainActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new SystemTotalPresenter());
    return instance;
  }

  /**
   * DIGICCYActivity receives SystemTotalPresenter, the third user of that class.
   */
  private DIGICCYActivity injectDIGICCYActivity(DIGICCYActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new SystemTotalPresenter());
    return instance;
  }

  /**
   * SendDigPresenter pairs only with SendDIGActivity; the names differ in letter case.
   */
  private SendDIGActivity injectSendDIGActivity(SendDIGActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new SendDigPresenter());
    return instance;
  }

  /**
   * DuihuanResultActivity reuses RechargeResultPresenter, the same class as
   * RechargeResultActivity.
   */
  private DuihuanResultActivity injectDuihuanResultActivity(DuihuanResultActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new RechargeResultPresenter());
    return instance;
  }

  /**
   * FenjiTransactionDetailPresenter serves both this activity and FenjiTransactionDetailActivity2.
   */
  private FenjiTransactionDetailActivity injectFenjiTransactionDetailActivity(
      FenjiTransactionDetailActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new FenjiTransactionDetailPresenter());
    return instance;
  }

  /**
   * The second Fenji detail screen builds the same presenter class as the first, with a separate
   * instance per call.
   */
  private FenjiTransactionDetailActivity2 injectFenjiTransactionDetailActivity2(
      FenjiTransactionDetailActivity2 instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, new FenjiTransactionDetailPresenter());
    return instance;
  }

  /**
   * Collects the component's one required dependency before construction. build() does not clear
   * its state, so one Builder can be built from repeatedly, giving a separate component each time.
   */
  public static final class Builder {
    /**
     * Starts null, and build() treats null as not set. Only appComponent(...) writes it, and that
     * method refuses null.
     */
    private AppComponent appComponent;

    /**
     * Private, so instances come only from DaggerActivityComponent.builder().
     */
    private Builder() {
    }

    /**
     * Declared to return the interface rather than the concrete class, so callers see only the
     * inject overloads.
     */
    public ActivityComponent build() {
      // Example: builder().build() with no appComponent call arrives here with null and throws
      // IllegalStateException whose message is the canonical name of AppComponent followed by "
      // must be set".
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      // Reached only when appComponent is non-null.
      return new DaggerActivityComponent(this);
    }

    /**
     * Supplies the AppComponent that build() insists on. Calling it again replaces the earlier
     * value.
     */
    public Builder appComponent(AppComponent appComponent) {
      // Dagger's Preconditions.checkNotNull throws NullPointerException on null before the
      // assignment happens, so appComponent(null) leaves any earlier value in place.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      // Returns this builder so the calls chain, as in builder().appComponent(c).build().
      return this;
    }
  }
}
