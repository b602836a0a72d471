/*
 * Models a page template as an XML-bound entity: its frame edges, label, script ids and an
 * optional spread that links left, middle, right and continue partners by id. Each annotated
 * object field is tied to an id field by its idFieldName, and only the id fields reach the XML,
 * because the object getters are transient. checkMinimalConstraints collects every missing label
 * or frame edge into one exception. references and discards compare spread links between two
 * templates, and getTopTemplates uses discards to keep only the templates that no other template
 * in the input pushes out.
 */
package com.velvilia.pubserver.comet.entity.template;

import com.velvilia.pubserver.comet.config.CometDescription;
import com.velvilia.pubserver.comet.config.CometReference;
import com.velvilia.pubserver.comet.config.CometReferences;
import com.velvilia.pubserver.comet.config.CometTypeConstraints;
import com.velvilia.pubserver.comet.config.ReferenceBinding;
import com.velvilia.pubserver.comet.entity.CometEntity;
import com.velvilia.pubserver.comet.entity.snippet.CometSnippet;
import com.velvilia.pubserver.comet.entity.table.CometTableTemplate;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.comet.util.Utils;
import com.velvilia.pubserver.config.PluginConfigDependencyRestriction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "cometTemplate",
         propOrder = {"label", "description", "magnets", "mirrored", "typeId", "stateId", "entityId",
                      "leftPos", "topPos", "rightPos", "bottomPos", "spread", "format", "record", "colorId", "textflowPrefix1ScriptId", "textflowPrefix1",
                      "textflowPrefixNScriptId", "textflowPrefixN", "memberships", "buildSupportScriptId", "hasShapes",
                      "active",
                      "pageBreak", "realWidth", "realHeight",
                      "hasMinSize"})
@XmlRootElement(name = "template")
@XmlSeeAlso(value = {CometTemplate.Spread.class, CometTemplate.Record.class})
@CometTypeConstraints(dependencies = @CometReferences(references = {@CometReference(targetClass = CometTemplateData.class,
                                                                                   restriction = PluginConfigDependencyRestriction.TWIN)}),
                      referenceBinding = ReferenceBinding.TIGHT)
public class CometTemplate extends CometEntity {

  // Placement of a template within a spread; toString gives the lowercase external text for each
  // constant, so code reading the text must use toString rather than name().
  public static enum Position {
    LEFT {

      @Override
      public String toString() {
        return "left";
      }

    },
    RIGHT {

      @Override
      public String toString() {
        return "right";
      }

    },
    /**
     * Its external text differs from the constant name, so a lookup by name() would not match this
     * text.
     */
    NEUTRAL {

      @Override
      public String toString() {
        return "unisex";
      }

    },
    UNKNOWN {

      @Override
      public String toString() {
        return "";
      }

    },
    CONTINUE_LEFT {

      @Override
      public String toString() {
        return "continue_left";
      }

    },
    CONTINUE_RIGHT {

      @Override
      public String toString() {
        return "continue_right";
      }

    },
    CONTINUE {

      @Override
      public String toString() {
        return "continue";
      }

    }
  }

  // Page break rule with a fixed external integer per constant; zero and negatives only, so a
  // lookup needs getPageBreakEnum rather than ordinal().
  public enum PageBreak {
    NONE(0),
    ANY_PAGE(-1),
    LEFT_PAGE(-2),
    RIGHT_PAGE(-3);
    
    /**
     * Fixed at construction and never changed; getPageBreakEnum searches on it.
     */
    int externId;
    PageBreak(int externId){
      this.externId = externId;
    }
    
    /**
     * @return the externId
     */
    public int getExternId() {
      return externId;
    }
  }
  
