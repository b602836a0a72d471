/*
 * Declares the in-process EJB contract for rule, document and publication operations: loading and
 * running business rules, moving between documents and their publications, reading and writing
 * document and publication parameters, scheduling imports, producing PDFs and handing out new IDs.
 * Many methods take a session ID first and report failure by throwing ServerException. The seven
 * methods without a throws clause take no session and return a ServiceResult or a plain list
 * instead.
 */
package com.velvilia.pubserver.plugin.cometServer4bridge;

import com.velvilia.pubserver.cometserver.businessrulesmanager.input.BusinessRulesInputData;
import com.velvilia.pubserver.cometserver.businessrulesmanager.model.BusinessRule;
import com.velvilia.pubserver.cometserver.businessrulesmanager.model.BusinessRulesConfig;
import com.velvilia.pubserver.cometserver.businessrulesmanager.result.BusinessRuleResult;
import com.velvilia.pubserver.plugin.entitydata.KeyValue;
import com.velvilia.pubserver.webservice.ServiceResult;
import com.velmedex.server.entities.cometStandard.PucPublication;
import com.velmedex.server.exception.ServerException;

import java.util.List;
import java.util.Map;

import javax.ejb.Local;

/**
 * As a local view, this interface is called only from within the same application, and arguments
 * such as lists and maps are passed by reference, so an implementation works on the caller's own
 * objects.
 */
@Local
public interface CometServer4BridgeLocal
{
	public BusinessRulesConfig getBusinessRules(String sessionID) throws ServerException;

	/**
	 * When stopOn1stError is TRUE, no rule runs after the first one that fails; it is a Boolean,
	 * so callers should not pass null.
	 */
	public List<BusinessRuleResult> execBusinessRules(List<BusinessRule> rulesToExecute, BusinessRulesInputData inputData, Boolean stopOn1stError) throws ServerException;

	public String getRootPublicationForDocument(String sessionID, String documentId) throws ServerException;

	public List<String> getDocumentsForPublication(String sessionID, String publicationId, boolean subPublications) throws ServerException;

	public Map<String, String> getSelectedProductsForDocument(String sessionID, String documentId) throws ServerException;

	public void updateSelectedProductStringId(String sessionID, String id, String stringId) throws ServerException;

	/**
	 * The result is a boxed Boolean, so unboxing it directly fails if an implementation returns
	 * null.
	 */
	public Boolean scheduleImport(String sessionID, String importProfileID, String importFileName, String publicationID, String email) throws ServerException;

	public Map<String, String> getParamsForPublication(String sessionID, String publicationID) throws ServerException;

	/**
	 * With no throws clause, failures can only surface as unchecked exceptions or through the
	 * returned list.
	 */
	public List<KeyValue> getPublicationParamaters(String publicationId);

	public List<KeyValue> getDocumentParamaters(String documentID);

	/**
	 * The outcome comes back in the ServiceResult rather than as a checked exception, and the
	 * three value slots are passed separately.
	 */
	public ServiceResult setDocumentParameter(String documentId, String parameterId, String value1, String value2, String value3);

	public ServiceResult setDocumentDescription(String documentId, String description);

	public ServiceResult setDocumentLabel(String documentId, String label);

	public ServiceResult setDocumentNextWorkflowStep(String documentId, String nextStatusId, String url);

	/**
	 * Two overloads share this name; the six-argument form takes the parameter and value
	 * separators, while the four-argument form uses "|" and ",".
	 */
	public List<String> getDocumentParameters4Pagination(String sessionID, String documentID, String searchRange, String pubParamIdenitfiers, String parameterSeparator, String valueSeparator)
			throws ServerException;

	/**
	 * This form shares its first four arguments with the six-argument form above.
	 */
	public List<String> getDocumentParameters4Pagination(String sessionID, String documentID, String searchRange, String pubParamIdenitfiers) throws ServerException;

	/**
	 * This pair mirrors the pagination pair: one overload with explicit separators and one
	 * without.
	 */
	public List<String> getDocumentParametersOfAllDocuments(String sessionID, String documentID, String searchRange, String pubParamIdenitfiers, String parameterSeparator,
			String valueSeparator) throws ServerException;

	public List<String> getDocumentParametersOfAllDocuments(String sessionID, String documentID, String searchRange, String pubParamIdenitfiers) throws ServerException;

	/**
	 * This returns an int from starting the job, whereas getPDF hands back the document bytes
	 * directly.
	 */
	public int startPDFJob(String documentID, String pdfProfileName, String pdfFileFullPath) throws ServerException;

	public ServiceResult getNextID() throws ServerException;

	/**
	 * count is a plain int, so the signature itself does not rule out zero or negative values.
	 */
	public ServiceResult getNextIDs(int count) throws ServerException;

	public ServiceResult getWorkflowStatusOfPublication(String publicationIDs, String workflowStatusTypeIDs);

	public ServiceResult createMasterDocument(String sessionID, String label2, String decription) throws ServerException;

	/**
	 * This returns the publication entity, while getPublicationIDForDocument returns only its ID.
	 * The parent lookups below follow the same object-versus-ID split.
	 */
	public PucPublication getPublicationForDocument(String sessionID, String documentId) throws ServerException;

	public String getPublicationIDForDocument(String sessionID, String documentId) throws ServerException;

	public PucPublication getParentPublication(String sessionID, String publicationId) throws ServerException;

	public String getParentPublicationID(String sessionID, String publicationId) throws ServerException;

	/**
	 * pdfProfileName selects the PDF variant to return as raw bytes; the whole document is held in
	 * memory.
	 */
	public byte[] getPDF(String documentID, String pdfProfileName) throws ServerException;

	public String getDocumentLabel2(String documentID) throws ServerException;

}
