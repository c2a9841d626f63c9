// Stand-in for the Tencent Cloud COS SDK: gives the keys that sign the storage requests.
package com.tencent.qcloud.core.auth;

public interface QCloudCredentialProvider {
}
