package com.belrelix.fivestarcoin.mvp.entity;

/**
 * The signed-in user, as returned by the user-info request and stored by UserManager.
 * Written in Java because Kotlin callers use both forms: property syntax (userInfo.areaId,
 * userInfo.isSonWalletState, user.is_shop) and getter calls (getAreaId(), isSonWalletState(),
 * is_shop()). Gson fills the fields directly; UserInfo() is the empty user.
 * <p>
 * Codes: isAdmin 2 is a tourist; cardState 0 not verified, 1 verified, 2 expired, 3 in review,
 * 4 rejected; checkStatus 0 no shop application, 1 in review, 2 approved, 3 refused;
 * is_shop 0 not a merchant; pid 0 is a main account.
 */
public class UserInfo {
    private String id;
    private String nickName;
    private String name;
    private String avatar;
    private String mobile;
    private String phone;
    private String email;
    private String userNum;
    private String rongToken;
    private String discern;
    private String area;
    private String areaId;
    private String areaName;
    private String countryTel;
    private String totalAccountId;
    private String sonWalletId;
    private String gradingBookId;
    private Double usable_money;
    private Integer pid;
    private Integer type;
    private Integer isAdmin;
    private Integer is_shop;
    private Integer cardState;
    private Integer checkStatus;
    private Integer isSettingDealPassword;
    private Integer countryMoneyCore;
    private Integer userContryWalletType;
    private Integer walletType;
    private Integer isSonWalletState;
    private Integer isGradingBookState;
    private Integer isSupervisor;
    private Integer isXdSupervisor;

    public String getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getUserNum() {
        return userNum;
    }

    public String getRongToken() {
        return rongToken;
    }

    public String getDiscern() {
        return discern;
    }

    public String getArea() {
        return area;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getCountryTel() {
        return countryTel;
    }

    public String getTotalAccountId() {
        return totalAccountId;
    }

    public String getSonWalletId() {
        return sonWalletId;
    }

    public String getGradingBookId() {
        return gradingBookId;
    }

    public Double getUsable_money() {
        return usable_money;
    }

    public Integer getPid() {
        return pid;
    }

    public Integer getType() {
        return type;
    }

    public Integer isAdmin() {
        return isAdmin;
    }

    public Integer is_shop() {
        return is_shop;
    }

    public Integer getCardState() {
        return cardState;
    }

    public Integer getCheckStatus() {
        return checkStatus;
    }

    public Integer isSettingDealPassword() {
        return isSettingDealPassword;
    }

    public Integer getCountryMoneyCore() {
        return countryMoneyCore;
    }

    public Integer getUserContryWalletType() {
        return userContryWalletType;
    }

    public Integer getWalletType() {
        return walletType;
    }

    public Integer isSonWalletState() {
        return isSonWalletState;
    }

    public Integer isGradingBookState() {
        return isGradingBookState;
    }

    public Integer isSupervisor() {
        return isSupervisor;
    }

    public Integer isXdSupervisor() {
        return isXdSupervisor;
    }
}
