/*
 * Declares an empty public class with no fields or methods.
 */
package com.newland.pospp.iot.lib;

public class TempDemo {
}
