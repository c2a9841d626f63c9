package com.belrelix.fivestarcoin.mvp.entity

/**
 * Reply of the other-user lookup in the chat transfer screen. That screen reads none of its
 * fields, so none are declared.
 */
class OtherUserInfo
