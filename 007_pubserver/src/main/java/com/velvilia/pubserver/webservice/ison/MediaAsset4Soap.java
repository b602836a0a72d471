/*
 * Carries a media asset through the SOAP layer as a serializable bean and converts it back. The
 * MediaAsset constructor passes metadata, identifiers and context to the Entity4Soap superclass
 * and copies the remaining fields here. toMediaAsset builds a new MediaAsset from this state,
 * rebuilding metadata and context through the inherited createContentMetaDatas and createContext.
 */
package com.velvilia.pubserver.webservice.ison;

import com.velvilia.pubserver.plugin.entitydata.MediaAsset;
import com.velvilia.pubserver.plugin.entitydata.MediaObject;

import java.io.Serializable;
import java.util.List;

public class MediaAsset4Soap extends Entity4Soap implements Serializable {

    private static final long serialVersionUID = 3805271227881801039L;
    /**
     * Null until set, unlike the string fields. The constructor and setter store the list
     * reference they are given, and this class makes no copy of it.
     */
    private List<MediaObject> mediaObjects = null;
    private String entityMediaAssetId = "";
    private String label = "";
    private String template = "";
    private int sequence = 0;

    public MediaAsset4Soap() {

    }

    /**
     * ma must not be null. Each field takes the source's value as is, so a null label or template
     * replaces the empty-string default.
     */
    public MediaAsset4Soap(MediaAsset ma) {
        super(ma.getContentMetaData(), ma.getIdentifier(), ma.getGroupIdentifier(), ma.getContext());
        this.mediaObjects = ma.getMediaObjects();
        this.entityMediaAssetId = ma.getEntityMediaAssetId();
        this.label = ma.getLabel();
        this.template = ma.getTemplate();
        this.sequence = ma.getSequence();
    }

    /**
     * Creates a fresh MediaAsset on each call. Identifiers come from the superclass getters, while
     * metadata and context come from the inherited create methods.
     */
    public MediaAsset toMediaAsset() {
        MediaAsset mediaAsset = new MediaAsset();
        mediaAsset.setContentMetaData(this.createContentMetaDatas());
        mediaAsset.setIdentifier(getIdentifier());
        mediaAsset.setGroupIdentifier(getGroupIdentifier());
        mediaAsset.setContext(this.createContext());
        mediaAsset.setMediaObjects(this.mediaObjects);
        mediaAsset.setEntityMediaAssetId(this.entityMediaAssetId);
        mediaAsset.setLabel(this.label);
        mediaAsset.setTemplate(this.template);
        mediaAsset.setSequence(this.sequence);

        return mediaAsset;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public String getEntityMediaAssetId() {
        return entityMediaAssetId;
    }

    public void setEntityMediaAssetId(String entityMediaAssetId) {
        this.entityMediaAssetId = entityMediaAssetId;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public List<MediaObject> getMediaObjects() {
        return mediaObjects;
    }

    public void setMediaObjects(List<MediaObject> mediaObjects) {
        this.mediaObjects = mediaObjects;
    }

}
