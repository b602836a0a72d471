/*
 * An int cometgroup and frame pair, listed by W2MLDocument under uidtranstable.
 */
package com.velvilia.pubserver.metadata.w2ml;

import java.io.Serializable;

public interface UIDTrans extends Serializable {

    public int getCometgroup();
    public void setCometgroup(int cometgroup);

    public int getFrame();
    public void setFrame(int frame);

}
