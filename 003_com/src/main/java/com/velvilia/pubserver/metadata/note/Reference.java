package com.velvilia.pubserver.metadata.note;

import java.io.Serializable;

public interface Reference extends Serializable {
	/**
	 * <xs:attribute name="type" type="referencetype" use="required" /> <xs:attribute name="id" type="xs:int" use="optional" /> <xs:attribute name="idstring" type="xs:int" use="optional" /> <xs:attribute name="x" type="xs:float" use="optional" /> <xs:attribute name="y" type="xs:float" use="optional" /> <xs:attribute name="start" type="xs:int" use="optional" /> <xs:attribute name="end" type="xs:int" use="optional" />
	 * 
	 * <xs:element name="bbox" type="bbox" minOccurs="0" maxOccurs="1"/> <xs:element name="area" type="area" minOccurs="0" maxOccurs="1"/>
	 */

	ReferenceType getType();

	void setType(ReferenceType type);

	int getId();

	void setId(int id);

	/**
	 * Despite the name, idstring is an int, matching xs:int in the schema.
	 */
	int getIdString();

	void setIdString(int id);

	double getX();

	void setX(double x);

	double getY();

	void setY(double y);

	/**
	 * Start and end are optional int attributes; when absent the primitive returns its default.
	 */
	int getStart();

	void setStart(int start);

	int getEnd();

	void setEnd(int end);

	/**
	 * Both bbox and area are optional child elements, so either may be null.
	 */
	BBox getBbox();

	void setBbox(BBox bbox);

	Area getArea();

	void setArea(Area area);

}
