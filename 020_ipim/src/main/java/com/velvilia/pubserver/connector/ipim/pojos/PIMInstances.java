/*
 * A static, JVM-wide registry of strings; adding allows duplicates, and lookup matches with
 * equals.
 */
package com.velvilia.pubserver.connector.ipim.pojos;

import java.util.Vector;

public class PIMInstances {
	private static Vector<String> instances = new Vector<>();
	
	public static void addInstance(String newInstance){
		instances.add(newInstance);
	}
	
	public static boolean isInInstances(String entrie){
		return instances.contains(entrie);
	}

}
