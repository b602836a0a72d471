package com.velvilia.pubserver.plugins.pubplanner.promotion;

/**
 * A publication of the promotion tree that is exported as a structure group: its id, its parent's
 * id ("0" for the root), its publication type label and its label.
 */
public class PromotionItem {

    private final String id;
    private final String parentId;
    private final String type;
    /**
     * Spelled as used by getLable().
     */
    private final String lable;

    /**
     * The values are stored as given, unchecked, and never change after construction.
     */
    public PromotionItem(String id, String parentId, String type, String lable) {
        this.id = id;
        this.parentId = parentId;
        this.type = type;
        this.lable = lable;
    }

    public String getId() {
        return id;
    }

    public String getParentId() {
        return parentId;
    }

    public String getType() {
        return type;
    }

    public String getLable() {
        return lable;
    }
}
