/*
 * Runs a publication workflow job that writes a start page number onto every document of a
 * publication tree. exec reads the first page from a publication parameter, gathers document ids
 * in order through getAllSortedDocumentIDs, then walks them. For each document it stores the
 * running page counter in the document's start-page parameter and advances the counter by the page
 * count that getNumberOfPages reads from the document's InDesign metadata file. The parameter
 * identifiers come from configuration that loadConfigParameters copies into instance fields on
 * each run, so it must be called before any parameter lookup. Documents flagged to be ignored get
 * "-" and do not advance the counter.
 */
package com.velvilia.pubserver.plugins.pubplanner.workflow;

import com.velvilia.pubserver.config.ConfigMergeUtility;
import com.velvilia.pubserver.config.PluginConfig;
import com.velvilia.pubserver.config.PluginConfigCollection;
import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plannerapi.exceptions.ResourceNotFoundException;
import com.velvilia.pubserver.plannerapi.exceptions.ServiceException;
import com.velvilia.pubserver.plannerapi.interfaces.DocumentsServiceLocal;
import com.velvilia.pubserver.plannerapi.interfaces.FilesServiceLocal;
import com.velvilia.pubserver.plannerapi.interfaces.ParametersServiceLocal;
import com.velvilia.pubserver.plannerapi.interfaces.PlannerAPIServiceLocator;
import com.velvilia.pubserver.plannerapi.interfaces.PublicationsServiceLocal;
import com.velvilia.pubserver.plannerapi.resource.Document;
import com.velvilia.pubserver.plannerapi.resource.Parameter;
import com.velvilia.pubserver.plannerapi.resource.Publication;
import com.velvilia.pubserver.plannerapi.searchfilter.DocumentsFilter;
import com.velvilia.pubserver.plannerapi.searchfilter.FilesFilter;
import com.velvilia.pubserver.plannerapi.searchfilter.ParametersFilter;
import com.velvilia.pubserver.plannerapi.searchfilter.PublicationsFilter;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.exception.PluginException;
import com.velvilia.pubserver.plugins.pubplanner.PubPlannerPluginsLib;
import com.velmedex.server.ejb.indesignserver.proxy.DocumentMetadata;
import com.velmedex.server.entities.results.GuiParameter;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.exception.WorflowJobTechnicalFailureException;
import com.velmedex.server.exception.WorkflowJobBussinessException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * Plugin method to calculate the the start page numbering
 * of all documents of the publication.
 * Requires: All documents to have a meta data file from InDesign!
 */
@Stateless(mappedName = Pagination.MAPPED_NAME)
@LocalBean
@PubServerPlugin(description = "Calculate the the start page numbering of all documents of the publication.")
public class Pagination extends PluginControlDefault {

	/**
	 * JNDI mapped name of the bean, also used as the key when requesting plugin configs from
	 * pluginLib and named as the folder in the missing-config error.
	 */
	public static final String MAPPED_NAME = "com.velvilia.pubserver.plugins.pubplanner.Pagination";
	/**
	 * Base config file name; the custom override is looked up as this name with a "custom_"
	 * prefix.
	 */
	private static final String CONFIG_FILE = "pagination.xml";

	/**
	 * Key in the job's parameter map under which exec expects the publication identifier.
	 */
	private static final String PUBLICATION_ID = "<DOCUMENT_ID>";
	/**
	 * Plugin display names by language code, filled once in the static block and read by
	 * getMethodName.
	 */
	private static final Map<String, String> nameTranslations = new HashMap<String, String>();
	public static final String EN = "en";
	public static final String DE = "de";

	/**
	 * Parameter identifiers copied from configuration by loadConfigParameters at the start of each
	 * exec; they hold no configured identifier until that call.
	 */
	private String parameterStartOfPagination = "";
	private String parameterStartPageNumbering = "";
	private String parameterIgnorePagination = "";

	private final static Logger LOGGER = LoggerFactory.getLogger(Pagination.class);

	/**
	 * Source of the plugin configurations read by loadConfigParameters; the configuration
	 * callbacks at the end ask it to re-read them.
	 */
	@EJB 
	private PubPlannerPluginsLib pluginLib;
	
    static {
        nameTranslations.put(DE, "Startseite des Dokuments Berechnen");
        nameTranslations.put(EN, "calculate the start page of the document");
    }	
	
	public Pagination() {
		super();
	}

