/*
 * Groups a note's list of Comment objects with an integer show-titles flag.
 */
package com.velvilia.pubserver.metadata.note;

import java.io.Serializable;
import java.util.List;

public interface Comments extends Serializable {

	int getShowTitles();

	void setShowTitles(int showTitles);

	List<Comment> getComments();

	void setComments(List<Comment> comments);

}
