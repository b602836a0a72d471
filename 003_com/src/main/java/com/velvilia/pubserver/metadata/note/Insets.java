package com.velvilia.pubserver.metadata.note;

import java.io.Serializable;

public interface Insets extends Serializable {
	/**
	 * <xs:attribute name="left" type="xs:float" use="required" />
	 * <xs:attribute name="top" type="xs:float" use="required" />
	 * <xs:attribute name="right" type="xs:float" use="required" />
	 * <xs:attribute name="bottom" type="xs:float" use="required" />
	 */

	double getLeft();

	/**
	 * All four insets are required attributes in the schema.
	 */
	void setLeft(double left);

	double getTop();

	void setTop(double top);

	double getRight();

	void setRight(double right);

	double getBottom();

	void setBottom(double bottom);

}
