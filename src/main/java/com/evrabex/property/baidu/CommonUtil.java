package com.evrabex.property.baidu;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vondear.rxtools.RxSPTool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Helpers of the patrol track: the stored segments, zero points and trace times.
 */
public class CommonUtil {

    /**
     * The track segments stored under key as Gson JSON (see BaiduService). Always a list that can
     * be added to: an empty one when nothing is stored.
     */
    public static List<List<LatLng>> getTotalsPointsList(Context context, String key) {
        String json = RxSPTool.getString(context, key);
        List<List<LatLng>> segments = TextUtils.isEmpty(json) ? null : new Gson().<List<List<LatLng>>>fromJson(
                json, new TypeToken<List<List<LatLng>>>() {
                }.getType());
        return segments == null ? new ArrayList<List<LatLng>>() : segments;
    }

    /** Whether both coordinates are (within 0.01 degrees of) zero, i.e. no real fix. */
    public static boolean isZeroPoint(double latitude, double longitude) {
        return Math.abs(latitude) < 0.01 && Math.abs(longitude) < 0.01;
    }

    /** "yyyy-MM-dd HH:mm:ss" to seconds since 1970; 0 when it cannot be read. */
    public static long toTimeStamp(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(time)
                    .getTime() / 1000;
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }
}
