/*
 * A serializable object that supplies a name for display.
 */
package com.quaritra.iot.api.base;

import java.io.Serializable;

public interface Displayable extends Serializable {
    String getDisplayName();
}
