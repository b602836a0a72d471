package com.velvilia.pubserver.metadata.item;

import com.velvilia.pubserver.metadata.xml.item.ItemImpl;

import java.io.Serializable;

/**
 * The Interface Item.
 */
public interface Item extends Serializable {

    /**
     * Typed by the enum nested in the XML implementation class, so this interface depends on that
     * class.
     */
    ItemImpl.ItemType getType();

    void setType(final ItemImpl.ItemType itemType);

    /**
     * Item Id
     */
    int getId();

    void setId(final int id);

    /**
     * Secondary and tertiary numeric ids, carried alongside getId and getStringId as parts of the
     * item key.
     */
    int getId2();

    void setId2(int id2);

    int getId3();

    void setId3(int id3);

    String getStringId();

    void setStringId(String stringId);

    /**
     * Template Id
     */
    int getTemplateId();

    void setTemplateId(final int id);

    /**
     * Document Id
     */
    String getDocumentId();

    void setDocumentId(String documentId);

    /**
     * Document Position
     */
    String getDocumentPosition();
    void setDocumentPosition(String documentPosition);
    /**
     * Class Id
     */
    int getClassId();

    void setClassId(final int id);

    /**
     * Group Id
     */
    int getGroupId();

    void setGroupId(final int id);

    /**
     * status
     */
    String getStatus();

    void setStatus(final String status);

    /**
     * type of the page (stock, base if page is a label or intermediate)
     */
    ItemImpl.PageType getPageType();

    void setPageType(final ItemImpl.PageType pageType);

    /**
     * Page element (base, double or stock, defines partial level)
     */
    String getElement();

    void setElement(final String element);

    /**
     * Page element id
     */
    int getElementId();

    void setElementId(final int id);

    /**
     * Grid name
     */
    String getGrid();

    void setGrid(final String grid);

    /**
     * Grid unique id
     */
    String getGridId();

    void setGridId(final String id);

    /**
     * Masterpage file (Id)
     */
    String getMasterPage();

    void setMasterPage(final String masterPage);

    /**
     * needs request?
     */
    int getNeedsRequest();

    /**
     * Int form of the flag that needsRequest() exposes as a boolean; both views describe the same
     * state.
     */
    void setNeedsRequest(final int needsRequest);

    /**
     * defines if the page preview is available
     */
    int getDefined();

    /**
     * Int form of the flag that isDefined() exposes as a boolean.
     */
    void setDefined(final int defined);

    /**
     * Level of the element
     */
    int getLevel();

    void setLevel(final int level);

    /**
     * pre-build-rule
     */
    int getPreRuleId();

    void setPreRuleId(final int id);

    /**
     * Free-text parameters passed alongside the pre-build rule id.
     */
    String getPreRuleParams();

    void setPreRuleParams(String preRuleParams);

    /**
     * post-build-rule
     */
    int getPostRuleId();

    void setPostRuleId(final int id);

    String getPostRuleParams();

    void setPostRuleParams( String postRuleParams );

    /**
     * start of the product id range
     */
    int getProductStart();

    /**
     * Product id range bounds; the interface does not enforce start not exceeding end.
     */
    void setProductStart(final int productStart);

    /**
     * end of the product id range
     */
    int getProductEnd();

    void setProductEnd(final int productEnd);

    /**
     * assigned tag-item
     */
    int getTagId1();

    void setTagId1(final int tagId);

    /**
     * assigned tag-item with neutral board
     */
    int getTagId2();

    void setTagId2(final int tagId);

    /**
     * comma separated list of layer names. These layers can shown upon request.
     */
    String getLayoutLayers();

    void setLayoutLayers(String layoutLayers);

    /**
     * defined flag as boolean
     */
    boolean isDefined();

    /**
     * Boolean setter named setIsDefined rather than setDefined, because setDefined(int) already
     * exists.
     */
    void setIsDefined(final boolean defined);

    /**
     * needs request flag as boolean
     */
    boolean needsRequest();

    /**
     * Setter shares the name needsRequest with the getter and is told apart only by its boolean
     * parameter.
     */
    void needsRequest(final boolean needsRequest);

}
