/*
 * Reports the outcome of deleting one entity. An instance comes from newInstance(), starting as OK
 * with empty strings. The setters return the same object, so a status is built by chaining them
 * and then read through the getters or marshalled field by field.
 */
package com.velvilia.pubserver.entity;

import java.io.Serializable;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class DeleteEntityStatus implements Serializable {

	private static final long serialVersionUID = 4137487128879718216L;

	/**
	 * Each constant pairs a numeric error code with a message.
	 */
	public static enum DeleteEntityStatusCode {
		OK(0, "OK"), 
		
		/**
		 * These two share code 100, so callers must compare the constants themselves, not the
		 * codes, to tell them apart.
		 */
		DELETE_NOT_ALLOWED(100, "Delete is not allowed"),
		DELETE_NOT_ALLOWED_IN_GUI(100, "Delete is not allowed in GUI"),
		
		SERVER_EXCEPTION(101, "The status does not exist"),
		DATA_INTEGRITY_ERROR(102, "Dependent data still exist"),
		ENTITY_USED_IN_PARAMETER(103, "Entity is used in document or publication parameter");

		private int errorCode;
		private String errorMessage;

		/**
		 * The constructor sets the code and message through the public setters.
		 */
		DeleteEntityStatusCode(int errorCode, String errorMessage) {
			setErrorCode(errorCode);
			setErrorMessage(errorMessage);
		}

		public int getErrorCode() {
			return errorCode;
		}

		/**
		 * Enum constants are single shared instances, so calling a setter changes the value every
		 * user of that constant sees.
		 */
		public void setErrorCode(int errorCode) {
			this.errorCode = errorCode;
		}

		public String getErrorMessage() {
			return errorMessage;
		}

		public void setErrorMessage(String errorMessage) {
			this.errorMessage = errorMessage;
		}

	}

	private String entityIdentifier;
	private String entityId;
	private String label;
	private String description;
	private DeleteEntityStatusCode deleteEntityStatusCode;

	/**
	 * Unlike the string fields, this map stays null until setDataForTranslation is called.
	 */
	private Map<String, String> dataForTranslation;

	/**
	 * The constructor is private so that instances come from newInstance(), while JAXB can still
	 * reach it reflectively. Strings start as "" rather than null.
	 */
	private DeleteEntityStatus() {
		deleteEntityStatusCode = DeleteEntityStatusCode.OK;
		label = "";
		entityIdentifier = "";
		entityId = "";
		description = "";
	}

	public static final DeleteEntityStatus newInstance() {
		return new DeleteEntityStatus();
	}

	/**
	 * Each setter returns this so calls can be chained, for example
	 * newInstance().setEntityId("7").setDeleteEntityStatusCode(DATA_INTEGRITY_ERROR).
	 */
	public DeleteEntityStatus setDeleteEntityStatusCode(DeleteEntityStatusCode deleteEntityStatusCode) {
		this.deleteEntityStatusCode = deleteEntityStatusCode;
		return this;
	}

	public DeleteEntityStatus setEntityIdentifier(String entityIdentifier) {
		this.entityIdentifier = entityIdentifier;
		return this;
	}

	public DeleteEntityStatus setEntityId(String entityId) {
		this.entityId = entityId;
		return this;
	}

	public DeleteEntityStatus setLabel(String label) {
		this.label = label;
		return this;
	}

	public DeleteEntityStatus setDescription(String description) {
		this.description = description;
		return this;
	}

	public DeleteEntityStatusCode getDeleteEntityStatusCode() {
		return deleteEntityStatusCode;
	}

	public String getEntityIdentifier() {
		return entityIdentifier;
	}

	public String getEntityId() {
		return entityId;
	}

	public String getLabel() {
		return label;
	}

	public String getDescription() {
		return description;
	}

	public Map<String, String> getDataForTranslation() {
		return dataForTranslation;
	}

	public DeleteEntityStatus setDataForTranslation(Map<String, String> dataForTranslation) {
		this.dataForTranslation = dataForTranslation;
		return this;
	}

}