	/**
	 * Fails fast: a missing publication, a missing or non-numeric start parameter, a document
	 * without a start-page parameter, or a document without a built page count each abort the job
	 * with a business exception. Service errors become technical failures.
	 */
	@PubServerMethod(
			  label = "calculateStartPageofDocument",
			  type = PluginMethod.MethodType.PUBLICATION_WORKFLOW_JOB,
			  description = "Plugin method to calculate the the start page numbering of all documents of the publication."
			)
	public void exec(
			  @PubServerMethodParameter(name = "parameters")
			  final Map<String, Object> parameters)
			  throws WorflowJobTechnicalFailureException, WorkflowJobBussinessException {
		String publicationID = "-1";
		long startPage = 0;
		try {
			//Check parameters
			if (parameters.get(PUBLICATION_ID) == null) {
				throw new ServerException(-7,
						CheckDocumentParameterEqWorkflowJob.class,
						"publicationID parameter is empty");
			}
			publicationID = (String) parameters.get(PUBLICATION_ID);
			
			// Retrieve planner API services
			PlannerAPIServiceLocator.ServiceLocatorEnum plannerAPIserviceLocaltor = PlannerAPIServiceLocator.ServiceLocatorEnum.INSTANCE;
			PublicationsServiceLocal publicationService = plannerAPIserviceLocaltor.getPublicationService();
			DocumentsServiceLocal documentsService = plannerAPIserviceLocaltor.getDocumentsService();
			ParametersServiceLocal parametersService = plannerAPIserviceLocaltor.getParametersService();
			FilesServiceLocal filesService = plannerAPIserviceLocaltor.getFilesService();
				
			//Load publication
			Publication publication;
			publication = publicationService.getPublication(publicationID);
			if (publication == null) {
				throw new WorkflowJobBussinessException(4,
						Pagination.class,
						"Publication not found!");
			}
			
			//Load config (for property name)
			loadConfigParameters();
			
			// Replaces the id from the job parameters with the id the service returns, and that id
			// is used for every later lookup.
			publicationID = publication.getId();
			
			//Start of pagination
			List<Parameter> params = parametersService
			.getParameters(new ParametersFilter()
			 .setParameterIdentifier(parameterStartOfPagination)
			 .setObjectType("publication")
			 .setObjectIdentifier(publicationID));
			if ( (params == null || params.isEmpty())) {
				throw new WorkflowJobBussinessException(4,
						Pagination.class,
							parameterStartOfPagination + " is not set for publication " + publication.getLabel());
			}
			try {
				// Only the first matching parameter is used; for example "1" starts numbering at
				// page 1, while "1a" aborts the job as non-numeric.
				startPage = Long.parseLong(params.get(0).getValue());
			} catch (NumberFormatException e) {
				throw new WorkflowJobBussinessException(4,
						Pagination.class,
						"Value of " + parameterStartOfPagination + " parameter is not numeric for publication = "
								+ publication.getLabel());
			}

			// Load all documents of the actual publication
			List<String> documents = Pagination.this
					.getAllSortedDocumentIDs(publicationID, publicationService, documentsService);

			// Example: start page 1, document A with 4 pages, B flagged to ignore, C with 2 pages.
			// A gets "1" and the counter becomes 5, B gets "-" with the counter unchanged, C gets
			// "5" and the counter ends at 7.
			for (String documentId : documents) {
				//Check of pagination has to be ignored:
				//Load parameter for ignore pagination
				List<Parameter> docParams = parametersService
						.getParameters(new ParametersFilter()
						 .setParameterIdentifier(parameterIgnorePagination)
						 .setObjectType("document").setObjectIdentifier(documentId));
				// Pagination applies when the ignore parameter is absent or its trimmed value is
				// exactly "0"; any other value, such as "1", marks the document as ignored.
				if ( (docParams == null || docParams.isEmpty()) ||
						docParams.get(0).getValue().trim().equals("0")) {
					//No exclude parameter, so set the start page
					List<Parameter> paginationParams = parametersService
							.getParameters(new ParametersFilter()
							 .setParameterIdentifier(parameterStartPageNumbering)
							 .setObjectType("document").setObjectIdentifier(documentId));
					
					if ((paginationParams != null) && !paginationParams.isEmpty()) {
						Parameter paginationParam = paginationParams.get(0);
						// The page is stored as text, so 12 becomes "12", before the counter moves
						// on.
						paginationParam.setValue("" + startPage);
						
						parametersService.setParameter(paginationParam);
												
						//Calculate new start page
						LOGGER.info("##**## StartPage 1: " + documentId + " : " + startPage);
						// Adding the page count after the save means each document receives the
						// first page after all preceding paginated documents.
						startPage = startPage + getNumberOfPages(filesService, documentId);
						LOGGER.info("##**## StartPage 2: " + documentId + " : " + startPage);
					} else {
						throw new WorkflowJobBussinessException(
								4,
								Pagination.class,
								"The is no " + parameterStartPageNumbering
										+ " for document = "
										+ documentId);
					}
				} else {
					//Save '-' as start page number to ignore pagination
					List<Parameter> paginationParams = parametersService
							.getParameters(new ParametersFilter()
							 .setParameterIdentifier(parameterStartPageNumbering)
							 .setObjectType("document").setObjectIdentifier(documentId));
					
					if ((paginationParams != null) && !paginationParams.isEmpty()) {
						Parameter paginationParam = paginationParams.get(0);
						// A dash marks an ignored document; the counter is not advanced, so the
						// next paginated document continues from the same page.
						paginationParam.setValue("" + "-");

						parametersService.setParameter(paginationParam);
					} else {
						throw new WorkflowJobBussinessException(
								4,
								Pagination.class,
								"The is no " + parameterStartPageNumbering
										+ " for document = "
										+ documentId);
					}
				}			
			}
		} catch (ServerException ex) {
			// Maps service-layer failures to the workflow's technical-failure exception, carrying
			// the formatted message.
			throw new WorflowJobTechnicalFailureException(-4,
					CheckDocumentParameterEqWorkflowJob.class,
					"Exception during execution: " + ex.getFormattedMessage());
		} catch (ResourceNotFoundException e) {
			// A publication lookup that reports a missing resource is treated as a business error,
			// like the null result checked above.
			throw new WorkflowJobBussinessException(-4,
					Pagination.class,
					"Publication not found!");
		} catch (PubServerException e) {
			throw new WorflowJobTechnicalFailureException(-4,
					CheckDocumentParameterEqWorkflowJob.class,
					"Exception during execution: " + e.getFormattedMessage());
		}
	}
	
