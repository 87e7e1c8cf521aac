/* Stand-in for Huawei HMS (not served here): task listener. */
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
