/*
 * Exposes document, publication, parameter, workflow, import, ID and PDF operations as a stateless
 * plugin bean, and forwards each call to backend beans found through JNDI. Each private lookup
 * helper creates the shared initialContext on first use and looks up its bean again on every call,
 * so no bean reference is kept between calls. Methods that return a ServiceResult report failures
 * as a status code and message inside the result. Most other methods wrap exceptions into a
 * ServerException carrying a per-method code. The pagination methods walk a document's publication
 * tree, collect documents in sort order and format one delimited text row per document.
 */
package com.velvilia.pubserver.plugin.cometServer4bridge;

import com.velvilia.pubserver.comet.bridge.CometCScriptFunction;
import com.velvilia.pubserver.cometserver.businessrulesmanager.input.BusinessRulesInputData;
import com.velvilia.pubserver.cometserver.businessrulesmanager.interfaces.BusinessRulesManagerLocal;
import com.velvilia.pubserver.cometserver.businessrulesmanager.model.BusinessRule;
import com.velvilia.pubserver.cometserver.businessrulesmanager.model.BusinessRulesConfig;
import com.velvilia.pubserver.cometserver.businessrulesmanager.result.BusinessRuleResult;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.cometServer4bridge.init.RegisterCometServer4BridgePlugin;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.entitydata.KeyValue;
import com.velvilia.pubserver.plugin.exception.PluginException;
import com.velvilia.pubserver.plugin.interfaces.PluginControl;
import com.velvilia.pubserver.webservice.ServiceResult;
import com.velmedex.cas.server.CometServer;
import com.velmedex.cas.server.Result;
import com.velmedex.cas.server.importmodule.ImportLocal;
import com.velmedex.server.ejb.cometData.CometDataLocal;
import com.velmedex.server.ejb.cometData.report.workflow.NewWorkflowLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WfmTodosLocal;
import com.velmedex.server.ejb.cometData.result.DocumentChangeStatus;
import com.velmedex.server.ejb.connection.ConnectionLocal;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.indesignserver.InDesignServerSettings;
import com.velmedex.server.ejb.publication.PublicationsDBLocal;
import com.velmedex.server.entities.cometStandard.CometProductSelection;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.PucDocumentParam;
import com.velmedex.server.entities.cometStandard.PucParam;
import com.velmedex.server.entities.cometStandard.PucParamDropdownValue;
import com.velmedex.server.entities.cometStandard.PucPublication;
import com.velmedex.server.entities.cometStandard.PucSpread;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.timer.ServerTimerLocal;
import com.velmedex.server.utils.CASUtils;
import com.velmedex.server.utils.CometServer4ServiceLocator;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.activation.DataHandler;
import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Class does the heart-work of the interaction with the velvilia:suite<br>
 * 
 * In this case it uses the Bridge-functionality of the velvilia:suite to
 * interact with the Indesign using the CScript-Technology<br>
 * 
 */
