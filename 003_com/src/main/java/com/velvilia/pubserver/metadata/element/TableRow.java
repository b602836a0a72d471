/*
 * Serializable contract for one table row, held as a list of TableData cells.
 */
package com.velvilia.pubserver.metadata.element;

import java.io.Serializable;
import java.util.List;

public interface TableRow extends Serializable {

	// Getter:
	List<TableData> getCells();

	// Setter:
	void setCells(List<TableData> cells);

}
