package com.belrelix.fivestarcoin.mvp.entity

/**
 * A plain holder with mutable fields. Unlike the other entities, it is not Parcelable.
 */
class SonInfoResult(
    var mobile: String,
    var nickName: String
) {
    /** The child account's user id, which unbinding sends as childUserId. */
    var id: String? = null
}
