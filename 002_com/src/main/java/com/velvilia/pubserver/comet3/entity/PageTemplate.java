package com.velvilia.pubserver.comet3.entity;

import com.velvilia.pubserver.comet.bridge.Comet3CollectionImpl;
import com.velvilia.pubserver.comet.bridge.Comet3Entity;
import com.velvilia.pubserver.comet.bridge.Comet3Reference;
import com.velvilia.pubserver.comet.bridge.util.CompareUtils;
import com.velvilia.pubserver.comet.bridge.util.TypeCastUtils;
import com.velvilia.pubserver.comet.entity.CometEntity;
import com.velvilia.pubserver.comet.entity.pagetemplate.CometPageTemplate;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@XmlType(name = "pagetemplate", propOrder = { "ID", "ownerId", "active", "name", "docName", "pageWidth", "pageHeight", "pageNum", "marginLeft", "marginTop", "marginRight", "marginBottom", "pageType",
      "barrier", "stringId", "opposite", "successor", "masterpages", "autoOpposite", "autoSuccessor", "templates" })
@XmlRootElement(name = "pagetemplate")
public class PageTemplate extends com.velvilia.pubserver.comet3.entity.Template {
   private static final Logger LOGGER = LoggerFactory.getLogger(PageTemplate.class);

   // Composite key of the page template: the numeric id, two more numbers and a string id, all
   // sent as child elements of the ID element.
   @XmlRootElement(name = "ID")
   @XmlType(name = "id", propOrder = { "id", "id2", "id3", "stringId" })
   public static class Id extends Comet3Entity {
      private static final long serialVersionUID = 2769546753315432256L;
      private int id2 = 0;
      private int id3 = 0;
      private String stringId = "";

      public Id() {
         super(0);
      }

      public Id(final int id) {
         super(id);
      }

      // A null id leaves this at 0 rather than failing.
      public Id(final Integer id) {
         this(0);
         if (id == null) {
            return;
         }
         setId(id);
      }

      @XmlElement(name = "ID")
      @Override
      public int getId() {
         return super.getId();
      }

      @Override
      public void setId(final int id) {
         super.setId(id);
      }

      /**
       * <p>
       * Gets the value of the id2 property.
       * </p>
       */
      @XmlElement(name = "ID2")
      public int getId2() {
         return id2;
      }

      /**
       * <p>
       * Sets the value of the id2 property.
       * </p>
       *
       */
      public void setId2(final int id2) {
         this.id2 = id2;
      }

      /**
       * <p>
       * Gets the value of the id3 property.
       * </p>
       */
      @XmlElement(name = "ID3")
      public int getId3() {
         return id3;
      }

      /**
       * <p>
       * Sets the value of the id3 property.
       * </p>
       */
      public void setId3(final int id3) {
         this.id3 = id3;
      }

      /**
       * <p>
       * Gets the value of the stringId property.
       * </p>
       */
      @XmlElement(name = "StringID")
      public String getStringId() {
         return stringId;
      }

      /**
       * <p>
       * Sets the value of the stringId property.
       * </p>
       *
       */
      public void setStringId(final String stringId) {
         this.stringId = stringId;
      }

      // Copies all four key parts; a key that differs in any part is a different
      // CometPageTemplate.Id.
      public CometPageTemplate.Id toCometId() {
         final CometPageTemplate.Id result = new CometPageTemplate.Id();

         result.setId(getId());
         result.setId2(id2);
         result.setId3(id3);
         result.setStringId(stringId);

         return result;
      }

      // All four parts must match; a null argument is never equal.
      public boolean entityEquals(final CometPageTemplate.Id id) {
         if (id == null) {
            return false;
         }

         if (!CompareUtils.isEquivalent(this.getId(), id.getId())) {
            return false;
         }
         if (!CompareUtils.isEquivalent(this.getId2(), id.getId2())) {
            return false;
         }
         if (!CompareUtils.isEquivalent(this.getId3(), id.getId3())) {
            return false;
         }
         if (!CompareUtils.isEquivalent(this.getStringId(), id.getStringId())) {
            return false;
         }
         return true;
      }

   }

   // Bounding box of a placed template, with each edge optional.
   @XmlRootElement(name = "BBox")
   @XmlType(name = "bbox", propOrder = { "left", "top", "right", "bottom" })
   public static class BBox extends Comet3Entity {
      private static final long serialVersionUID = 4400247116335110931L;
      private Double left;
      private Double top;
      private Double right;
      private Double bottom;

      public BBox() {
         super(0);
      }

      // A null source leaves every edge null; this constructor never throws on null input.
      public BBox(final CometPageTemplate.BBox bbox) {
         super();
         if (bbox == null) {
            return;
         }
         setBottom(bbox.getBottom());
         setId(bbox.getId());
         setLeft(bbox.getLeft());
         setRight(bbox.getRight());
         setTop(bbox.getTop());
         postprocess();
      }

      /**
       * <p>
       * Gets the value of the left property.
       * </p>
       *
       * @return possible object is {@link Double}
       */
      @XmlElement(name = "Left")
      public Double getLeft() {
         return left;
      }

      /**
       * <p>
       * Sets the value of the left property.
       * </p>
       *
       * @param value allowed object is {@link Double}
       */
      public void setLeft(final Double value) {
         this.left = value;
      }

      /**
       * <p>
       * Gets the value of the top property.
       * </p>
       *
       * @return possible object is {@link Double}
       */
      @XmlElement(name = "Top")
      public Double getTop() {
         return top;
      }

      /**
       * <p>
       * Sets the value of the top property.
       * </p>
       *
       * @param value allowed object is {@link Double}
       */
      public void setTop(final Double value) {
         this.top = value;
      }

