/*
 * Declares the Retrofit service behind the app's HTTP calls for accounts, wallets and exchanges,
 * chat friends and transfers, shop products, carts, orders and merchants, file uploads and
 * translation. The interface holds no state. Each caller passes the login token in the
 * "authorization" header, often a language tag in "Accept-Language", and its inputs as form
 * fields, query parameters, path segments, a serialized body or multipart parts. The request goes
 * out when the returned Flowable is subscribed, and a second subscription sends it again. Replies
 * decode into ResponseWrapper<T> when a payload is expected, into NoDataWrapper when only a status
 * matters, and into their own types for xfTranslate and videoUpload. Paths with a leading slash
 * replace the base URL's path, while paths without one are appended to it, so both forms must stay
 * exactly as written.
 */
package com.belrelix.fivestarcoin.utils.network

import com.belrelix.fivestarcoin.mvp.entity.AboutUs
import com.belrelix.fivestarcoin.mvp.entity.AccountFaceToken
import com.belrelix.fivestarcoin.mvp.entity.AccountInfo
import com.belrelix.fivestarcoin.mvp.entity.AccountSonList
import com.belrelix.fivestarcoin.mvp.entity.AccountToken
import com.belrelix.fivestarcoin.mvp.entity.AddressBean
import com.belrelix.fivestarcoin.mvp.entity.AddressResult
import com.belrelix.fivestarcoin.mvp.entity.AdultBean
import com.belrelix.fivestarcoin.mvp.entity.AfterSaleStatusResult
import com.belrelix.fivestarcoin.mvp.entity.AliPayRecharge
import com.belrelix.fivestarcoin.mvp.entity.AppVersionInfo
import com.belrelix.fivestarcoin.mvp.entity.AreaRate
import com.belrelix.fivestarcoin.mvp.entity.BankListResult
import com.belrelix.fivestarcoin.mvp.entity.BankResult
import com.belrelix.fivestarcoin.mvp.entity.CardTypeResultItem
import com.belrelix.fivestarcoin.mvp.entity.CartResult
import com.belrelix.fivestarcoin.mvp.entity.CategoryResult
import com.belrelix.fivestarcoin.mvp.entity.ChannelResult
import com.belrelix.fivestarcoin.mvp.entity.ChatNickNameResult
import com.belrelix.fivestarcoin.mvp.entity.CheckPhone
import com.belrelix.fivestarcoin.mvp.entity.CheckTransferResult
import com.belrelix.fivestarcoin.mvp.entity.ChildAccountDetail
import com.belrelix.fivestarcoin.mvp.entity.ChildAccountItem
import com.belrelix.fivestarcoin.mvp.entity.ChildAccountLoginResult
import com.belrelix.fivestarcoin.mvp.entity.Classfly
import com.belrelix.fivestarcoin.mvp.entity.CollectionGoodsData
import com.belrelix.fivestarcoin.mvp.entity.ContactStatusItem
import com.belrelix.fivestarcoin.mvp.entity.Country
import com.belrelix.fivestarcoin.mvp.entity.CountryData
import com.belrelix.fivestarcoin.mvp.entity.CountrySupervisor
import com.belrelix.fivestarcoin.mvp.entity.CountrySupervisorList
import com.belrelix.fivestarcoin.mvp.entity.CountryWallet
import com.belrelix.fivestarcoin.mvp.entity.DigGjList
import com.belrelix.fivestarcoin.mvp.entity.Digiccya
import com.belrelix.fivestarcoin.mvp.entity.DuihuanResult
import com.belrelix.fivestarcoin.mvp.entity.ExchangeCountryList
import com.belrelix.fivestarcoin.mvp.entity.FaceParams
import com.belrelix.fivestarcoin.mvp.entity.FuturesMarketResult
import com.belrelix.fivestarcoin.mvp.entity.GenerateQR
import com.belrelix.fivestarcoin.mvp.entity.GoodsCommentResult
import com.belrelix.fivestarcoin.mvp.entity.GoodsDetailResult
import com.belrelix.fivestarcoin.mvp.entity.GoodsResult
import com.belrelix.fivestarcoin.mvp.entity.HomeBannerResult
import com.belrelix.fivestarcoin.mvp.entity.IMFriend
import com.belrelix.fivestarcoin.mvp.entity.ImgUpLoad
import com.belrelix.fivestarcoin.mvp.entity.JiChengListResult
import com.belrelix.fivestarcoin.mvp.entity.JiChengResult
import com.belrelix.fivestarcoin.mvp.entity.JiaoyiResult
import com.belrelix.fivestarcoin.mvp.entity.MainOrgBg
import com.belrelix.fivestarcoin.mvp.entity.ManageList
import com.belrelix.fivestarcoin.mvp.entity.MarketDetail
import com.belrelix.fivestarcoin.mvp.entity.Marquee
import com.belrelix.fivestarcoin.mvp.entity.MerchantApplyDetailResult
import com.belrelix.fivestarcoin.mvp.entity.MerchantBasicInfo
import com.belrelix.fivestarcoin.mvp.entity.MerchantInfo
import com.belrelix.fivestarcoin.mvp.entity.MerchantList
import com.belrelix.fivestarcoin.mvp.entity.MerchantOrder
import com.belrelix.fivestarcoin.mvp.entity.MerchantOrderDetail
import com.belrelix.fivestarcoin.mvp.entity.MerchantUrlResult
import com.belrelix.fivestarcoin.mvp.entity.MerchantWallet
import com.belrelix.fivestarcoin.mvp.entity.MessageResult
import com.belrelix.fivestarcoin.mvp.entity.MyCardResult
import com.belrelix.fivestarcoin.mvp.entity.MyCardSubmit
import com.belrelix.fivestarcoin.mvp.entity.NoticeListData
import com.belrelix.fivestarcoin.mvp.entity.OCRParams
import com.belrelix.fivestarcoin.mvp.entity.OfflineCollectionResult
import com.belrelix.fivestarcoin.mvp.entity.OfflineHumanListResult
import com.belrelix.fivestarcoin.mvp.entity.OfflineSubmit
import com.belrelix.fivestarcoin.mvp.entity.OrderAsResult
import com.belrelix.fivestarcoin.mvp.entity.OrderCommentResult
import com.belrelix.fivestarcoin.mvp.entity.OrderInfoBean
import com.belrelix.fivestarcoin.mvp.entity.OrderStatusNum
import com.belrelix.fivestarcoin.mvp.entity.OrderTypeResult
import com.belrelix.fivestarcoin.mvp.entity.OrganizationResult
import com.belrelix.fivestarcoin.mvp.entity.OtherUserInfo
import com.belrelix.fivestarcoin.mvp.entity.QuestionResult
import com.belrelix.fivestarcoin.mvp.entity.ReplaceList
import com.belrelix.fivestarcoin.mvp.entity.ScanResult
import com.belrelix.fivestarcoin.mvp.entity.ShareConditionResult
import com.belrelix.fivestarcoin.mvp.entity.ShareHolderResult
import com.belrelix.fivestarcoin.mvp.entity.SharePostResult
import com.belrelix.fivestarcoin.mvp.entity.ShopBannerResult
import com.belrelix.fivestarcoin.mvp.entity.ShopCollectionResultItem
import com.belrelix.fivestarcoin.mvp.entity.ShopFinanceAmount
import com.belrelix.fivestarcoin.mvp.entity.ShopFinanceDetail
import com.belrelix.fivestarcoin.mvp.entity.ShopFinanceResult
import com.belrelix.fivestarcoin.mvp.entity.ShopInfoResult
import com.belrelix.fivestarcoin.mvp.entity.SonInfoResult
import com.belrelix.fivestarcoin.mvp.entity.StateCoin
import com.belrelix.fivestarcoin.mvp.entity.StateCoin1
import com.belrelix.fivestarcoin.mvp.entity.StateUserResult
import com.belrelix.fivestarcoin.mvp.entity.SubmitCartResult
import com.belrelix.fivestarcoin.mvp.entity.SupportedCountryResult
import com.belrelix.fivestarcoin.mvp.entity.SyDetail
import com.belrelix.fivestarcoin.mvp.entity.SystemRegisterResult
import com.belrelix.fivestarcoin.mvp.entity.SystemTotalResult
import com.belrelix.fivestarcoin.mvp.entity.TotalRate
import com.belrelix.fivestarcoin.mvp.entity.TotalScale
import com.belrelix.fivestarcoin.mvp.entity.TransactionResult
import com.belrelix.fivestarcoin.mvp.entity.TransationDetailDTO
import com.belrelix.fivestarcoin.mvp.entity.TransferStateResult
import com.belrelix.fivestarcoin.mvp.entity.TransferSubmit
import com.belrelix.fivestarcoin.mvp.entity.TranslateResult
import com.belrelix.fivestarcoin.mvp.entity.TransportDetailResult
import com.belrelix.fivestarcoin.mvp.entity.UnreadMessageResult
import com.belrelix.fivestarcoin.mvp.entity.UploadPicResult
import com.belrelix.fivestarcoin.mvp.entity.UploadVideoResult
import com.belrelix.fivestarcoin.mvp.entity.UserBasicInfo
import com.belrelix.fivestarcoin.mvp.entity.UserCardResult
import com.belrelix.fivestarcoin.mvp.entity.UserInfo
import com.belrelix.fivestarcoin.mvp.entity.UserStarCoin
import com.belrelix.fivestarcoin.mvp.entity.WalletList
import com.belrelix.fivestarcoin.mvp.entity.WeChatRecharge
import com.belrelix.fivestarcoin.mvp.entity.WxPayOrder
import com.belrelix.fivestarcoin.mvp.entity.XDStateUserResult
import com.belrelix.fivestarcoin.mvp.entity.XFTranslateParam
import com.belrelix.fivestarcoin.mvp.entity.XFTranslateResult
import com.belrelix.fivestarcoin.mvp.view.message.TransferMessageExtra
import com.belrelix.fivestarcoin.mvp.view.shop.ShopApplyActivity

import io.reactivex.Flowable

import java.util.TreeMap

import okhttp3.MultipartBody

import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Kotlin compiles parameter types such as Map<String, Any?> and List<MultipartBody.Part> with
 * wildcard variance, and Retrofit refuses parameter types that contain a wildcard. Suppressing
 * wildcards on the whole interface lets every map and list parameter below pass Retrofit's method
 * parsing. Without it, those methods would throw when Retrofit first builds them.
 */
@JvmSuppressWildcards
interface ResApi {


