package com.quaritra.iot.api.base;

import java.util.ArrayList;

/**
 * The list type the SDK hands out for types, brands, devices and features; Gson fills it like any
 * ArrayList.
 */
public class NamableList<T> extends ArrayList<T> {
}
