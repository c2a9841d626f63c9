// Stand-in for BGAQRCode (cn.bingoogolapple.qrcode): which codes a scanner reads.
package cn.bingoogolapple.qrcode.core;

public enum BarcodeType {
    /** Every kind zxing reads (the default). */
    ALL,
    ONLY_QR_CODE
}
