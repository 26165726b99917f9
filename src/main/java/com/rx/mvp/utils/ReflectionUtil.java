/*
 * Reflection helpers that call a public method or read and write a field by name, returning null
 * or doing nothing instead of throwing when the target is null, the name is empty or the lookup
 * fails.
 */
package com.rx.mvp.utils;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectionUtil {
    /**
     * @param object     对象值
     * @param methodName 方法名称
     * @param args       方法参数
     * @return 方法返回值
     */
    public static Object invokeMethod(Object object, String methodName, Object[] args) {

        if (object == null || TextUtils.isEmpty(methodName)) return null;

        Class ownerClass = object.getClass();

        try {
            Class[] argsClass = null;

            // Parameter types come from each argument's runtime class, so a method is found only
            // when its declared types match exactly; an Integer argument will not find a method
            // taking int, and a null element fails at getClass and ends in null.
            if (args != null) {

                argsClass = new Class[args.length];
                for (int i = 0; i < args.length; i++) {
                    argsClass[i] = args[i].getClass();
                }

            }

            // getMethod sees only public methods, inherited ones included; a null args array means
            // no parameters.
            Method method = ownerClass.getMethod(methodName, argsClass);
            method.setAccessible(true);
            return method.invoke(object, args);
        } catch (NoSuchMethodException e) {
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取对象字段值
     *
     * @param object    对象
     * @param fieldName 字段名称
     * @return 字段对象
     */
    public static Object getFieldValue(Object object, String fieldName) {
        if (object == null || TextUtils.isEmpty(fieldName)) return null;
        Class ownerClass = object.getClass();

        // Searches the class and then each superclass, stopping before Object, so the nearest
        // declaration of the name wins; a missing field and a field holding null both give null.
        while (ownerClass != Object.class) {
            try {
                Field field = ownerClass.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(object);
            } catch (Exception e) {

            }
            ownerClass = ownerClass.getSuperclass();
        }
        return null;
    }

    /**
     * 设置字段值
     *
     * @param object    对象
     * @param fieldName 字段名称
     * @param newValue  字段中需要设置的值
     */
    public static void setFieldValue(Object object, String fieldName, Object newValue) {
        if (object == null || TextUtils.isEmpty(fieldName)) return;
        Class ownerClass = object.getClass();
        while (ownerClass != Object.class) {
            try {
                Field field = ownerClass.getDeclaredField(fieldName);
                field.setAccessible(true);
                field.set(object, newValue);
                return;
            } catch (Exception e) {

            }
            ownerClass = ownerClass.getSuperclass();
        }

    }

}
