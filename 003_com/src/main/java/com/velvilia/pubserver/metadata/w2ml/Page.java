/*
 * Adds to BasicPage a pagetemplate held both as an int and as a name, plus an int sectionIndex;
 * W2MLDocument keeps its pages as this type.
 */
package com.velvilia.pubserver.metadata.w2ml;

import java.io.Serializable;

public interface Page extends Serializable, BasicPage {

    public int getPagetemplate();
    public void setPagetemplate(int pagetemplate);

    public String getPagetemplateName();
    public void setPagetemplateName(String pagetemplateName);

    public int getSectionIndex();
    public void setSectionIndex(int sectionIndex);
}
