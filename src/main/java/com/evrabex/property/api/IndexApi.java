/*
 * Declares an empty public class that has no fields or methods.
 */
package com.evrabex.property.api;

public class IndexApi {
}
