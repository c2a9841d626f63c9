/*
 * Defines the keys used to pass values between pages, plus integer codes for order states, pay
 * types, after-sale types, finance entry kinds, address modes and friend relations. Nothing here
 * has behaviour. The sender and the receiver of a value must use the same key constant. Many codes
 * share numbers across groups: 0 and 1 mean different things under different keys. A number is
 * therefore only meaningful together with the key or group it came from.
 */
package com.belrelix.fivestarcoin

object FinalParams {

    // 开始时间
    const val startTime = "startTime"
    // 结束时间
    const val endTime = "endTime"

    /*
   页面间传递的参数key
   */
    const val DETAIL_FRAGMENT_NID = "detail_fragment_nid"
    /**
     * DETAIL_FRAGMENT_NID and DETAIL_FRAGMENT_ID are separate strings, so a value stored under one
     * is not found under the other.
     */
    const val DETAIL_FRAGMENT_ID = "detail_fragment_id"
    const val DETAIL_FRAGMENT_TYPE = "detail_fragment_type"
    /**
     * DETAIL_FRAGMENT_TYPE_2 and DETAIL_FRAGMENT_TYPE2 differ only by the underscore and map to
     * different strings, so both ends of a page change must pick the same one.
     */
    const val DETAIL_FRAGMENT_TYPE_2 = "detail_fragment_type_2"
    const val DETAIL_FRAGMENT_TYPE2 = "detail_fragment_type2"
    const val DETAIL_FRAGMENT_MONEY_TYPE = "detail_fragment_money_type"
    const val ORDER_FRAGMENT_TYPE = "order_fragment_type"


    const val WEB_URL = "web_url"
    const val WEB_TITLE = "web_title"
    const val PIC_URL = "pic_url"
    const val TYPE = "type"
    const val GOODS_ID = "goods_id"
    const val CART_RESULT = "cart_result"
    /**
     * The two codes below are 0 and 1, the same numbers as ATTR_ADD_CART and ATTR_DIRECT_PAY, so
     * the reader has to know which key a number was read from.
     */
    const val CREATE_ORDER_FROM = "create_order_from"
    const val CREATE_ORDER_FROM_CART = 0 //购物车下单
    const val CREATE_ORDER_FROM_ORDER = 1 //直接下单
    const val ROOT_USER_NAME = "root_user_name"
    const val AFTER_SALE_SERVICE_ID = "after_sale_service_id" //售后id

    const val ATTR_TYPE = "attr_type"//加入购物车是0，立即购买是1
    const val ATTR_ADD_CART = 0 //加入购物车
    const val ATTR_DIRECT_PAY = 1//立即购买
    /**
     * ATTR_NONE is 3 and 2 is unused in this group, so a check for "neither action" must compare
     * against 3.
     */
    const val ATTR_NONE = 3//无状态

    const val CREATE_ORDER_RESULT = "create_order_result"
    const val COMMENT_ID = "comment_id"
    const val ORDER_COMMENT_ITEM = "order_comment_item"
    const val GOODS_DETAIL = "goods_detail"

    const val RECHARGE_XD = "recharge_xd"//充值xd
    const val SUPPORT_XD = "support_xd"//是否支持星豆

    const val VIDEO_IMAGE_URL = "video_image_url"
    const val VIDEO_PLAY_URL = "video_play_url"
    const val VIDEO_UPLOAD_URL = "video_upload_url"

    const val SHOP_ID = "shop_id"
    const val QR_TOKEN = "qr_token"
    const val MERCHANT_TX = "merchant_tx"
    //电子名片
    const val MERCHANT_NAME = "merchant_name"
    const val MERCHANT_PHONE = "merchant_phone"


    /**
     * RMB detail kinds use 4 to 6 and the star-bean kinds below use 0 to 3, so a single integer
     * names a detail kind across both currencies without overlap.
     */
    const val RMB_FINANCE_ORDER = 4//人民币明细,订单
    const val RMB_FINANCE_SETTLEMENT_INCOME = 5//人民币明细,结算收入
    const val RMB_FINANCE_SETTLEMENT_OUTCOME = 6//人民币明细,结算支出

    const val XD_FINANCE_ORDER = 0//星豆明细,订单
    const val XD_FINANCE_REGISTER_INCOME = 1//星豆明细,注册收入
    const val XD_FINANCE_SETTLEMENT_INCOME = 2//星豆明细,结算收入
    const val XD_FINANCE_SETTLEMENT_OUTCOME = 3//星豆明细,结算支出

    /*
    * 充值类型
    */
    const val PAY_TYPE_XD = 1//星豆充值
    /**
     * Pay types run 1 to 4, then 6 and 7, with no 5, so they are codes to compare and not array
     * indices.
     */
    const val PAY_TYPE_WX = 2//微信充值
    const val PAY_TYPE_ZFB = 3 //支付宝充值
    const val PAY_TYPE_UNION = 4//银联充值
    const val PAY_TYPE_LINE = 6//线下个人充值
    const val PAY_TYPE_SHUZI = 7//数字币充值

