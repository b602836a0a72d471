/*
 * Adds no members to Swatch; W2MLDocument lists these under uicolors, apart from swatches.
 */
package com.velvilia.pubserver.metadata.w2ml;

public interface UIColor extends Swatch {

}
