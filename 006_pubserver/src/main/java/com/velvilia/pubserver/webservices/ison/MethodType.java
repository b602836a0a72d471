package com.velvilia.pubserver.webservices.ison;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for methodType.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="methodType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="PLACEHOLDER"/>
 *     &lt;enumeration value="DATA_QUERY"/>
 *     &lt;enumeration value="DEPRECATED"/>
 *     &lt;enumeration value="ASSEMBLING_ENTITY_GET"/>
 *     &lt;enumeration value="DATA_MAPPING"/>
 *     &lt;enumeration value="DATA_MAPPING_REVERSED"/>
 *     &lt;enumeration value="PRODUCT_DATA_MAPPING"/>
 *     &lt;enumeration value="DATA_PROCESSING"/>
 *     &lt;enumeration value="CONTEXTRULE"/>
 *     &lt;enumeration value="CONNECTOR"/>
 *     &lt;enumeration value="CONFIGURATION_CHECK"/>
 *     &lt;enumeration value="CONFIGURATION_COMET_PROJECT_CHECK"/>
 *     &lt;enumeration value="CONFIGURATION_ENTITY_MODEL_CHECK"/>
 *     &lt;enumeration value="CONFIGURATION_DATA_PROVIDER_CHECK"/>
 *     &lt;enumeration value="FIND_STATEMENT"/>
 *     &lt;enumeration value="PREVIEW_STATEMENT"/>
 *     &lt;enumeration value="GENERIC"/>
 *     &lt;enumeration value="PUB_PLANNER_PARAMETER_CHANGED"/>
 *     &lt;enumeration value="DOCUMENT_NAME"/>
 *     &lt;enumeration value="DOCUMENT_NAMES"/>
 *     &lt;enumeration value="WORKFLOW_JOB"/>
 *     &lt;enumeration value="PUBLICATION_WORKFLOW_JOB"/>
 *     &lt;enumeration value="DOCUMENT_WORKFLOW_USERTASK"/>
 *     &lt;enumeration value="PUBLICATION_WORKFLOW_USERTASK"/>
 *     &lt;enumeration value="PUBLICATION_CLONE"/>
 *     &lt;enumeration value="DOCUMENT_CLONE"/>
 *     &lt;enumeration value="PUB_PLANNER_EXPORT"/>
 *     &lt;enumeration value="PUB_PLANNER_IMPORT"/>
 *     &lt;enumeration value="PUB_PLANNER_UPLOAD"/>
 *     &lt;enumeration value="PUB_PLANNER_DOWNLOAD"/>
 *     &lt;enumeration value="PUB_PLANNER_PDFNAME"/>
 *     &lt;enumeration value="PUB_PLANNER_CONTEXTMENU"/>
 *     &lt;enumeration value="VALUE_LIST"/>
 *     &lt;enumeration value="TABLE_STRUCTURE"/>
 *     &lt;enumeration value="DATA_SETTER"/>
 *     &lt;enumeration value="ISON_METHOD"/>
 *     &lt;enumeration value="RENDERING"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "methodType", namespace = "com.velvilia.pubserver.plugin/20140213")
@XmlEnum
public enum MethodType {

	/**
	 * Each constant's name is its XML value, so renaming or removing a constant breaks documents
	 * that already carry that value. The order of the constants affects ordinal() and compareTo,
	 * but not XML.
	 */
	PLACEHOLDER, DATA_QUERY, DEPRECATED, ASSEMBLING_ENTITY_GET, DATA_MAPPING, DATA_MAPPING_REVERSED, PRODUCT_DATA_MAPPING, DATA_PROCESSING, CONTEXTRULE, CONNECTOR, CONFIGURATION_CHECK, CONFIGURATION_COMET_PROJECT_CHECK, CONFIGURATION_ENTITY_MODEL_CHECK, CONFIGURATION_DATA_PROVIDER_CHECK, FIND_STATEMENT, PREVIEW_STATEMENT, GENERIC, PUB_PLANNER_PARAMETER_CHANGED, DOCUMENT_NAME, DOCUMENT_NAMES, WORKFLOW_JOB, PUBLICATION_WORKFLOW_JOB, DOCUMENT_WORKFLOW_USERTASK, PUBLICATION_WORKFLOW_USERTASK, PUBLICATION_CLONE, DOCUMENT_CLONE, PUB_PLANNER_EXPORT, PUB_PLANNER_IMPORT, PUB_PLANNER_UPLOAD, PUB_PLANNER_DOWNLOAD, PUB_PLANNER_PDFNAME, PUB_PLANNER_CONTEXTMENU, VALUE_LIST, TABLE_STRUCTURE, DATA_SETTER, ISON_METHOD, RENDERING;

	public String value() {
		return name();
	}

	public static MethodType fromValue(String v) {
		// valueOf is case-sensitive and exact: an unknown string throws IllegalArgumentException
		// and null throws NullPointerException.
		return valueOf(v);
	}

}
