/*
 * Static holder for the latest location fix's coordinates and time.
 */
package com.evrabex.property.baidu.model;

public class CurrentLocation {
    public static double latitude;
    public static double longitude;
    public static long locTime;
}
