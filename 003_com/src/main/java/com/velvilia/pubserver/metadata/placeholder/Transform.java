/*
 * Serializable image transform holding scale, rotation and skew settings with separate X and Y
 * values. All of them are strings, so any numeric use needs parsing first.
 */
package com.velvilia.pubserver.metadata.placeholder;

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
