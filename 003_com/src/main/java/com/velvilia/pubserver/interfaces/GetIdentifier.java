package com.velvilia.pubserver.interfaces;

/**
 * An object that is known by a string identifier.
 */
public interface GetIdentifier {

	/**
	 * The interface fixes neither uniqueness nor a format for the identifier.
	 */
	String getIdentifier();
}