  // Linear scan over all constants for the matching externId, e.g. -2 gives LEFT_PAGE. Any value
  // not listed, such as 5, falls back to NONE, the same as 0, so an unknown external value cannot
  // be told from an explicit NONE afterwards.
  public static PageBreak getPageBreakEnum(int externValue){
    for (PageBreak pb : PageBreak.values()){
      if (pb.getExternId() == externValue){
        return pb;
      }
    }
    return PageBreak.NONE;
  }
  // A three-part record key plus a string id, carried by a template; excluded from reference
  // binding and id calculation per its type constraints.
  @XmlType(name = "record", propOrder = {"id2", "id3", "stringid"})
  @XmlRootElement(name = "record")
  @CometTypeConstraints(referenceBinding = ReferenceBinding.NONE, calculateIds = false)
  public static class Record extends CometEntity {
    
    private static final long serialVersionUID = 5922326415139802628L;
    
    private int               id2;
    private int               id3;
    private String            stringid;
    
    // No-argument form used for XML binding; the id is 0 and the other fields keep their defaults
    // until set.
    public Record() {
      super(0);
    }
    
    // Stores all four parts as given; the first goes to the base entity id.
    public Record(int id, int id2, int id3, String stringid) {
      super(id);
      this.id2 = id2;
      this.id3 = id3;
      this.stringid = stringid;
    }
    
    public int getId2() {
      return id2;
    }
    
    public int getId3() {
      return id3;
    }
    
    public String getStringid() {
      return stringid;
    }
    
    public void setId2(int id2) {
      this.id2 = id2;
    }
    
    public void setId3(int id3) {
      this.id3 = id3;
    }
    
    public void setStringid(String stringid) {
      this.stringid = stringid;
    }
  }
  // Spread links of a template: a position plus the ids of the left, middle, right and continue
  // templates and of a template id script. Each id field has a matching object field named by
  // idFieldName in its annotation; the object fields are transient for XML.
  @XmlType(name = "templateSpread",
           propOrder = {"position", "leftTemplateId", "middleTemplateId", "rightTemplateId",
                        "templateScriptId", "continueTemplateId"})
  @XmlRootElement(name = "spread")
  @CometTypeConstraints(referenceBinding = ReferenceBinding.NONE, calculateIds = false)
  public static class Spread extends CometEntity {
    
    private static final long     serialVersionUID = 5922326415139802628L;
    
    // Defaults to UNKNOWN so a spread read without a position element still has a value; discards
    // compares it against LEFT and the continue positions.
    private Position              position         = Position.UNKNOWN;
    
    // Id 0 is the default for every slot id here; the boxed type still lets a setter or
    // constructor store null.
    private Integer                    leftTemplateId   = 0;
    
    // Any of three target classes may sit in this slot, each looked up through leftTemplateId with
    // a sibling restriction; the same pattern repeats for middle, right and continue.
    @CometReferences(references = {@CometReference(targetClass = CometTemplate.class,
                                                   idFieldName = "leftTemplateId",
                                                   restriction = PluginConfigDependencyRestriction.SIBLING),
                                   @CometReference(targetClass = CometTableTemplate.class,
                                                   idFieldName = "leftTemplateId",
                                                   restriction = PluginConfigDependencyRestriction.SIBLING),
                                   @CometReference(targetClass = CometSnippet.class,
                                                   idFieldName = "leftTemplateId",
                                                   restriction = PluginConfigDependencyRestriction.SIBLING)})
    private CometTemplate              leftItem;
    
    private Integer                    middleTemplateId = 0;
    
    @CometReferences(references = {@CometReference(targetClass = CometTemplate.class,
                                                   idFieldName = "middleTemplateId",
                                                   restriction = PluginConfigDependencyRestriction.SIBLING),
                                   @CometReference(targetClass = CometTableTemplate.class,
                                                   idFieldName = "middleTemplateId",
                                                   restriction = PluginConfigDependencyRestriction.SIBLING),
                                   @CometReference(targetClass = CometSnippet.class,
                                                   idFieldName = "middleTemplateId",
                                                   restriction = PluginConfigDependencyRestriction.SIBLING)})
    private CometTemplate              middleItem;
    
    private Integer                    rightTemplateId  = 0;
    
