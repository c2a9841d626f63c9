// Stand-in for the Tencent Cloud OCR SDK: the fields read from an ID card.
package com.tencent.cloud.huiyansdkocr.net;

import java.io.Serializable;

public class EXIDCardResult implements Serializable {
    public String name;
    public String sex;
    public String nation;
    public String birth;
    public String address;
    public String cardNum;
    public String validDate;
    public String frontFullImageSrc;
    public String backFullImageSrc;
}