      /**
       * <p>
       * Gets the value of the right property.
       * </p>
       *
       * @return possible object is {@link Double}
       */
      @XmlElement(name = "Right")
      public Double getRight() {
         return right;
      }

      /**
       * <p>
       * Sets the value of the right property.
       * </p>
       *
       * @param value allowed object is {@link Double}
       */
      public void setRight(final Double value) {
         this.right = value;
      }

      /**
       * <p>
       * Gets the value of the bottom property.
       * </p>
       *
       * @return possible object is {@link Double}
       */
      @XmlElement(name = "Bottom")
      public Double getBottom() {
         return bottom;
      }

      /**
       * <p>
       * Sets the value of the bottom property.
       * </p>
       *
       * @param value allowed object is {@link Double}
       */
      public void setBottom(final Double value) {
         this.bottom = value;
      }

      // The id is compared as a plain int, while the four edges go through CompareUtils so null
      // edges can be compared.
      public boolean entityEquals(final CometPageTemplate.BBox other) {
         if (other == null) {
            return false;
         }
         if (getId() != other.getId()) {
            return false;
         }

         if (!CompareUtils.isEquivalent(getBottom(), other.getBottom())) {
            return false;
         }
         if (!CompareUtils.isEquivalent(getLeft(), other.getLeft())) {
            return false;
         }
         if (!CompareUtils.isEquivalent(getRight(), other.getRight())) {
            return false;
         }
         if (!CompareUtils.isEquivalent(getTop(), other.getTop())) {
            return false;
         }
         return true;
      }

      // Copies the id and all four edges unchanged.
      public CometPageTemplate.BBox toCometBBox() {
         final CometPageTemplate.BBox result = new CometPageTemplate.BBox();

         result.setBottom(bottom);
         result.setId(getId());
         result.setLeft(left);
         result.setRight(right);
         result.setTop(top);

         return result;
      }

   }

   // One template placed on the page; several Integer fields here are flags that become Boolean in
   // CometPageTemplate.Template.
   @XmlRootElement(name = "template")
   @XmlType(name = "template", propOrder = { "name", "uid", "active", "sequ", "colorIndex", "type", "autolink", "verticalJust", "minimumVerticalJust", "stylesVerticalJust", "minimumVerticalJustEnabled",
         "stylesVerticalJustEnabled", "hasMultipleObjects", "hasMultipleFrames", "buildDirection", "minimumDistX", "minimumDistY", "justificationEnabled", "justificationX", "justificationY",
         "justificationScript", "bbox" })
   public static class Template extends Comet3Entity {
      private static final long serialVersionUID = -1484907186603117078L;
      private String name = "";
      // Defaults to 0 so getId, which reads uid, has a value on a freshly built object.
      private Integer uid = 0;
      private Integer active = null;
      private Integer sequ = null;
      private Integer colorIndex = null;
      private Integer type = null;
      private Integer autolink = null;
      private Integer verticalJust = null;
      private Double minimumVerticalJust = null;
      private String stylesVerticalJust = "";
      private Integer minimumVerticalJustEnabled = null;
      private Integer stylesVerticalJustEnabled = null;
      private Integer hasMultipleObjects = null;
      private Integer hasMultipleFrames = null;
      private Integer buildDirection = null;
      private Double minimumDistX = null;
      private Double minimumDistY = null;
      private Integer justificationEnabled = null;
      private Double justificationX = null;
      private Double justificationY = null;
      private Integer justificationScript = null;
      private BBox bbox = null;

      public Template() {
         super(0);
      }

      // A null source leaves every field at its default. Label maps to name and sequence to sequ;
      // the Boolean flags become Integers through TypeCastUtils.
      public Template(final CometPageTemplate.Template template) {
         super();
         if (template == null) {
            return;
         }
         setActive(TypeCastUtils.integerValue(template.getActive()));
         setAutolink(TypeCastUtils.integerValue(template.getAutolink()));
         setBuildDirection(template.getBuildDirection());
         setColorIndex(template.getColorIndex());
         // BBox(null) gives an empty box, so bbox is never null after this constructor even when
         // the source has no box.
         setBbox(new BBox(template.getBbox()));
         setHasMultipleFrames(TypeCastUtils.integerValue(template.getHasMultipleFrames()));
         setHasMultipleObjects(TypeCastUtils.integerValue(template.getHasMultipleObjects()));
         // setId also writes uid, so uid is set here and again a few lines down to the same value.
         setId(template.getUid());
         setJustificationEnabled(TypeCastUtils.integerValue(template.getJustificationEnabled()));
         setJustificationScript(template.getJustificationScript());
         setJustificationX(template.getJustificationX());
         setJustificationY(template.getJustificationY());
         setMinimumDistX(template.getMinimumDistX());
         setMinimumDistY(template.getMinimumDistY());
         setMinimumVerticalJust(template.getMinimumVerticalJust());
         setMinimumVerticalJustEnabled(TypeCastUtils.integerValue(template.getMinimumVerticalJustEnabled()));
         setName(template.getLabel());
         setSequ(template.getSequence());
         setStylesVerticalJust(template.getStylesVerticalJust());
         setStylesVerticalJustEnabled(TypeCastUtils.integerValue(template.getStylesVerticalJustEnabled()));
         setType(template.getType());
         setUid(template.getUid());
         setVerticalJust(template.getVerticalJust());

         postprocess();
      }

      /**
       * <p>
       * Gets the value of the name property.
       * </p>
       */
      @XmlElement(name = "Name")
      public String getName() {
         return name;
      }

      /**
       * <p>
       * Sets the value of the name property.
       * </p>
       *
       */
      public void setName(final String name) {
         this.name = name;
      }