    @CometReferences(references = {@CometReference(targetClass = CometTemplate.class,
                                                   idFieldName = "rightTemplateId",
                                                   restriction = PluginConfigDependencyRestriction.SIBLING),
                                   @CometReference(targetClass = CometTableTemplate.class,
                                                   idFieldName = "rightTemplateId",
                                                   restriction = PluginConfigDependencyRestriction.SIBLING),
                                   @CometReference(targetClass = CometSnippet.class,
                                                   idFieldName = "rightTemplateId",
                                                   restriction = PluginConfigDependencyRestriction.SIBLING)})
    private CometTemplate              rightItem;
    
    // Id of the script linked through the script field below.
    private Integer                 templateScriptId = 0;
    
    @CometReference(targetClass = CometTemplateIdScript.class,
                    idFieldName = "templateScriptId",
                    restriction = PluginConfigDependencyRestriction.SIBLING)
    private CometTemplateIdScript      script;
    
    // The only slot id that references guards against null before comparing.
    private Integer                    continueTemplateId = 0;
    
    @CometReferences(references = {@CometReference(targetClass = CometTemplate.class,
                                                   idFieldName = "continueTemplateId",
                                                   restriction = PluginConfigDependencyRestriction.SIBLING),
                                   @CometReference(targetClass = CometTableTemplate.class,
                                                   idFieldName = "continueTemplateId",
                                                   restriction = PluginConfigDependencyRestriction.SIBLING),
                                   @CometReference(targetClass = CometSnippet.class,
                                                   idFieldName = "continueTemplateId",
                                                   restriction = PluginConfigDependencyRestriction.SIBLING)})
    private CometTemplate              continue_;
    
    // Used by XML binding; all ids start at 0 and position at UNKNOWN.
    public Spread() {
      super(0);
    }
    
    // The int slot ids are boxed on assignment; continue_ and scriptId are stored as passed, so a
    // null replaces the default 0.
    public Spread(int id, Position position, int leftitem, int middleitem, int rightitem,
                  Integer continue_, Integer scriptId) {
      super(id);
      this.position = position;
      this.leftTemplateId = leftitem;
      this.middleTemplateId = middleitem;
      this.rightTemplateId = rightitem;
      this.continueTemplateId = continue_;
      this.templateScriptId = scriptId;
    }
    
    // Transient: the XML carries only continueTemplateId, and the object is filled through
    // setContinue.
    @XmlTransient
    public CometTemplate getContinue() {
      return continue_;
    }
    
    public Integer getContinueTemplateId() {
      return continueTemplateId;
    }
    
    @XmlTransient
    public CometTemplate getLeftItem() {
      return leftItem;
    }
    
    public Integer getLeftTemplateId() {
      return leftTemplateId;
    }
    
    @XmlTransient
    public CometTemplate getMiddleItem() {
      return middleItem;
    }
    
    public Integer getMiddleTemplateId() {
      return middleTemplateId;
    }
    
    public Position getPosition() {
      return position;
    }
    
    @XmlTransient
    public CometTemplate getRightItem() {
      return rightItem;
    }
    
    public Integer getRightTemplateId() {
      return rightTemplateId;
    }
    
    @XmlTransient
    public CometTemplateIdScript getScript() {
      return script;
    }
    
    public Integer getTemplateScriptId() {
      return templateScriptId;
    }
    
    public void setContinue(CometTemplate continue_) {
      this.continue_ = continue_;
    }
    
    public void setContinueTemplateId(Integer continueTemplateId) {
      this.continueTemplateId = continueTemplateId;
    }
    
    public void setLeftItem(CometTemplate leftItem) {
      this.leftItem = leftItem;
    }
    
    public void setLeftTemplateId(Integer leftTemplateId) {
      this.leftTemplateId = leftTemplateId;
    }
    
    public void setMiddleItem(CometTemplate middleItem) {
      this.middleItem = middleItem;
    }
    
    public void setMiddleTemplateId(Integer middleTemplateId) {
      this.middleTemplateId = middleTemplateId;
    }
    
    public void setPosition(Position position) {
      this.position = position;
    }
    
    public void setRightItem(CometTemplate rightItem) {
      this.rightItem = rightItem;
    }
    
    public void setRightTemplateId(Integer rightTemplateId) {
      this.rightTemplateId = rightTemplateId;
    }
    
