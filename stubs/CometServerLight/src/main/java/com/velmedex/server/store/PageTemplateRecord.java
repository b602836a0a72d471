// Stands in for the comet server: one row of its table srv_pagetemplate, written by the layout clients.
package com.velmedex.server.store;

import com.velvilia.pubserver.comet3.entity.PageTemplate;
import java.io.Serializable;
import java.io.StringReader;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Table;
import javax.xml.bind.JAXB;

@Entity
@Table(name = "srv_pagetemplate")
public class PageTemplateRecord implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Integer id;
    private Integer ownerId;
    private Integer active;
    private String name;
    private String docName;
    private Double pageWidth;
    private Double pageHeight;
    private Integer pageNum;
    private Double marginLeft;
    private Double marginTop;
    private Double marginRight;
    private Double marginBottom;
    private Integer pageType;
    private Integer barrier;
    private String stringId;
    private Integer oppositeId;
    private Integer successorId;
    private String masterpages;
    private Integer autoOpposite;
    private Integer autoSuccessor;

    /** The templates placed on the page, as the template elements of the page template's XML. */
    @Lob
    @Column(name = "templates")
    private String templates;

    /** The page template of this row; a missing opposite or successor is the page template 0. */
    public PageTemplate toPageTemplate() {
        final PageTemplate result = new PageTemplate();
        result.setId(id);
        result.setOwnerId(ownerId);
        result.setActive(active);
        result.setName(name);
        result.setDocName(docName);
        result.setPageWidth(pageWidth);
        result.setPageHeight(pageHeight);
        result.setPageNum(pageNum);
        result.setMarginLeft(marginLeft);
        result.setMarginTop(marginTop);
        result.setMarginRight(marginRight);
        result.setMarginBottom(marginBottom);
        result.setPageType(pageType);
        result.setBarrier(barrier);
        result.setStringId(stringId);
        result.setOpposite(new PageTemplate.Id(oppositeId));
        result.setSuccessor(new PageTemplate.Id(successorId));
        result.setMasterpages(masterpages);
        result.setAutoOpposite(autoOpposite);
        result.setAutoSuccessor(autoSuccessor);
        if (templates != null && !templates.isEmpty()) {
            result.setTemplates(JAXB.unmarshal(new StringReader("<pagetemplate><templates>" + templates + "</templates></pagetemplate>"),
                    PageTemplate.class).getTemplates());
        }
        return result;
    }
}
