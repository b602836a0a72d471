/*
 * Describes one section by an int index and uid and by name, marker and type strings. Its
 * numbering values, continueNumber, startNumber, offsetNumber and includePrefix, are all ints, so
 * choices that read as on or off are still numbers. W2MLDocument keeps a list of these under its
 * sections wrapper.
 */
package com.velvilia.pubserver.metadata.w2ml;

import java.io.Serializable;

public interface Section extends Serializable {

    public int getIndex();
    public void setIndex(int index);

    public int getUid();
    public void setUid(int uid);

    public String getName();
    public void setName(String name);

    public String getMarker();
    public void setMarker(String marker);

    public String getType();
    public void setType(String type);

    public int getContinueNumber();
    public void setContinueNumber(int continueNumber);

    public int getStartNumber();
    public void setStartNumber(int startNumber);

    public int getOffsetNumber();
    public void setOffsetNumber(int offsetNumber);

    public int getIncludePrefix();
    public void setIncludePrefix(int includePrefix);
}