    public void setScript(CometTemplateIdScript script) {
      this.script = script;
    }
    
    // Marks the script id as optional for XML; when absent, the default 0 stays.
    @XmlElement(required = false)
    public void setTemplateScriptId(Integer templateScriptId) {
      this.templateScriptId = templateScriptId;
    }
  }
  
  private static final long        serialVersionUID     = -8622584631604959536L;
  // Label, description and both text prefixes start as empty strings rather than null;
  // checkMinimalConstraints still rejects the empty label.
  private String                   label                = "";
  private String                   description          = "";
  private Boolean                  magnets;
  private Boolean                  mirrored;
  private Integer                       typeId;
  private Integer                       stateId;
  private String                   entityId;
  private Double         leftPos;
  private Double         topPos;
  private Double         rightPos;
  private Double         bottomPos;
  private CometTemplate.Spread     spread;
  private Integer                        format;
  private Record                   record;
  private Integer                  colorId;
  private String                   memberships;
  private Integer        buildSupportScriptId;
  private Boolean                  hasShapes;
  // Set to NONE by the constructor, so a new template never starts with a null page break.
  private PageBreak                pageBreak;
    private Double realWidth;
  private Double realHeight;
  private Boolean                  hasMinSize;
  
  // Resolved object for buildSupportScriptId; transient in XML, so only the id is written.
  @CometReference(targetClass = CometBuildSupportScript.class,
                  idFieldName = "buildSupportScriptId",
                  restriction = PluginConfigDependencyRestriction.SIBLING)
  private CometBuildSupportScript  buildSupportScript;
  
  private Boolean                  active;
  // Text prefix pair: a literal string plus a script id, each with a resolved script object bound
  // by idFieldName; the same shape repeats for prefixN.
  private String                   textflowPrefix1      = "";
  private Integer                  textflowPrefix1ScriptId;
  
  @CometReference(targetClass = CometTemplateTextPrefixScript.class,
                  idFieldName = "textflowPrefix1ScriptId",
                  restriction = PluginConfigDependencyRestriction.SIBLING)
  private CometTemplateTextPrefixScript textflowPrefix1Script;
  
  private String                   textflowPrefixN      = "";
  private Integer                  textflowPrefixNScriptId;
  
  @CometReference(targetClass = CometTemplateTextPrefixScript.class,
                  idFieldName = "textflowPrefixNScriptId",
                  restriction = PluginConfigDependencyRestriction.SIBLING)
  private CometTemplateTextPrefixScript textflowPrefixNScript;
  
  //---------------------------------------------------------------------------
  //
  // methods
  //
  //---------------------------------------------------------------------------
  
  public CometTemplate() {
    this(0);
  }
  
  // Both constructors end here, so every instance gets pageBreak NONE.
  public CometTemplate(int id) {
    super(id);
    this.pageBreak = PageBreak.NONE;
  }

    // Validates the base entity and then the label and all four frame edges, reporting every
    // failure in one exception rather than stopping at the first.
    @Override
    public void checkMinimalConstraints() throws CometException {
       // Stays true only if no check below fails; decides whether to throw at the end.
       boolean isValid = true;
      String messages = "";
      // A base failure is caught so the checks below still run; its message leads the combined
      // text.
      try {
        super.checkMinimalConstraints();
      } catch (CometException e) {
        isValid = false;
        messages = e.getMessage() + "\n";
      }
      // Null or empty label fails, e.g. the default empty label after new CometTemplate().
      if (this.getLabel() == null || this.getLabel().isEmpty()) {
        isValid = false;
        messages = messages + "[" + this.getClass().getSimpleName() + "] Label must not be null or empty\n\t";
      }
      // Each edge is tested against 0.0 via Utils.doubleEqual; each failure appends a line tagged
      // with the runtime class simple name, so a subclass reports its own name.
      if (Utils.doubleEqual(this.getLeftPos(), 0.0d)) {
        isValid = false;
        messages = messages + "[" + this.getClass().getSimpleName() + "] Left pos must not be null or zero\n\t";
      }
      if (Utils.doubleEqual(this.getRightPos(), 0.0d)) {
        isValid = false;
        messages = messages + "[" + this.getClass().getSimpleName() + "] Right pos must not be null or zero\n\t";
      }
      if (Utils.doubleEqual(this.getTopPos(), 0.0d)) {
        isValid = false;
        messages = messages + "[" + this.getClass().getSimpleName() + "] Top pos must not be null or zero\n\t";
      }
      if (Utils.doubleEqual(this.getBottomPos(), 0.0d)) {
        isValid = false;
        messages = messages + "[" + this.getClass().getSimpleName() + "] Bottom pos must not be null or zero\n\t";
      }
      // Example: a missing base field plus leftPos 0.0 yields one CometException whose text holds
      // the base message, then the left pos line.
      if (!isValid) {
        throw new CometException(this, messages);
      }
    }

