/*
 * Holds shared map marker icons and builds numbered markers. init loads the arrow, start and end
 * descriptors into static fields shared by all callers, and clear recycles them. init must run
 * before those fields are read or clear is called.
 */
package com.evrabex.property.baidu;

import android.content.Context;
import android.content.res.Resources;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.evrabex.property.R;

public class BitmapUtil {

    public static BitmapDescriptor bmArrowPoint;
    public static BitmapDescriptor bmStart;
    public static BitmapDescriptor bmEnd;

    public static void init() {
        bmArrowPoint = BitmapDescriptorFactory.fromResource(R.mipmap.icon_point);
        bmStart = BitmapDescriptorFactory.fromResource(R.mipmap.icon_action);
        bmEnd = BitmapDescriptorFactory.fromResource(R.mipmap.icon_destination);
    }

    public static void clear() {
        bmArrowPoint.recycle();
        bmStart.recycle();
        bmEnd.recycle();
    }

    /**
     * Looks up the mipmap by name, so index 3 resolves icon_mark3 and any index above 10 falls
     * back to icon_markx; each call returns a new descriptor.
     */
    public static BitmapDescriptor getMark(Context context, int index) {
        Resources res = context.getResources();
        int markId = index <= 10
                ? res.getIdentifier("icon_mark" + index, "mipmap", context.getPackageName())
                : res.getIdentifier("icon_markx", "mipmap", context.getPackageName());
        return BitmapDescriptorFactory.fromResource(markId);
    }

}
