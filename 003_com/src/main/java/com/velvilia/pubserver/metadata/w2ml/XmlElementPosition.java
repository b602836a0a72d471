/*
 * Four ints, a start and end marker and a start and end position; XmlElement keeps a list of
 * these, so one element can have several ranges.
 */
package com.velvilia.pubserver.metadata.w2ml;

import java.io.Serializable;

public interface XmlElementPosition extends Serializable {

    public int getStartmarker();
    public void setStartmarker(int startmarker);

    public int getEndmarker();
    public void setEndmarker(int endmarker);

    public int getStartpos();
    public void setStartpos(int startpos);

    public int getEndpos();
    public void setEndpos(int endpos);

}