	@PubServerMethod(
			  label = "name",
			  type = PluginMethod.MethodType.GENERIC,
			  description = "plugin method called to obtain a translation of plugin label"
			)
	 public String getMethodName(
			  @PubServerMethodParameter(
					    name = "lang",
					    defaultValue = EN,
					    listOfValues = {})
			  final String lang) {
        // An unknown language code, or null, falls back to the English label.
        if (nameTranslations.containsKey(lang)) {
            return nameTranslations.get(lang);
        }
        return nameTranslations.get(EN);
    }
	
	@PubServerMethod(
			type = PluginMethod.MethodType.GENERIC,
			label = "parameters",
			description = "plugin method called to obtain a list of parameters needed in gui")
	public List<GuiParameter> getParameters(
			@PubServerMethodParameter(name = "params")
			final Map<String, Object> params) {
		// No GUI parameters are needed; a new empty list is returned on each call.
		List<GuiParameter> parameters = new ArrayList<GuiParameter>();
		return parameters;

	}
	
	/**
	 * Helper class to reflect different pubplanner elements for
	 * the order and usage within the pagination.
	 *
	 */
	private static class PubElement {
		/**
		 * Id of a document or of a publication, depending on type.
		 */
		public String elementId;
		/**
		 * Ordering key taken from the element's getSort value; lower values come first.
		 */
		public int sort;
		public PubElementType type;
		
		public enum PubElementType {
			DOCUMENT,
			PUBLICATION
		}
		
		public PubElement(String id, int sort, PubElementType type) {
			this.elementId = id;
			this.sort = sort;
			this.type = type;
		}
	}
	
