// Stands in for the comet server: one row of its table srv_pageitem (a template), written by the layout clients.
package com.velmedex.server.store;

import com.velvilia.pubserver.comet3.entity.Common;
import com.velvilia.pubserver.comet3.entity.PageItem;
import java.io.Serializable;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "srv_pageitem")
public class PageItemRecord implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Integer id;
    private String name;
    private String description;
    private String kind;
    private Integer active;
    private Integer format;
    private Integer color;
    private Integer magnets;
    private Integer mirrored;
    private Integer hasShapes;
    private Integer buildSupportScript;
    private String memberships;
    private Double leftpos;
    private Double toppos;
    private Double rightpos;
    private Double bottompos;
    private int domainId;
    private String domainName;
    private int typeId;
    private String typeName;
    private int stateId;
    private String stateValue;
    private int placeholderId;
    private String placeholderName;
    private int recordId;
    private int recordId2;
    private int recordId3;
    private String recordStringId;
    private int spreadId;
    private String spreadPosition;
    private int spreadLeftItem;
    private int spreadMiddleItem;
    private int spreadRightItem;
    private String textflowPrefix1;
    private Integer textflowPrefix1Action;
    private String textflowPrefixN;
    private Integer textflowPrefixNAction;

    /** The template of this row; its data and preview files are those of its id. */
    public PageItem toPageItem() {
        final PageItem item = new PageItem(id);
        item.setName(name);
        item.setDescription(description);
        item.setKind(kind);
        item.setActive(active);
        item.setFormat(format);
        item.setColor(color);
        item.setMagnets(magnets);
        item.setMirrored(mirrored);
        item.setHasShapes(hasShapes);
        item.setBuildSupportScript(buildSupportScript);
        item.setMemberships(memberships);
        item.setLeftpos(leftpos);
        item.setToppos(toppos);
        item.setRightpos(rightpos);
        item.setBottompos(bottompos);
        item.setDomain(new Common.Domain(domainId, domainName));
        item.setType(new Common.Type(typeId, typeName));
        final Common.State state = new Common.State();
        state.setId(stateId);
        state.setValue(stateValue);
        item.setState(state);
        final Common.Placeholder placeholder = new Common.Placeholder();
        placeholder.setId(placeholderId);
        placeholder.setName(placeholderName);
        item.setPlaceholder(placeholder);
        final Common.Record record = new Common.Record();
        record.setId(recordId);
        record.setId2(recordId2);
        record.setId3(recordId3);
        record.setStringId(recordStringId);
        item.setRecord(record);
        item.setSpread(new PageItem.Spread(spreadId, spreadPosition, spreadLeftItem, spreadMiddleItem, spreadRightItem));
        item.setTextflowPrefix1(textflowPrefix1);
        item.setTextflowPrefix1Action(textflowPrefix1Action);
        item.setTextflowPrefixN(textflowPrefixN);
        item.setTextflowPrefixNAction(textflowPrefixNAction);
        return item;
    }
}
