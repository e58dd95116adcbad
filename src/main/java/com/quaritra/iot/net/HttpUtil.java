/*
 * Declares an empty public class with no fields or methods.
 */
package com.quaritra.iot.net;

public class HttpUtil {
}
