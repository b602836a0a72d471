/*
 * Declares the binding levels NONE, LOOSE and TIGHT; CometId and CometTypeConstraints default to
 * LOOSE.
 */
package com.velvilia.pubserver.comet.config;

public enum ReferenceBinding {
	NONE, LOOSE, TIGHT;
}
