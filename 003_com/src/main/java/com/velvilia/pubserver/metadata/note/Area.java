/*
 * Holds an area outline as lists of PathPoint, with both singular- and plural-named list
 * accessors.
 */
package com.velvilia.pubserver.metadata.note;

import java.io.Serializable;
import java.util.List;

public interface Area extends Serializable {

	List<PathPoint> getPathpoint();

	void setPathpoint(List<PathPoint> path);

	List<PathPoint> getPathpoints();

	void setPathpoints(List<PathPoint> paths);

}
