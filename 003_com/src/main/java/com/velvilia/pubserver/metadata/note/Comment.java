/*
 * One numbered comment in plain and tagged text with an image, taking user, role, date and state
 * from Change.
 */
package com.velvilia.pubserver.metadata.note;

public interface Comment extends Change {

	int getNum();

	void setNum(int num);

	String getPlain();

	void setPlain(String plain);

	String getTagged();

	void setTagged(String tagged);

	Image getImage();

	void setImage(Image image);

}
