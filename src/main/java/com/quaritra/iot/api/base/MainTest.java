/*
 * Standalone entry point that logs the JVM's native library search path.
 */
package com.quaritra.iot.api.base;

import com.quaritra.iot.util.Logger;

public class MainTest {
    public static void main(String[] args) {
        Logger.i(System.getProperty("java.library.path"));
    }
}