    const val PAY_PRICE_RESULT = "pay_price_result"//充值界面供 activity 之间传递的值
    const val PAY_AMOUNT = "pay_amount"//支付金额

    const val USER_MODIFY_TYPE = "user_modify_type"

    const val IM_MESSAGE = "IM_MESSAGE"
    const val FRAGMENT_REQUEST_CODE = 0x800
    const val ACTIVITY_REQUEST_CODE = 0x400

    const val MERCHANT_APPLY_DETAIL = "merchant_apply_detail"//商家缴纳保证金，保证金详情
    const val MERCHANT_CHANGE_PWD = "merchant_change_pwd"//商家修改密码原密码

    const val ACCOUNT_MODIFY_TYPE = "account_modify_type"

    const val ORDER_ID = "order_id"
    /**
     * Order states are not contiguous: NOT_JIEDAN is -1, the main states are 0 to 7, APPLY_REFUND
     * is -4 and ALL is -99. A range check on 0..7 therefore leaves out all three negative codes.
     */
    const val ORDER_TYPE_NOT_JIEDAN = -1
    const val ORDER_TYPE_NOT_PAY = 0
    const val ORDER_TYPE_NOT_SHIPMENT = 1
    const val ORDER_TYPE_NOT_RECEIVE = 2
    const val ORDER_TYPE_SURE = 3
    const val ORDER_TYPE_NOT_COMMENT = 4
    const val ORDER_TYPE_HAS_REFUND = 5
    const val ORDER_TYPE_COMPLETE = 6
    const val ORDER_TYPE_CANCEL = 7
    const val ORDER_TYPE_APPLY_REFUND = -4
    const val ORDER_TYPE_ALL = -99

    /**
     * Key for the after-sale type; the three codes below run 0 to 2.
     */
    const val AS_TYPE = "as_type"
    //售后类型
    const val AS_TYPE_REFUND_AND_SHIP_BACK = 0 //退货
    const val AS_TYPE_ONLY_REFUND = 1//仅退款
    const val AS_TYPE_CHANGE_GOOD = 2 //换货

    const val MESSAGE_DETAIL = "message_detail"
    const val USER_MARKET_TYPE = "user_market_type"
    const val USER_MARKET_STATUS_NOT_COMPLETE = 0
    const val USER_MARKET_STATUS_HAS_COMPLETE = 1

    //认证审核类型
    const val AUDIT_MODE_ON = 0//人工审核
    const val AUDIT_MODE_OFF = 1//直接通过

    //地址类型
    const val ADDRESS_TYPE = "address_type"
    const val ADDRESS_MODE = "address_mode"

    //SP中地址类型
    const val AREA = "area"
    const val ADDRESS = "address"
    const val IS_INCLUDE_AREA = "is_include_area"
    const val ADDRESS_MODE_SELECT = 1

    //前往"更多"
    const val SCAN_RESULT = "scan_result"
    /**
     * TRANSFER (1), SHOP (2) and USER (0) below are plain codes. TRANSFER_EXTRA is a key, not a
     * code.
     */
    const val TRANSFER = 1
    const val SHOP = 2
    const val TRANSFER_EXTRA = "transfer_extra"

    //前往"我"
    const val USER = 0
    /**
     * Holds the same string as PreferencesKey.USER_INFO, but the two constants are independent, so
     * changing one does not change the other.
     */
    const val USER_INFO = "user_info"
    const val SELECTED_CARD = "selected_card"

    //切换账号
    const val CHILD_ACCOUNT_ID = "child_account_id"
    const val CHILD_ACCOUNT_TOKEN = "child_account_token"
    const val CHILD_ACCOUNT_DETAIL = "child_account_detail"

    //二维码
    const val DOM_CONTENT = "dom_content"
    const val MARKET_ITEM_ID = "market_item_id"
    const val USER_ID = "user_id"
    const val GOODS_PRICE = "goods_price"
    const val SHOP_CATE_ID = "shop_cate_id"
    /**
     * NOT_FRIEND and NOT_ADD are both 0, and FRIEND and HAS_ADD are both 1, so the value alone
     * does not tell which relation scale it belongs to.
     */
    const val USER_RELATION_NOT_FRIEND = 0
    const val USER_RELATION_FRIEND = 1
    const val USER_RELATION_NOT_ADD = 0
    const val USER_RELATION_HAS_ADD = 1
    const val USER_RELATION_HAS_REJECT = 2
    const val USER_RELATION_HAS_EXPIRED = 3
    /**
     * The friend-apply actions start at 1, so 0 is neither agree nor reject.
     */
    const val AGREE_FRIEND_APPLY = 1
    const val REJECT_FRIEND_APPLY = 2

    //银行卡选择类型
    const val CREDIT_CARD_SELECT_MODE = "credit_card_select_mode"

    const val IMAGE_LIST = "image_list"
    const val START_IMAGE_POSITION = "start_image_position"
    const val FEED_BACK_TYPE = "feed_back_type"
    //提币
    const val IS_ADMIN_TRANSFER = "is_admin_transfer"
    const val IS_SOLID_TOKEN = "is_solid_token"

    //搜索
    const val SEARCH_WORD = "search_word"
}
