/*
 * Serializable contract for a table body, held as a list of TableRow objects.
 */
package com.velvilia.pubserver.metadata.element;

import java.io.Serializable;
import java.util.List;

public interface TableBody extends Serializable {

	// Getter:
	List<TableRow> getRows();

	// Setter:
	void setRows(List<TableRow> rows);

}
