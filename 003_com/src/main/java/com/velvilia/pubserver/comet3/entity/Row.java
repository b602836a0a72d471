/*
 * A table row held as a list of string cells, built empty, from a single cell, or as a copy of a
 * given list.
 */
package com.velvilia.pubserver.comet3.entity;

import java.util.ArrayList;
import java.util.List;

public class Row extends ArrayList<String> {
	private static final long serialVersionUID = 2557427326758041157L;

	public Row() {
	}
	
	public Row(String src) {
		this.add(src);
	}
	
	public Row(List<String> src) {
		this.addAll(src);
	}
}
