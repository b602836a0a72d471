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
 * EJB local business view, so callers must run in the same application server JVM as the bridge
 * bean; arguments and results are passed by reference, not serialized.
 */
@Local
public interface CometServer4BridgeLocal
{
	public BusinessRulesConfig getBusinessRules(String prefix) throws ServerException;

	/**
	 * When suppressExceptions is TRUE, failures are meant to come back inside the results instead
	 * of being thrown; it is a Boolean, so callers should not pass null.
	 */
	public List<BusinessRuleResult> execBusinessRules(List<BusinessRule> businessRules, BusinessRulesInputData data, Boolean suppressExceptions) throws ServerException;

	public String getRootPublicationForDocument(String publicationId, String documentId) throws ServerException;

	public List<String> getDocumentsForPublication(String publicationId, String pubsrvVersion, boolean includeInactive) throws ServerException;

	public Map<String, String> getSelectedProductsForDocument(String documentId, String pubsrvVersion) throws ServerException;

	public void updateSelectedProductStringId(String id, String pubsrvVersion, String productStringId) throws ServerException;

	/**
	 * Returns a Boolean rather than throwing to report whether the import was scheduled; callers
	 * should still handle ServerException.
	 */
	public Boolean scheduleImport(String studio, String documentId, String projectname, String mergeyear, String mergetype) throws ServerException;

	public Map<String, String> getParamsForPublication(String documentId, String publicationId) throws ServerException;

	/**
	 * Unlike most methods here, the parameter getters and setters declare no ServerException, so
	 * failures surface through the returned list or ServiceResult.
	 */
	public List<KeyValue> getPublicationParamaters(String publicationId);

	public List<KeyValue> getDocumentParamaters(String Id);

	public ServiceResult setDocumentParameter(String xSpoolId, String productId, String paramName, String paramValue, String renderHint);

	public ServiceResult setDocumentDescription(String xSpoolId, String description);

	public ServiceResult setDocumentLabel(String xSpoolId, String label);

	public ServiceResult setDocumentNextWorkflowStep(String xSpoolId, String productStringId, String nextStepDedicatedId);

	/**
	 * Two overloads share this name; the six-argument form takes a separate sort column, direction
	 * and filter text, while the four-argument form takes a type.
	 */
	public List<String> getDocumentParameters4Pagination(String studio, String brand, String season, String sortColumn, String sortDir, String filterText)
			throws ServerException;

	public List<String> getDocumentParameters4Pagination(String studio, String brand, String season, String type) throws ServerException;

	public List<String> getDocumentParametersOfAllDocuments(String studio, String brand, String season, String selectedParamName, String sortColumn,
			String sortDir) throws ServerException;

	public List<String> getDocumentParametersOfAllDocuments(String studio, String brand, String season, String sortOrder) throws ServerException;

	public int startPDFJob(String productStringId, String pubsrvVersion, String type) throws ServerException;

	public ServiceResult getNextID() throws ServerException;

	/**
	 * count gives how many IDs to reserve in one call; getNextID is the single-ID form.
	 */
	public ServiceResult getNextIDs(int count) throws ServerException;

	public ServiceResult getWorkflowStatusOfPublication(String publicationStringId, String documentStringId);

	public ServiceResult createMasterDocument(String documentStringId, String parentPublicationStringId, String creator) throws ServerException;

	public PucPublication getPublicationForDocument(String parentPublicationId, String publicationId) throws ServerException;

	public String getPublicationIDForDocument(String parentPublicationId, String publicationId) throws ServerException;

	public PucPublication getParentPublication(String parentPublicationId, String publicationId) throws ServerException;

	public String getParentPublicationID(String parentPublicationId, String publicationId) throws ServerException;

	/**
	 * format selects the PDF variant to return as raw bytes; the whole document is held in memory.
	 */
	public byte[] getPDF(String xSpoolId, String format) throws ServerException;

	public String getDocumentLabel2(String xSpoolId) throws ServerException;

}
