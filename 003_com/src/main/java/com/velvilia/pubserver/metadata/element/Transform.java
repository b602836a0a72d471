/*
 * Serializable contract for scale on both axes, rotation with X and Y, and skew with X and Y;
 * every value is a String, not a number.
 */
package com.velvilia.pubserver.metadata.element;

import java.io.Serializable;

public interface Transform extends Serializable {
	
	String getScaleX();

	void setScaleX(String scaleX);

	String getScaleY();

	void setScaleY(String scaleY);
	
	String getRot();

	void setRot(String rot);
	
	String getRotX();

	void setRotX(String rotX);

	String getRotY();

	void setRotY(String rotY);
	
	String getSkew();

	void setSkew(String skew);
	
	String getSkewX();

	void setSkewX(String skewX);

	String getSkewY();

	void setSkewY(String skewY);

}
