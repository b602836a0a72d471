/*
 * Describes a tag by uid, name and coloruid; W2MLDocument lists these under xml_tags.
 */
package com.velvilia.pubserver.metadata.w2ml;

import java.io.Serializable;

public interface XmlTag extends Serializable {

    public int getUid();
    public void setUid(int uid);

    public String getName();
    public void setName(String name);

    public int getColoruid();
    public void setColoruid(int coloruid);

}
