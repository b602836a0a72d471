package com.velvilia.pubserver.metadata.note;

import java.io.Serializable;

public interface Stroke extends Serializable {
	/**
	 * <xs:attribute name="weight" type="xs:float" use="required" /> <xs:attribute name="type" type="xs:int" use="optional" /> <xs:attribute name="starttype" type="xs:int" use="optional" /> <xs:attribute name="endtype" type="xs:int" use="optional" /> <xs:attribute name="miter" type="xs:float" use="optional" /> <xs:attribute name="alignment" type="xs:int" use="optional" /> <xs:attribute name="join" type="xs:int" use="optional" /> <xs:attribute name="cap" type="xs:int" use="optional" />
	 * 
	 * <xs:element name="color" minOccurs="1" maxOccurs="1"> <xs:complexType> <xs:attribute name="space" type="xs:string" use="required" /> <xs:attribute name="name" type="xs:string" use="optional" /> <xs:attribute name="color1" type="xs:float" use="required" /> <xs:attribute name="color2" type="xs:float" use="optional" /> <xs:attribute name="color3" type="xs:float" use="optional" /> <xs:attribute name="color4" type="xs:float" use="optional" /> <xs:attribute name="tint" type="xs:float" use="optional" /> </xs:complexType> </xs:element>
	 * 
	 * <xs:element name="gapcolor" minOccurs="0" maxOccurs="1"> <xs:complexType> <xs:attribute name="space" type="xs:string" use="required" /> <xs:attribute name="name" type="xs:string" use="optional" /> <xs:attribute name="color1" type="xs:float" use="required" /> <xs:attribute name="color2" type="xs:float" use="optional" /> <xs:attribute name="color3" type="xs:float" use="optional" /> <xs:attribute name="color4" type="xs:float" use="optional" /> <xs:attribute name="tint" type="xs:float" use="optional" /> </xs:complexType> </xs:element>
	 */

	double getWeight();

	/**
	 * Weight is required in the schema; the int and double style fields below are optional.
	 */
	void setWeight(double weight);

	int getType();

	void setType(int type);

	int getStartType();

	void setStartType(int startType);

	int getEndType();

	void setEndType(int endType);

	double getMiter();

	void setMiter(double miter);

	int getAlignment();

	void setAlignment(int alignment);

	int getJoin();

	void setJoin(int join);

	int getCap();

	void setCap(int cap);

	/**
	 * Flattened from the required color child element: space, name, four components and tint.
	 */
	String getColorSpace();

	void setColorSpace(String space);

	String getColorName();

	void setColorName(String name);

	double getColor1();

	void setColor1(double color1);

	double getColor2();

	void setColor2(double color2);

	double getColor3();

	void setColor3(double color3);

	double getColor4();

	void setColor4(double color4);

	double getTint();

	void setTint(double tint);

	/**
	 * Flattened from the optional gapcolor element, which may be absent; primitive getters cannot
	 * signal absence.
	 */
	String getGapColorSpace();

	void setGapColorSpace(String space);

	String getGapColorName();

	void setGapColorName(String name);

	double getGapColor1();

	void setGapColor1(double gapColor1);

	double getGapColor2();

	void setGapColor2(double gapColor2);

	double getGapColor3();

	void setGapColor3(double gapColor3);

	double getGapColor4();

	void setGapColor4(double gapColor4);

	double getGapTint();

	void setGapTint(double gapTint);

	/**
	 * Simple string value of the stroke, separate from the structured fields.
	 */
	String getSimpleValue();

	void setSimpleValue(String simpleValue);

	
}
