/*
 * A name and uid pair that Style uses for its links; the final on setter parameters does not bind
 * implementations.
 */
package com.velvilia.pubserver.metadata.w2ml;

import java.io.Serializable;

public interface StyleReference extends Serializable {

    public String getName();
    public void setName(final String name);

    public int getUid();
    public void setUid(final int uid);
}
