/*
 * Serializable placeholder status: a PlaceholderState sync value, a visibility flag, and created
 * and changed timestamps as java.util.Date.
 */
package com.velvilia.pubserver.metadata.placeholder;

import java.io.Serializable;
import java.util.Date;

public interface State extends Serializable {
	PlaceholderState getSync();
	void setSync(PlaceholderState placeholderState);
	boolean isVisible();
	void setVisible(boolean visible);
	Date getCreated();
	void setCreated(Date created);
	Date getChanged();
	void setChanged(Date changed);
}