    /**
     * 红星币
     */
    @GET("/user/app/personal/getUserWalletInfo")
    fun getUserStarCoin(@Header("authorization") authorization: String): Flowable<ResponseWrapper<UserStarCoin>>

    /**
     * 绑定银行卡
     */
    @FormUrlEncoded
    @POST("/api/bank/bank_add")
    fun addCard(@Header("authorization") authorization: String, @FieldMap map: Map<String, String?>): Flowable<NoDataWrapper>

    /**
     * 获取银行卡列表
     */
    @POST("/api/bank/bank_list")
    fun getMyCardList(@Header("authorization") authorization: String): Flowable<ResponseWrapper<MyCardResult>>

    /**
     * 获取系统消息
     */
    @FormUrlEncoded
    @POST("/api/user/system_messages")
    fun getSystemMessage(@Header("Accept-Language") lang: String, @Header("authorization") authorization: String, @FieldMap map: TreeMap<String, String>): Flowable<ResponseWrapper<MessageResult>>

    /**
     * 获取银行卡列表
     */
    @POST("/api/other/bank")
    fun getBankList(@Header("Accept-Language") lang: String):
            Flowable<ResponseWrapper<BankResult>>

    /**
     * 删除银行卡
     */
    @FormUrlEncoded
    @POST("/api/bank/bank_del")
    fun deleteCard(@Header("authorization") authorization: String, @FieldMap map: Map<String, Any?>): Flowable<NoDataWrapper>

    /**
     * 切换子账号
     * @param authorization 登录验证遍号
     * @param map 参数mapTreeMap<String,String>($userToken,$card_number,$sub_name)
     */
    @FormUrlEncoded
    @POST("api/user/sub_account_login")
    fun switchChildAccount(@Header("authorization") authorization: String, @FieldMap map: TreeMap<String, String>): Flowable<ResponseWrapper<ChildAccountLoginResult>>

    /**
     * 账号登录（一个手机号多个用户信息）
     * @param map 参数mapTreeMap<String,String>($userToken,$card_number,$sub_name)
     */
    @FormUrlEncoded
    @POST("api/login/account")
    fun getAccountTokens(@Header("Accept-Language") lang: String, @FieldMap map: TreeMap<String, String>): Flowable<ResponseWrapper<List<AccountToken>>>

    /**
     * 获取子账号列表
     * @param authorization 登录验证遍号
     */
    @POST("api/user/sub_account")
    fun getChildAccount(@Header("authorization") authorization: String): Flowable<ResponseWrapper<List<ChildAccountItem>>>

    /**
     * 获取监护人列表
     * @param authorization 登录验证遍号
     */
    @POST("api/user/account_guardian")
    fun getChildAccountAdult(@Header("authorization") authorization: String?): Flowable<ResponseWrapper<List<AdultBean>>>

    /**
     * 添加子账号
     * @param authorization 登录验证遍号
     * @param map 参数mapTreeMap<String,String>($sub_account,$sub_password,$code)
     */
    @FormUrlEncoded
    @POST("api/user/sub_account_add")
    fun addChildAccount(@Header("authorization") authorization: String, @FieldMap map: Map<String, String?>): Flowable<NoDataWrapper>

    /**
     * 注销子账号
     * @param authorization 登录验证遍号
     */
    @POST("api/user/jy_account")
    fun disableChildAccount(@Header("authorization") authorization: String): Flowable<NoDataWrapper>

    /**
     * 解绑子账号
     * @param authorization 登录验证遍号
     * @param map 参数mapTreeMap<String,String>($sub_account_id)
     */
    @FormUrlEncoded
    @POST("api/user/jc_account")
    fun unBindChildAccount(@Header("authorization") authorization: String, @FieldMap map: TreeMap<String, String>): Flowable<NoDataWrapper>

    /**
     * 查看子账号详情
     * @param authorization 登录验证遍号
     * @param map 参数mapTreeMap<String,String>($sub_account)
     */
    @FormUrlEncoded
    @POST("api/user/sub_account_msg")
    fun childAccountDetail(@Header("Accept-Language") lang: String, @Header("authorization") authorization: String, @FieldMap map: TreeMap<String, String>): Flowable<ResponseWrapper<ChildAccountDetail>>

    /**
     * 获取个人地址列表
     */
    @GET("/user/app/userAddress/getUserAddressList")
    fun getUserAddressList(@Header("Accept-Language") lang: String, @Header("authorization") authorization: String):
            Flowable<ResponseWrapper<List<AddressResult>>>

    /**
     * 获取省市级联
     */
    @GET("/platform/app/appArea/countryList")
    fun getArea(@Header("Accept-Language") lang: String, @Header("authorization") authorization: String):
            Flowable<ResponseWrapper<List<Country>>>

    /**
     * 新增地址
     */
    @POST("/user/app/userAddress/addUserAddress")
    fun userAddAddress(@Header("Accept-Language") lang: String, @Header("authorization") authorization: String, @Body map: Map<String, String?>):
            Flowable<NoDataWrapper>

    /**
     * 修改地址
     */
    @POST("/user/app/userAddress/updateUserAddress")
    fun modifyUserAddress(@Header("Accept-Language") lang: String, @Header("authorization") authorization: String, @Body map: Map<String, String?>):
            Flowable<NoDataWrapper>

    /**
     * 轮播图
     */
    @GET("platform/app/appBanner/getAppBanners")
    fun getShopBanner(@Header("authorization") authorization: String):
            Flowable<ResponseWrapper<List<ShopBannerResult>>>


    /**
     * 首页轮播图
     */
    @GET("/platform/app/homeBanner/getHomeBanner")
    fun getHomeBanner(@Header("Accept-Language") lang: String, @Header("authorization") authorization: String): Flowable<ResponseWrapper<List<HomeBannerResult>>>

    /**
     * 跑马灯
     */
    @GET("/platform/app/announcement/getAnnouncementList")
    fun getMarquee(@Header("Accept-Language") lang: String, @Header("authorization") authorization: String, @Query("type") type: String): Flowable<ResponseWrapper<List<Marquee>>>

    /**
     * 全球分级机构列表
     */
    @GET("/platform/app/appArea/countryList")
    fun getCountryList22(@Header("Accept-Language") lang: String, @Header("authorization") authorization: String, @Query("areaName") areaName: String):
            Flowable<ResponseWrapper<List<Country>>>

    /**
     * 实名认证
     */
    @POST("/user/app/userContinentAuthDo/insertContinentAuthInfo")
    fun userIDCardVerify(@Header("authorization") authorization: String, @Body map: Map<String, String?>): Flowable<NoDataWrapper>

    /**
     * 人工实名认证
     */
    @POST("/user/app/userNotContinentAuthDo/insertNotContinentAuthInfo")
    fun verifyIdManually(@Header("Accept-Language") lang: String, @Header("authorization") authorization: String, @Body map: Map<String, String?>): Flowable<NoDataWrapper>

    /**
     * 获取商品分类列表（首页的分类列表）
     */
    @GET("/product/app/productCategory/getRootList")
    fun getShopCategory(@Header("Accept-Language") lang: String, @Header("authorization") authorization: String):
            Flowable<ResponseWrapper<List<CategoryResult>>>

    /**
     * 获取店铺分类列表（首页点击分类进入的列表）
     */
    @GET("/product/app/productCategory/getCateByShopId")
    fun getShopCate(@Header("Accept-Language") lang: String, @Header("authorization") authorization: String, @QueryMap map: TreeMap<String, String>):
            Flowable<ResponseWrapper<List<CategoryResult>>>

    /**
     * 获取商品详情
     */
    @GET("/product/app/product/getDetail")
    fun getGoodsDetail(@Header("Accept-Language") lang: String, @Header("authorization") authorization: String, @Query("id") goodsId: String):
            Flowable<ResponseWrapper<GoodsDetailResult>>

    /**
     * 获取商品评论列表
     */
    @FormUrlEncoded
    @POST("goods/raises")
    fun getGoodsComment(@Header("Accept-Language") lang: String, @Header("authorization") authorization: String, @FieldMap map: TreeMap<String, String>):
            Flowable<ResponseWrapper<GoodsCommentResult>>

    /**
     * 点赞评论
     */
    @FormUrlEncoded
    @POST("goodsraises/zan")
    fun commentPrise(@Header("Accept-Language") lang: String, @Header("authorization") authorization: String, @FieldMap map: TreeMap<String, String>):
            Flowable<NoDataWrapper>

    /**
     * 回复评论
     */
    @FormUrlEncoded
    @POST("goodsraises/hf")
    fun commentReply(@Header("Accept-Language") lang: String, @Header("authorization") authorization: String, @FieldMap map: TreeMap<String, String>):
            Flowable<NoDataWrapper>

    /**
     * 发表评论
     */
    @FormUrlEncoded
    @POST("goodsraises/add")
    fun publishComment(@Header("authorization") token: String, @FieldMap data: Map<String, Any?>):
            Flowable<NoDataWrapper>

    /**
     * 获取商品列表
     */
    @POST("/product/app/product/getProductList")
    fun getGoodsListById(@Header("Accept-Language") lang: String, @Body map: Map<String, Any?>):
            Flowable<ResponseWrapper<GoodsResult>>

    /**
     * 获取商品列表 店铺首页
     */
    @POST("/product/app/product/getProductList")
    fun getShopGoods(@Header("Accept-Language") lang: String, @Header("authorization") authorization: String, @Body map: TreeMap<String, String>):
            Flowable<ResponseWrapper<GoodsResult>>

    /**
     * 获取支持国家列表
     */
    @FormUrlEncoded
    @POST("country")
    fun getSupportedCountry(@Header("Accept-Language") lang: String, @Header("authorization") authorization: String, @FieldMap map: TreeMap<String, String>):
            Flowable<ResponseWrapper<SupportedCountryResult>>

    /**
     * 加入购物车
     */
    @POST("/order/app/cart/add")
    fun addGoodsToCart(@Header("Accept-Language") lang: String, @Header("authorization") authorization: String, @Body map: Map<String, String?>?):
            Flowable<NoDataWrapper>

    /**
     * 获取购物车列表
     */
    @GET("/order/app/cart/list")
    fun getGoodsCart(@Header("Accept-Language") lang: String, @Header("authorization") authorization: String): Flowable<ResponseWrapper<CartResult>>

    /**
     * 生成确认提交订单
     */
    @GET("/order/app/order/generateConfirmOrder")
    fun submitCart(@Header("authorization") authorization: String, @Query("cartIds") treeMap: List<String>): Flowable<ResponseWrapper<SubmitCartResult>>

