/*
 * Records a comparison of two objects: the left and right objects plus a list of DifferenceType
 * entries, one per property whose values differ. add appends entries in call order. toString
 * prints both objects with their class names, followed by one tab-indented line per entry.
 */
package com.velvilia.pubserver.comet.entity;

import java.util.ArrayList;
import java.util.List;

public class Difference {

	private Object left;
	private Object right;
	
	/**
	 * getDiff returns this same list rather than a copy, so callers can change it directly;
	 * setDiff replaces it entirely.
	 */
	private List<DifferenceType> diff = new ArrayList<>();
	
	public Difference() {
		super();
	}
	
	public Difference(Object left, Object right) {
		this();
		this.left = left;
		this.right = right;
	}
	
	public void add(String propertyName, Object left, Object right) {
		diff.add(new DifferenceType(propertyName, left, right));
	}

	public List<DifferenceType> getDiff() {
		return diff;
	}

	public Object getLeft() {
		return left;
	}

	public Object getRight() {
		return right;
	}

	public void setDiff(List<DifferenceType> diff) {
		this.diff = diff;
	}

	public void setLeft(Object left) {
		this.left = left;
	}

	public void setRight(Object right) {
		this.right = right;
	}

	@Override
	public String toString() {
		String result = "[" + this.left + ", " + this.left.getClass().getName() + "] <=> "
				+ "[" + this.right + ", " + this.right.getClass().getName() + "]";
		
		for (DifferenceType d : diff) {
			result = result += "\n\t" + d;
		}
		
		return result;
	}
}
