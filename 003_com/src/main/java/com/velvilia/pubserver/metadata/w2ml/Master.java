/*
 * Describes one master by an int id, a prefix and a name, its width and height, a page number and
 * a parentId. Its own pages are held as BasicPage objects, and usedIn is a list of PageReference
 * id and uid pairs. Masters keeps a list of these.
 */
package com.velvilia.pubserver.metadata.w2ml;

import java.io.Serializable;
import java.util.List;

public interface Master extends Serializable {

    public int getId();
    public void setId(int id);

    public String getPrefix();
    public void setPrefix(String prefix);

    public String getName();
    public void setName(String name);

    public double getWidth();
    public void setWidth(double width);

    public double getHeight();
    public void setHeight(double height);

    public int getPageNumber();
    public void setPageNumber(int pageNumber);

    public int getParentId();
    public void setParentId(int parentId);

    public List<BasicPage> getMasterpages();
    public void setMasterpages(List<BasicPage> masterpages);

    public List<PageReference> getUsedIn();
    public void setUsedIn(List<PageReference> usedIn);
}
