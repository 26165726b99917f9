/*
 * Shared constants for the trace integration: log tag, request and result codes, page size,
 * location, gather and pack intervals, radius threshold and a last-location key.
 */
package com.evrabex.property.baidu;

public final class Constants {

    public static final String TAG = "BaiduTraceSDK_V3";

    public static final int REQUEST_CODE = 1;

    public static final int RESULT_CODE = 1;

    public static final int LOC_INTERVAL = 5;

    public static final int PAGE_SIZE = 5000;

    public static final int DEFAULT_PACK_INTERVAL = 10;

    public static final int DEFAULT_GATHER_INTERVAL = 5;


    public static final int DEFAULT_RADIUS_THRESHOLD = 0;

    public static final String LAST_LOCATION = "last_location";

}