	/**
	 * Helper method to load and sort all document ids of all sub publications
	 * recursively.
	 * 
	 * @param publicationId
	 * @param publicationService
	 * @param documentsService
	 * @return sorted document ids
	 * @throws ServiceException
	 */
	private List<String> getAllSortedDocumentIDs(String  publicationId,
			PublicationsServiceLocal publicationService,
			DocumentsServiceLocal documentsService) throws ServiceException {
			
			// Builds the ordered list for one level: direct documents and direct sub-publications
			// share one ordering by sort, and each sub-publication is replaced in place by its own
			// ordered documents through a recursive call.
			final List<String> result = new LinkedList<String>();
			final List<Document> documents;
			List<Publication> subPublications = null;
			
			// Only documents not marked deleted are included; sub-publications are filtered the
			// same way.
			documents = documentsService
					.getDocuments(new DocumentsFilter()
							.setPublicationId(publicationId)
							.setDeleted(false));
			
			// A NullPointerException is logged and passed on as a ServiceException, so the job
			// fails instead of leaving out the documents of the sub-publications.
			try {
				// Load all sub-publications
				subPublications = publicationService
						.getPublications(new PublicationsFilter()
						.setDeleted(false)
						.setParentId(publicationId));
			} catch (NullPointerException e) {
				LOGGER.error("##**## Nullpointer!: " + publicationId);
				throw new ServiceException("Sub-publications of publication " + publicationId + " could not be loaded", e);
			}

			// Documents are added before sub-publications, which decides ties in the sort below.
			final List<PubElement> all = new LinkedList<PubElement>();
			if (documents != null && !documents.isEmpty()) {
				//Add all documents to list as PubElement
				for (Document doc : documents) {
					all.add(new PubElement(doc.getId(), doc.getSort(), 
							PubElement.PubElementType.DOCUMENT));
				}
			}
			if (subPublications != null && !subPublications.isEmpty()) {
				//Add all sub publications as PubElement
				for (Publication pub : subPublications) {
					all.add(new PubElement(pub.getId(), pub.getSort(), 
							PubElement.PubElementType.PUBLICATION));
				}
			}
			
			// Collections.sort is stable, so equal sort values keep insertion order: with document
			// A (sort 1), document B (sort 2) and sub-publication P (sort 2, holding P1 and P2),
			// the result is A, B, P1, P2.
			if (!all.isEmpty()) {
				//Sort PubElements
				Collections.sort(all, new Comparator<PubElement>() {
					// Orders ascending by sort using explicit comparisons rather than subtraction.
					public int compare(PubElement  left, PubElement right) {
						if (left.sort > right.sort) {
							return 1;
						} else if (left.sort == right.sort) {
							return 0;
						} else {
							return -1;
						}
					}
				});
				//Process all elements
				for (PubElement el : all) {
					if (el.type == PubElement.PubElementType.DOCUMENT) {
						//Add document IDs to result
						result.add(el.elementId);
					} else {
						//all sub-documents have to be added before other documents
						//in same level
						result.addAll(getAllSortedDocumentIDs(el.elementId,
								publicationService, documentsService));
					}
					
				}
			}
			// An empty list is returned when the publication has neither documents nor
			// sub-publications.
			return result;
	}
	
	/**
	 * Helper method to load and sort all document ids of all sub publications
	 * recursively.
	 * 
	 * @param publicationId
	 * @param publicationService
	 * @param documentsService
	 * @return sorted document ids
	 * @throws ServiceException
	 */
	private List<String> getAllSortedDocumentIDsRecursive(
			String  publicationId,
			PublicationsServiceLocal publicationService,
			DocumentsServiceLocal documentsService) throws ServiceException {

		// Collects the publication's own documents plus the documents of every publication
		// returned for a recursive parent filter into one flat list, ordered only by each
		// document's sort value, so sort values from different levels interleave instead of
		// keeping each sub-publication's documents together.
		final List<String> result = new LinkedList<>();

		final List<PubElement> all = new LinkedList<>();

		final List<Document> documents = documentsService
				.getDocuments(new DocumentsFilter()
						.setPublicationId(publicationId).setDeleted(false));

		for (Document doc : documents) {
			LOGGER.info("##**## Document: " + doc.getLabel() + "  : " + doc.getId() + " : " + doc.getSort());
			all.add(new PubElement(doc.getId(), doc.getSort(),
					PubElement.PubElementType.DOCUMENT));
		}

		final List<Publication> publications = new ArrayList<>();

		PublicationsFilter filter = new PublicationsFilter();
		filter.setParentId(publicationId).setRecursive(true);
		publications.addAll(publicationService.getPublications(filter));

		for (Publication publication : publications) {
			LOGGER.info("##**## Publication: " + publication.getLabel() + "  : " + publication.getId());
			DocumentsFilter documentFilter = new DocumentsFilter();
			documentFilter.setDeleted(false);
			documentFilter.setPublicationId(publication.getId());
			List<Document> subdocuments = documentsService.getDocuments(documentFilter);
			for (Document doc : subdocuments) {
				LOGGER.info("##**## Document: " + doc.getLabel() + "  : " + doc.getId() + " : " + doc.getSort());
				all.add(new PubElement(doc.getId(), doc.getSort(), 
						PubElement.PubElementType.DOCUMENT));
			}
		}

		if (!all.isEmpty()) {
			// Sort PubElements
			Collections.sort(all, new Comparator<PubElement>() {
				public int compare(PubElement left, PubElement right) {
					if (left.sort > right.sort) {
						return 1;
					} else if (left.sort == right.sort) {
						return 0;
					} else {
						return -1;
					}
				}
			});
			// Process all elements
			for (PubElement el : all) {
				if (el.type == PubElement.PubElementType.DOCUMENT) {
					// Add document IDs to result
					result.add(el.elementId);
					LOGGER.info("##**## Final DocumentID: " + el.elementId);
				} 
			}
		}
		return result;
	}
	