@LocalBean
@Stateless(mappedName = CometServer4Bridge.MAPPED_NAME)
@PubServerPlugin
public class CometServer4Bridge extends PluginControlDefault implements
		PluginControl, CometServer4BridgeLocal {

	/**
	 * The setDocumentNotFoundInResult and setVelviliaSuiteNotAvailableInResult helpers, and the
	 * description and label setters, write status codes 104, 109 and 110 and their messages into a
	 * ServiceResult. The other ServiceResult errors in this class use the literal codes 105 to
	 * 108.
	 */
	private static final int DOCUMENT_NOT_FOUND_ERROR_CODE = 104;

	private static final String DOCUMENT_NOT_FOUND = "Document not found";

	private static final int VELVILIA_SUITE_NOT_AVAILABLE_ERROR_CODE = 109;

	private static final String VELVILIA_SUITE_NOT_AVAILABLE = "velvilia:suite Enterprise Java Bean(s) not available";

	private static final int ACTION_FAILED_UNKNOWN_ERROR_CODE = 110;

	private static final String ACTION_FAILED_UNKNOWN_ERROR = "Database update was not successful. We do not the reason. Unknown error, please see the log.";

	/**
	 * Serves as the bean's mapped name and also as the source name passed to most ServerExceptions
	 * thrown here.
	 */
	public static final String MAPPED_NAME = "CometServer4Bridge";

	/**
	 * Identifier prefixes and entity ids for the KeyValue entries built by getKeyValues.
	 * Publication parameters use PUB_PARAM as prefix but PUBLICATION_PARAM as entity id, while
	 * document parameters use DOCUMENT_PARAM for both.
	 */
	public static final String PUBLICATION_PARAM = "PublicationParam";

	public static final String DOCUMENT_PARAM = "DocumentParam";

	public static final String PUB_PARAM = "PubParam";

	/**
	 * Shared by every lookup helper and created lazily by whichever helper runs first. It stays
	 * null until then.
	 */
	private InitialContext initialContext = null;

	@EJB
	RegisterCometServer4BridgePlugin pluginInit;

	private static final Logger LOGGER = LoggerFactory
			.getLogger(CometServer4Bridge.class);

	/**
	 * Enum singleton that supplies the CometServer and document services for getNextID, getNextIDs
	 * and getPDF, instead of the initialContext lookups used elsewhere.
	 */
	private CometServer4ServiceLocator.ServiceLocatorEnum serviceLocator = CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE;

	public CometServer4Bridge() {
		super();
	}

	@Override
	public BusinessRulesConfig getBusinessRules(String sessionID) {
		BusinessRulesConfig result = null;
		try {
			BusinessRulesManagerLocal brm = getBusinessRulesLocal();
			if (brm != null) {
				result = brm.getBusinessRules(sessionID);
			}
		} catch (NamingException e) {
			e.printStackTrace();
		}

		return result;
	}

	@Override
	public List<BusinessRuleResult> execBusinessRules(
			List<BusinessRule> rulesToExecute, BusinessRulesInputData inputData,
			Boolean stopOn1stError) {
		List<BusinessRuleResult> result = null;
		try {
			result = getBusinessRulesLocal().execBusinessRules(rulesToExecute, inputData, stopOn1stError);

		} catch (NamingException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public String getRootPublicationForDocument(String sessionID,
			String documentId) throws ServerException {
		String result = "";
		try {
			CometDataLocal cometDataLocal = getCometDataLocal();
			if (null != cometDataLocal) {
				result = cometDataLocal.getRootPublicationForDocument(
						sessionID, documentId);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new ServerException(1, CometServer4Bridge.MAPPED_NAME,
					e.getMessage());
		}
		return result;
	}

	@Override
	public List<String> getDocumentsForPublication(String sessionID,
			String publicationId, boolean subPublications)
			throws ServerException {
		List<String> result = null;
		try {
			CometDataLocal cometDataLocal = getCometDataLocal();
			if (null != cometDataLocal) {
				result = cometDataLocal.getDocumentsForPublication(sessionID,
						publicationId, subPublications);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new ServerException(2, CometServer4Bridge.MAPPED_NAME,
					e.getMessage());
		}
		return result;
	}

	@Override
	public Map<String, String> getSelectedProductsForDocument(String sessionID,
			String documentId) throws ServerException {
		Map<String, String> result = new HashMap<String, String>();
		CometProductSelection[] selection = null;
		try {
			CometDataLocal cometDataLocal = getCometDataLocal();
			if (null != cometDataLocal) {
				selection = cometDataLocal.getCometProductSelection(sessionID,
						"", null, null, "", "", documentId, "", "0");
				if (null != selection) {
					for (CometProductSelection sel : selection) {
						result.put(sel.getId(), sel.getRecordStringid());
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new ServerException(3, CometServer4Bridge.MAPPED_NAME,
					e.getMessage());
		}
		return result;
	}

	@Override
	public void updateSelectedProductStringId(String sessionID, String id,
			String stringId) throws ServerException {
		try {
			CometProductSelection[] selection = getCometDataLocal()
					.getCometProductSelection(sessionID, id, null, null, "", "",
							"", "", "0");
			CometProductSelection sel = null;

			if (null != selection && selection.length > 0) {
				try {
					CometDataLocal cometDataLocal = getCometDataLocal();
					if (null != cometDataLocal) {
						sel = selection[0];
						sel.setRecordStringid(stringId);
						cometDataLocal.insertUpdateCometProductSelections(
								sessionID, selection);
					}
				} catch (Exception e) {
					e.printStackTrace();
					throw new ServerException(4,
							CometServer4Bridge.MAPPED_NAME, e.getMessage());
				}
			}
		} catch (NamingException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Does nothing and never throws.
	 */
	public void loadServerConfig() throws PluginException {
		return;
	}

	/**
	 * Unlike the private lookup helpers, this public one prints a NamingException and returns null
	 * instead of rethrowing it.
	 */
	public ConnectionLocal getConnectionLocal() {
		ConnectionLocal result = null;
		String jndiName = "java:global/CometServerLight/CometServer/ConnectionBean!com.velmedex.server.ejb.connection.ConnectionLocal";
		try {
			if (initialContext == null)
				initialContext = new InitialContext();
			result = (ConnectionLocal) initialContext.lookup(jndiName);
		} catch (NamingException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public Boolean scheduleImport(String sessionID, String importProfileID,
			String importFileName, String publicationID, String email)
			throws ServerException {
		Boolean result = false;
		SessionInfo sessionInfo = null;
		if (sessionID == null || sessionID.isEmpty()) {
			sessionInfo = getConnectionLocal().createLocalTmpSession("import",
					"import", 4);
			sessionID = sessionInfo.getSessionid();
		}
		try {
			ImportLocal importLocal = getImportLocal();
			if (null != importLocal) {
				result = importLocal.scheduleImport(sessionID, importProfileID,
						importFileName, publicationID, email);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new ServerException(5, CometServer4Bridge.MAPPED_NAME,
					e.getMessage());
		} finally {
			// Only the temporary session created above is discarded, and this happens on success
			// and failure alike.
			if (sessionInfo != null) {
				getConnectionLocal().discardLocalTmpSession(sessionInfo);
			}
		}
		return result;
	}

	@Override
	public Map<String, String> getParamsForPublication(String sessionID,
			String publicationID) throws ServerException {
		Map<String, String> result = null;
		try {
			CometDataLocal cometDataLocal = getCometDataLocal();
			if (null != cometDataLocal) {
				result = cometDataLocal.getParamsForPublication(sessionID,
						publicationID);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new ServerException(6, CometServer4Bridge.MAPPED_NAME,
					e.getMessage());
		}
		return result;
	}

	/**
	 * Every lookup helper follows the same pattern. It creates the shared context if it is absent,
	 * looks up the bean by its global JNDI name on every call, then prints and rethrows a
	 * NamingException so the caller sees the failure.
	 */
	private BusinessRulesManagerLocal getBusinessRulesLocal()
			throws NamingException {
		BusinessRulesManagerLocal result = null;
		try {
			if (initialContext == null)
				initialContext = new InitialContext();
			result = (BusinessRulesManagerLocal) initialContext.lookup("java:global/BusinessRulesManager/BusinessRulesManager!com.velvilia.pubserver.cometserver.businessrulesmanager.BusinessRulesManager");
		} catch (NamingException e) {
			e.printStackTrace();
			throw e;
		}
		return result;
	}

	/**
	 * Same lookup pattern, for the workflow to-do bean used by setDocumentNextWorkflowStep.
	 */
	private WfmTodosLocal getWfmTodoLocal() throws NamingException {
		WfmTodosLocal result = null;
		try {
			if (initialContext == null)
				initialContext = new InitialContext();
			result = (WfmTodosLocal) initialContext
					.lookup("java:global/CometServerLight/CometServer/WfmTodosBean!com.velmedex.server.ejb.cometData.report.workflow.WfmTodosLocal");
		} catch (NamingException e) {
			e.printStackTrace();
			throw e;
		}
		return result;
	}

	/**
	 * Same lookup pattern, for the data bean that most methods of this class depend on.
	 */
	private CometDataLocal getCometDataLocal() throws NamingException {
		CometDataLocal result = null;
		try {
			if (initialContext == null)
				initialContext = new InitialContext();
			result = (CometDataLocal) initialContext.lookup("java:global/CometServerLight/CometServer/CometDataBean!com.velmedex.server.ejb.cometData.CometDataLocal");
		} catch (NamingException e) {
			e.printStackTrace();
			throw e;
		}
		return result;
	}

	/**
	 * Same lookup pattern, for the workflow bean used by getWorkflowStatusOfPublication.
	 */
	private NewWorkflowLocal getNewWorkflowLocal() throws NamingException {
		NewWorkflowLocal result = null;
		try {
			if (initialContext == null)
				initialContext = new InitialContext();
			result = (NewWorkflowLocal) initialContext.lookup("java:global/CometServerLight/CometServer/NewWorkflowBean!com.velmedex.server.ejb.cometData.report.workflow.NewWorkflowLocal");
		} catch (NamingException e) {
			e.printStackTrace();
			throw e;
		}
		return result;
	}

	/**
	 * Same lookup pattern, for the import bean used by scheduleImport.
	 */
	private ImportLocal getImportLocal() throws NamingException {
		ImportLocal result = null;
		try {
			if (initialContext == null)
				initialContext = new InitialContext();
			result = (ImportLocal) initialContext.lookup("java:global/CometServerLight/CometServer/ImportBean!com.velmedex.cas.server.importmodule.ImportLocal");
		} catch (NamingException e) {
			e.printStackTrace();
			throw e;
		}
		return result;
	}

	@Override
	public List<KeyValue> getPublicationParamaters(String publicationID) {
		List<KeyValue> result = null;
		String sessionId = getSessionId();
		try {
			Map<String, String> params = getParamsForPublication(sessionId,
					publicationID);
			String prefix = CometServer4Bridge.PUB_PARAM;
			String entityKeyValueId = CometServer4Bridge.PUBLICATION_PARAM;
			result = getKeyValues(params, prefix, publicationID,
					entityKeyValueId);
		} catch (ServerException e) {
			LOGGER.error("Error in method getPublicationParamaters:"
					+ e.getMessage());
		}
		return result;
	}

	@Override
	public List<KeyValue> getDocumentParamaters(String documentID) {
		List<KeyValue> result = null;
		String sessionId = getSessionId();
		try {
			Map<String, String> params = getParamsForDocument(sessionId,
					documentID);
			String prefix = CometServer4Bridge.DOCUMENT_PARAM;
			String entityKeyValueId = CometServer4Bridge.DOCUMENT_PARAM;
			result = getKeyValues(params, prefix, documentID, entityKeyValueId);
		} catch (ServerException e) {
			LOGGER.error("Error in method getDocumentParamaters:"
					+ e.getMessage());
		}
		return result;
	}

	/**
	 * Joins the three parts with colons, e.g. "PubParam", "42" and "color" give
	 * "PubParam:42:color". Nothing is escaped, so a colon inside id or key makes the parts
	 * ambiguous.
	 */
	private static final String getGeneratedIdentifier(final String prefix,
			final String id, final String key) {

		return prefix + ":" + id + ":" + key;
	}

	/**
	 * Builds one KeyValue per map entry, in the map's key iteration order, and gives each a fresh
	 * empty Context. The params map must not be null, because its key set is iterated directly.
	 */
	private List<KeyValue> getKeyValues(Map<String, String> params,
			String prefix, String id, String entityKeyValueId) {
		List<KeyValue> result = new ArrayList<KeyValue>();
		for (String key : params.keySet()) {
			KeyValue keyValue = new KeyValue();
			keyValue.setIdentifier(getGeneratedIdentifier(prefix, id, key));
			keyValue.setEntityKeyValueId(entityKeyValueId);
			keyValue.setKey(key);
			keyValue.setValue(params.get(key));
			keyValue.setContext(new Context());
			result.add(keyValue);
		}
		return result;
	}

	/**
	 * Mirrors getParamsForPublication, including the reused ServerException code 6.
	 */
	private Map<String, String> getParamsForDocument(String sessionID,
			String documentId) throws ServerException {
		Map<String, String> result = null;
		try {
			CometDataLocal cometDataLocal = getCometDataLocal();
			if (null != cometDataLocal) {
				result = cometDataLocal.getParamsForDocument(sessionID,
						documentId);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new ServerException(6, CometServer4Bridge.MAPPED_NAME,
					e.getMessage());
		}
		return result;
	}

	@Override
	public ServiceResult setDocumentParameter(final String documentId,
			final String parameterId, final String value1, final String value2,
			final String value3) {
		ServiceResult result = new ServiceResult();
		result.setSuccess(true);
		result.setStatus(0);
		try {
			if (existDocument(documentId)) {

				String sessionid = PluginControlDefault.getSessionId();
				CometDataLocal cometDataLocal = getCometDataLocal();
				if (null != cometDataLocal) {

					PucDocumentParam paramsDocs[] = cometDataLocal
							.getPucDocumentParam(sessionid, 0, 0, documentId,
									"", "", 0, parameterId, "", "", "", 0, "",
									"", "", "");
					if (null != paramsDocs && paramsDocs.length > 0) {
						PucDocumentParam paramDoc = paramsDocs[0];
						if (null != paramDoc) {
							// Looks up the parameter definition through the id referenced by the
							// document's parameter row, with all other filters left empty or zero.
							PucParam[] params = cometDataLocal.getPucParam(
									sessionid, paramDoc.getParamId().getId(),
									"", "", "", 0, 0, 0, 0, "", "", "", 0, "",
									0, 0, "", "", "", "", 0);
							if (null != params) {
								PucParam param = params[0];
								if (null != param) {
									if (param.getType() == 1) {
										// Keeps the row's existing dropdown value id and replaces
										// all three text values with the given ones.
										cometDataLocal
												.insertUpdatePucDocumentParam(
														sessionid,
														paramDoc.getId(),
														paramDoc.getParamId()
																.getId(),
														paramDoc.getDocumentId()
																.getId(),
														paramDoc.getName(),
														paramDoc.getGroupname(),
														paramDoc.getSort(),
														paramDoc.getIdentifier(),
														value1, value2, value3,
														paramDoc.getParamDropDownValueID(),
														"", "", "");
									} else if (param.getType() == 2) {
										// Fetches the allowed values by the definition's dropdown
										// list id, so only ids from that list are accepted.
										PucParamDropdownValue[] dropdownValues = cometDataLocal
												.getPucParamDropDownValue(
														sessionid, 0, "", "",
														"", param
																.getPucparamdropdownID(),
														0, "", "", "", "");
										if (null != dropdownValues
												&& dropdownValues.length > 0) {
											boolean isValue = Boolean.FALSE;
											// value1 is compared with each entry's id in string
											// form, e.g. "7" matches an entry whose id is 7. The
											// loop continues after a match, but the flag can only
											// turn true. A null value1 throws here, and the outer
											// catch turns that into an error result.
											for (int index = 0; index < dropdownValues.length; index++) {
												PucParamDropdownValue ddValue = dropdownValues[index];
												if (null != ddValue
														&& value1.equals(ddValue
																.getId() + "")) {
													isValue = Boolean.TRUE;
												}
											}
											if (isValue) {
												// Clears the three text values and stores value1 as
												// the numeric dropdown id. Parsing happens only
												// after value1 has matched an id's string form.
												cometDataLocal
														.insertUpdatePucDocumentParam(
																sessionid,
																paramDoc.getId(),
																paramDoc.getParamId()
																		.getId(),
																paramDoc.getDocumentId()
																		.getId(),
																paramDoc.getName(),
																paramDoc.getGroupname(),
																paramDoc.getSort(),
																paramDoc.getIdentifier(),
																"",
																"",
																"",
																Integer.parseInt(value1),
																"", "", "");
											} else {

												result = ServiceResult
														.getErrorInstance(
																CometServer4Bridge.class
																		.getName(),
																105,
																"Specified parameterID:"
																		+ parameterId
																		+ " for documentID:"
																		+ documentId
																		+ " cannot set specified dropdownValueID:"
																		+ value1,
																null);
											}
										} else {

											result = ServiceResult
													.getErrorInstance(
															CometServer4Bridge.class
																	.getName(),
															106,
															"Specified parameterID:"
																	+ parameterId
																	+ " for documentID:"
																	+ documentId
																	+ " has not any LOV items.",
															null);
										}
									} else if (param.getType() == 3) {
										// Maps "true", "yes", "checked" and "ok" in any case, and
										// exactly "1", to "1", and maps everything else to "0".
										// For example, "Yes" gives "1", while "no" or "" gives
										// "0".
										String checkValue = (!value1
												.equalsIgnoreCase("true")
												&& !value1.equals("1")
												&& !value1
														.equalsIgnoreCase("yes")
												&& !value1
														.equalsIgnoreCase("checked") && !value1
												.equalsIgnoreCase("ok")) ? "0"
												: "1";
										cometDataLocal
												.insertUpdatePucDocumentParam(
														sessionid,
														paramDoc.getId(),
														paramDoc.getParamId()
																.getId(),
														paramDoc.getDocumentId()
																.getId(),
														paramDoc.getName(),
														paramDoc.getGroupname(),
														paramDoc.getSort(),
														paramDoc.getIdentifier(),
														checkValue, "", "",
														paramDoc.getParamDropDownValueID(),
														"", "", "");
									}
								}
							}
						} else {
							// Status 107 covers a null first parameter row, and status 108 below
							// covers a document that has no row for parameterId.
							result = ServiceResult.getErrorInstance(
									CometServer4Bridge.class.getName(), 107,
									"Specified parameterID:" + parameterId
											+ " for documentID:" + documentId
											+ " has not been found.", null);
						}
					} else {
						result = ServiceResult.getErrorInstance(
								CometServer4Bridge.class.getName(), 108,
								"Specified documentID:" + documentId
										+ " has no specified parameterID:"
										+ parameterId, null);
					}
				} else {
					setVelviliaSuiteNotAvailableInResult(result);
				}
			} else {
				setDocumentNotFoundInResult(result);
			}
		} catch (Exception e) {
			result = ServiceResult.getErrorInstance(e);
		}
		return result;
	}

	/**
	 * Both helpers change the given result in place: they mark it failed, set the code as status
	 * and put the message in the value.
	 */
	private void setDocumentNotFoundInResult(ServiceResult result) {
		result.setSuccess(false);
		result.setStatus(DOCUMENT_NOT_FOUND_ERROR_CODE);
		result.setValue(DOCUMENT_NOT_FOUND);
	}

	private void setVelviliaSuiteNotAvailableInResult(ServiceResult result) {
		result.setSuccess(false);
		result.setStatus(VELVILIA_SUITE_NOT_AVAILABLE_ERROR_CODE);
		result.setValue(VELVILIA_SUITE_NOT_AVAILABLE);
	}

	@Override
	public ServiceResult setDocumentDescription(final String documentId, final String description) {
		ServiceResult result = new ServiceResult();
		try {
			if (existDocument(documentId)) {
				String sessionid = PluginControlDefault.getSessionId();
				CometDataLocal cometDataLocal = getCometDataLocal();
				if (null != cometDataLocal) {
					boolean res = cometDataLocal.updatePucDocument(sessionid,
							documentId, "description", description, null);
					result.setSuccess(res);
					result.setStatus(res ? 0 : ACTION_FAILED_UNKNOWN_ERROR_CODE);
					result.setValue(res ? ""
							: ACTION_FAILED_UNKNOWN_ERROR);
				} else {
					setVelviliaSuiteNotAvailableInResult(result);
				}
			} else {
				setDocumentNotFoundInResult(result);
			}
		} catch (Exception e) {
			result = ServiceResult.getErrorInstance(e);
		}
		return result;
	}

	@Override
	public ServiceResult setDocumentLabel(final String documentId, final String label2) {
		ServiceResult result = new ServiceResult();
		try {
			if (existDocument(documentId)) {
				String sessionid = PluginControlDefault.getSessionId();
				CometDataLocal cometDataLocal = getCometDataLocal();
				if (null != cometDataLocal) {
					boolean res = cometDataLocal.updatePucDocument(sessionid,
							documentId, "label2", label2, null);
					result.setSuccess(res);
					result.setStatus(res ? 0 : ACTION_FAILED_UNKNOWN_ERROR_CODE);
					result.setValue(res ? ""
							: ACTION_FAILED_UNKNOWN_ERROR);
				} else {
					setVelviliaSuiteNotAvailableInResult(result);
				}
			} else {
				setDocumentNotFoundInResult(result);
			}
		} catch (Exception e) {
			result = ServiceResult.getErrorInstance(e);
		}
		return result;
	}

	@Override
	public ServiceResult setDocumentNextWorkflowStep(final String documentId, final String nextStatusId, final String url) {
		ServiceResult result = new ServiceResult();
		try {
			String sessionId = PluginControlDefault.getSessionId();
			if (existDocument(documentId)) {
				WfmTodosLocal wfmTodoLocal = getWfmTodoLocal();
				if (null != wfmTodoLocal) {
					DocumentChangeStatus documentChangeStatus = wfmTodoLocal
							.changeDocumentAction(sessionId, documentId,
									nextStatusId, url, true, true);
					result.setSuccess(documentChangeStatus.getErrorCode() == 0);
					result.setStatus(documentChangeStatus.getErrorCode());
					result.setValue(documentChangeStatus.getErrorMessage());
				} else {
					setVelviliaSuiteNotAvailableInResult(result);
				}
			} else {
				setDocumentNotFoundInResult(result);
			}
		} catch (Exception e) {
			result = ServiceResult.getErrorInstance(e);
		}
		return result;
	}

	/**
	 * True only when documentId is non-empty and the data bean returns a document for the current
	 * session. Lookup and query failures are printed and count as not found, so callers then
	 * report status 104.
	 */
	private boolean existDocument(final String documentId) {
		boolean exist = false;
		if (documentId != null && !documentId.isEmpty()) {
			try {
				String sessionID = PluginControlDefault.getSessionId();
				CometDataLocal cometDataLocal = getCometDataLocal();
				if (null != cometDataLocal) {
					PucDocument pucDocument = cometDataLocal.getPucDocument(
							sessionID, documentId);
					if (pucDocument != null) {
						exist = true;
					}
				}
			} catch (Exception e) {
				exist = false;
				e.printStackTrace();
			}
		}
		return exist;
	}

	/**
	 * Follows parent links until it reaches a publication whose parent is null or has id "" or
	 * "0", and returns that ancestor, or null for null input. For example, P3 with parent P2,
	 * whose parent P1 has parent id "0", returns P1.
	 */
	private PucPublication getRootPublication(PucPublication publication)
			throws ServerException {
		PucPublication result = null;
		if (null != publication) {
			if (null != publication.getPublicationId()
					&& !publication.getPublicationId().getId().equals("")
					&& !publication.getPublicationId().getId().equals("0")) {
				result = getRootPublication(publication.getPublicationId());
			} else {
				result = publication;
			}
		}
		return result;
	}

	/**
	 * Counts the parent hops above publication, using the same root test as getRootPublication and
	 * starting from lvl. For the chain P3, P2, P1, getLevel(P3, 0) returns 2, a root returns lvl
	 * itself and null returns -1.
	 */
	private int getLevel(PucPublication publication, int lvl)
			throws ServerException {
		if (null != publication) {
			if (null != publication.getPublicationId()
					&& !publication.getPublicationId().getId().equals("")
					&& !publication.getPublicationId().getId().equals("0")) {
				return getLevel(publication.getPublicationId(), lvl + 1);
			} else {
				return lvl;
			}
		} else {
			return -1;
		}
	}

	/**
	 * Builds one row: publication id, document id and total page count joined by
	 * parameterSeparator, then a separator and identifier=value segment for each requested
	 * parameter row. With "|" and ",", publication 12, document 34, spreads of 2 and 4 pages and a
	 * type 1 parameter "size" with two text fields A and B give "12|34|6|size=A,B".
	 */
	private String getPaginationRowData(CometDataLocal cometDataLocal,
			String sessionID, PucDocument doc,
			List<String> pubParamIdenitfiers, String parameterSeparator,
			String valueSeparator) throws ServerException {
		StringBuffer result = new StringBuffer();
		result.append(doc.getPublicationId().getId() + "" + parameterSeparator
				+ "");
		result.append(doc.getId() + "" + parameterSeparator + "");
		PucSpread spreads[] = cometDataLocal.getPucSpreads(sessionID, "",
				doc.getId());
		// Spreads whose page count is null are skipped, and a document without spreads gets a
		// count of 0.
		if (null != spreads && spreads.length > 0) {
			Integer pageCount = 0;
			for (int index = 0; index < spreads.length; index++) {
				PucSpread spread = spreads[index];
				if (null != spread && null != spread.getPagecount()) {
					pageCount = pageCount + spread.getPagecount();
				}
			}
			result.append(pageCount);
		} else {
			result.append("0");
		}

		if (null != pubParamIdenitfiers && !pubParamIdenitfiers.isEmpty()) {
			for (String paramIdentifier : pubParamIdenitfiers) {
				if (!"".equals(paramIdentifier)) {
					// One identifier can match several parameter rows of the document, and each
					// matching row appends its own segment.
					PucDocumentParam docParams[] = cometDataLocal
							.getPucDocumentParam(sessionID, 0, 0, doc.getId(),
									"", "", 0, paramIdentifier, "", "", "", 0,
									"", "", "", "");
					if (null != docParams && docParams.length > 0) {
						for (int index = 0; index < docParams.length; index++) {
							PucDocumentParam docParam = docParams[index];
							if (null != docParam
									&& null != docParam.getParamId()) {
								result.append(parameterSeparator);
								// The definition's text field count limits how many values are
								// written. A count of 1 writes value, 2 adds value2 and exactly 3
								// adds value3. A count of 0 leaves just "identifier=", and a count
								// above 3 writes only the first two values.
								if (1 == docParam.getParamId().getType()) {
									int i = docParam.getParamId()
											.getMountofTextfields();
									result.append(paramIdentifier + "=");
									if (1 <= i) {
										result.append(docParam.getValue());
									}
									if (2 <= i) {
										result.append(valueSeparator
												+ docParam.getValue2());
									}
									if (3 == i) {
										result.append(valueSeparator
												+ docParam.getValue3());
									}
								} else if (2 == docParam.getParamId().getType()) {
									// Resolves the stored dropdown value by its id and writes its
									// three I-values joined by valueSeparator. When no value is
									// found, the separator has already been appended, so the
									// segment stays empty.
									PucParamDropdownValue ddValues[] = cometDataLocal
											.getPucParamDropDownValue(
													sessionID,
													docParam.getParamDropDownValueID(),
													"", "", "", 0, 0, "", "",
													"", "");
									if (null != ddValues && ddValues.length > 0) {
										PucParamDropdownValue ddValue = ddValues[0];
										if (null != ddValue) {
											result.append(paramIdentifier
													+ "="
													+ ddValue.getIValue()
													+ valueSeparator
													+ ddValue.getIValue2()
													+ valueSeparator
													+ ddValue.getIValue3());
										}
									}
								} else if (3 == docParam.getParamId().getType()) {
									// Checkbox parameters write the stored flag text, which
									// setDocumentParameter keeps as "0" or "1".
									result.append(paramIdentifier + "="
											+ docParam.getValue());
								}
							}
						}
					}
				}
			}
		}
		return result.toString();
	}

	/**
	 * Collects the documents below publication in display order and stops once finishDocID has
	 * been added. The child publications and documents are merged and sorted by their sort
	 * numbers. Collections.sort is stable, so entries with equal numbers keep publications before
	 * documents, each in query order. A child publication is entered only when deepRecursive is
	 * set or level is above 0, and each step down passes level - 1.
	 */
	private List<PucDocument> getAllDocumentsRecursive2(
			CometDataLocal cometDataLocal, String sessionID,
			PucPublication publication, String finishDocID, int level,
			boolean deepRecursive) throws ServerException {
		List<PucDocument> result = new ArrayList<PucDocument>();
		List<Object> inList = new ArrayList<Object>();
		// Add Publications to Collection
		PucPublication publications[] = cometDataLocal.getPucPublications(
				sessionID, publication.getId());
		if (null != publications && publications.length > 0) {
			for (int index = 0; index < publications.length; index++) {
				PucPublication pub = publications[index];
				if (null != pub) {
					inList.add(pub);
				}
			}
		}
		// Add Document to Collection
		PucDocument docs[] = cometDataLocal
				.getPucDocuments(sessionID, publication.getId());
		if (null != docs && docs.length > 0) {
			for (int index = 0; index < docs.length; index++) {
				PucDocument doc = docs[index];
				if (null != doc) {
					inList.add(doc);
				}
			}
		}
		// sort Collection
		Collections.sort(inList, new Comparator<Object>() {
			public int compare(Object o1, Object o2) {
				if (null != o1 && null != o2) {
					if (o1 instanceof PucDocument && o2 instanceof PucDocument) {
						return Integer.compare(((PucDocument) o1).getSort(),
								((PucDocument) o2).getSort());
					} else if (o1 instanceof PucDocument
							&& o2 instanceof PucPublication) {
						return Integer.compare(((PucDocument) o1).getSort(),
								((PucPublication) o2).getSort());
					} else if (o1 instanceof PucPublication
							&& o2 instanceof PucDocument) {
						return Integer.compare(((PucPublication) o1).getSort(),
								((PucDocument) o2).getSort());
					} else if (o1 instanceof PucPublication
							&& o2 instanceof PucPublication) {
						return Integer.compare(((PucPublication) o1).getSort(),
								((PucPublication) o2).getSort());
					}
				}
				return 0;
			}
		});
		if (null != inList && !inList.isEmpty()) {
			// iterate Collection
			for (Object inObj : inList) {
				if (null != inObj) {
					if (inObj instanceof PucDocument) {
						PucDocument doc = (PucDocument) inObj;
						if (null != doc) {
							result.add(doc);
							// Reaching the finish document ends this level at once, so documents
							// sorted after it are never collected.
							if (doc.getId().equals(finishDocID)) {
								return result;
							}
						}
					} else if (inObj instanceof PucPublication) {
						PucPublication pub = (PucPublication) inObj;
						if (null != pub && (deepRecursive || (level > 0))) {
							result.addAll(getAllDocumentsRecursive2(
									cometDataLocal, sessionID, pub,
									finishDocID, level - 1, deepRecursive));
							// A subtree whose last collected document is finishDocID reached the
							// target inside itself, so this level ends too, and the same check
							// repeats at each level back up.
							if (!result.isEmpty()
									&& finishDocID.equals(result.get(result.size() - 1)
											.getId())) {
								return result;
							}
						}
					}
				}
			}
		}
		return result;
	}

	@Override
	public List<String> getDocumentParameters4Pagination(String sessionID,
			String documentID, String searchRange, String pubParamIdenitfiers,
			String parameterSeparator, String valueSeparator)
			throws ServerException {
		List<String> result = new ArrayList<String>();
		try {
			CometDataLocal cometDataLocal = getCometDataLocal();
			if (null != cometDataLocal) {

				PucDocument docs[] = cometDataLocal.getPucDocuments(sessionID,
						documentID, "", "");
				if (null != docs && docs.length > 0) {
					PucDocument doc = docs[0];
					if (null != doc) {
						List<String> paramIdentifiers = new ArrayList<String>();
						String paramsStrs[] = pubParamIdenitfiers.split(",");
						if (null != paramsStrs && paramsStrs.length > 0) {
							for (int index = 0; index < paramsStrs.length; index++) {
								String s = paramsStrs[index];
								if (null != s && !"".equals(s)) {
									paramIdentifiers.add(s);
								}
							}
						}
						// "chapter" takes only the documents of the document's own publication, in
						// the order the query returns them, without sorting and without
						// sub-publications. It stops after documentID.
						if ("chapter".equalsIgnoreCase(searchRange)) {
							PucDocument inDocs[] = cometDataLocal.getPucDocuments(
									sessionID, doc.getPublicationId().getId());
							if (null != inDocs && inDocs.length > 0) {
								for (int index = 0; index < inDocs.length; index++) {
									PucDocument inDoc = inDocs[index];
									if (null != inDoc) {
										result.add(getPaginationRowData(
												cometDataLocal, sessionID,
												inDoc, paramIdentifiers,
												parameterSeparator,
												valueSeparator));
										if (inDoc.getId().equals(documentID)) {
											return result;
										}
									}
								}
							}
						} else if ("chapter-recursive"
								.equalsIgnoreCase(searchRange.toLowerCase())) {
							// "chapter-recursive" walks the document's own publication with
							// unlimited depth, so all nested sub-publications are included in sort
							// order up to documentID.
							List<PucDocument> documents = getAllDocumentsRecursive2(
									cometDataLocal, sessionID,
									doc.getPublicationId(), documentID, 0, Boolean.TRUE);
							if (null != documents && !documents.isEmpty()) {
								for (PucDocument document : documents) {
									if (null != document) {
										result.add(getPaginationRowData(
												cometDataLocal, sessionID,
												document, paramIdentifiers,
												parameterSeparator,
												valueSeparator));
									}
								}
							}
						} else if (searchRange.toLowerCase().startsWith(
								"publication")) {
							// Any range starting with "publication", in any case, walks from the
							// root publication. Only exactly "publication-recursive" descends
							// without limit. Otherwise the depth from getLevel caps the walk: for
							// a document in P3 two levels below root P1, documents down to two
							// levels below P1 are included, including sibling branches, but deeper
							// ones are not.
							boolean deepRecursive = Boolean.FALSE;
							if ("publication-recursive"
									.equalsIgnoreCase(searchRange)) {
								deepRecursive = Boolean.TRUE;
							}
							PucPublication rootPublication = getRootPublication(doc
									.getPublicationId());
							int level = getLevel(doc.getPublicationId(), 0);
							if (null != rootPublication) {
								List<PucDocument> documents = getAllDocumentsRecursive2(
										cometDataLocal, sessionID,
										rootPublication, documentID, level, deepRecursive);
								if (null != documents && !documents.isEmpty()) {
									for (PucDocument document : documents) {
										if (null != document) {
											result.add(getPaginationRowData(
													cometDataLocal, sessionID,
													document, paramIdentifiers,
													parameterSeparator,
													valueSeparator));
										}
									}
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			throw new ServerException(1, CometServer4Bridge.class.getName(),
					e.getMessage());
		}
		return result;
	}

	@Override
	public List<String> getDocumentParameters4Pagination(String sessionID,
			String documentID, String searchRange,
			String pubParamIdenitfiers) throws ServerException {
		// Uses "|" between the row's parts and segments and "," between the values inside a
		// segment.
		return getDocumentParameters4Pagination(sessionID, documentID, searchRange, pubParamIdenitfiers, "|", ",");
	}

	@Override
	public List<String> getDocumentParametersOfAllDocuments(String sessionID, String documentID, String searchRange,
			String pubParamIdenitfiers, String parameterSeparator, String valueSeparator) throws ServerException {

		List<String> result = new ArrayList<String>();
		try {
			CometDataLocal cometDataLocal = getCometDataLocal();
			if (null != cometDataLocal) {

				PucDocument docs[] = cometDataLocal.getPucDocuments(sessionID, documentID, "", "");
				if (null != docs && docs.length > 0) {
					PucDocument doc = docs[0];
					if (null != doc) {
						List<String> paramIdentifiers = new ArrayList<String>();
						String paramsStrs[] = pubParamIdenitfiers.split(",");
						if (null != paramsStrs && paramsStrs.length > 0) {
							for (int index = 0; index < paramsStrs.length; index++) {
								String s = paramsStrs[index];
								if (null != s && !"".equals(s)) {
									paramIdentifiers.add(s);
								}
							}
						}
						if ("chapter".equalsIgnoreCase(searchRange)) {
							PucDocument inDocs[] = cometDataLocal.getPucDocuments(sessionID, doc.getPublicationId().getId());
							if (null != inDocs && inDocs.length > 0) {
								for (int index = 0; index < inDocs.length; index++) {
									PucDocument inDoc = inDocs[index];
									if (null != inDoc) {
										result.add(getPaginationRowData(cometDataLocal, sessionID,
												inDoc, paramIdentifiers, parameterSeparator, valueSeparator));
									}
								}
							}
						} else if ("chapter-recursive".equalsIgnoreCase(searchRange.toLowerCase())) {
							List<PucDocument> documents = getAllDocumentsRecursive3(
									cometDataLocal, sessionID,
									doc.getPublicationId(), 0, Boolean.TRUE);
							if (null != documents && !documents.isEmpty()) {
								for (PucDocument document : documents) {
									if (null != document) {
										result.add(getPaginationRowData(cometDataLocal, sessionID,
														document, paramIdentifiers, parameterSeparator,
														valueSeparator));
									}
								}
							}
						} else if (searchRange.toLowerCase().startsWith("publication")) {
							boolean deepRecursive = Boolean.FALSE;
							if ("publication-recursive".equalsIgnoreCase(searchRange)) {
								deepRecursive = Boolean.TRUE;
							}
							PucPublication rootPublication = getRootPublication(doc.getPublicationId());
							int level = getLevel(doc.getPublicationId(), 0);
							if (null != rootPublication) {
								List<PucDocument> documents = getAllDocumentsRecursive3(
										cometDataLocal, sessionID,
										rootPublication, level, deepRecursive);
								if (null != documents && !documents.isEmpty()) {
									for (PucDocument document : documents) {
										if (null != document) {
											result.add(getPaginationRowData(
													cometDataLocal, sessionID,
													document, paramIdentifiers,
													parameterSeparator,
													valueSeparator));
										}
									}
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			throw new ServerException(1, CometServer4Bridge.class.getName(),
					e.getMessage());
		}
		return result;
	}

	@Override
	public List<String> getDocumentParametersOfAllDocuments(String sessionID,
			String documentID, String searchRange, String pubParamIdenitfiers)
			throws ServerException {
		// Uses the same default separators as the short pagination overload.
		return getDocumentParametersOfAllDocuments(sessionID, documentID, searchRange, pubParamIdenitfiers, "|", ",");
	}

	/**
	 * Uses the same merge, stable sort and depth rule as getAllDocumentsRecursive2, but has no
	 * finish document, so whole subtrees are always collected.
	 */
	private List<PucDocument> getAllDocumentsRecursive3(
			CometDataLocal cometDataLocal, String sessionID, PucPublication publication,
			int level, boolean deepRecursive) throws ServerException {
		List<PucDocument> result = new ArrayList<PucDocument>();
		List<Object> inList = new ArrayList<Object>();
		// Add Publications to Collection
		PucPublication publications[] = cometDataLocal.getPucPublications(
				sessionID, publication.getId());
		if (null != publications && publications.length > 0) {
			for (int index = 0; index < publications.length; index++) {
				PucPublication pub = publications[index];
				if (null != pub) {
					inList.add(pub);
				}
			}
		}
		// Add Document to Collection
		PucDocument docs[] = cometDataLocal.getPucDocuments(sessionID, publication.getId());
		if (null != docs && docs.length > 0) {
			for (int index = 0; index < docs.length; index++) {
				PucDocument doc = docs[index];
				if (null != doc) {
					inList.add(doc);
				}
			}
		}
		// sort Collection
		Collections.sort(inList, new Comparator<Object>() {
			public int compare(Object o1, Object o2) {
				if (null != o1 && null != o2) {
					if (o1 instanceof PucDocument && o2 instanceof PucDocument) {
						return Integer.compare(((PucDocument) o1).getSort(),
								((PucDocument) o2).getSort());
					} else if (o1 instanceof PucDocument	&& o2 instanceof PucPublication) {
						return Integer.compare(((PucDocument) o1).getSort(),
								((PucPublication) o2).getSort());
					} else if (o1 instanceof PucPublication && o2 instanceof PucDocument) {
						return Integer.compare(((PucPublication) o1).getSort(),
								((PucDocument) o2).getSort());
					} else if (o1 instanceof PucPublication && o2 instanceof PucPublication) {
						return Integer.compare(((PucPublication) o1).getSort(),
								((PucPublication) o2).getSort());
					}
				}
				return 0;
			}
		});
		if (null != inList && !inList.isEmpty()) {
			// iterate Collection
			for (Object inObj : inList) {
				if (null != inObj) {
					if (inObj instanceof PucDocument) {
						PucDocument doc = (PucDocument) inObj;
						if (null != doc) {
							result.add(doc);
						}
					} else if (inObj instanceof PucPublication) {
						PucPublication pub = (PucPublication) inObj;
						if (null != pub && (deepRecursive || (level > 0))) {
							result.addAll(getAllDocumentsRecursive3(cometDataLocal, sessionID,
									pub, level - 1, deepRecursive));
						}
					}
				}
			}
		}
		return result;
	}

	@Override
	@PubServerMethod(type = PluginMethod.MethodType.GENERIC, label = "Start PDF Build JOB", description = "Start PDF Job in CScript")
	@CometCScriptFunction(name = "startPDFJob", callStyle = CometCScriptFunction.CallStyle.FUNCTION, failureValue = "-1")
	public int startPDFJob(
			@PubServerMethodParameter(name = "documentID", defaultValue = "") String documentID,
			@PubServerMethodParameter(name = "pdfProfileName", defaultValue = "") String pdfProfileName,
			@PubServerMethodParameter(name = "pdfFileFullPath", defaultValue = "") String pdfFileFullPath)
			throws ServerException {

		// Returns -1 when the timer bean is unavailable, and otherwise returns the timer's result
		// code. The CScript annotation also declares "-1" as the failure value, and any exception
		// becomes ServerException code 1.
		try {
			ServerTimerLocal serverTimerlocal = getServerTimerLocal();
			if (null == serverTimerlocal) {
				return -1;
			}
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("pdffilefullpath", pdfFileFullPath);
			File file = new File(pdfFileFullPath);
			// The folder is the absolute path cut at its last separator. Backslashes are treated
			// as slashes only to find that position, and the original text is kept, e.g.
			// /out/pdf/a.pdf gives /out/pdf.
			String dirPath = file.getAbsolutePath().substring(0, file.getAbsolutePath().replace("\\", "/").lastIndexOf("/"));
			CASUtils.recursiveCreateDirectories(dirPath);
			// The options map carries the output path under the key "pdffilefullpath", and every
			// call gets a fresh random UUID as job identifier.
			Result res = serverTimerlocal.startPDFJob(getSessionId(),documentID,pdfProfileName, Boolean.FALSE,params,UUID.randomUUID().toString());
			return res.resultCode;
		} catch (Exception e) {

			throw new ServerException(1, CometServer4Bridge.class.getName(), e.getMessage());
		}
	}

	/**
	 * Same lookup pattern, for the timer bean that runs PDF jobs.
	 */
	private ServerTimerLocal getServerTimerLocal()
			throws NamingException {
		ServerTimerLocal result = null;
		try {
			if (initialContext == null)
				initialContext = new InitialContext();
			result = (ServerTimerLocal) initialContext.lookup("java:global/CometServerLight/CometServer/ServerTimer!com.velmedex.server.timer.ServerTimerLocal");
		} catch (NamingException e) {
			e.printStackTrace();
			throw e;
		}
		return result;
	}

	/**
	 * Same lookup pattern, for the bean that registers master documents.
	 */
	private PublicationsDBLocal getPublicationsDBLocal() throws NamingException {
		PublicationsDBLocal result = null;
		try {
			if (initialContext == null)
				initialContext = new InitialContext();
			result = (PublicationsDBLocal) initialContext.lookup("java:global/CometServerLight/CometServer/PublicationsDBBean!com.velmedex.server.ejb.publication.PublicationsDBLocal");
		} catch (NamingException e) {
			e.printStackTrace();
			throw e;
		}
		return result;
	}

	/**
	 * Same lookup pattern, for the settings bean that supplies the document root path.
	 */
	private InDesignServerSettings getIndesignSettings() throws NamingException {
		InDesignServerSettings result = null;
		try {
			if (initialContext == null)
				initialContext = new InitialContext();
			result = (InDesignServerSettings) initialContext.lookup("java:global/CometServerLight/CometServer/InDesignServerSettingsBean!com.velmedex.server.ejb.indesignserver.InDesignServerSettings");
		} catch (NamingException e) {
			e.printStackTrace();
			throw e;
		}
		return result;
	}

	@Override
	public ServiceResult getNextID() throws ServerException {
		ServiceResult result = new ServiceResult();
		result.setSuccess(true);
		result.setStatus(0);
		String sessionID = PluginControlDefault.getSessionId();
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID,
				this.getClass().getName());
		try {
			CometServer cometServer = this.serviceLocator.getCometServer();
			Integer resInt = cometServer.getNextID("ids", sessionInfo);
			result.setValue(resInt.toString());
			return result;
		} catch (NamingException e) {
			result = ServiceResult.getErrorInstance(
					CometServer4Bridge.class.getName(), 106, "Naming exception",
					null);
			throw new ServerException(-1, this.getClass().getName(),
					e.getLocalizedMessage());
		} catch (Exception e) {
			result = ServiceResult.getErrorInstance(
					CometServer4Bridge.class.getName(), 106, "Exception", null);
			throw new ServerException(-1, this.getClass().getName(),
					e.getLocalizedMessage());
		}
	}

	@Override
	public ServiceResult getNextIDs(int poolSize) throws ServerException {
		ServiceResult result = new ServiceResult();
		result.setSuccess(true);
		result.setStatus(0);
		String sessionID = PluginControlDefault.getSessionId();
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID,
				this.getClass().getName());
		try {
			CometServer cometServer = this.serviceLocator.getCometServer();
			Integer resInt = cometServer.getNextIDs("ids", sessionInfo,
					poolSize);
			result.setValue(resInt.toString());
			return result;
		} catch (NamingException e) {
			result = ServiceResult.getErrorInstance(
					CometServer4Bridge.class.getName(), 106, "Naming exception",
					null);
			throw new ServerException(-1, this.getClass().getName(),
					e.getLocalizedMessage());
		} catch (Exception e) {
			result = ServiceResult.getErrorInstance(
					CometServer4Bridge.class.getName(), 106, "Exception", null);
			throw new ServerException(-1, this.getClass().getName(),
					e.getLocalizedMessage());
		}
	}
	/**
	 * Splits on commas without trimming. "a,b" gives [a, b], "a" gives [a], and "a, b" keeps " b"
	 * with its leading space. String.split drops trailing empty parts, so "a,b," gives [a, b]. The
	 * input must not be null.
	 */
	private List<String> convertCommaSeparatetdStringIDsToList(
			String idsSperaratedByComma) {
		List<String> ids = new ArrayList<String>();
		if (idsSperaratedByComma.contains(",")) {
			String tempIDs[] = idsSperaratedByComma.split(",");
			ids.addAll(Arrays.asList(tempIDs));
		} else {
			ids.add(idsSperaratedByComma);
		}
		return ids;
	}

	@Override
	public ServiceResult getWorkflowStatusOfPublication(
			String publicationIDs, String workflowStatusTypeIDs) {
		ServiceResult result = new ServiceResult();
		if (publicationIDs == null
				|| (publicationIDs != null && publicationIDs.isEmpty())) {
			result.setSuccess(false);
			result.setStatus(-100);
			result.setValue("Error. Parameter of Publication must be filled");
			return result;
		}
		String xml = "";
		try {
			String sessionId = PluginControlDefault.getSessionId();
			NewWorkflowLocal newWorkflowLocal = getNewWorkflowLocal();
			if (null != newWorkflowLocal) {
				List<String> publicationsList = 
						convertCommaSeparatetdStringIDsToList(publicationIDs);
				List<String> workflowStatusTypeIDsList = new ArrayList<String>();
				if (workflowStatusTypeIDs != null	&& !workflowStatusTypeIDs.isEmpty()) {
					workflowStatusTypeIDsList = convertCommaSeparatetdStringIDsToList(workflowStatusTypeIDs);
				}
				xml = newWorkflowLocal.getWorkflowStatusOfPublication(sessionId,
						publicationsList, workflowStatusTypeIDsList);
				result.setSuccess(true);
				result.setStatus(0);
				result.setValue(xml);
			} else {
				setVelviliaSuiteNotAvailableInResult(result);
			}

		} catch (Exception e) {
			result = ServiceResult.getErrorInstance(e);
		}
		return result;
	}

	@Override
	public ServiceResult createMasterDocument(String sessionID, String label2,
			String decription) throws ServerException {
		ServiceResult result = new ServiceResult();
		result.setSuccess(true);
		result.setStatus(0);
		if (null == sessionID || "".equals(sessionID)) {
			sessionID = PluginControlDefault.getSessionId();
		}
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID,
				this.getClass().getName());
		try {
			InDesignServerSettings settings = getIndesignSettings();
			String parentDirPath = settings.getDocumentRootPath();
			String physicalFileName = UUID.randomUUID().toString();
			String masterPubPath;
			// A root starting with two backslashes is joined with backslashes and any other root
			// with slashes. The UUID is always joined with "/", e.g. root /data and data set ds1
			// give /data/ds1/master_documents/<uuid>.
			if (parentDirPath.startsWith("\\\\")) {//is windows (samba)
				masterPubPath = parentDirPath + "\\" + sessionInfo.getDataSetLabel() + "\\" + "master_documents";
			} else {
				masterPubPath = parentDirPath + "/" + sessionInfo.getDataSetLabel() + "/" + "master_documents";
			}
			LOGGER.error("MasterDocumentRootPath " + parentDirPath);
			PublicationsDBLocal pubDBLocal = getPublicationsDBLocal();
			result.setValue(pubDBLocal.registerInPublicationsDatabase(sessionID, masterPubPath + "/" + physicalFileName, "0",
							null, "1", "", "", "", label2, decription, physicalFileName, Boolean.TRUE));
			return result;
		} catch (NamingException e) {
			result = ServiceResult.getErrorInstance(
					CometServer4Bridge.class.getName(), 106, "Naming exception",
					null);
			throw new ServerException(-1, this.getClass().getName(),
					e.getLocalizedMessage());
		} catch (Exception e) {
			result = ServiceResult.getErrorInstance(
					CometServer4Bridge.class.getName(), 106, "Exception", null);
			throw new ServerException(-1, this.getClass().getName(),
					e.getLocalizedMessage());
		}
	}

	@Override
	public PucPublication getPublicationForDocument(String sessionID,
			String documentId) throws ServerException {
		try {
			CometDataLocal cometDataLocal = getCometDataLocal();
			if (null == cometDataLocal) {
				return null;
			}
			PucDocument doc = cometDataLocal
					.getPucDocument(sessionID, documentId);
			if (doc == null) {
				return null;
			}

			return doc.getPublicationId();

		} catch (Exception e) {
			e.printStackTrace();
			throw new ServerException(7, CometServer4Bridge.MAPPED_NAME,
					e.getMessage());
		}
	}

	@Override
	public String getPublicationIDForDocument(String sessionID,
			String documentId) throws ServerException {
		try {
			CometDataLocal cometDataLocal = getCometDataLocal();
			if (null == cometDataLocal) {
				return null;
			}
			PucDocument doc = cometDataLocal
					.getPucDocument(sessionID, documentId);
			if (doc == null) {
				return null;
			}
			return doc.getPublicationId().getId();

		} catch (Exception e) {
			e.printStackTrace();
			throw new ServerException(8, CometServer4Bridge.MAPPED_NAME,
					e.getMessage());
		}
	}

	@Override
	public PucPublication getParentPublication(String sessionID,
			String publicationId) throws ServerException {
		try {
			CometDataLocal cometDataLocal = getCometDataLocal();

			if (null == cometDataLocal) {
				return null;
			}

			PucPublication[] pubs = cometDataLocal.getPucPublications(
					sessionID, publicationId, "", "", "", "");

			if (pubs == null || pubs.length <= 0 || pubs[0] == null) {
				return null;
			}

			return pubs[0].getPublicationId();

		} catch (Exception e) {
			e.printStackTrace();
			throw new ServerException(9, CometServer4Bridge.MAPPED_NAME,
					e.getMessage());
		}
	}

	@Override
	public String getParentPublicationID(String sessionID, String publicationId)
			throws ServerException {
		try {
			CometDataLocal cometDataLocal = getCometDataLocal();
			if (null == cometDataLocal) {
				return null;
			}
			PucPublication[] pubs = cometDataLocal.getPucPublications(
					sessionID, publicationId, "", "", "", "");
			if (pubs == null || pubs.length <= 0 || pubs[0] == null) {
				return null;
			}
			PucPublication publication = pubs[0];
			if (publication == null || publication.getPublicationId() == null) {
				return null;
			}
			return publication.getPublicationId().getId();

		} catch (Exception e) {
			e.printStackTrace();
			throw new ServerException(10, CometServer4Bridge.MAPPED_NAME,
					e.getMessage());
		}
	}

	@Override
	public byte[] getPDF(String documentID, String pdfProfileName)
			throws ServerException {
		String sessionId = PluginControlDefault.getSessionId();
		DataHandler data = null;
		String options = "spreads:false;";
		// The copy is made before the try, so a failure while copying leaves nothing to clean up.
		String tmpDocId = this.serviceLocator.getDocument().tmpCopy(sessionId, documentID);
		try {
			if (pdfProfileName != null && !pdfProfileName.equals("\"\"")) {
				data = this.serviceLocator.getDocument().generatePDF(sessionId, tmpDocId, pdfProfileName, options);
			} else {
				data = this.serviceLocator.getDocument().generatePDF(sessionId, tmpDocId, "", options);
			}
		} catch (Throwable e) {
			// On a generation failure, the copy is closed and removed first and the original error
			// is rethrown. Cleanup errors are only logged, so they cannot hide the original error.
			if (tmpDocId != null) {
				try {
					if (this.serviceLocator.getDocument().close(sessionId, tmpDocId)) {
						this.serviceLocator.getDocument().deleteFile(sessionId, tmpDocId);
					}
				} catch (Exception e1) {
					LOGGER.error("It was not possible to close or remove the temp document with {} identifier", tmpDocId, e1);
				}
			}
			throw e;
		}

		try {
			// The success path repeats the cleanup. Errors here are logged, and the generated data
			// is still returned.
			if ((tmpDocId != null) && this.serviceLocator.getDocument().close(sessionId, tmpDocId)) {
				this.serviceLocator.getDocument().deleteFile(sessionId, tmpDocId);
			}
		} catch (Exception e) {
			LOGGER.error("It was not possible to close or remove the temp document with {} identifier", tmpDocId, e);
		}
		if (data != null) {
			return CASUtils.getBytes(data);
		}
		return new byte[0];
	}

	@Override
	public String getDocumentLabel2(String documentID) {
        try {
					if (!existDocument(documentID)) {
		        return documentID;
		      }
					String sessionID = PluginControlDefault.getSessionId();
					CometDataLocal cometDataLocal = getCometDataLocal();
					if (null == cometDataLocal) {
						return documentID;
					}
					return cometDataLocal.getPucDocument(	sessionID, documentID).getLabel2();
        } catch (Exception e) {
		      return documentID;
		    }
	}

}