    /**
     * 直接支付
     */
    @POST("/order/app/order/BuyConfirmOrder")
    fun directlyPay(@Header("authorization") authorization: String, @Body treeMap: TreeMap<String, String>): Flowable<ResponseWrapper<SubmitCartResult>>

    /**
     * 修改商品数量
     */
    @GET("/order/app/cart/addCartProductNum")
    fun updateCartNumber(@Header("Accept-Language") lang: String, @Header("authorization") authorization: String, @QueryMap map: TreeMap<String, String>):
            Flowable<NoDataWrapper>

    /**
     * 移除
     */
    @GET("/order/app/cart/deleteCartList")
    fun deleteCart(@Header("authorization") authorization: String, @Query("cartIds") cartIds: List<String>): Flowable<NoDataWrapper>

    /**
     * 修改密保
     */
    @FormUrlEncoded
    @POST("api/user/password_security")
    fun resetPassword(@Header("authorization") authorization: String, @FieldMap map: Map<String, String?>): Flowable<NoDataWrapper>

    /**
     * 借方转账
     */
    @FormUrlEncoded
    @POST("api/order/still")
    fun returnOrg(@Header("authorization") authorization: String, @FieldMap map: Map<String, String?>): Flowable<NoDataWrapper>

    /**
     * 美食分钟获取付款码二维码
     */
    @POST("/api/user/gather_qrcode")
    fun generateQRCode(@Header("authorization") authorization: String): Flowable<ResponseWrapper<GenerateQR>>

    /**
     * 获取支付参数（二维码内容）
     */
    @FormUrlEncoded
    @POST("/api/other/generate")
    fun getScanResult(@Header("Accept-Language") lang: String, @FieldMap map: TreeMap<String, String>):
            Flowable<ResponseWrapper<ScanResult>>

    /**
     * 继续支付（微信）
     */
    @FormUrlEncoded
    @POST("/api/order/recharge_pay")
    fun rechargeWx(@Header("authorization") authorization: String, @FieldMap map: Map<String, String?>): Flowable<ResponseWrapper<WeChatRecharge>>

    /**
     * 继续支付（支付宝）
     */
    @FormUrlEncoded
    @POST("/api/order/recharge_pay")
    fun rechargeZFB(@Header("authorization") authorization: String, @FieldMap map: Map<String, String?>): Flowable<ResponseWrapper<AliPayRecharge>>

    /**
     * 修改订单地址
     */
    @POST("/order/app/order/update/receiverInfo")
    fun modifyOrderAddress(@Header("Accept-Language") lang: String, @Header("authorization") authorization: String, @Body map: Map<String, String?>): Flowable<ResponseWrapper<AddressBean>>

    /**
     * 获取物流列表
     */
    @GET("order/app/order/getShipDetailsList/{orderId}")
    fun getShipmentDetail(@Header("authorization") authorization: String, @Path("orderId") orderId: String?):
            Flowable<ResponseWrapper<TransportDetailResult>>

    /**
     * 不分页获取订单列表
     */
    @POST("/order/app/order/orderList")
    fun getOrderByType(@Header("Accept-Language") lang: String, @Header("authorization") authorization: String, @Body map: TreeMap<String, String>):
            Flowable<ResponseWrapper<OrderTypeResult>>

    /**
     * 售后
     */
    @POST("/order/app/order/orderList")
    fun getAfterSaleList(@Header("Accept-Language") lang: String, @Header("authorization") authorization: String, @Body map: TreeMap<String, String>):
            Flowable<ResponseWrapper<OrderTypeResult>>

    /**
     * 售后服务状态
     */
    @GET("/order/app/refund/getRefundDetail")
    fun getAfterSaleServiceStatus(@Header("Accept-Language") lang: String, @Header("authorization") authorization: String, @QueryMap map: Map<String, Any?>):
            Flowable<ResponseWrapper<AfterSaleStatusResult>>

    /**
     * 售后服务详情
     */
    @GET("/order/app/refund/getRefundResonList")
    fun getOrderAsDetail(@Header("Accept-Language") lang: String, @Header("authorization") authorization: String, @QueryMap map: Map<String, Any?>):
            Flowable<ResponseWrapper<List<OrderAsResult>>>

    /**
     * 确认收货
     */
    @GET("/order/app/order/confirmReceiveOrder")
    fun confirmReceive(@Header("authorization") authorization: String, @QueryMap map: Map<String, String?>): Flowable<NoDataWrapper>


    /**
     *退货申请
     */
    @POST("/order/app/refund/applyRefund")
    fun applyOrderRefund(@Header("authorization") authorization: String, @Body map: Map<String, Any?>): Flowable<NoDataWrapper>

    /**
     * 撤销申请售后
     */
    @GET("/order/app/refund/revokeRefundApply")
    fun cancelOrderRefund(@Header("authorization") authorization: String, @QueryMap map: Map<String, Any?>): Flowable<NoDataWrapper>


    /**
     * 评价后再继续支付下单
     */
    @POST("/order/app/order/createOrder")
    fun createOrder(@Header("authorization") authorization: String, @Body map: Map<String, Any?>): Flowable<ResponseWrapper<OrderInfoBean>>

    /******************************** 商家 **************************************************/
    /**
     * 商家端登录
     */
    @POST("/platform/auth")
    fun merchantLogin(@Body map: TreeMap<String, String>): Flowable<ResponseWrapper<MerchantBasicInfo>>

    /**
     * 绑定微信/支付宝Id
     */
    @POST("/user/admin/shopManager/addWxorAliId")
    fun merchantWXAli(@Header("authorization") authorization: String, @Body map: TreeMap<String, String>): Flowable<NoDataWrapper>

    /**
     * 商家端主页
     */
    @GET("/user/admin/shopManager/getDetail")
    fun getMerchantInfo(@Header("authorization") authorization: String): Flowable<ResponseWrapper<MerchantInfo>>

    /**
     * 获取商家申请资料
     */
    @GET("/user/app/shopSettled/getUidShopSettled")
    fun getMerchantApplyDetail(@Header("Accept-Language") lang: String, @Header("authorization") authorization: String):
            Flowable<ResponseWrapper<MerchantApplyDetailResult>>

    /**
     * 商家订单列表
     */
    @POST("/order/admin/order/list")
    fun merchantOrder(@Header("authorization") authorization: String, @Body map: TreeMap<String, String>): Flowable<ResponseWrapper<MerchantOrder>>

    /**
     * 商家钱包提现
     */
    @POST("/user/admin/mtxdMoneyWallet/withdraw")
    fun merchantTX(@Header("authorization") authorization: String, @Body map: TreeMap<String, String>): Flowable<NoDataWrapper>

    /**
     * 商家钱包详情
     */
    @GET("/user/admin/mtxdMoneyWallet/moneyWalletInfo")
    fun merchantWallet(@Header("authorization") authorization: String): Flowable<ResponseWrapper<MerchantWallet>>

    /**
     * 商家账户明细
     */
    @GET("/user/admin/mtxdMoneyWallet/moneyWalletRecord")
    fun merchantWalletList(@Header("authorization") authorization: String, @Query("page_no") page: Int, @Query("moneyType") moneyType: Int): Flowable<ResponseWrapper<MerchantList>>

    /**
     * 商家自7定义订单发货
     */
    @POST("/order/admin/order/orderShip")
    fun orderShip(@Header("authorization") authorization: String, @Body map: Map<String, String?>): Flowable<NoDataWrapper>

    /**
     * 修改商家信息
     */
    @POST("/user/admin/shopManager/updateShopInfo")
    fun updateShopInfo(@Header("authorization") authorization: String, @Body merchantInfo: MerchantInfo): Flowable<NoDataWrapper>

    /**
     * 修改商家密码
     */
    @POST("/user/admin/shopManager/editShopPassword")
    fun updateShopPwd(@Header("authorization") authorization: String, @Body map: Map<String, String?>): Flowable<NoDataWrapper>

    /**
     * 修改商家密码
     */
    @POST("/platform/admin/sysUser/editShopPassword")
    fun editShopPassword(@Header("authorization") authorization: String, @Body map: TreeMap<String, String>): Flowable<NoDataWrapper>

    /**
     * 忘记支付密码（商家）
     */
    @POST("/platform/editShopPasswordForget")
    fun editShopPasswordForget(@Body map: TreeMap<String, String>): Flowable<NoDataWrapper>


    /**
     * 商家订单详情
     */
    @GET("/order/admin/order/getDetail")
    fun getMerchantOrderDetail(@Header("authorization") authorization: String, @Query("id") orderId: String?): Flowable<ResponseWrapper<MerchantOrderDetail>>


    /**
     * 商家申请开店
     */
    @POST("/user/app/shopSettled/applyShop")
    fun merchantApplyOpenShop(@Header("authorization") authorization: String, @Body map: ShopApplyActivity.OpenShopParam): Flowable<NoDataWrapper>

    /**
     * 订单支付
     */
    @POST("/order/app/order/payOrders")
    fun payOrder(@Header("authorization") authorization: String, @Body map: Map<String, String?>): Flowable<NoDataWrapper>

    /**
     * 全网交易记录
     */
    @POST("/user/app/sysTransactionDetailDo/getTransactionDetailList")
    fun getTransactionDetailList(@Header("authorization") authorization: String, @Body map: Map<String, Any?>):
            Flowable<ResponseWrapper<TransationDetailDTO>>

    /**
     * 上传图片
     */
    @FormUrlEncoded
    @POST("/api/upload/upload_img")
    fun uploadImage(@Header("authorization") authorization: String, @FieldMap map: Map<String, String?>): Flowable<ResponseWrapper<UploadPicResult>>

    /**
     * 转账
     */
    @FormUrlEncoded
    @POST("/api/order/withdraw")
    fun withdraw(@Header("authorization") authorization: String, @FieldMap map: Map<String, String?>): Flowable<NoDataWrapper>


    /**
     * 查看转账详情
     */
    @FormUrlEncoded
    @POST("api/order/look_money")
    fun checkTransferDetail(@Header("Accept-Language") lang: String, @Header("authorization") authorization: String, @FieldMap map: Map<String, String?>):
            Flowable<ResponseWrapper<CheckTransferResult>>

    /**
     * 关于我们
     */
    @POST("/api/Other/about")
    fun aboutUs(): Flowable<ResponseWrapper<AboutUs>>

    /**
     * 重置支付密码--获取验证码
     */
    @FormUrlEncoded
    @POST("/api/other/captcha")
    fun getValidCode(@Header("Accept-Language") locale: String, @FieldMap data: Map<String, String?>): Flowable<NoDataWrapper>


