package com.velvilia.pubserver.interfaces;

/**
 * An object that has a sort position among its siblings.
 */
public interface GetSequence {

	/**
	 * The interface fixes no range or start value for the sequence.
	 */
	int getSequence();
}