      /**
       * <p>
       * Gets the value of the uid property.
       * </p>
       */
      @XmlElement(name = "UID")
      public Integer getUid() {
         return uid;
      }

      /**
       * <p>
       * Sets the value of the uid property.
       * </p>
       *
       */
      public void setUid(final Integer uid) {
         this.uid = uid;
      }

      /**
       * <p>
       * Gets the value of the active property.
       * </p>
       */
      @XmlElement(name = "Active")
      public Integer getActive() {
         return active;
      }

      /**
       * <p>
       * Sets the value of the active property.
       * </p>
       *
       */
      public void setActive(final Integer active) {
         this.active = active;
      }

      /**
       * <p>
       * Gets the value of the sequ property.
       * </p>
       */
      @XmlElement(name = "Sequ")
      public Integer getSequ() {
         return sequ;
      }

      /**
       * <p>
       * Sets the value of the sequ property.
       * </p>
       *
       */
      public void setSequ(final Integer sequ) {
         this.sequ = sequ;
      }

      /**
       * <p>
       * Gets the value of the colorIndex property.
       * </p>
       */
      @XmlElement(name = "ColorIndex")
      public Integer getColorIndex() {
         return colorIndex;
      }

      /**
       * <p>
       * Sets the value of the colorIndex property.
       * </p>
       *
       */
      public void setColorIndex(final Integer colorIndex) {
         this.colorIndex = colorIndex;
      }

      /**
       * <p>
       * Gets the value of the type property.
       * </p>
       */
      @XmlElement(name = "Type")
      public Integer getType() {
         return type;
      }

      /**
       * <p>
       * Sets the value of the type property.
       * </p>
       *
       */
      public void setType(final Integer type) {
         this.type = type;
      }

      /**
       * <p>
       * Gets the value of the autolink property.
       * </p>
       */
      @XmlElement(name = "AutoLink")
      public Integer getAutolink() {
         return autolink;
      }

      /**
       * <p>
       * Sets the value of the autolink property.
       * </p>
       *
       */
      public void setAutolink(final Integer autolink) {
         this.autolink = autolink;
      }

      /**
       * <p>
       * Gets the value of the verticalJust property.
       * </p>
       */
      @XmlElement(name = "VerticalJust")
      public Integer getVerticalJust() {
         return verticalJust;
      }

      /**
       * <p>
       * Sets the value of the verticalJust property.
       * </p>
       *
       */
      public void setVerticalJust(final Integer verticalJust) {
         this.verticalJust = verticalJust;
      }

      /**
       * <p>
       * Gets the value of the minimumVerticalJust property.
       * </p>
       */
      @XmlElement(name = "MinimumVJ")
      public Double getMinimumVerticalJust() {
         return minimumVerticalJust;
      }

      /**
       * <p>
       * Sets the value of the minimumVerticalJust property.
       * </p>
       *
       */
      public void setMinimumVerticalJust(final Double minimumVerticalJust) {
         this.minimumVerticalJust = minimumVerticalJust;
      }

      /**
       * <p>
       * Gets the value of the stylesVerticalJust property.
       * </p>
       */
      @XmlElement(name = "StylesVJ")
      public String getStylesVerticalJust() {
         return stylesVerticalJust;
      }

      /**
       * <p>
       * Sets the value of the stylesVerticalJust property.
       * </p>
       *
       */
      public void setStylesVerticalJust(final String stylesVerticalJust) {
         this.stylesVerticalJust = stylesVerticalJust;
      }

      /**
       * <p>
       * Gets the value of the minimumVerticalJustEnabled property.
       * </p>
       */
      @XmlElement(name = "MinimumVJEnabled")
      public Integer getMinimumVerticalJustEnabled() {
         return minimumVerticalJustEnabled;
      }

      /**
       * <p>
       * Sets the value of the minimumVerticalJustEnabled property.
       * </p>
       *
       */
      public void setMinimumVerticalJustEnabled(final Integer minimumVerticalJustEnabled) {
         this.minimumVerticalJustEnabled = minimumVerticalJustEnabled;
      }

      /**
       * <p>
       * Gets the value of the stylesVerticalJustEnabled property.
       * </p>
       */
      @XmlElement(name = "StylesVJEnabled")
      public Integer getStylesVerticalJustEnabled() {
         return stylesVerticalJustEnabled;
      }

      /**
       * <p>
       * Sets the value of the stylesVerticalJustEnabled property.
       * </p>
       *
       */
      public void setStylesVerticalJustEnabled(final Integer stylesVerticalJustEnabled) {
         this.stylesVerticalJustEnabled = stylesVerticalJustEnabled;
      }

      /**
       * <p>
       * Gets the value of the hasMultipleObjects property.
       * </p>
       */
      @XmlElement(name = "HasMoreObjects")
      public Integer getHasMultipleObjects() {
         return hasMultipleObjects;
      }

      /**
       * <p>
       * Sets the value of the hasMultipleObjects property.
       * </p>
       *
       */
      public void setHasMultipleObjects(final Integer hasMultipleObjects) {
         this.hasMultipleObjects = hasMultipleObjects;
      }

      /**
       * <p>
       * Gets the value of the hasMultipleFrames property.
       * </p>
       */
      @XmlElement(name = "HasMoreFrames")
      public Integer getHasMultipleFrames() {
         return hasMultipleFrames;
      }

      /**
       * <p>
       * Sets the value of the hasMultipleFrames property.
       * </p>
       *
       */
      public void setHasMultipleFrames(final Integer hasMultipleFrames) {
         this.hasMultipleFrames = hasMultipleFrames;
      }

      /**
       * <p>
       * Gets the value of the buildDirection property.
       * </p>
       */
      @XmlElement(name = "BuildDirection")
      public Integer getBuildDirection() {
         return buildDirection;
      }

