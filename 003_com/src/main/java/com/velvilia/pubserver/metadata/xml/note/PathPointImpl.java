/*
 * Stores one point of an area path: its number, a type string, the x and y of the point and two
 * tangent points kept as separate x and y pairs, all written by JAXB as attributes of a pathpoint
 * element. The fields are read directly, and the setters store values as given, so no link between
 * the point and its tangents is enforced here.
 */
package com.velvilia.pubserver.metadata.xml.note;

import com.velvilia.pubserver.metadata.note.PathPoint;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * One point of an area path with its two tangent points, all attributes.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "pathpoint")
public class PathPointImpl implements Serializable, PathPoint {
	private static final long serialVersionUID = 4129174441647907084L;

	/**
	 * Order number of the point; the class does nothing with it, so keeping numbers unique or in
	 * sequence rests with whoever fills the path.
	 */
	@XmlAttribute(name = "num")
	private int num;

	/**
	 * Kept as a free string; the only attribute of this element omitted when null, since all
	 * others are primitives that are always written.
	 */
	@XmlAttribute(name = "type")
	private String type;

	@XmlAttribute(name = "x")
	private double x;

	@XmlAttribute(name = "y")
	private double y;

	@XmlAttribute(name = "tangx1")
	private double tangX1;

	@XmlAttribute(name = "tangy1")
	private double tangY1;

	@XmlAttribute(name = "tangx2")
	private double tangX2;

	@XmlAttribute(name = "tangy2")
	private double tangY2;

	@Override
	public int getNum() {
		return num;
	}

	@Override
	public void setNum(int num) {
		this.num = num;
	}

	@Override
	public String getType() {
		return type;
	}

	@Override
	public void setType(String type) {
		this.type = type;
	}

	@Override
	public double getX() {
		return x;
	}

	@Override
	public void setX(double x) {
		this.x = x;
	}

	@Override
	public double getY() {
		return y;
	}

	@Override
	public void setY(double y) {
		this.y = y;
	}

	@Override
	public double getTangX1() {
		return tangX1;
	}

	@Override
	public void setTangX1(double tangX1) {
		this.tangX1 = tangX1;
	}

	@Override
	public double getTangY1() {
		return tangY1;
	}

	@Override
	public void setTangY1(double tangY1) {
		this.tangY1 = tangY1;
	}

	@Override
	public double getTangX2() {
		return tangX2;
	}

	@Override
	public void setTangX2(double tangX2) {
		this.tangX2 = tangX2;
	}

	@Override
	public double getTangY2() {
		return tangY2;
	}

	@Override
	public void setTangY2(double tangY2) {
		this.tangY2 = tangY2;
	}
}
