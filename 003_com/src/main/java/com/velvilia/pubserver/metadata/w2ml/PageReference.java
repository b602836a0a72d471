/*
 * An int id and uid pair; Master.getUsedIn returns a list of these.
 */
package com.velvilia.pubserver.metadata.w2ml;

import java.io.Serializable;

public interface PageReference extends Serializable {

    public int getId();
    public void setId(int id);

    public int getUid();
    public void setUid(int uid);
}