      /**
       * <p>
       * Sets the value of the buildDirection property.
       * </p>
       *
       */
      public void setBuildDirection(final Integer buildDirection) {
         this.buildDirection = buildDirection;
      }

      /**
       * <p>
       * Gets the value of the minimumDistX property.
       * </p>
       */
      @XmlElement(name = "MinDistX")
      public Double getMinimumDistX() {
         return minimumDistX;
      }

      /**
       * <p>
       * Sets the value of the minimumDistX property.
       * </p>
       *
       */
      public void setMinimumDistX(final Double minimumDistX) {
         this.minimumDistX = minimumDistX;
      }

      /**
       * <p>
       * Gets the value of the minimumDistY property.
       * </p>
       */
      @XmlElement(name = "MinDistY")
      public Double getMinimumDistY() {
         return minimumDistY;
      }

      /**
       * <p>
       * Sets the value of the minimumDistY property.
       * </p>
       *
       */
      public void setMinimumDistY(final Double minimumDistY) {
         this.minimumDistY = minimumDistY;
      }

      /**
       * <p>
       * Gets the value of the justificationEnabled property.
       * </p>
       */
      @XmlElement(name = "JustificationEnabled")
      public Integer getJustificationEnabled() {
         return justificationEnabled;
      }

      /**
       * <p>
       * Sets the value of the justificationEnabled property.
       * </p>
       *
       */
      public void setJustificationEnabled(final Integer justificationEnabled) {
         this.justificationEnabled = justificationEnabled;
      }

      /**
       * <p>
       * Gets the value of the justificationX property.
       * </p>
       */
      @XmlElement(name = "JustificationX")
      public Double getJustificationX() {
         return justificationX;
      }

      /**
       * <p>
       * Sets the value of the justificationX property.
       * </p>
       *
       */
      public void setJustificationX(final Double justificationX) {
         this.justificationX = justificationX;
      }

      /**
       * <p>
       * Gets the value of the justificationY property.
       * </p>
       */
      @XmlElement(name = "JustificationY")
      public Double getJustificationY() {
         return justificationY;
      }

      /**
       * <p>
       * Sets the value of the justificationY property.
       * </p>
       *
       */
      public void setJustificationY(final Double justificationY) {
         this.justificationY = justificationY;
      }

      /**
       * <p>
       * Gets the value of the justificationScript property.
       * </p>
       */
      @XmlElement(name = "JustificationScript")
      public Integer getJustificationScript() {
         return justificationScript;
      }

      /**
       * <p>
       * Sets the value of the justificationScript property.
       * </p>
       *
       */
      public void setJustificationScript(final Integer justificationScript) {
         this.justificationScript = justificationScript;
      }

      /**
       * <p>
       * Gets the value of the bbox property.
       * </p>
       */
      @XmlElement(name = "BBox", nillable = true)
      public BBox getBbox() {
         return bbox;
      }

      /**
       * <p>
       * Sets the value of the bbox property.
       * </p>
       *
       */
      public void setBbox(final BBox bbox) {
         this.bbox = bbox;
      }

      // The template's id is its uid; the base id is kept only as a copy.
      @Override
      public int getId() {
         return getUid();
      }

      // Keeps uid and the base id the same.
      @Override
      public void setId(final int id) {
         setUid(id);
         super.setId(id);
      }

      // Compares against the Comet form, using its label for name and sequence for sequ.
      public boolean entityEquals(final CometPageTemplate.Template other) {
         if (other == null) {
            return false;
         }

         if (!CompareUtils.isEquivalent(this.getActive(), other.getActive())) {
            return false;
         }
         if (!CompareUtils.isEquivalent(this.getAutolink(), other.getAutolink())) {
            return false;
         }
         // A null box here equals only a null box there; a non-null box is compared edge by edge,
         // and a missing box there counts as an empty one.
         if ((this.getBbox() != null && !this.getBbox().entityEquals(other.getBbox() != null ? other.getBbox() : new CometPageTemplate.BBox())) || (this.getBbox() == null && other.getBbox() != null)) {
            return false;
         }
         if (!CompareUtils.isEquivalent(this.getBuildDirection(), other.getBuildDirection())) {
            return false;
         }
         if (!CompareUtils.isEquivalent(this.getColorIndex(), other.getColorIndex())) {
            return false;
         }
         if (!CompareUtils.isEquivalent(this.getHasMultipleFrames(), other.getHasMultipleFrames())) {
            return false;
         }
         if (!CompareUtils.isEquivalent(this.getHasMultipleObjects(), other.getHasMultipleObjects())) {
            return false;
         }
         // getId reads uid, so this and the uid check below test the same value.
         if (!CompareUtils.isEquivalent(this.getId(), other.getUid())) {
            return false;
         }
         if (!CompareUtils.isEquivalent(this.getJustificationEnabled(), other.getJustificationEnabled())) {
            return false;
         }
         if (!CompareUtils.isEquivalent(this.getJustificationScript(), other.getJustificationScript())) {
            return false;
         }
         if (!CompareUtils.isEquivalent(this.getJustificationX(), other.getJustificationX())) {
            return false;
         }
         if (!CompareUtils.isEquivalent(this.getJustificationY(), other.getJustificationY())) {
            return false;
         }
         if (!CompareUtils.isEquivalent(this.getMinimumDistX(), other.getMinimumDistX())) {
            return false;
         }
         if (!CompareUtils.isEquivalent(this.getMinimumDistY(), other.getMinimumDistY())) {
            return false;
         }
         if (!CompareUtils.isEquivalent(this.getMinimumVerticalJust(), other.getMinimumVerticalJust())) {
            return false;
         }
         if (!CompareUtils.isEquivalent(this.getMinimumVerticalJustEnabled(), other.getMinimumVerticalJustEnabled())) {
            return false;
         }
         if (!CompareUtils.isEquivalent(this.getName(), other.getLabel())) {
            return false;
         }
         if (!CompareUtils.isEquivalent(this.getSequ(), other.getSequence())) {
            return false;
         }
         if (!CompareUtils.isEquivalent(this.getStylesVerticalJust(), other.getStylesVerticalJust())) {
            return false;
         }
         if (!CompareUtils.isEquivalent(this.getStylesVerticalJustEnabled(), other.getStylesVerticalJustEnabled())) {
            return false;
         }
         if (!CompareUtils.isEquivalent(this.getType(), other.getType())) {
            return false;
         }
         if (!CompareUtils.isEquivalent(this.getUid(), other.getUid())) {
            return false;
         }
         if (!CompareUtils.isEquivalent(this.getVerticalJust(), other.getVerticalJust())) {
            return false;
         }
         return true;
      }

