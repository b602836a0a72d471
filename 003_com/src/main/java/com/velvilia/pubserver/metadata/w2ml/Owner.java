/*
 * Records what a Guide belongs to: its own uid, a type string, a guideClass and the uids of a
 * layer and a spread page, which pair with the uids carried by Layer and BasicPage.
 */
package com.velvilia.pubserver.metadata.w2ml;

import java.io.Serializable;

public interface Owner extends Serializable {

    public int getUid();
    public void setUid(int uid);

    public String getType();
    public void setType(String type);

    public String getGuideClass();
    public void setGuideClass(String guideClass);

    public int getLayerUid();
    public void setLayerUid(int layerUid);

    public int getSpreadPageUid();
    public void setSpreadPageUid(int spreadPageUid);
}
