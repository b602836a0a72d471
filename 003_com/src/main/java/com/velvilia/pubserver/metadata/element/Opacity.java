/*
 * Serializable contract for transparency settings in four parallel groups: the whole object, its
 * contour, its face and its text. Each group has a double opacity value and int blend mode,
 * knockout, isolation and overprint values. The getters and setters match one to one.
 */
package com.velvilia.pubserver.metadata.element;

import java.io.Serializable;

public interface Opacity extends Serializable
{
	// Getter:
	double getObject(); 
	/**
	 * These four ints belong to the whole-object group, together with getObject above.
	 */
	int getBlendmode(); 
	int getKnockout(); 
	int getIsolation(); 
	int getOverprint(); 
	/**
	 * The contour group repeats the object group's five members, each with a Contour suffix.
	 */
	double getContour();
	int getBlendmodeContour();
	int getKnockoutContour();
	int getIsolationContour();
	int getOverprintContour();
	/**
	 * The face group follows the same five-member pattern.
	 */
	double getFace();
	int getBlendmodeFace();
	int getKnockoutFace();
	int getIsolationFace();
	int getOverprintFace();
	/**
	 * The text group follows the same five-member pattern.
	 */
	double getText();
	int getBlendmodeText();
	int getKnockoutText();
	int getIsolationText();
	int getOverprintText();
	
	// Setter:
	void setObject(double object); 
	void setBlendmode(int blendmode); 
	void setKnockout(int knockout); 
	void setIsolation(int isolation); 
	void setOverprint(int overprint); 
	void setContour(double contour);
	void setBlendmodeContour(int blendmodeContour);
	void setKnockoutContour(int knockoutContour);
	void setIsolationContour(int isolationContour);
	void setOverprintContour(int overprintContour);
	void setFace(double face);
	void setBlendmodeFace(int blendmodeFace);
	void setKnockoutFace(int knockoutFace);
	void setIsolationFace(int isolationFace);
	void setOverprintFace(int overprintFace);
	void setText(double text);
	void setBlendmodeText(int blendmodeText);
	void setKnockoutText(int knockoutText);
	void setIsolationText(int isolationText);
	void setOverprintText(int overprintText);

}