      // Inverse of the constructor: the Integer flags become Booleans, name becomes label and sequ
      // becomes sequence.
      public CometPageTemplate.Template toCometTemplate() {
         final CometPageTemplate.Template result = new CometPageTemplate.Template();

         result.setActive(TypeCastUtils.booleanValue(getActive()));
         result.setAutolink(TypeCastUtils.booleanValue(getAutolink()));
         // A null box stays null in the result.
         result.setBbox(getBbox() != null ? getBbox().toCometBBox() : null);
         result.setBuildDirection(getBuildDirection());
         result.setColorIndex(getColorIndex());
         result.setHasMultipleFrames(TypeCastUtils.booleanValue(getHasMultipleFrames()));
         result.setHasMultipleObjects(TypeCastUtils.booleanValue(getHasMultipleObjects()));
         result.setUid(getId());
         result.setJustificationEnabled(TypeCastUtils.booleanValue(getJustificationEnabled()));
         result.setJustificationScript(getJustificationScript());
         result.setJustificationX(getJustificationX());
         result.setJustificationY(getJustificationY());
         result.setMinimumDistX(getMinimumDistX());
         result.setMinimumDistY(getMinimumDistY());
         result.setMinimumVerticalJust(getMinimumVerticalJust());
         result.setMinimumVerticalJustEnabled(TypeCastUtils.booleanValue(getMinimumVerticalJustEnabled()));
         result.setLabel(getName());
         result.setSequence(getSequ());
         result.setStylesVerticalJust(getStylesVerticalJust());
         result.setStylesVerticalJustEnabled(TypeCastUtils.booleanValue(getStylesVerticalJustEnabled()));
         result.setType(getType());
         result.setUid(getUid());
         result.setVerticalJust(getVerticalJust());

         return result;
      }
   }

   // List of the templates placed on the page, serialised under the templates element.
   @XmlSeeAlso({ CometPageTemplate.Template.class })
   public static class Templates extends Comet3CollectionImpl<Template> {

      private static final long serialVersionUID = 6394286250265361625L;

      // Converts every template in list order; an empty list gives an empty result.
      public List<CometPageTemplate.Template> toCometTemplates() {
         final List<CometPageTemplate.Template> result = new ArrayList<CometPageTemplate.Template>();

         for (final Template t : this) {
            result.add(t.toCometTemplate());
         }

         return result;
      }

   }

   private static final long serialVersionUID = -6432370091495970963L;

   private Id ID = null;
   private Integer ownerId = 0;
   private Integer active = 0;
   private String name = "";
   private String docName = "";
   private Double pageHeight;
   private Double pageWidth;
   private Integer pageNum;
   private Double marginLeft;
   private Double marginTop;
   private Double marginRight;
   private Double marginBottom;
   private Integer pageType;
   private Integer barrier;
   private String stringId = "";
   @Comet3Reference(comet3Type = PageTemplate.class, cometContainer = CometPageTemplate.class, cometItem = CometPageTemplate.class)
   private Id opposite;
   @Comet3Reference(comet3Type = PageTemplate.class, cometContainer = CometPageTemplate.class, cometItem = CometPageTemplate.class)
   private Id successor;
   private String masterpages = "";
   private Integer autoOpposite;
   private Integer autoSuccessor;
   // Starts as an empty list rather than null, so a default page template has no templates but a
   // usable list.
   private Templates templates = new Templates();

   // Starts with an Id of 0 and an empty string id so getID is never null on a fresh object.
   public PageTemplate() {
      super(0);
      ID = new Id();
      ID.setStringId("");
      masterpages = "";

      postprocess();
   }

   // Builds the entity from a CometPageTemplate, turning Boolean flags into Integers and renaming
   // label to name, documentName to docName and the reference ids to Id objects.
   public PageTemplate(final CometPageTemplate item) {
      super();
      // The base id field is written directly so the object carries the source id even before the
      // nested ID object below is set.
      id = item.getId();
      setActive(item.getActive() != null && item.getActive() ? 1 : 0);
      setAutoOpposite(TypeCastUtils.integerValue(item.getAutoOpposite()));
      setAutoSuccessor(TypeCastUtils.integerValue(item.getAutoSuccessor()));
      setBarrier(item.getBarrier());
      setDocName(item.getDocumentName());
      // Id(Integer) leaves the id at 0 when the source id is null, so ID is always non-null after
      // this constructor.
      setID(new Id(item.getId()));
      setMarginBottom(item.getMarginBottom());
      setMarginLeft(item.getMarginLeft());
      setMarginRight(item.getMarginRight());
      setMarginTop(item.getMarginTop());
      setMasterpages(item.getMasterpages());
      setName(item.getLabel());
      // Always wraps the opposite reference in a new Id, even when the source has none; a null
      // source id becomes an Id of 0, never a null opposite.
      setOpposite(new Id(item.getOppositeId()));
      setOwnerId(item.getOwnerId());
      setPageHeight(item.getPageHeight());
      setPageNum(item.getPageNum());
      setPageType(item.getPageType());
      setPageWidth(item.getPageWidth());
      setStringId(item.getStringId());
      // Same rule as opposite: a missing successor id becomes an Id of 0, not null.
      setSuccessor(new Id(item.getSuccessorId()));

      // A null list on the source stays null here instead of becoming an empty Templates, so
      // applyValuesTo can pass null back out unchanged.
      if (item.getTemplates() == null) {
         setTemplates(null);
      } else {
         final Templates tt = new Templates();

         for (final CometPageTemplate.Template t : item.getTemplates()) {
            // Each entry is converted one by one, so the order of the source list is kept;
            // entityEquals relies on that order.
            tt.add(new Template(t));
         }
         setTemplates(tt);
      }

      // Runs after every field is set so postprocess sees the converted values.
      postprocess();
   }

