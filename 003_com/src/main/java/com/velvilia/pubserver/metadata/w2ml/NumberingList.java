/*
 * Describes a numbering list by name and uid, with int acrossStories and acrossDocuments values;
 * DocumentStyles keeps these in a list of their own.
 */
package com.velvilia.pubserver.metadata.w2ml;

import java.io.Serializable;

public interface NumberingList extends Serializable {

    public String getName();
    public void setName(String name);

    public int getUid();
    public void setUid(int uid);

    public int getAcrossStories();
    public void setAcrossStories(int acrossStories);

    public int getAcrossDocuments();
    public void setAcrossDocuments(int acrossDocuments);
}
