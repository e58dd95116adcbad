/*
 * Records whose identity is their display name: toString, equals and hashCode all use
 * getDisplayName, and equals also matches a plain String equal to that name.
 */
package com.quaritra.iot.data.sqlite;

import com.quaritra.iot.api.base.Displayable;
import com.quaritra.iot.api.base.Indexable;

public abstract class BaseInfo implements Displayable,Indexable {
	
	public String toString() {
		return this.getDisplayName();
	}
	public boolean equals(Object obj) {
		if (obj != null && obj.getClass() == this.getClass())
			obj = ((BaseInfo) obj).getDisplayName();
		return this.getDisplayName().equals(obj);
	}
	public int hashCode() {
		return this.getDisplayName().hashCode();
	}
}
