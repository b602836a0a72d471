/*
 * Describes one style by name and uid, with int isDefault and isRoot values, three links to other
 * styles (basedOn, next, charstyle) and its StyleProperties. The links are typed by the concrete
 * StyleReferenceImpl from the xml package, not by the StyleReference interface, so every Style
 * implementation depends on that class.
 */
package com.velvilia.pubserver.metadata.w2ml;

import com.velvilia.pubserver.metadata.xml.w2ml.StyleReferenceImpl;

import java.io.Serializable;

public interface Style extends Serializable {

    public String getName();
    public void setName(String name);

    public int getUid();
    public void setUid(int uid);

    public int getIsDefault();
    public void setIsDefault(int isDefault);

    public int getIsRoot();
    public void setIsRoot(int isRoot);

    public StyleReferenceImpl getBasedOn();
    public void setBasedOn(StyleReferenceImpl basedOn);

    public StyleReferenceImpl getNext();
    public void setNext(StyleReferenceImpl next);

    public StyleReferenceImpl getCharstyle();
    public void setCharstyle(StyleReferenceImpl charstyle);

    public StyleProperties getProperties();
    public void setProperties(StyleProperties properties);
}