   /**
    * <p>
    * Gets the value of the ID property.
    * </p>
    */
   @Override
   public int getId() {
      // The nested ID object takes precedence over the base id; the base value is only the
      // fallback when ID is null.
      if (ID != null) {
         return ID.getId();
      }
      return super.getId();
   }

   /**
    * <p>
    * Sets the value of the ID property.
    * </p>
    *
    */
   @Override
   public void setId(final int id) {
      // Writes both the nested ID and the base id so getId gives the same answer whichever one it
      // reads.
      if (ID != null) {
         ID.setId(id);
      }
      super.setId(id);
   }

   /**
    * <p>
    * Gets the value of the ID property.
    * </p>
    */
   @XmlElement(name = "ID")
   public Id getID() {
      return ID;
   }

   /**
    * <p>
    * Sets the value of the ID property.
    * </p>
    *
    */
   public void setID(final Id iD) {
      // Replaces the nested object without touching the base id, so after this call getId reports
      // the new object's id.
      ID = iD;
   }

   /**
    * <p>
    * Gets the value of the ownerId property.
    * </p>
    */
   @XmlElement(name = "OwnerID")
   public Integer getOwnerId() {
      return ownerId;
   }

   /**
    * <p>
    * Sets the value of the ownerId property.
    * </p>
    *
    */
   public void setOwnerId(final Integer ownerId) {
      this.ownerId = ownerId;
   }

   /**
    * <p>
    * Gets the value of the active property.
    * </p>
    */
   @XmlElement(name = "Active")
   public Integer getActive() {
      return active;
   }

   /**
    * <p>
    * Sets the value of the active property.
    * </p>
    *
    */
   public void setActive(final Integer active) {
      this.active = active;
   }

   /**
    * <p>
    * Gets the value of the docName property.
    * </p>
    */
   @XmlElement(name = "DocName")
   public String getDocName() {
      return docName;
   }

   /**
    * <p>
    * Sets the value of the docName property.
    * </p>
    *
    */
   public void setDocName(final String docName) {
      this.docName = docName;
   }

   /**
    * <p>
    * Gets the value of the name property.
    * </p>
    */
   @XmlElement(name = "Name")
   public String getName() {
      return name;
   }

   /**
    * <p>
    * Sets the value of the name property.
    * </p>
    *
    */
   public void setName(final String name) {
      this.name = name;
   }

   /**
    * <p>
    * Gets the value of the pageHeight property.
    * </p>
    */
   @XmlElement(name = "PageHeight")
   public Double getPageHeight() {
      return pageHeight;
   }

   /**
    * <p>
    * Sets the value of the pageHeight property.
    * </p>
    *
    */
   public void setPageHeight(final Double pageHeight) {
      this.pageHeight = pageHeight;
   }

   /**
    * <p>
    * Gets the value of the pageWidth property.
    * </p>
    */
   @XmlElement(name = "PageWidth")
   public Double getPageWidth() {
      return pageWidth;
   }

   /**
    * <p>
    * Sets the value of the pageWidth property.
    * </p>
    *
    */
   public void setPageWidth(final Double pageWidth) {
      this.pageWidth = pageWidth;
   }

   /**
    * <p>
    * Gets the value of the pageNum property.
    * </p>
    */
   @XmlElement(name = "PageNum")
   public Integer getPageNum() {
      return pageNum;
   }

   /**
    * <p>
    * Sets the value of the pageNum property.
    * </p>
    *
    */
   public void setPageNum(final Integer pageNum) {
      this.pageNum = pageNum;
   }

   /**
    * <p>
    * Gets the value of the marginLeft property.
    * </p>
    */
   @XmlElement(name = "MarginLeft")
   public Double getMarginLeft() {
      return marginLeft;
   }

   /**
    * <p>
    * Sets the value of the marginLeft property.
    * </p>
    *
    */
   public void setMarginLeft(final Double marginLeft) {
      this.marginLeft = marginLeft;
   }

   /**
    * <p>
    * Gets the value of the marginTop property.
    * </p>
    */
   @XmlElement(name = "MarginTop")
   public Double getMarginTop() {
      return marginTop;
   }

   /**
    * <p>
    * Sets the value of the marginTop property.
    * </p>
    *
    */
   public void setMarginTop(final Double marginTop) {
      this.marginTop = marginTop;
   }

   /**
    * <p>
    * Gets the value of the marginRight property.
    * </p>
    */
   @XmlElement(name = "MarginRight")
   public Double getMarginRight() {
      return marginRight;
   }

   /**
    * <p>
    * Sets the value of the marginRight property.
    * </p>
    *
    */
   public void setMarginRight(final Double marginRight) {
      this.marginRight = marginRight;
   }

