/*
 * Marks a renderer job as able to report whether it changed its document.
 */
package com.velvilia.pubserver.comet.renderer;

public interface DocumentJob extends RendererJob {
    boolean documentHasChanged ();
}
