/* Stand-in for Huawei HMS (not served here): an update on offer. */
package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

/**
 * Empty here, whereas the HMS class carries the update's details.
 */
public class ApkUpgradeInfo implements Serializable {
}