   /**
    * <p>
    * Gets the value of the marginBottom property.
    * </p>
    */
   @XmlElement(name = "MarginBottom")
   public Double getMarginBottom() {
      return marginBottom;
   }

   /**
    * <p>
    * Sets the value of the marginBottom property.
    * </p>
    *
    */
   public void setMarginBottom(final Double marginBottom) {
      this.marginBottom = marginBottom;
   }

   /**
    * <p>
    * Gets the value of the pageType property.
    * </p>
    */
   @XmlElement(name = "PageType")
   public Integer getPageType() {
      return pageType;
   }

   /**
    * <p>
    * Sets the value of the pageType property.
    * </p>
    *
    */
   public void setPageType(final Integer pageType) {
      this.pageType = pageType;
   }

   /**
    * <p>
    * Gets the value of the barrier property.
    * </p>
    */
   @XmlElement(name = "Barrier")
   public Integer getBarrier() {
      return barrier;
   }

   /**
    * <p>
    * Sets the value of the barrier property.
    * </p>
    *
    */
   public void setBarrier(final Integer barrier) {
      this.barrier = barrier;
   }

   /**
    * <p>
    * Gets the value of the stringId property.
    * </p>
    */
   @XmlElement(name = "StringID")
   public String getStringId() {
      return stringId;
   }

   /**
    * <p>
    * Sets the value of the stringId property.
    * </p>
    *
    */
   public void setStringId(final String stringId) {
      this.stringId = stringId;
   }

   /**
    * <p>
    * Gets the value of the opposite property.
    * </p>
    */
   @XmlElement(name = "Oposite", nillable = true)
   public Id getOpposite() {
      return opposite;
   }

   /**
    * <p>
    * Sets the value of the opposite property.
    * </p>
    *
    */
   public void setOpposite(final Id opposite) {
      this.opposite = opposite;
   }

   /**
    * <p>
    * Gets the value of the successor property.
    * </p>
    */
   @XmlElement(name = "Successor", nillable = true)
   public Id getSuccessor() {
      return successor;
   }

   /**
    * <p>
    * Sets the value of the successor property.
    * </p>
    *
    */
   public void setSuccessor(final Id successor) {
      this.successor = successor;
   }

   /**
    * <p>
    * Gets the value of the masterpages property.
    * </p>
    */
   @XmlElement(name = "Masterpages")
   public String getMasterpages() {
      return masterpages;
   }

   /**
    * <p>
    * Sets the value of the masterpages property.
    * </p>
    *
    */
   public void setMasterpages(final String masterpages) {
      this.masterpages = masterpages;
   }

   /**
    * <p>
    * Gets the value of the autoOpposite property.
    * </p>
    */
   @XmlElement(name = "AutoOposite")
   public Integer getAutoOpposite() {
      return autoOpposite;
   }

   /**
    * <p>
    * Sets the value of the autoOpposite property.
    * </p>
    *
    */
   public void setAutoOpposite(final Integer autoOpposite) {
      this.autoOpposite = autoOpposite;
   }

   /**
    * <p>
    * Gets the value of the autoSuccessor property.
    * </p>
    */
   @XmlElement(name = "AutoSuccessor")
   public Integer getAutoSuccessor() {
      return autoSuccessor;
   }

   /**
    * <p>
    * Sets the value of the autoSuccessor property.
    * </p>
    *
    */
   public void setAutoSuccessor(final Integer autoSuccessor) {
      this.autoSuccessor = autoSuccessor;
   }

   /**
    * <p>
    * Gets the value of the templates property.
    * </p>
    */
   @XmlElementWrapper(name = "templates")
   @XmlElement(name = "template", nillable = true)
   public Templates getTemplates() {
      return templates;
   }

   /**
    * <p>
    * Sets the value of the templates property.
    * </p>
    *
    */
   public void setTemplates(final Templates templates) {
      this.templates = templates;
   }

   /**
    * The kind of the entity.
    */
   @XmlTransient
   @Override
   public String getKind() {
      // Fixed kind name; it matches the XML root element name of this class.
      return "pagetemplate";
   }

   // Copies this template's values onto a CometPageTemplate, converting field names and Integer
   // flags back to the Comet form.
   @Override
   public void applyValuesTo(final CometEntity other) {

      // Any other entity type, including null, is ignored and left unchanged.
      if (!(other instanceof CometPageTemplate)) {
         return;
      }
      final CometPageTemplate item = (CometPageTemplate) other;

      // Uses the nested ID's id when present, else the base id, the same order getId follows.
      item.setId(getID() != null ? getID().getId() : getId());
      // Active is stored as an Integer; any non-zero value maps to true, and null maps to false.
      item.setActive(getActive() != null ? getActive() != 0 : false);
      // TypeCastUtils turns the Integer flags back into the Boolean form CometPageTemplate
      // expects, the reverse of the conversion in the constructor.
      item.setAutoOpposite(TypeCastUtils.booleanValue(getAutoOpposite()));
      item.setAutoSuccessor(TypeCastUtils.booleanValue(getAutoSuccessor()));
      item.setBarrier(getBarrier());
      item.setDocumentName(getDocName());
      item.setMarginBottom(getMarginBottom());
      item.setMarginLeft(getMarginLeft());
      item.setMarginRight(getMarginRight());
      item.setMarginTop(getMarginTop());
      item.setMasterpages(getMasterpages());
      item.setLabel(getName());
      // A null opposite is passed on as a null id rather than as 0.
      item.setOppositeId(getOpposite() != null ? getOpposite().getId() : null);
      item.setOwnerId(getOwnerId());
      item.setPageHeight(getPageHeight());
      item.setPageNum(getPageNum());
      item.setPageType(getPageType());
      item.setPageWidth(getPageWidth());
      item.setStringId(getStringId());
      // A null successor is passed on as a null id, as with opposite.
      item.setSuccessorId(getSuccessor() != null ? getSuccessor().getId() : null);
      // A null list stays null; otherwise every entry is converted in list order.
      item.setTemplates(getTemplates() != null ? getTemplates().toCometTemplates() : null);
   }

