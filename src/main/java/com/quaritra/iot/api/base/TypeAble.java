package com.quaritra.iot.api.base;

import java.io.Serializable;

public abstract class TypeAble implements Serializable {
    /**
     * Package-private abstract, so only classes in com.quaritra.iot.api.base can implement it.
     */
    abstract  String getType();
}