    /**
     * 查询转账接收和退回状态
     */
    @GET("/user/app/personal/getChatTransferInfo/{id}")
    fun getTransferStatus(@Header("authorization") authorization: String, @Path("id") id: String): Flowable<ResponseWrapper<TransferStateResult>>


    /**
     * 转账功能接收转账
     */
    @FormUrlEncoded
    @POST("api/order/s_money")
    fun transferReceive(@Header("authorization") authorization: String, @FieldMap map: TreeMap<String, String>):
            Flowable<NoDataWrapper>


    /**
     * 转账功能退回转账
     */
    @FormUrlEncoded
    @POST("api/order/reture_money")
    fun transferReturn(@Header("authorization") authorization: String, @FieldMap map: TreeMap<String, String>):
            Flowable<NoDataWrapper>


    /**
     * 查看通知申请成为股东的条件是否成熟
     */
    @POST("api/shareholder/shareholdernum")
    fun getShareHolderCondition(@Header("Accept-Language") lang: String, @Header("authorization") authorization: String):
            Flowable<ResponseWrapper<ShareConditionResult>>

    /**
     * 申请成为股东
     */
    @FormUrlEncoded
    @POST("api/shareholder/addshareholder")
    fun addShareHolder(@Header("Accept-Language") lang: String, @Header("authorization") authorization: String, @FieldMap map: TreeMap<String, String>):
            Flowable<NoDataWrapper>


    /**
     * 股东列表
     */
    @FormUrlEncoded
    @POST("api/shareholder/shareholder")
    fun shareHolderList(@Header("Accept-Language") lang: String, @Header("authorization") authorization: String, @FieldMap map: TreeMap<String, String>):
            Flowable<ResponseWrapper<ShareHolderResult>>


    /**
     * 版本更新
     */
    @kotlin.Deprecated("现在使用腾讯bugly做版本更新")
    @GET("api/other/app_renewal")
    fun getAppVersion(): Flowable<ResponseWrapper<AppVersionInfo>>


    /**
     * 处理退款申请
     */
    @POST("/order/admin/refund/dealRefundApply")
    fun dealRefundApply(@Header("authorization") authorization: String, @Body map: Map<String, String?>):
            Flowable<NoDataWrapper>

    /**
     * 获取全球汇率和国家对应汇率
     */
    @GET("/platform/app/appArea/getAreaRate/{areaId}")
    fun getAreaRate(@Header("authorization") authorization: String, @Path("areaId") areaId: String):
            Flowable<ResponseWrapper<AreaRate>>

    /**
     * 更新全球汇率
     */
    @GET("/platform/app/appArea/updateAreaRate")
    fun updateAreaRate(@Header("authorization") authorization: String, @QueryMap map: Map<String, String?>):
            Flowable<NoDataWrapper>


    /**
     * 获取国家钱包汇率
     */
    @GET("/platform/app/sysSonCountryWalletDo/getUidSonCountryWallet")
    fun getUidSonCountryWallet(@Header("authorization") authorization: String, @Header("Accept-Language") lang: String):
            Flowable<ResponseWrapper<TotalRate>>


    /**
     * 获取分级列表
     */
    @POST("/platform/app/gradingBook/getGradingBookList")
    fun getGradingBookList(@Header("authorization") authorization: String, @Body map: Map<String, Any?>):
            Flowable<ResponseWrapper<List<CountryWallet>>>

    /**
     * 获取总钱包金额和汇率
     */
    @GET("/platform/app/sysSonCountryWalletDo/getUidSonCountryWallet")
    fun getStateCoin(@Header("authorization") authorization: String): Flowable<ResponseWrapper<StateCoin>>


    /**
     * 获取消队信息
     */
    @POST("/order/app/order/getOrderStateNum")
    fun getOrderStateNum(@Header("authorization") authorization: String): Flowable<ResponseWrapper<List<OrderStatusNum>>>

    /**
     * 获取通知信息
     */
    @POST("/user/app/message/getList")
    fun getNoticeList(@Header("authorization") authorization: String, @Body map: Map<String, String?>): Flowable<ResponseWrapper<NoticeListData>>

    /**
     * 获取首页通告信息
     */
    @POST("/user/app/sysTransactionDetailDo/getTotalAccountTransactionDetail")
    fun getTotalAccountTransactionDetail(@Header("authorization") authorization: String, @Body map: TreeMap<String, String>):
            Flowable<ResponseWrapper<StateCoin1>>

    /**
     * 获取星斗钱包列表
     */
    @POST("/platform/app/sysSonCountryWalletDo/getSonCountryWalletList")
    fun getXDSonCountryWalletList(@Header("authorization") authorization: String, @Body map: Map<String, Any?>):
            Flowable<ResponseWrapper<XDStateUserResult>>


    /**
     * Reads a bare Int payload for the account named by the token; no other input is sent. Its
     * neighbour updateFriendCount takes the same two headers on the update path and returns only a
     * status.
     */
    @GET("/user/app/friend/selectFriendRead")
    fun friendCount(@Header("Accept-Language") lang: String, @Header("authorization") authorization: String):
            Flowable<ResponseWrapper<Int>>

    /**
     * Sends nothing beyond the language and token headers, so the server can act only on the
     * account the token identifies. The NoDataWrapper reply carries status alone.
     */
    @GET("/user/app/friend/updateFriendRead")
    fun updateFriendCount(@Header("Accept-Language") lang: String, @Header("authorization") authorization: String):
            Flowable<NoDataWrapper>

    @GET("/user/app/friend/myFriendList")
    fun getIMFriend(@Header("Accept-Language") lang: String, @Header("authorization") authorization: String,
                    @QueryMap map: Map<String, Any?>): Flowable<ResponseWrapper<List<IMFriend>>>

    /**
     * Adding a friend is a GET that carries its data in the query string, under the same
     * null-value rule as getIMFriend. The parameters are named locale and token here, but the
     * header names sent are the same as in the other calls.
     */
    @GET("/user/app/friend/addFriend")
    fun addIMFriend(@Header("Accept-Language") locale: String, @Header("authorization") token: String,
                    @QueryMap data: Map<String, String?>): Flowable<NoDataWrapper>

    /**
     * Shares the IMFriend list reply with getIMFriend and friendRequestList, so callers decode all
     * three into the same list type; only the path and the map contents differ.
     */
    @GET("/user/app/friend/searchFriendList")
    fun searchUser(@Header("Accept-Language") lang: String, @Header("authorization") authorization: String,
                   @QueryMap map: Map<String, Any?>): Flowable<ResponseWrapper<List<IMFriend>>>

    /**
     * Declares no page parameter of its own, so paging or filtering has to travel as entries in
     * the query map. The reply is a plain list, not a wrapper with totals.
     */
    @GET("/user/app/friend/applyFriendList")
    fun friendRequestList(@Header("Accept-Language") lang: String, @Header("authorization") authorization: String,
                          @QueryMap map: Map<String, Any?>): Flowable<ResponseWrapper<List<IMFriend>>>

    /**
     * Sends only the token header; the request's subject travels in the query map, and Retrofit
     * rejects any null value there. The reply carries a status and no payload.
     */
    @GET("/user/app/friend/friendCheck")
    fun agreeIMFriendRequest(@Header("authorization") authorization: String,
                             @QueryMap map: Map<String, String?>): Flowable<NoDataWrapper>

    /**
     * Has the same shape as agreeIMFriendRequest (token, query map, status-only reply) and differs
     * only in path. Swapping the two method names would still compile and would silently call the
     * other operation.
     */
    @GET("/user/app/friend/deleteCheck")
    fun deleteIMFriend(@Header("authorization") authorization: String,
                       @QueryMap map: Map<String, String?>): Flowable<NoDataWrapper>

    /**
     * Sends a TransferSubmit object as the body rather than a map, so the fields sent are exactly
     * that class's properties as the body converter writes them. Adding a property to the class
     * changes this request.
     */
    @POST("/user/app/chatTransfer/chatUserTransfer")
    fun transferSubmit(@Header("authorization") authorization: String, @Body map: TransferSubmit): Flowable<NoDataWrapper>

    /**
     * Posts a map body and reads back a list of AccountInfo. The Kotlin type allows null map
     * values, and the body converter decides how each one is written.
     */
    @POST("/user/app/personal/getTotalAccountWalletInfo")
    fun getTotalAccountWalletInfo(@Header("authorization") authorization: String, @Body map: Map<String, String?>): Flowable<ResponseWrapper<List<AccountInfo>>>

    /**
     * The Any? values let one body mix types, for example an Int page number next to a text
     * filter. The converter encodes each value by its runtime type. The reply is a single
     * StateUserResult.
     */
    @POST("/user/app/personal/getList")
    fun userGetList(@Header("authorization") authorization: String, @Body map: Map<String, Any?>): Flowable<ResponseWrapper<StateUserResult>>

    /**
     * Unlike transferSubmit, this posts a plain map and expects data back. The payload decodes
     * into TransferMessageExtra, a class from the message view package, so a change to that
     * class's fields changes how this reply is read.
     */
    @POST("/user/app/personal/chatUserTransfer")
    fun transferChat(@Header("Accept-Language") lang: String, @Header("authorization") authorization: String, @Body map: Map<String, String?>): Flowable<ResponseWrapper<TransferMessageExtra>>

    /**
     * A money transfer sent as a GET, with all parameters in the query string. The TreeMap
     * iterates in key order, so keys b and a produce ?a=..&b=.. . Only a status comes back, so
     * this call reports success or failure and nothing more.
     */
    @GET("/user/app/personal/userTransferMoney")
    fun transfer(@Header("Accept-Language") lang: String, @Header("authorization") authorization: String, @QueryMap map: TreeMap<String, String>): Flowable<NoDataWrapper>

    /**
     * Returns ResponseWrapper<String>, so the payment data arrives as one string payload.
     * payOrderWx, by contrast, decodes its payload into the structured WxPayOrder.
     */
    @POST("/order/app/pay/aliPay")
    fun payOrderAli(@Header("authorization") authorization: String, @Body map: Map<String, String?>):
            Flowable<ResponseWrapper<String>>

    /**
     * Takes the same token and map body as payOrderAli on a different path. Because the payload
     * types differ (WxPayOrder here, String there), the two replies cannot go through one decoding
     * step.
     */
    @POST("/order/app/pay/wechatPay")
    fun payOrderWx(@Header("authorization") authorization: String, @Body map: Map<String, String?>):
            Flowable<ResponseWrapper<WxPayOrder>>