   // The debug check avoids building the log call when debug output is off.
   private static void logDifference(final String property, final Object obj1, final Object obj2) {
      if (LOGGER.isDebugEnabled()) {
         LOGGER.debug("Values differ {}: {} <=> {}", property, obj1, obj2);
      }
   }

   // Compares field by field against a CometPageTemplate and stops at the first difference,
   // logging which property differed.
   @Override
   public boolean entityEquals(final CometEntity other) {

      // Null also fails this instanceof test, so a null argument is reported as a class difference
      // and returns false.
      if (!(other instanceof CometPageTemplate)) {
         logDifference("class", getClass(), other != null ? other.getClass() : null);
         return false;
      }

      final CometPageTemplate template = (CometPageTemplate) other;

      if (!CompareUtils.isEquivalent(getActive(), template.getActive())) {
         logDifference("active", getActive(), template.getActive());
         return false;
      }
      if (!CompareUtils.isEquivalent(getAutoOpposite(), template.getAutoOpposite())) {
         logDifference("autoOpposite", getAutoOpposite(), template.getAutoOpposite());
         return false;
      }
      if (!CompareUtils.isEquivalent(getAutoSuccessor(), template.getAutoSuccessor())) {
         logDifference("autoSuccessor", getAutoSuccessor(), template.getAutoSuccessor());
         return false;
      }
      if (!CompareUtils.isEquivalent(getBarrier(), template.getBarrier())) {
         logDifference("barrier", getBarrier(), template.getBarrier());
         return false;
      }
      if (!CompareUtils.isEquivalent(getDocName(), template.getDocumentName())) {
         logDifference("docName", getDocName(), template.getDocumentName());
         return false;
      }
      if (!CompareUtils.isEquivalent(getMarginBottom(), template.getMarginBottom())) {
         logDifference("marginBottom", getMarginBottom(), template.getMarginBottom());
         return false;
      }
      if (!CompareUtils.isEquivalent(getMarginLeft(), template.getMarginLeft())) {
         logDifference("marginLeft", getMarginLeft(), template.getMarginLeft());
         return false;
      }
      if (!CompareUtils.isEquivalent(getMarginRight(), template.getMarginRight())) {
         logDifference("marginRight", getMarginRight(), template.getMarginRight());
         return false;
      }
      if (!CompareUtils.isEquivalent(getMarginTop(), template.getMarginTop())) {
         logDifference("marginTop", getMarginTop(), template.getMarginTop());
         return false;
      }
      if (!CompareUtils.isEquivalent(getMasterpages(), template.getMasterpages())) {
         logDifference("masterPages", getMasterpages(), template.getMasterpages());
         return false;
      }
      if (!CompareUtils.isEquivalent(getName(), template.getLabel())) {
         logDifference("name", getName(), template.getLabel());
         return false;
      }
      if (!CompareUtils.isEquivalent(getOpposite(), template.getOppositeId())) {
         logDifference("opposite", getOpposite(), template.getOpposite());
         return false;
      }
      if (!CompareUtils.isEquivalent(getOwnerId(), template.getOwnerId())) {
         logDifference("ownerId", getOwnerId(), template.getOwnerId());
         return false;
      }
      if (!CompareUtils.isEquivalent(getPageHeight(), template.getPageHeight())) {
         logDifference("pageHeight", getPageHeight(), template.getPageHeight());
         return false;
      }
      if (!CompareUtils.isEquivalent(getPageNum(), template.getPageNum())) {
         logDifference("pageNum", getPageNum(), template.getPageNum());
         return false;
      }
      if (!CompareUtils.isEquivalent(getPageType(), template.getPageType())) {
         logDifference("pageType", getPageType(), template.getPageType());
         return false;
      }
      if (!CompareUtils.isEquivalent(getPageWidth(), template.getPageWidth())) {
         logDifference("pageWidth", getPageWidth(), template.getPageWidth());
         return false;
      }
      if (!CompareUtils.isEquivalent(getStringId(), template.getStringId())) {
         logDifference("stringId", getStringId(), template.getStringId());
         return false;
      }
      if (!CompareUtils.isEquivalent(getSuccessor(), template.getSuccessorId())) {
         logDifference("successor", getSuccessor(), template.getSuccessorId());
         return false;
      }
      if (getTemplates() == null && template.getTemplates() != null) {
         logDifference("templates", getTemplates(), template.getTemplates());
         return false;
      }
      if (getTemplates() == null && template.getTemplates() == null) {
         return true;
      }
      if (getTemplates() != null && template.getTemplates() == null) {
         logDifference("templates", getTemplates(), template.getTemplates());
         return false;
      }

      // The index walks the other list in step with this one, so two lists holding the same
      // templates in a different order are unequal.
      int index = 0;

      for (final Template t : getTemplates()) {
         if (index >= template.getTemplates().size()) {
            logDifference("templates", getTemplates(), template.getTemplates());
            return false;
         }
         final com.velvilia.pubserver.comet.entity.pagetemplate.CometPageTemplate.Template t2 = template.getTemplates().get(index);

         if (!t.entityEquals(t2)) {
            logDifference("template", t, t2);
            return false;
         }
         index++;
      }

      if (index != template.getTemplates().size()) {
         logDifference("templates", getTemplates(), template.getTemplates());
         return false;
      }

      return true;
   }
}
