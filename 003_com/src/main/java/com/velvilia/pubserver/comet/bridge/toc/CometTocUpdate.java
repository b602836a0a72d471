/*
 * Carries one TOC update as a tocUpdate XML element. It holds the document identification once, a
 * Designate choice, the active and visible layer names, placeholder ids and the list of
 * CometTocEntry elements. Each entry leaves its own locating fields out of its XML, so these
 * wrapper fields are the only place that document identification appears in the message. The class
 * does not check that the designate value fits the layer fields.
 */
package com.velvilia.pubserver.comet.bridge.toc;

import com.velvilia.pubserver.comet.entity.CometEntity;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A list of entities that represent toc entries from a TOC update process
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "cometTocUpdate")
@XmlRootElement(name = "tocUpdate")
public class CometTocUpdate extends CometEntity {
   private static final long serialVersionUID = -7597393574789300042L;
   private Designate designate;
   private String activeLayer;

   /**
    * Under JAXB a null list leaves out the visibleLayers wrapper, while an empty list writes an
    * empty one.
    */
   @XmlElementWrapper(name = "visibleLayers")
   @XmlElement(name = "visibleLayer")
   private List<String> visibleLayers;

   @XmlElementWrapper(name = "placeholderIds")
   @XmlElement(name = "placeholderId")
   private List<Integer> placeholderIds;

   private String documentName;
   private String documentPath;
   private String publication;
   private String publicationPlannerDocumentId;

   /**
    * Each item is written as tocEntry inside an entries wrapper. The getter returns this live
    * list, so changes through it alter the update.
    */
   @XmlElementWrapper(name = "entries")
   @XmlElement(name = "tocEntry")
   private List<CometTocEntry> entries;

   /**
    * JAXB writes and reads these constants by their names by default, so renaming one breaks
    * existing XML.
    */
   public enum Designate {
      DOCUMENT, ACTIVE_LAYERS, VISIBLE_LAYERS
   }

   public Designate getDesignate() {
      return this.designate;
   }

   public void setDesignate(CometTocUpdate.Designate designate) {
      this.designate = designate;
   }

   public String getActiveLayer() {
      return this.activeLayer;
   }

   public void setActiveLayer(String activeLayer) {
      this.activeLayer = activeLayer;
   }

   public List<String> getVisibleLayers() {
      return this.visibleLayers;
   }

   public void setVisibleLayers(List<String> visibleLayers) {
      this.visibleLayers = visibleLayers;
   }

   public String getDocumentName() {
      return this.documentName;
   }

   public void setDocumentName(String documentName) {
      this.documentName = documentName;
   }

   public String getDocumentPath() {
      return this.documentPath;
   }

   public void setDocumentPath(String documentPath) {
      this.documentPath = documentPath;
   }

   public String getPublication() {
      return this.publication;
   }

   public void setPublication(String publication) {
      this.publication = publication;
   }

   public String getPublicationPlannerDocumentId() {
      return this.publicationPlannerDocumentId;
   }

   public void setPublicationPlannerDocumentId(String publicationPlannerDocumentId) {
      this.publicationPlannerDocumentId = publicationPlannerDocumentId;
   }

   public List<CometTocEntry> getEntries() {
      return this.entries;
   }

   public void setEntries(List<CometTocEntry> entries) {
      this.entries = entries;
   }

   public List<Integer> getPlaceholderIds() {
      return this.placeholderIds;
   }

   public void setPlaceholderIds(List<Integer> placeholderIds) {
      this.placeholderIds = placeholderIds;
   }
}
