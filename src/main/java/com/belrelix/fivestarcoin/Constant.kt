package com.belrelix.fivestarcoin

/**
 * Keys of the outside SDKs.
 */
object Constant {

    /**
     * The licence of the face/OCR verification SDK. It is issued to the app by the SDK's maker
     * and is not part of the sources, so verification is refused until a licensed build sets it.
     */
    const val OCRLicence = ""
}
