package com.velvilia.pubserver.metadata.note;

import java.io.Serializable;

public interface Edges extends Serializable {
	/**
	 * <xs:element name="all" type="edge" minOccurs="0" maxOccurs="1" />
	 * <xs:element name="lefttop" type="edge" minOccurs="0" maxOccurs="1" />
	 * <xs:element name="righttop" type="edge" minOccurs="0" maxOccurs="1" />
	 * <xs:element name="leftbottom" type="edge" minOccurs="0" maxOccurs="1" />
	 * <xs:element name="rightbottom" type="edge" minOccurs="0" maxOccurs="1" />
	 */

	Edge getAll();

	/**
	 * Setting for all corners; the four corner properties below set single corners. Each may be
	 * absent.
	 */
	void setAll(Edge all);

	Edge getLeftTop();

	void setLeftTop(Edge leftTop);

	Edge getRightTop();

	void setRightTop(Edge rightTop);

	Edge getLeftBottom();

	void setLeftBottom(Edge leftBottom);

	Edge getRightBottom();

	void setRightBottom(Edge rightBottom);

}