    /**
     * 重置登录密码
     */
    @POST("/user/app/auth/editPasswordForget")
    fun forgetPassword(@Body map: Map<String, String?>):
            Flowable<NoDataWrapper>

    /**
     * Sends version and device only as headers and carries no login token, so it needs no
     * signed-in account. The Int payload is the server's answer for that version and device pair.
     */
    @GET("/platform/common/decive/getVersion")
    fun getVersion2(@Header("version") version: String, @Header("device") device: String): Flowable<ResponseWrapper<Int>>

    /**
     * Takes a single versionCode header instead of the version and device pair that getVersion2
     * uses, on its own path. Both calls answer with a bare Int payload.
     */
    @GET("/platform/common/decive/getVersionApply")
    fun getVersion(@Header("versionCode") versionCode: String):
            Flowable<ResponseWrapper<Int>>


    /**
     * Shares the JiaoyiResult payload type with withdrawalMoney, so both calls decode the same
     * shape.
     */
    @POST("/user/app/personal/rechargeMoney")
    fun rechargeMoney(@Header("authorization") authorization: String, @Body map: Map<String, String?>):
            Flowable<ResponseWrapper<JiaoyiResult>>

    /**
     * Has the same signature as rechargeMoney apart from the path. A caller that mixes them up
     * still compiles, so the method name is the only thing that keeps the two directions apart.
     */
    @POST("/user/app/personal/withdrawalMoney")
    fun withdrawalMoney(@Header("authorization") authorization: String, @Body map: Map<String, String?>):
            Flowable<ResponseWrapper<JiaoyiResult>>

    /**
     * A GET with only the token header and no id, so the UserInfo payload can only describe the
     * account the token belongs to.
     */
    @GET("/user/app/personal/getUserDetail")
    fun getUserInfo(@Header("authorization") authorization: String):
            Flowable<ResponseWrapper<UserInfo>>

    /**
     * Returns DuihuanResult, the same payload type as countryMoneyExchangeUnion,
     * unionExchangeCountryMoney, gradingBookExchangePersonalMoney and xingDouExchangeCountryMoney.
     * Every exchange direction that reports a result therefore decodes the same way.
     */
    @POST("/user/app/digitalCurrency/countryMoneyExchangeXingDou")
    fun countryMoneyExchangeXingDou(@Header("authorization") authorization: String, @Body map: Map<String, String?>):
            Flowable<ResponseWrapper<DuihuanResult>>

    /**
     * Posts a password change as a map body to the editPasswordPersonal path.
     * modifyUserAccountInfo1 has an identical signature on the updateDealPassword path, so the
     * numeric suffix is all that tells the two apart.
     */
    @POST("/user/app/personal/editPasswordPersonal")
    fun modifyUserAccountInfo2(@Header("authorization") authorization: String, @Body map: Map<String, String?>):
            Flowable<NoDataWrapper>

    /**
     * The nickname goes into the query string, and Retrofit percent-encodes it, so spaces, '&' or
     * non-ASCII characters arrive as a single value rather than breaking the URL.
     */
    @GET("/user/app/personal/updateUserNickName")
    fun modifyUserInfo(@Header("authorization") authorization: String, @Query("nickName") nickName: String):
            Flowable<NoDataWrapper>

    @GET("/user/app/personal/settingEmail")
    fun modifyEmail(@Header("authorization") authorization: String, @Query("email") email: String):
            Flowable<NoDataWrapper>

    /**
     * Posts the phone change as a map body. The values may be null in Kotlin, and whether a null
     * entry is omitted or sent as null depends on how the body converter is configured.
     */
    @POST("/user/app/personal/updatePhone")
    fun modifyUserPhone(@Header("authorization") authorization: String, @Body map: Map<String, String?>):
            Flowable<NoDataWrapper>

    /**
     * Counterpart of modifyUserAccountInfo2 on the updateDealPassword path, with the same token
     * and nullable-value map body and a status-only reply.
     */
    @POST("/user/app/personal/updateDealPassword")
    fun modifyUserAccountInfo1(@Header("authorization") authorization: String, @Body map: Map<String, String?>):
            Flowable<NoDataWrapper>

    /**
     * Unlike the other exchange calls, this one returns only a status, so the exchanged amounts
     * are not part of its reply and must be read from another call.
     */
    @POST("/user/app/digitalCurrency/moneyExchange")
    fun moneyExchange(@Header("authorization") authorization: String, @Body map: Map<String, Any?>):
            Flowable<NoDataWrapper>

    /**
     * Posts to the same path as payOrderAli but decodes the reply as NoDataWrapper, so the string
     * payload that payOrderAli exposes is not available through this method.
     */
    @POST("/order/app/pay/aliPay")
    fun pay(@Header("authorization") authorization: String, @Body map: Map<String, String?>):
            Flowable<NoDataWrapper>

    /**
     * A GET with only the token header, returning one WalletList payload for that account.
     */
    @GET("/user/app/digitalCurrency/walletList")
    fun walletList(@Header("authorization") authorization: String):
            Flowable<ResponseWrapper<WalletList>>

    /**
     * The body is a TreeMap<String, String>, so every value must already be a string and no entry
     * can be null. The keys are serialized in sorted order.
     */
    @POST("/user/app/digitalCurrency/countryMoneyExchangeUnion")
    fun countryMoneyExchangeUnion(@Header("authorization") authorization: String, @Body map: TreeMap<String, String>):
            Flowable<ResponseWrapper<DuihuanResult>>

    /**
     * The reverse direction of countryMoneyExchangeUnion, on its own path, with the same sorted
     * string body and DuihuanResult reply.
     */
    @POST("/user/app/digitalCurrency/unionExchangeCountryMoney")
    fun unionExchangeCountryMoney(@Header("authorization") authorization: String, @Body map: TreeMap<String, String>):
            Flowable<ResponseWrapper<DuihuanResult>>
    @GET("/user/app/remit/getAccountList")
    fun offlineHumanList(@Header("authorization") authorization: String, @Query("page") page: Int?):
            Flowable<ResponseWrapper<List<OfflineHumanListResult>>>

    /**
     * Sends an OfflineHumanListResult, the same type offlineHumanList returns, so an item read
     * from that list can be changed and posted back whole.
     */
    @POST("/user/app/remit/editAccount")
    fun offlineHumanInfoChange(@Header("authorization") authorization: String, @Body treeMap: OfflineHumanListResult):
            Flowable<NoDataWrapper>

    /**
     * Deletes by a numeric id in the query string, so id = 7 gives ?id=7. There is no body and
     * only a status comes back.
     */
    @GET("/user/app/remit/deleteAccount")
    fun offlineHumanInfoDel(@Header("authorization") authorization: String, @Query("id") id: Int):
            Flowable<NoDataWrapper>

    /**
     * Uses the same body type as offlineHumanInfoChange but posts to the add path. Which of the
     * object's fields the server reads for a new entry is decided server-side.
     */
    @POST("/user/app/remit/addAccount")
    fun offlineHumanInfo(@Header("authorization") authorization: String, @Body treeMap: OfflineHumanListResult):
            Flowable<NoDataWrapper>

    /**
     * A GET with only the token header under the order service, returning a single
     * OfflineCollectionResult.
     */
    @GET("/order/app/remit/getReceiveAccount")
    fun getOffline(@Header("authorization") authorization: String):
            Flowable<ResponseWrapper<OfflineCollectionResult>>

    /**
     * Posts an OfflineSubmit object to the order pay path. The reply holds only a status, so no
     * payment record comes back from this call.
     */
    @POST("/order/app/pay/remitPay")
    fun upRemitPay(@Header("authorization") authorization: String, @Body treeMap: OfflineSubmit):
            Flowable<NoDataWrapper>

    @POST("api/other/zhuti")
    fun getMainOrgBg(@Header("Accept-Language") lang: String?): Flowable<ResponseWrapper<MainOrgBg>>

    /**
     * A GET with only the token header, returning a single Classfly payload rather than a list.
     */
    @GET("/product/app/productCategory/getList")
    fun getClassList(@Header("authorization") authorization: String): Flowable<ResponseWrapper<Classfly>>

    @GET("/platform/common/sms/sendSmsCode/{phone}")
    fun getValidCode1(@Path("phone") phone: String?,
                      @Query("type") type:String
                      ,@Query("areaTel")telCode:String?): Flowable<NoDataWrapper>

    /**
     * Registration sends only the language header, not a token. It returns the same UserBasicInfo
     * payload type as userLogin, so both flows can share the code that handles that result.
     */
    @POST("/user/app/auth/userRegister")
    fun userRegister(@Header("Accept-Language") lang: String, @Body map: Map<String, String?>): Flowable<ResponseWrapper<UserBasicInfo>>

    /**
     * Sends no headers at all, not even Accept-Language. The body is a map whose Any? values allow
     * mixed types, and the reply is the same UserBasicInfo type that userRegister returns.
     */
    @POST("/user/app/auth/userLogin")
    fun userLogin(@Body map: Map<String, Any?>): Flowable<ResponseWrapper<UserBasicInfo>>

    /**
     * Sends both the language and token headers with a map body and reads back only a status.
     */
    @POST("/user/app/personal/updateCountry")
    fun updateCountry(@Header("Accept-Language") lang: String, @Header("authorization") authorization: String,
                      @Body map: Map<String, String?>): Flowable<NoDataWrapper>

    /**
     * Posts a map with mixed value types and reads back the shared DuihuanResult exchange payload.
     */
    @POST("/user/app/digitalCurrency/gradingBookExchangePersonalMoney")
    fun gradingBookExchangePersonalMoney(@Header("authorization") authorization: String, @Body map: Map<String, Any?>): Flowable<ResponseWrapper<DuihuanResult>>


    /**
     * Posts to the gradingBook path and returns a list of CountryData. getCountryList22 is a
     * separate GET on the appArea path that returns Country items, so the two names do not
     * describe related calls.
     */
    @POST("/platform/app/gradingBook/getCountryMoneyUser")
    fun getCountryList(@Header("authorization") authorization: String, @Body map: Map<String, Any?>): Flowable<ResponseWrapper<List<CountryData>>>

    /**
     * Posts a map body whose values may be null and reads back only a status. The path starts with
     * a slash, so it resolves from the host root.
     */
    @POST("/user/app/digitalCurrency/deleteGradingBookByUserIdAndCountryMonryId")
    fun deleteGradingBookByUserIdAndCountryMonryId(@Header("authorization") authorization: String, @Body map: Map<String, String?>): Flowable<NoDataWrapper>

