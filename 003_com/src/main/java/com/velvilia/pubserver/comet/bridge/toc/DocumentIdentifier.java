/*
 * Holds the values that name a document for TOC requests, in one of two forms: document and path
 * with an optional publication, or the publication planner id alone. Each factory fills only its
 * own form and leaves the other fields null. The setters allow mixing both forms on one instance,
 * and nothing here prevents it.
 */
package com.velvilia.pubserver.comet.bridge.toc;

import java.io.Serializable;

/**
 * Document identification values for TOC requests. Document is identified
 * either by document/path (optionally with publication) or by publication
 * planner document id.
 */

public class DocumentIdentifier implements Serializable {
   private static final long serialVersionUID = 5034426572063658991L;

   private String document;
   private String path;
   private String publication;
   private String publicationPlannerId;

   /**
    * Only the planner id is set; document, path and publication stay null.
    */
   public static DocumentIdentifier createPublicationPlannerIdentifier(String publicationPlannerId) {
      DocumentIdentifier result = new DocumentIdentifier();
      result.publicationPlannerId = publicationPlannerId;
      return result;
   }

   /**
    * Planner id stays null, so callers can tell the form by which fields are non-null.
    */
   public static DocumentIdentifier createDocumentIdentifier(String document, String path, String publication) {
      DocumentIdentifier result = new DocumentIdentifier();
      result.document = document;
      result.path = path;
      result.publication = publication;
      return result;
   }

   /**
    * Publication stays null, matching the lookups that ignore the publication.
    */
   public static DocumentIdentifier createDocumentIdentifier(String document, String path) {
      DocumentIdentifier result = new DocumentIdentifier();
      result.document = document;
      result.path = path;
      return result;
   }

   public String getDocument() {
      return this.document;
   }

   public void setDocument(String document) {
      this.document = document;
   }

   public String getPath() {
      return this.path;
   }

   public void setPath(String path) {
      this.path = path;
   }

   public String getPublication() {
      return this.publication;
   }

   public void setPublication(String publication) {
      this.publication = publication;
   }

   public String getPublicationPlannerId() {
      return this.publicationPlannerId;
   }

   public void setPublicationPlannerId(String publicationPlannerId) {
      this.publicationPlannerId = publicationPlannerId;
   }
}