  public Boolean getActive() {
    return active;
  }
  
  public Double getBottomPos() {
    return bottomPos;
  }
  
  @XmlTransient
  public CometBuildSupportScript getBuildSupportScript() {
    return buildSupportScript;
  }
  
  @XmlElement(name = "buildSupportScriptId")
  public Integer getBuildSupportScriptId() {
    return buildSupportScriptId;
  }
  
  @XmlElement(name = "hasShapes")
  public Boolean getHasShapes() {
    return hasShapes;
  }

  public void setHasShapes(Boolean hasShapes) {
    this.hasShapes = hasShapes;
  }
  
  @XmlElement(nillable = true)
  public Integer getColorId() {
    return colorId;
  }
  
  @XmlElement(name = "realWidth")
  public Double getRealWidth() {
    return realWidth;
  }

  public void setRealWidth(Double realWidth) {
    this.realWidth = realWidth;
  }
  
  @XmlElement(name = "realHeight")
  public Double getRealHeight() {
    return realHeight;
  }
  
  public void setRealHeight(Double realHeight) {
    this.realHeight = realHeight;
  }
  
  @CometDescription
  public String getDescription() {
    return description;
  }
  
  @XmlElement(nillable = true)
  public String getEntityId() {
    return entityId;
  }
  
  public Integer getFormat() {
    return format;
  }
  
  public String getLabel() {
    return label;
  }
  
  public Double getLeftPos() {
    return leftPos;
  }
  
  public Boolean getMagnets() {
    return magnets;
  }

  public String getMemberships() {
    return memberships;
  }

  public Boolean getMirrored() {
    return mirrored;
  }

  @XmlElement(nillable = true)
  public Record getRecord() {
    return record;
  }
  
  // File name is the id plus ".xml", e.g. id 42 gives "42.xml"; used with the fixed "template/"
  // path below.
  @Override
  public String getRepositoryFilename() throws CometException {
    return getId() + ".xml";
  }
  
  // Same folder for every instance of this class.
  @Override
  public String getRepositoryPath() throws CometException {
    return "template/";
  }
  
  public Double getRightPos() {
    return rightPos;
  }
  
  @XmlElement(nillable = true)
  public Spread getSpread() {
    return spread;
  }
  
  @XmlElement(nillable = true)
  public Integer getStateId() {
    return stateId;
  }
  
  public String getTextflowPrefix1() {
    return textflowPrefix1;
  }
  
  @XmlTransient
  public CometTemplateTextPrefixScript getTextflowPrefix1Script() {
    return textflowPrefix1Script;
  }
  
  public Integer getTextflowPrefix1ScriptId() {
    return textflowPrefix1ScriptId;
  }
  
  public String getTextflowPrefixN() {
    return textflowPrefixN;
  }
  
  @XmlTransient
  public CometTemplateTextPrefixScript getTextflowPrefixNScript() {
    return textflowPrefixNScript;
  }
  
  public Integer getTextflowPrefixNScriptId() {
    return textflowPrefixNScriptId;
  }
  
  public Double getTopPos() {
    return topPos;
  }
  
  @XmlElement(nillable = true)
  public Integer getTypeId() {
    return typeId;
  }
  
