/*
 * Serializable contract for text overset: a count of overset characters and a flag for overset
 * inside tables.
 */
package com.velvilia.pubserver.metadata.element;

import java.io.Serializable;

public interface Textflow extends Serializable
{

	int getOversetChars();

	void setOversetChars(int oversetChars);
	
	boolean getHasOversetInTables();

	void setHasOversetInTables(boolean hasOversetInTables);
}
