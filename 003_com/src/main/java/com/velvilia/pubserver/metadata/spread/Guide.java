/*
 * Serializable ruler guide with an integer id, a Direction, x and y positions, a color and an
 * Origin, the last two types coming from the base package.
 */
package com.velvilia.pubserver.metadata.spread;

import java.io.Serializable;

public interface Guide extends Serializable {
	public int getId();
	public void setId(int id);
	public com.velvilia.pubserver.metadata.base.Direction getDirection();
	public void setDirection(com.velvilia.pubserver.metadata.base.Direction direction);
	public double getX();
	public void setX(double x);
	public double getY();
	public void setY(double y);
	/**
	 * Boolean property named short. The setter parameter is shortGuide because short is a Java
	 * keyword.
	 */
	public boolean isShort();
	public void setShort(boolean shortGuide);
	public String getColor();
	public void setColor(String color);
	public com.velvilia.pubserver.metadata.base.Origin getOrigin();
	public void setOrigin(com.velvilia.pubserver.metadata.base.Origin origin);
}