    /**
     * The path has no leading slash, so Retrofit appends it to the base URL's own path, unlike the
     * slash-led sibling above. With a base path of /x/ this call hits /x/user/app/... while the
     * sibling hits /user/app/...; the two agree only when the base path is the root.
     */
    @POST("user/app/digitalCurrency/freeZeGradingBookByUserIdAndCountryMonryId")
    fun freeZeGradingBookByUserIdAndCountryMonryId(@Header("authorization") authorization: String, @Body map: Map<String, String?>): Flowable<NoDataWrapper>

    /**
     * This path is also relative, and its last segment is countryMoneyTransfer, not the method's
     * name, so trace server behaviour by the path rather than the method name.
     */
    @POST("user/app/digitalCurrency/countryMoneyTransfer")
    fun countryMoneyExchangeGradingBook(@Header("authorization") authorization: String,
                                        @Body map: Map<String, Any?>): Flowable<NoDataWrapper>


    /**
     * Feedback goes out as query parameters of a GET, so its text travels in the URL. Long
     * feedback produces a long URL, and each value is percent-encoded.
     */
    @GET("/platform/app/feedback/addFeedback")
    fun feedBack(@Header("authorization") authorization: String, @QueryMap map: Map<String, String?>):
            Flowable<NoDataWrapper>

    /**
     * Sends no token. It looks up entries by the phone value in the query string and returns a
     * list of AccountSonList.
     */
    @GET("/user/app/auth/getChildListByPhone")
    fun loginSonList(@Query("phone") phone: String): Flowable<ResponseWrapper<List<AccountSonList>>>

    /**
     * 聊天转账确认收款
     */
    @GET("/user/app/personal/ChatConfirmReceipt/{id}/{type}")
    fun chatConfirmReceipt(@Header("authorization") authorization: String, @Path("id") id: String?, @Path("type") type: String):
            Flowable<NoDataWrapper>

    @FormUrlEncoded
    @POST("api/user/mobiletx")
    fun getPhoneContactDetail(@Header("Accept-Language") locale: String, @Header("authorization") token: String, @FieldMap data: Map<String, String?>):
            Flowable<ResponseWrapper<List<ContactStatusItem>>>

    @kotlin.Deprecated("65版本后不需要补录人脸")
    @FormUrlEncoded
    @POST("api/user/discern")
    fun loginFaceUpdate(@Header("authorization") authorization: String, @FieldMap map: TreeMap<String, String>):
            Flowable<NoDataWrapper>


    /**
     * A form-encoded post on a relative path, under the same rule against null FieldMap values.
     * The reply is a single OtherUserInfo.
     */
    @FormUrlEncoded
    @POST("api/chat/userinfo")
    fun getOtherUserInfo(@Header("Accept-Language") lang: String, @Header("authorization") authorization: String, @FieldMap map: Map<String, String?>):
            Flowable<ResponseWrapper<OtherUserInfo>>

    /**
     * getShopFinanceOrder, getShopFinanceSettlement and getShopFinanceRegister share headers, a
     * sorted form map and the ShopFinanceResult payload; only the list path differs. A TreeMap
     * writes the form fields in key order.
     */
    @FormUrlEncoded
    @POST("api/hzorder/order_list")
    fun getShopFinanceOrder(@Header("Accept-Language") lang: String, @Header("authorization") authorization: String, @FieldMap map: TreeMap<String, String>):
            Flowable<ResponseWrapper<ShopFinanceResult>>

    /**
     * Same as getShopFinanceOrder but on the jss_list path.
     */
    @FormUrlEncoded
    @POST("api/hzorder/jss_list")
    fun getShopFinanceSettlement(@Header("Accept-Language") lang: String, @Header("authorization") authorization: String, @FieldMap map: TreeMap<String, String>):
            Flowable<ResponseWrapper<ShopFinanceResult>>

    /**
     * Same as getShopFinanceOrder but on the zhuce_list path.
     */
    @FormUrlEncoded
    @POST("api/hzorder/zhuce_list")
    fun getShopFinanceRegister(@Header("Accept-Language") lang: String, @Header("authorization") authorization: String, @FieldMap map: TreeMap<String, String>):
            Flowable<ResponseWrapper<ShopFinanceResult>>

    /**
     * This path uses "Hzorder" with a capital H, while the list calls use "hzorder". URL paths are
     * case-sensitive unless the server says otherwise, so the spelling must match the server's
     * routes. The call sends no form fields and no language header.
     */
    @POST("api/Hzorder/total_money")
    fun getShopFinanceTotal(@Header("authorization") authorization: String):
            Flowable<ResponseWrapper<ShopFinanceAmount>>

    /**
     * Also uses the capital-H path. It takes a sorted form map, presumably holding the item's key,
     * and returns a single ShopFinanceDetail.
     */
    @FormUrlEncoded
    @POST("api/Hzorder/orderinfo")
    fun getShopFinanceDetail(@Header("Accept-Language") lang: String, @Header("authorization") authorization: String, @FieldMap map: TreeMap<String, String>):
            Flowable<ResponseWrapper<ShopFinanceDetail>>

    /**
     * 获取反馈（区段）
     */
    @GET("/platform/app/question/getQuestion")
    fun getQuestions(@Header("authorization") authorization: String,@Query("language") language: String?)
            : Flowable<ResponseWrapper<List<QuestionResult>>>

    /**
     * 支付宝实名认证，登陆验证
     */
    @GET("user/app/auth/loginFaceCheck")
    fun getFaceParamsOnlyRecognize(@Header("Accept-Language") lang: String,
                         @QueryMap map: Map<String, Any?>)
            : Flowable<ResponseWrapper<FaceParams>>

    /**
     * 支付宝实名认证，初始化并获取参数
     */
    @GET("user/app/auth/loginfaceid")
    fun getFaceIdByToken(@Header("Accept-Language") lang: String,
                      @Query("phone") phone: String)
            : Flowable<ResponseWrapper<AccountFaceToken>>

    /**
     * 选择等级
     */
    @POST("/platform/app/countryXdTransfer/xdTransfer")
    fun xdTransfer(@Header("authorization") authorization: String, @Body map: Map<String, Any?>)
            : Flowable<NoDataWrapper>

    /**
     * 国家钱包划转
     */
    @POST("/platform/app/sysSonCountryWalletDo/transferToPrivate")
    fun transferToPrivate(@Header("authorization") authorization: String, @Body map: TreeMap<String, String>)
            : Flowable<NoDataWrapper>

    /**
     * 获取机构钱包详情
     */
    @POST("/platform/app/appArea/getOrganizationWallet")
    fun getOrganizationDetail(@Header("authorization") authorization: String, @Body map: TreeMap<String, String>)
            : Flowable<ResponseWrapper<OrganizationResult>>

    /**
     * 转10嘉星
     */
    @POST("/platform/app/countryMoney/setCountrySupervise")
    fun addcountryMoneySupervisor(@Header("authorization") authorization: String, @Body map: Map<String, String?>)
            : Flowable<NoDataWrapper>

    /**
     * 监管列表
     */
    @POST("/platform/app/sysSonCountryWalletDo/getCountrySupervisorList")
    fun getCountrySupervisorList(@Header("authorization") authorization: String, @Body map: TreeMap<String, String>)
            : Flowable<ResponseWrapper<CountrySupervisorList>>

    /**
     * 取消监管
     */
    @GET("platform/app/countryMoney/cancelCountrySupervise/{id}/{dataType}")
    fun cancelCountryMoneySupervisor(@Header("authorization") authorization: String,@Path("id") id: String?,@Path("dataType") dataType: String?)
            : Flowable<NoDataWrapper>

    /**
     * 获取名族列表
     */
    @GET("/platform/app/countryMoney/getCountrySuperviseList/{areaId}")
    fun getCountryMoneySupervisorList(@Header("authorization") authorization: String,@Path("areaId") areaId: String)
            : Flowable<ResponseWrapper<List<CountrySupervisor>>>


    /**
     * 获取种族国家星斗币监管列表
     */
    @GET("/platform/app/countryMoney/getCountryXiDouList/{areaId}")
    fun getCountryXiDouList(@Header("authorization") authorization: String,@Path("areaId") areaId: String)
            : Flowable<ResponseWrapper<List<CountrySupervisor>>>

    /**
     * 代理管理列表
     */
    @POST("/platform/app/sysSonCountryWalletDo/getManageList")
    fun getManageList(@Header("authorization") authorization: String,@Body map: Map<String, Any?>)
            : Flowable<ResponseWrapper<ManageList>>


    /**
     * 冻结钱包
     */
    @POST("/platform/app/sysSonCountryWalletDo/updSonWalletState")
    fun freeUpdSonWalletState(@Header("authorization") authorization: String,@Body map: Map<String, String?>)
            : Flowable<NoDataWrapper>

    /**
     * 一国家钱包列表
     */
    @POST("/platform/app/sysSonCountryWalletDo/getLevelCountryWalletList")
    fun getLevelCountryWalletList(@Header("authorization") authorization: String,@Body map: Map<String, String?>)
            : Flowable<ResponseWrapper<TotalScale>>

    /**
     * 设置一国家钱包监管
     */
    @POST("/app/xdSysSonWalletSuperviseDo/setSonCountrySupervice")
    fun setSupervisor(@Header("authorization") authorization: String,@Body map: TreeMap<String, String>)
            : Flowable<NoDataWrapper>

    /**
     * 创建国家钱包监管
     */
    @POST("/platform/app/sysSonCountryWalletDo/createCountrySonWalletFormManger")
    fun createCountrySonWalletFormManger(@Header("authorization") authorization: String,@Body map: Map<String, String?>)
            : Flowable<NoDataWrapper>

    /**
     * 创建国家钱包监管升级
     */
    @POST("/platform/app/sysSonCountryWalletDo/createCountryLevelSonWallet")
    fun createCountryLevelSonWallet(@Header("authorization") authorization: String,@Body map: Map<String, String?>)
            : Flowable<NoDataWrapper>

    /**
     * 设置国家钱包监管
     */
    @POST("/platform/app/sysSonCountryWalletDo/updateSonCountryWallet")
    fun updateSonCountryWallet(@Header("authorization") authorization: String,@Body map: Map<String, String?>)
            : Flowable<NoDataWrapper>

    /**
     * 替换凭证列表
     */
    @POST("/platform/app/replaceExplanation/getReplaceList")
    fun getReplaceList(@Header("authorization") authorization: String,@Body map: Map<String, String?>)
            : Flowable<ResponseWrapper<ReplaceList>>

    /**
     * 代理替换凭证
     */
    @POST("/platform/app/gradingBook/replaceExplanation")
    fun Replacefenji(@Header("authorization") authorization: String,@Body map: Map<String, String?>)
            : Flowable<NoDataWrapper>

