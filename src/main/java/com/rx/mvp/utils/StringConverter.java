/*
 * greenDAO property converter that stores a List<RoleVol> column as one JSON string and reads it
 * back with Gson; null maps to null in both directions.
 */
package com.rx.mvp.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rx.mvp.bean.RoleVol;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * @Detail用于 Greendao 存储自定义对象
 */

public class StringConverter implements PropertyConverter<List<RoleVol>, String>{
    @Override
    public List<RoleVol> convertToEntityProperty(String databaseValue) {
        if(databaseValue == null) {
            return null;
        }
        Gson gson = new Gson();
        // The TypeToken keeps the element type RoleVol that erasure would drop, so Gson builds
        // RoleVol objects rather than generic maps.
        Type listType = new TypeToken<List<RoleVol>>(){}.getType();
        return gson.fromJson(databaseValue, listType);
    }

    @Override
    public String convertToDatabaseValue(List<RoleVol> entityProperty) {
        if(entityProperty == null) {
            return null;
        } else {
            Gson gson = new Gson();
            return gson.toJson(entityProperty);
        }
    }
}
