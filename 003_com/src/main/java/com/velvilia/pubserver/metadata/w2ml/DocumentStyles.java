/*
 * Collects a document's style tables. The five style lists all share the Style type and Style
 * carries no kind of its own, so the list a Style is kept in is what says which kind it is.
 * NumberingList and Textvariable entries sit in their own lists beside them, and W2MLDocument
 * holds one instance under its styles element.
 */
package com.velvilia.pubserver.metadata.w2ml;

import java.io.Serializable;
import java.util.List;

public interface DocumentStyles extends Serializable {

    public List<Style> getParastyles();
    public void setParastyles(List<Style> parastyles);

    public List<Style> getCharstyles();
    public void setCharstyles(List<Style> charstyles);

    public List<Style> getObjectstyles();
    public void setObjectstyles(List<Style> objectstyles);

    public List<Style> getTablestyles();
    public void setTablestyles(List<Style> tablestyles);

    public List<Style> getCellstyles();
    public void setCellstyles(List<Style> cellstyles);

    public List<NumberingList> getNumberinglists();
    public void setNumberinglists(List<NumberingList> numberinglists);

    public List<Textvariable> getTextvariables();
    public void setTextvariables(List<Textvariable> textvariables);
}