  public void setActive(Boolean active) {
    this.active = active;
  }
  
  public void setBottomPos(Double bottomPos) {
    this.bottomPos = bottomPos;
  }
  
  public void setBuildSupportScript(CometBuildSupportScript buildSupportScript) {
    this.buildSupportScript = buildSupportScript;
  }
  
  public void setBuildSupportScriptId(Integer buildSupportScriptId) {
    this.buildSupportScriptId = buildSupportScriptId;
  }
  
  public void setColorId(Integer colorId) {
    this.colorId = colorId;
  }
  
  public void setDescription(String description) {
    this.description = description;
  }
  
  public void setEntityId(String entityId) {
    this.entityId = entityId;
  }
  
  public void setFormat(Integer format) {
    this.format = format;
  }

  public void setLabel(String label) {
    this.label = label;
  }
  
  public void setLeftPos(Double leftPos) {
    this.leftPos = leftPos;
  }
  
  public void setMagnets(Boolean magnets) {
    this.magnets = magnets;
  }
  
  public void setMemberships(String memberships) {
    this.memberships = memberships;
  }
  
  public void setMirrored(Boolean mirrored) {
    this.mirrored = mirrored;
  }
  
  public void setRecord(CometTemplate.Record record) {
    this.record = record;
  }
  
  public void setRightPos(Double rightPos) {
    this.rightPos = rightPos;
  }
  
  public void setSpread(CometTemplate.Spread spread) {
    this.spread = spread;
  }
  
  public void setStateId(Integer stateId) {
    this.stateId = stateId;
  }
  
  public void setTextflowPrefix1(String textflowPrefix1) {
    this.textflowPrefix1 = textflowPrefix1;
  }
  
  public void setTextflowPrefix1Script(CometTemplateTextPrefixScript textflowPrefix1Script) {
    this.textflowPrefix1Script = textflowPrefix1Script;
  }
  
  public void setTextflowPrefix1ScriptId(Integer textflowPrefix1ScriptId) {
    this.textflowPrefix1ScriptId = textflowPrefix1ScriptId;
  }
  
  public void setTextflowPrefixN(String textflowPrefixN) {
    this.textflowPrefixN = textflowPrefixN;
  }
  
  public void setTextflowPrefixNScript(CometTemplateTextPrefixScript textflowPrefixNScript) {
    this.textflowPrefixNScript = textflowPrefixNScript;
  }
  
  public void setTextflowPrefixNScriptId(Integer textflowPrefixNScriptId) {
    this.textflowPrefixNScriptId = textflowPrefixNScriptId;
  }
  
  public void setTopPos(Double topPos) {
    this.topPos = topPos;
  }
  
  public void setTypeId(Integer typeId) {
    this.typeId = typeId;
  }

  public PageBreak getPageBreak() {
    return pageBreak;
  }

  public void setPageBreak(PageBreak pageBreak) {
    this.pageBreak = pageBreak;
  }
  
  // Always false here; transient so it is not written to the XML.
  @XmlTransient
  public boolean isTemplateMaster() {
    return false;
  }
  
  // True when this template's id sits in any slot of the other template's spread; false when the
  // other has no spread. Example: other's spread has rightTemplateId 7 and this id is 7, so the
  // result is true.
  public final boolean references(CometTemplate other) {
    boolean result = false;
    
    Spread otherSpread = other.getSpread();
    if (otherSpread != null) {
      // Only the continue id is checked for null first; the left, middle and right ids are
      // compared directly with equals.
      result = otherSpread.getLeftTemplateId().equals(this.getId()) ||
               otherSpread.getMiddleTemplateId().equals(this.getId()) ||
               otherSpread.getRightTemplateId().equals(this.getId()) ||
               (otherSpread.getContinueTemplateId() != null &&
                otherSpread.getContinueTemplateId().equals(this.getId()));
      
    }
    return result;
  }
  
