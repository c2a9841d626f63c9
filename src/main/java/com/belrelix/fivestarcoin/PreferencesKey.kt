/*
 * Collects the string keys under which the app stores preferences, such as login state, tokens,
 * user and merchant info, area and language choices, and display toggles. The string values, not
 * the constant names, are what gets stored, so changing a value makes previously saved data
 * unreachable.
 */
package com.belrelix.fivestarcoin

object PreferencesKey {
    // 是否首次开启
    const val IS_FIRST_OPEN_KEY = "is_first_open_key"
    //保存电话号码
    const val SAVE_PHONE = "save_phone"
    //电话区号
    const val TEL_CODE = "tel_code"
    //上次保存的版本version
    const val SAVE_VERSION = "save_version"
    //用户登录 or 非登录状态
    const val IS_LOGIN = "is_login"
    //用户 token
    const val USER_TOKEN = "user_token"
    //用户 信息
    const val USER_INFO = "user_info"
    //pre缓存 国籍区号 国籍
    const val COUNTRY_CODE = "countryCode"
    /**
     * The stored string is "areacount_id", which differs from the constant's name, so code must go
     * through the constant rather than a hand-typed key.
     */
    const val AREA_COUNTRY_ID = "areacount_id"              //  地区的国家id
    const val AREA_NAME = "area_name"
    const val AREA_ID = "area_id"
    //切换语言，当前语言
    const val localeString = "localeString"
    //邀请数据
    const val APP_INVITE_ARRAY = "app_invite_array"
    //是否开启个性推荐
    const val IS_OPEN_PERSON_RECOMMEND = "is_open_person_recommend"
    const val CACHE_TRANSFER_MSG_LIST = "cache_transfer_msg_list"
    const val APP_LANGUAGE = "app_language"
    const val APP_OLD_LANGUAGE = "app_old_language"
    //国籍
    const val SHOP_NATION = "shop_nation"

    //用户是否第一次显示欢迎页面
    const val USER_SHOWN_WELCOME = "user_shown_welcome"

    //商家token
    const val MERCHANT_TOKEN = "merchant_token"
    const val MERCHANT_INFO = "merchant_info"

    const val USER_NETWORK_NOTIFY = "user_network_notify"
    const val USER_WIFI_AUTO_PLAY = "user_wifi_auto_play"
    const val USER_HIDE_SHU_ZI = "user_hide_shu_zi"
    const val USER_HIDE_STAR_COIN = "user_hide_star_coin"
    const val IM_MESSAGE_PRE_REFRESH = "im_message_pre_refresh"
}
