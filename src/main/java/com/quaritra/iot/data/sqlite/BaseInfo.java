package com.quaritra.iot.data.sqlite;

import com.quaritra.iot.api.base.Displayable;
import com.quaritra.iot.api.base.Indexable;

public abstract class BaseInfo implements Displayable,Indexable {
	
	/**
	 * The string form is whatever display name the subclass supplies.
	 */
	public String toString() {
		return this.getDisplayName();
	}
	public boolean equals(Object obj) {
		return this.getDisplayName().equals(obj);
	}
}