  // True when this template's spread names the other template in a slot and either this is a LEFT
  // spread or the other's position is one of the three continue kinds. Both templates need a
  // spread; otherwise false. getTopTemplates relies on it to drop templates shown through another.
  public final boolean discards(CometTemplate other) {
    boolean result = false;
    Spread thisSpread = this.getSpread();
    if (thisSpread != null) {
      Spread otherSpread = other.getSpread();
      if (otherSpread != null) {
        // Reversed receiver: other.references(this) asks whether this template's spread holds the
        // other's id.
        if (other.references(this)) {
          // Example: template 10 is LEFT with rightTemplateId 11, and template 11 has any spread;
          // 10.discards(11) is true whatever 11's position.
          if (thisSpread.getPosition() == Position.LEFT) {
            result = true;
          } else if (otherSpread.getPosition() == Position.CONTINUE_LEFT ||
                     otherSpread.getPosition() == Position.CONTINUE_RIGHT ||
                     otherSpread.getPosition() == Position.CONTINUE) {
            result = true;
          }
        }
      }
    }
    return result;
  }
  
  // Returns the input templates that no other input template discards, in input order. Each
  // template is checked against the current top set and against everything already discarded; the
  // result depends on input order, because a template dropped earlier can still exclude later
  // ones.
  public static final Collection<CometTemplate> getTopTemplates(Collection<CometTemplate> in) {
    List<CometTemplate> result = new ArrayList<CometTemplate>();
    // Templates currently kept, keyed by id; a later template with the same id replaces the
    // earlier entry.
    Map<Integer,CometTemplate> top = new HashMap<Integer, CometTemplate>();
    // Templates pushed out so far; kept for the whole run so they can still discard later
    // arrivals.
    Map<Integer,CometTemplate> discarded = new HashMap<Integer, CometTemplate>();
    for (CometTemplate template : in) {
      boolean skip = false;
      // Copy of the keys so top can be changed while looping without a concurrent modification
      // error.
      List<Integer> ids = new ArrayList<Integer>();
      ids.addAll(top.keySet());
      for (Integer id : ids) {
        CometTemplate pp = top.get(id);
        // Guards a key whose entry is gone by the time it is read.
        if (pp == null) {
          continue;
        }
        // A newcomer that discards a kept template moves it from top to discarded and keeps
        // checking the rest.
        if (template.discards(pp)) {
          top.remove(id);
          discarded.put(id, pp);
        } else if (pp.discards(template)) {
          // A kept template discards the newcomer: it is recorded as discarded and the loop ends,
          // since the decision is made.
          skip = true;
          discarded.put(template.getId(), template);
          break;
        }
      }
      // Reuses the list for discarded keys, again copied so discarded can take the newcomer inside
      // the loop.
      ids.clear();
      ids.addAll(discarded.keySet());
      // Example: A (id 1, LEFT, rightTemplateId 2) then B (id 2, with a spread). A is kept; for B,
      // A.discards(B) is true, so B is discarded and the result is [A].
      for (Integer id : ids) {
        CometTemplate pp = discarded.get(id);
        if (pp != null && pp.discards(template)) {
          skip = true;
          discarded.put(template.getId(), template);
          break;
        }
      }
      // Only a newcomer passing both loops enters top.
      if (!skip) {
        top.put(template.getId(), template);
      }
    }

    // Rebuilds the result from the input rather than from top, so input order is kept and every
    // input whose id is in top is included, duplicates too.
    for (CometTemplate pi : in) {
      if (top.containsKey(pi.getId())) {
        result.add(pi);
      }
    }
    return result;
  }

  // Linear search by id only, so a different object with the same id counts as contained.
  public static final boolean contains(List<CometTemplate> templates, int id) {
    for (CometTemplate tmp : templates) {
      if (tmp.getId() == id) {
        return true;
      }
    }
    return false;
  }

  // Delegates to the id search, so search must be non-null and match is by id, not identity.
  public static final boolean contains(List<CometTemplate> templates, CometTemplate search) {
    return contains(templates, search.getId());
  }

  @XmlElement(name = "hasMinSize")
  public Boolean getHasMinSize() {
    return hasMinSize;
  }

  public void setHasMinSize(Boolean hasMinSize) {
    this.hasMinSize = hasMinSize;
  }
}
