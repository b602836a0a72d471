package com.velvilia.pubserver.metadata.note;

public interface Image extends Shape {
	/**
	 * <xs:complexType>
	 * <xs:attribute name="path" type="xs:string" use="required" />
	 * <xs:attribute name="content" type="xs:string" use="optional" />
	 * <xs:attribute name="x" type="xs:float" use="required" />
	 * <xs:attribute name="y" type="xs:float" use="required" />
	 * <xs:attribute name="skewrefy" type="xs:float" use="optional" />
	 * <xs:attribute name="skewrefx" type="xs:float" use="optional" />
	 * <xs:attribute name="skew" type="xs:float" use="optional" />
	 * <xs:attribute name="anglerefy" type="xs:float" use="optional" />
	 * <xs:attribute name="anglerefx" type="xs:float" use="optional" />
	 * <xs:attribute name="angle" type="xs:float" use="optional" />
	 * <xs:attribute name="scaley" type="xs:float" use="optional" />
	 * <xs:attribute name="scalex" type="xs:float" use="optional" />
	 * </xs:complexType>
	 */

	String getPath();

	/**
	 * Path, x and y are required attributes; content and the transform values are optional.
	 */
	void setPath(String path);

	String getContent();

	void setContent(String content);

	double getX();

	void setX(double x);

	double getY();

	void setY(double y);

	/**
	 * Transform accessors repeat the Shape methods only to tie them to this element's attributes.
	 */
	@Override
	void setSkewRefY(double skewrefy);

	@Override
	double getSkewRefY();

	@Override
	void setSkewRefX(double skewrefx);

	@Override
	double getSkewRefX();

	@Override
	void setSkew(double skew);

	@Override
	double getSkew();

	@Override
	void setAngleRefY(double anglerefy);

	@Override
	double getAngleRefY();

	@Override
	void setAngleRefX(double anglerefx);

	@Override
	double getAngleRefX();

	@Override
	void setAngle(double angle);

	@Override
	double getAngle();

	@Override
	void setScaleY(double scaley);

	@Override
	double getScaleY();

	@Override
	void setScaleX(double scalex);

	@Override
	double getScaleX();

}