	/**
	 * Reads the page count from the metadata file beside the document's first file; for example,
	 * file path /data/jobs and file name brochure.indd give /data/jobs/brochure.indd.meta where
	 * the separator is "/".
	 */
	private int getNumberOfPages(FilesServiceLocal filesService, String documentId) throws PubServerException {
		//Load folder of document
		List<com.velvilia.pubserver.plannerapi.resource.File> files = filesService
				.getFiles(new FilesFilter().setDocumentId(documentId));
		if (files != null && !files.isEmpty()) {
			//Load .meta file
			com.velvilia.pubserver.plannerapi.resource.File file = files.get(0);
			String metadataPath = file.getFilepath() + java.io.File.separator
					+ file.getFilename() + ".meta";
			DocumentMetadata documentMetadata = DocumentMetadata
					.getDocumentMetadata(metadataPath, documentId, true);
			// A missing metadata object, an empty file list and a page count of zero each abort
			// the job, so every paginated document must already be built.
			if (documentMetadata == null) {
				throw new WorkflowJobBussinessException(
						4,
						Pagination.class,
						"No meta data found in path " + metadataPath
								+ " for document " + documentId);
			}
			// The metadata object is opened before the page count is read from it.
			documentMetadata.open();
			int pagecount = documentMetadata.documentGetPageCount();
			//TODO Should this be allowed?
			if (pagecount == 0) {
				throw new WorkflowJobBussinessException(
						4,
						Pagination.class,
						"Document " + documentId
								+ " not built. Number of pages is 0.");
			} else {
				return pagecount;
			}
		} else {
			throw new WorkflowJobBussinessException(
					4,
					Pagination.class,
					"Document " + documentId
							+ " not built. No meta data found.");
		} 			
	} 
	
	/**
	 * Takes the base config named pagination.xml and the custom config named custom_pagination.xml
	 * from the plugin's configs, a later entry with the same name replacing an earlier one. It
	 * merges them through ConfigMergeUtility and copies the three parameter identifiers into the
	 * instance fields.
	 */
	private void loadConfigParameters() throws WorkflowJobBussinessException {
		PaginationConfig config = null;
		
		PaginationConfig customConfig = null;
		PaginationConfig resultConfig = null; 

		List<PluginConfig> configs = pluginLib.getConfigForPlugin(Pagination.MAPPED_NAME);
		
		// Null entries are skipped, and names matching neither file are ignored.
		for (PluginConfig pc : configs) {
			if (pc != null && pc.getName().equals(CONFIG_FILE)) {
				resultConfig = pc.getCustomConfig(PaginationConfig.class);
			}
			else if (pc != null && pc.getName().equals("custom_"+CONFIG_FILE)) {
				customConfig = pc.getCustomConfig(PaginationConfig.class);
			} 	
		}

		resultConfig = ConfigMergeUtility.mergeConfigs(resultConfig, customConfig);
		config = resultConfig;

		// A null merge result stops the job with a business error naming the expected folder and
		// file.
		if (config == null) {
			throw new WorkflowJobBussinessException(
					4,
					Pagination.class,
					"No config for Pagination plugin, folder " + MAPPED_NAME + ", file " 
					+ CONFIG_FILE + " needed.");
		}

		parameterStartOfPagination = config.getParameterStartOfPagination();
		parameterIgnorePagination = config.getParameterIgnorePagination();
		parameterStartPageNumbering = config.getParameterStartPageNumbering();
	}

	/**
	 * Each configuration change, whether update, delete or create, asks pluginLib to re-read the
	 * plugin configs that loadConfigParameters later takes from it.
	 */
	@Override
	public void afterUpdateConfigurations(String sessionId, PluginConfigCollection updatedConfigs) throws PluginException {
		pluginLib.readConfigsForPluginLib();
	}

	@Override
	public void afterDeleteConfigurations(String sessionId, PluginConfigCollection updatedConfigs) throws PluginException {
		pluginLib.readConfigsForPluginLib();

	}

	@Override
	public void afterCreateConfigurations(String sessionId, PluginConfigCollection updatedConfigs) throws PluginException {
		pluginLib.readConfigsForPluginLib();

	}
}
