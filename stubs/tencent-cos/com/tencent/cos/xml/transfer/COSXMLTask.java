// Stand-in for the Tencent Cloud COS SDK: one transfer. The copy is done when the task is made;
// its outcome goes to the result listener as soon as one is set.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

public class COSXMLTask {

    protected CosXmlRequest request;
    protected CosXmlResult result;
    protected CosXmlClientException clientException;
    protected CosXmlServiceException serviceException;

    public void setCosXmlResultListener(CosXmlResultListener listener) {
        if (listener == null) {
            return;
        }
        if (result != null) {
            listener.onSuccess(request, result);
        } else {
            listener.onFail(request, clientException, serviceException);
        }
    }
}