    /**
     * 代理替换监督
     */
    @POST("/platform/app/gradingBookSupervise/replaceSupervise")
    fun ReplaceJianDu(@Header("authorization") authorization: String,@Body map: Map<String, String?>)
            : Flowable<NoDataWrapper>

    /**
     * 继承列表
     */
    @POST("/user/app/testamentApply/testamentList")
    fun JiChengList(@Header("authorization") authorization: String,@Body map: Map<String, Any?>)
            : Flowable<ResponseWrapper<JiChengListResult>>


    /**
     * 继承提交
     */
    @POST("/user/app/testamentApply/addUserTestament")
    fun commitJiChengData(@Header("authorization") authorization: String,@Body map: Map<String, Any?>)
            : Flowable<ResponseWrapper<Int>>


    /**
     * 继承详情
     */
    @GET("/user/app/testamentApply/testamentDetails/{id}")
    fun getJiChengData(@Header("authorization") authorization: String,@Path("id") id: String):
            Flowable<ResponseWrapper<JiChengResult>>



    /**
     * 银行卡类型
     */
    @GET("/user/app/card/getCardType")
    fun getCardType(@Header("authorization") authorization: String):
            Flowable<ResponseWrapper<List<CardTypeResultItem>>>


    /**
     * 人脸ocr参数
     */
    @GET("user/app/auth/cardsign")
    fun getOCRParams(@Header("Accept-Language") lang: String):
            Flowable<ResponseWrapper<OCRParams>>
    /**
     * 获取用户银行卡列表
     */
    @POST("/user/app/card/getUserCardList")
    fun getUserCardList(@Header("authorization") authorization: String,@Body map: TreeMap<String, String>):
            Flowable<ResponseWrapper<UserCardResult>>

    /**
     * 绑定银行卡
     */
    @POST("/user/app/card/addUserCard")
    fun addUserCard(@Header("authorization") authorization: String,@Body map: MyCardSubmit):
            Flowable<NoDataWrapper>

    /**
     * 删除银行卡
     */
    @GET("/user/app/card/deleteUserCard")
    fun deleteUserCard(@Header("authorization") authorization: String,@Query("cardId") cardId: String):
            Flowable<NoDataWrapper>

    /**
     * 检查手机号
     */
    @GET("/user/app/auth/checkPhone")
    fun isCheckPhone(@Query("phone") phone: String):
            Flowable<ResponseWrapper<CheckPhone>>

    /**
     * 收藏商品
     */
    @GET("/product/app/product/cancelOrCollectProduct")
    fun addCollection(@Header("authorization") authorization: String, @Query("isCollect") isCollect: Int?, @Query("productList") productList: Int?):
            Flowable<NoDataWrapper>

    /**
     * 取消收藏商品
     */
    @GET("/product/app/product/cancelOrCollectProduct")
    fun cancelCollection(@Header("authorization") authorization: String, @Query("isCollect") isCollect: Int?, @Query("productList") productList: String?):
            Flowable<NoDataWrapper>

    /**
     * 关注店铺
     */
    @GET("/user/app/shopSettled/cancelOrAttentionStore")
    fun addCollectionShop(@Header("authorization") authorization: String, @Query("isAttention") isCollect: Int?, @Query("storeId") productList: Int?):
            Flowable<NoDataWrapper>

    /**
     * 取消关注店铺
     */
    @GET("/user/app/shopSettled/cancelOrAttentionStore")
    fun cancelCollectionShop(@Header("authorization") authorization: String, @Query("isAttention") isCollect: Int?, @Query("storeId") productList: String):
            Flowable<NoDataWrapper>

    /**
     * 收藏商品列表
     */
    @POST("/product/app/product/collectProductList")
    fun getCollectionGoodsList(@Header("authorization") authorization: String, @Body map: TreeMap<String, String>):
            Flowable<ResponseWrapper<CollectionGoodsData>>

    /**
     * 关注店铺列表
     */
    @POST("/user/app/shopSettled/attentionStoreList")
    fun getCollectionShopList(@Header("authorization") authorization: String, @Body map: TreeMap<String, String>):
            Flowable<ResponseWrapper<ShopCollectionResultItem>>

    /**
     * Posts a map body to add a supervisor entry. cancelCountrySupervisor is the call named as its
     * counterpart.
     */
    @POST("/platform/app/sysSonCountryWalletDo/addCountrySupervisor")
    fun addCountrySupervisor(@Header("authorization") authorization: String, @Body map: Map<String, String?>):
            Flowable<NoDataWrapper>

    @GET("/platform/app/sysSonCountryWalletDo/cancelCountrySupervisor/{id}/{dataType}")
    fun cancelCountrySupervisor(@Header("authorization") authorization: String, @Path("id") id: String?, @Path("dataType") dataType: String?):
            Flowable<NoDataWrapper>

    /**
     * A form post on a relative path. Any? values are converted with toString, so 3 is sent as
     * "3", and a null value makes Retrofit reject the call.
     */
    @FormUrlEncoded
    @POST("order/applycommit")
    fun applyRefundAndShipBack(@Header("authorization") authorization: String, @FieldMap map: Map<String, Any?>):
            Flowable<NoDataWrapper>

    /**
     * Unlike confirmReceive, which is a GET with a query map on the order/app path, this is a form
     * post on a relative path and also sends the language header.
     */
    @FormUrlEncoded
    @POST("order/userReceive")
    fun asConfirmReceive(@Header("Accept-Language") lang: String, @Header("authorization") authorization: String, @FieldMap map: Map<String, Any?>):
            Flowable<NoDataWrapper>

    /**
     * A form post on a relative path with mixed value types, reading back only a status. The
     * null-value rule is the same as in applyRefundAndShipBack.
     */
    @FormUrlEncoded
    @POST("order/userExpress")
    fun asUserShipment(@Header("authorization") authorization: String, @FieldMap map: Map<String, Any?>):
            Flowable<NoDataWrapper>

    @FormUrlEncoded
    @POST("api/futures/futurespay")
    fun buyFuturesMarket(@Header("Accept-Language") lang: String, @Header("authorization") authorization: String, @FieldMap map: Map<String, String?>):
            Flowable<NoDataWrapper>

    /**
     * Sends a sorted string form map and reads back one MarketDetail.
     */
    @FormUrlEncoded
    @POST("api/futures/futuresinfo")
    fun getFuturesMarketDetail(@Header("Accept-Language") lang: String, @Header("authorization") authorization: String, @FieldMap map: TreeMap<String, String>):
            Flowable<ResponseWrapper<MarketDetail>>

    /**
     * Returns FuturesMarketResult, the same payload type as getUserMarket, so the general list and
     * the user's own list decode alike; only the path differs.
     */
    @FormUrlEncoded
    @POST("api/futures/futures")
    fun getFuturesMarketList(@Header("Accept-Language") lang: String, @Header("authorization") authorization: String, @FieldMap map: TreeMap<String, String>):
            Flowable<ResponseWrapper<FuturesMarketResult>>

    /**
     * Same headers, form shape and FuturesMarketResult payload as getFuturesMarketList, on the
     * my_futurespay path.
     */
    @FormUrlEncoded
    @POST("api/futures/my_futurespay")
    fun getUserMarket(@Header("Accept-Language") lang: String, @Header("authorization") authorization: String, @FieldMap map: TreeMap<String, String>):
            Flowable<ResponseWrapper<FuturesMarketResult>>

    /**
     * 取消订单
     */
    @GET("/order/app/order/cancelOrder")
    fun cancelOrder(@Header("authorization") authorization: String, @Query("orderId") orderId: String?):
            Flowable<NoDataWrapper>

    /**
     * 解除子账号关系
     */
    @POST("/user/app/personal/relieveRelation")
    fun cancleSon(@Header("authorization") authorization: String, @Body map: Map<String, Any?>):
            Flowable<NoDataWrapper>

    /**
     * Posts a map body to the order pay path for country money and reads back only a status, so
     * any resulting balance must be fetched separately.
     */
    @POST("/order/app/order/countryMoneyPay")
    fun countryMoneyPay(@Header("authorization") authorization: String, @Body map: Map<String, String?>):
            Flowable<NoDataWrapper>

    /**
     * 删除地址
     */
    @GET("/user/app/userAddress/softDeleteUserAddress")
    fun deleteAddress(@Header("authorization") authorization: String, @Query("userAddressId") userAddressId: String?):
            Flowable<NoDataWrapper>

    /**
     * 退出登录
     */
    @POST("/user/app/auth/logout")
    fun exitLogin(@Header("authorization") authorization: String):
            Flowable<NoDataWrapper>

    /**
     * Apart from the deprecation, note that it sends no headers, only a sorted form map. It
     * returns the same UserBasicInfo payload type as userLogin.
     */
    @kotlin.Deprecated("作废")
    @FormUrlEncoded
    @POST("/api/login/facelogin")
    fun faceLogin(@FieldMap map: TreeMap<String, String>):
            Flowable<ResponseWrapper<UserBasicInfo>>

    /**
     * A GET with only the token header, returning a list of SonInfoResult for that account.
     */
    @GET("/user/app/personal/getChildList")
    fun getAccountList(@Header("authorization") authorization: String):
            Flowable<ResponseWrapper<List<SonInfoResult>>>

    /**
     * Declares no parameters and no headers. Retrofit still sends this POST, with an empty request
     * body, and decodes a ChannelResult.
     */
    @POST("api/other/edition")
    fun getChannelParam():
            Flowable<ResponseWrapper<ChannelResult>>

    /**
     * A GET whose inputs all travel in the query map; null map values make Retrofit throw. The
     * reply is one ChatNickNameResult.
     */
    @GET("/user/app/friend/selectFriendNickName")
    fun getChatNickName(@Header("authorization") authorization: String, @QueryMap map: Map<String, String?>):
            Flowable<ResponseWrapper<ChatNickNameResult>>

    /**
     * areaId fills the path segment and is non-null, and its value is percent-encoded into the
     * URL. The reply is one Digiccya.
     */
    @GET("/user/app/digitalCurrency/getCountryMoneyInfo/{areaId}")
    fun getCountryMoneyInfo(@Header("authorization") authorization: String, @Path("areaId") areaId: String):
            Flowable<ResponseWrapper<Digiccya>>

    /**
     * Returns StateCoin1, the same payload type as getTotalAccountTransactionDetail, but as a GET
     * with only the token header and no body.
     */
    @GET("/platform/app/sysSonCountryWalletDo/getCountryWalletTotalAmount")
    fun getCountryWalletTotalAmount(@Header("authorization") authorization: String):
            Flowable<ResponseWrapper<StateCoin1>>

