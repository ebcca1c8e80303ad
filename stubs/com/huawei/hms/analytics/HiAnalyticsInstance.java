// Stand-in for Huawei's HiAnalyticsInstance: there is no analytics server here, and the app only
// obtains the instance.
package com.huawei.hms.analytics;

/** The analytics instance the app keeps; it logs nothing by itself. */
public class HiAnalyticsInstance {

    HiAnalyticsInstance() {
    }
}