    /**
     * Posts a map body and reads back one ExchangeCountryList.
     */
    @POST("/platform/app/appArea/getExchangeCountryList")
    fun getExchangeCountryList(@Header("authorization") authorization: String, @Body map: Map<String, String?>):
            Flowable<ResponseWrapper<ExchangeCountryList>>

    /**
     * A form post under the slash-led "/api/user" path with a sorted string map, reading back one
     * MerchantUrlResult.
     */
    @FormUrlEncoded
    @POST("/api/user/dowloadshop")
    fun getMerchantAppUrl(@Header("authorization") authorization: String, @FieldMap map: TreeMap<String, String>):
            Flowable<ResponseWrapper<MerchantUrlResult>>

    /**
     * A form post on the relative path "order/appraise". Its Map<String, String?> still has to be
     * free of null values when called, or Retrofit rejects it.
     */
    @FormUrlEncoded
    @POST("order/appraise")
    fun getOrderCommentList(@Header("Accept-Language") lang: String, @Header("authorization") authorization: String, @FieldMap map: Map<String, String?>):
            Flowable<ResponseWrapper<OrderCommentResult>>

    /**
     * Passes orderId as a query parameter. The payload is decoded into NoDataWrapper nested inside
     * ResponseWrapper, so only fields that NoDataWrapper declares are readable from the detail.
     */
    @GET("/order/app/order/totalDetail")
    fun getOrderDetail(@Header("Accept-Language") lang: String, @Header("authorization") authorization: String, @Query("orderId") orderId: String):
            Flowable<ResponseWrapper<NoDataWrapper>>

    /**
     * Passes orderId as a query parameter with only the token header, and reads back one SyDetail.
     */
    @GET("/order/app/order/getOrderItemParamInfo")
    fun getOrderItemParamInfo(@Header("authorization") authorization: String, @Query("orderId") orderId: String):
            Flowable<ResponseWrapper<SyDetail>>

    /**
     * Declares no dedicated time parameters, so any time range has to be sent as entries in the
     * map body. The reply is one TransactionResult.
     */
    @POST("/user/app/personal/getTransactionDetail")
    fun getOrderListByTime(@Header("Accept-Language") lang: String, @Header("authorization") authorization: String, @Body map: Map<String, String?>):
            Flowable<ResponseWrapper<TransactionResult>>

    /**
     * A form post with a sorted string map and only the token header, reading back one
     * SharePostResult.
     */
    @FormUrlEncoded
    @POST("api/other/share")
    fun getSharePost(@Header("authorization") authorization: String, @FieldMap map: TreeMap<String, String>):
            Flowable<ResponseWrapper<SharePostResult>>

    /**
     * The path "shops/info" is relative, so it is appended to the base URL's path. Both headers
     * are sent with a sorted form map.
     */
    @FormUrlEncoded
    @POST("shops/info")
    fun getShopDetail(@Header("Accept-Language") lang: String, @Header("authorization") authorization: String, @FieldMap map: TreeMap<String, String>):
            Flowable<ResponseWrapper<ShopInfoResult>>

    /**
     * Reads a bank list from the common platform path. getBankList reads from "/api/other/bank"
     * and returns a BankResult instead, so the two lists are separate sources.
     */
    @GET("/platform/common/bank/getBankList")
    fun getSpinnerBank(@Header("authorization") authorization: String):
            Flowable<ResponseWrapper<List<BankListResult>>>

    /**
     * The path is the single relative segment "unread", appended to the base URL's path. With a
     * base path of /x/ it resolves to /x/unread.
     */
    @FormUrlEncoded
    @POST("unread")
    fun getSystemMessageOrRead(@Header("Accept-Language") lang: String, @Header("authorization") authorization: String, @FieldMap map: TreeMap<String, String>):
            Flowable<ResponseWrapper<UnreadMessageResult>>

    /**
     * A GET with the two headers and no other input, returning one SystemRegisterResult.
     */
    @GET("/platform/app/appArea/sysRegisterNum")
    fun getSystemRegisterTotal(@Header("Accept-Language") lang: String, @Header("authorization") authorization: String):
            Flowable<ResponseWrapper<SystemRegisterResult>>

    /**
     * Posts a map body with both headers and reads back one SystemTotalResult.
     */
    @POST("/platform/app/appArea/systemMoney")
    fun getSystemTotal(@Header("Accept-Language") lang: String, @Header("authorization") authorization: String, @Body map: Map<String, String?>):
            Flowable<ResponseWrapper<SystemTotalResult>>

    /**
     * Sends the text to translate as query parameters of a GET, so it is percent-encoded into the
     * URL. xfTranslate, by contrast, posts its input as a body.
     */
    @GET("/product/app/translate/translateText")
    fun getTranslateText(@Header("authorization") authorization: String, @QueryMap map: Map<String, String?>):
            Flowable<ResponseWrapper<TranslateResult>>

    /**
     * 上传单个文件
     */
    @Multipart
    @POST("/platform/common/file/upload")
    fun imgUpload(@Header("authorization") authorization: String, @Part file: MultipartBody.Part):
            Flowable<ResponseWrapper<ImgUpLoad>>

    /**
     * 批量上传文件
     */
    @Multipart
    @POST("/platform/common/file/bacthUploadFile")
    fun upImgs(@Header("authorization") authorization: String, @Part file: List<MultipartBody.Part>):
            Flowable<ResponseWrapper<List<ImgUpLoad>>>

    @Multipart
    @POST("/platform/common/file/upload")
    fun videoUpload(@Header("authorization") authorization: String, @Part file: MultipartBody.Part):
            Flowable<UploadVideoResult>

    /**
     * 注销账号
     */
    @GET("/user/app/personal/deleteUser")
    fun logOutLogin(@Header("authorization") authorization: String):
            Flowable<NoDataWrapper>

    /**
     * 修改好友备注
     */
    @POST("/user/app/friend/updateFriendNotes")
    fun modifyNote(@Header("authorization") authorization: String, @Body map: Map<String, String?>):
            Flowable<NoDataWrapper>

    /**
     * The avatar value goes into the query string percent-encoded, so a value containing '&' or
     * '=' still arrives as one parameter.
     */
    @GET("/user/app/personal/updateUserAvatar")
    fun modifyUserAvatar(@Header("authorization") authorization: String, @Query("avatar") avatar: String):
            Flowable<NoDataWrapper>

    /**
     * Posts a map body with mixed value types, and only a status comes back.
     */
    @POST("/user/app/digitalCurrency/publishCountryMoney")
    fun publishCountryMoney(@Header("authorization") authorization: String, @Body map: Map<String, Any?>):
            Flowable<NoDataWrapper>

    /**
     * 提醒发货
     */
    @POST("/order/app/order/remindMsg")
    fun remindShipment(@Header("Accept-Language") lang: String, @Header("authorization") authorization: String, @Body map: Map<String, String?>):
            Flowable<NoDataWrapper>

    /**
     * setGradingBook and updateGradingBook share the same signature on different gradingBook
     * paths; only the path decides which operation the server runs.
     */
    @POST("/platform/app/gradingBook/setGradingBook")
    fun setGradingBook(@Header("authorization") authorization: String, @Body map: Map<String, String?>):
            Flowable<NoDataWrapper>

    /**
     * Same token, map body and status-only reply as setGradingBook, on the update path.
     */
    @POST("/platform/app/gradingBook/updateGradingBook")
    fun updateGradingBook(@Header("authorization") authorization: String, @Body map: Map<String, String?>):
            Flowable<NoDataWrapper>

    /**
     * The body is a TreeMap<String, Any>, so its values may be of mixed types but none may be
     * null, and the keys are serialized in sorted order.
     */
    @POST("/user/app/personal/accountApply")
    fun sonOpen(@Header("authorization") authorization: String, @Body map: TreeMap<String, Any>):
            Flowable<NoDataWrapper>

    /**
     * Posts to the same personalMoneyMutualExchangeGradingBook path as transferToPerson2, with an
     * identical signature, so the two send the same request.
     */
    @POST("/user/app/digitalCurrency/personalMoneyMutualExchangeGradingBook")
    fun transferToFenji(@Header("authorization") authorization: String, @Body map: Map<String, Any?>):
            Flowable<NoDataWrapper>

    /**
     * Posts to the countryMoneyMutualExchangeGradingBook path, while transferToPerson2 posts to
     * the personalMoney path. The names suggest a pair, but the paths differ, so choose by path.
     */
    @POST("/user/app/digitalCurrency/countryMoneyMutualExchangeGradingBook")
    fun transferToPerson(@Header("authorization") authorization: String, @Body map: Map<String, Any?>):
            Flowable<NoDataWrapper>

    /**
     * Identical in path, body type and reply to transferToFenji. Either method produces the same
     * request.
     */
    @POST("/user/app/digitalCurrency/personalMoneyMutualExchangeGradingBook")
    fun transferToPerson2(@Header("authorization") authorization: String, @Body map: Map<String, Any?>):
            Flowable<NoDataWrapper>

    /**
     * The relative "upload_img" path is appended to the base URL's path, while uploadImage uses
     * the slash-led "/api/upload/upload_img". The two resolve to the same URL only under a
     * matching base path. Both return UploadPicResult.
     */
    @FormUrlEncoded
    @POST("upload_img")
    fun uploadShopImage(@Header("Accept-Language") locale: String, @Header("authorization") token: String, @FieldMap data: Map<String, String?>):
            Flowable<ResponseWrapper<UploadPicResult>>

    /**
     * A GET with only the token header, returning a list of DigGjList.
     */
    @GET("/user/app/digitalCurrency/userCountryWalletList")
    fun userCountryWalletList(@Header("authorization") authorization: String):
            Flowable<ResponseWrapper<List<DigGjList>>>

    /**
     * 讯飞翻译
     */
    @POST("v2/ots")
    fun xfTranslate(@Body obj: XFTranslateParam):
            Flowable<XunFeiWrapper<XFTranslateResult>>

    /**
     * Posts a map body and reads back the shared DuihuanResult exchange payload. It is the reverse
     * direction of countryMoneyExchangeXingDou, on its own path.
     */
    @POST("/user/app/digitalCurrency/xingDouExchangeCountryMoney")
    fun xingDouExchangeCountryMoney(@Header("authorization") authorization: String, @Body map: Map<String, String?>):
            Flowable<ResponseWrapper<DuihuanResult>>
}
