/*
 * Renders a document to PDF files as a stateless workflow-job plug-in, producing one set of files
 * for each selected PDF profile. getParameters builds the GUI form. Its keys become the map that
 * exec later receives: PDFPATH, SUFFIX, eachPage, USELABEL2, PDFNAMEPLUGIN, and one
 * "profile:"-prefixed checkbox per server profile. exec checks that map with checkParams and
 * counts the selected profiles. For each selected profile it asks the document or page bean for
 * PDF data and writes it under the PDF path. getPDFDocumentName supplies each file name from the
 * document ID, or with USELABEL2 from the second label or a name plug-in, and adds a profile
 * suffix when several profiles are chosen.
 */
package com.velvilia.pubserver.plugins.pubplanner.workflow;

import com.velvilia.pubserver.parameterparser.ReflectionAPIUtils;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginManagerLocal;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velmedex.server.PubPlannerPlugins;
import com.velmedex.server.ejb.cometData.CometDataLocal;
import com.velmedex.server.ejb.document.DocumentLocal;
import com.velmedex.server.ejb.indesignserver.proxy.DocumentMetadata;
import com.velmedex.server.ejb.page.PageLocal;
import com.velmedex.server.ejb.rendering.RenderingPlugin;
import com.velmedex.server.ejb.xml.spread.v30.DocumentSpreadInfo;
import com.velmedex.server.ejb.xml.spread.v30.SpreadInfo;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.PucFile;
import com.velmedex.server.entities.results.GuiParameter;
import com.velmedex.server.entities.results.GuiParameterComboBoxItem;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.exception.WorflowJobTechnicalFailureException;
import com.velmedex.server.utils.CASUtils;
import com.velmedex.server.utils.CometServer4ServiceLocator;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.activation.DataHandler;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.naming.NamingException;

@Stateless(mappedName="CreatePDFWorkflowJobWithProfiles")
@LocalBean
@PubServerPlugin(description = "Create PDF with Profiles")
public class CreatePDFWorkflowJobWithProfiles extends PluginControlDefault implements RenderingPlugin {
	
	/**
	 * Parameter-map keys shared by the GUI form built in getParameters and the job map read by
	 * exec. A profile checkbox key is PROFILE_PREFIX plus the profile name, so a profile named
	 * Print is keyed "profile:Print".
	 */
	private static final String EACH_PAGE = "eachPage";
	private static final String PROFILE_PREFIX = "profile:";
	/**
	 * Plug-in display names by language code, filled once in the static block and read by
	 * getMethodName.
	 */
	private static final Map<String, String> nameTranslations = new HashMap<String, String>();
	/**
	 * Key under which exec reads the document ID to render.
	 */
	private static final String DOCUMENTID = "<DOCUMENT_ID>";
	private static final String PDFPATH = "PDFPATH";
	private static final String PDFPROFILE = "PDFPROFILE";
	private static final String USELABEL2 = "USELABEL2";
	private static final String PDFNAMEPLUGIN = "PDFNAMEPLUGIN";
	private static final String SUFFIX = "SUFFIX";
	static {
        nameTranslations.put("en", "Create PDF with profiles");
        nameTranslations.put("de", "PDF mit Profil erstellen");
        nameTranslations.put("ja", "プロファイル付きPDFの作成");
        nameTranslations.put("fr", "Créer PDF avec profils");
    }
    
    /**
     * Shared service-locator instance through which every bean lookup in this class goes:
     * documents, pages, plug-in manager and comet data.
     */
    private CometServer4ServiceLocator.ServiceLocatorEnum serviceLocator = CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE;
    
    
    /**
     * Prints cleanText applied to a sample profile-like name.
     */
    public static void main(String[] args) {
    	System.out.println(cleanText("\\[PDF/X-1a:2001]"));
	}
    
    
	/**
	 * Builds the GUI parameter list in a fixed order: path, suffix, per-page checkbox,
	 * alternative-name checkbox, filename plug-in combo box, then a label and one checkbox per
	 * server PDF profile. Any key already present in params restores that field's value. A null
	 * value becomes "" for the text fields and "false" for the first two checkboxes.
	 */
	@SuppressWarnings("unchecked")
    @PubServerMethod(label = "parameters", type = PluginMethod.MethodType.GENERIC, description = "plugin method called to obtain a list of parameters needed in gui")
    public List<GuiParameter> getParameters(
    		@PubServerMethodParameter(name = "params") final Map<String, Object> params) {
    	        
        List<GuiParameter> result = new ArrayList<GuiParameter>();
        GuiParameter pdfPath = GuiParameter.getTextField("PDF Documents path", PDFPATH, "C:\\405\\pdf\\");
        pdfPath.getTranslations().put("en", "PDF Documents path");
        pdfPath.setMandatory(true);

        if (params.containsKey(PDFPATH)) {
        	pdfPath.setValue(params.get(PDFPATH) != null ? params.get(PDFPATH).toString() : "");
        }
        result.add(pdfPath);
        
        GuiParameter pdfSuffix = GuiParameter.getTextField("PDF File Suffix", SUFFIX, "");
        pdfSuffix.getTranslations().put("en", "PDF File Suffix");
        pdfSuffix.setMandatory(false);

        if (params.containsKey(SUFFIX)) {
        	pdfSuffix.setValue(params.get(SUFFIX) != null ? params.get(SUFFIX).toString() : "");
        }
        result.add(pdfSuffix);
        
        GuiParameter usePage = GuiParameter.getCheckBox("create pdf for each page", EACH_PAGE, false);
        usePage.getTranslations().put("en", "create pdf for each page");
        usePage.setMandatory(true);

        if (params.containsKey(EACH_PAGE)) {
        	usePage.setValue(params.get(EACH_PAGE) != null ? params.get(EACH_PAGE).toString() : "false");
        }
        
        result.add(usePage);
        
        GuiParameter useLabel2 = GuiParameter.getCheckBox("Use alternative name of Document", USELABEL2, false);
        useLabel2.getTranslations().put("en", "Use alternative name of Document");
        useLabel2.setMandatory(true);
        
        if (params.containsKey(USELABEL2)) {
        	useLabel2.setValue(params.get(USELABEL2) != null ? params.get(USELABEL2).toString() : "false");
        }
        
        result.add(useLabel2);
        
        // Offers each registered PUB_PLANNER_PDFNAME plug-in as a combo item whose value is its
        // mapped name, which is the string exec later gets back through PDFNAMEPLUGIN. A
        // NamingException from the lookup is printed, and the combo box is then left out of the
        // form.
        try {
			List<GuiParameterComboBoxItem> lovValues = new ArrayList<GuiParameterComboBoxItem>();
			PluginManagerLocal pm = serviceLocator.getPluginManagerLocal();
			
			if (pm != null) {
				List<PluginMethod> methods = pm.getPluginMethodsByType(PluginMethod.MethodType.PUB_PLANNER_PDFNAME.name());
				
				if (methods != null && !methods.isEmpty()) {
					for (PluginMethod method : methods) {
						// Asks each plug-in for its label in params' LANG, defaulting to "en". A
						// null or empty answer keeps the method's stored label.
						Object label = ReflectionAPIUtils.callPluginMethod(method.getPluginMappedName(), "getMethodName", new Object[]{params.containsKey("LANG")?params.get("LANG"):"en"});
						if (label != null && !label.equals("")) {
							method.setLabel((String)label);
						}
						GuiParameterComboBoxItem comboitem = new GuiParameterComboBoxItem(method.getLabel(), method.getPluginMappedName()+"");
						lovValues.add(comboitem);
					}
				}
			}
			
			GuiParameter pdfNamePlugin = GuiParameter.getComboBox("Filename Plug-in", PDFNAMEPLUGIN, null, lovValues);
			pdfNamePlugin.getTranslations().put("en", "Filename Plug-in");
			if (params.containsKey(PDFNAMEPLUGIN)) {
				pdfNamePlugin.setValue(params.get(PDFNAMEPLUGIN) != null ?params.get(PDFNAMEPLUGIN).toString() : "");
			}
			result.add(pdfNamePlugin);
		} catch (NamingException e1) {
			e1.printStackTrace();
		}
        
        
        // A ServerException here is printed and leaves profiles null. The form then shows the "No
        // profiles found!" label instead of profile checkboxes.
        String[] profiles = null;
		try {
			profiles = serviceLocator.getDocument().getPDFProfiles(getSessionId(), null);
		} catch (ServerException e) {
			e.printStackTrace();
		}
        if (profiles != null && profiles.length > 0) {
        	GuiParameter profileslabel = GuiParameter.getLabel("Pdf Profiles:", "profileslabel");
        	profileslabel.getTranslations().put("en", "Pdf Profiles:");
			result.add(profileslabel);
        	for (String profile : profiles) {
        		// checkParams, calculateProfilesCount and exec use this prefix to tell profile
        		// selections apart from the other parameters.
        		String profileKey = PROFILE_PREFIX + profile;
        		GuiParameter profileCheckbox = GuiParameter.getCheckBox(profile, profileKey, false);
        		result.add(profileCheckbox);
        		if(params.containsKey(profileKey)) {
        			profileCheckbox.setValue(params.get(profileKey).toString());
        		}
        	}
        } else {
        	GuiParameter error = GuiParameter.getLabel("No profiles found!", "ERROR");
        	result.add(error);
        }
        
        return result;
    }

	/**
	 * Returns the translated plug-in name. An unknown language, or null (the map is a HashMap),
	 * falls back to English.
	 */
	@PubServerMethod(label = "name", type = PluginMethod.MethodType.GENERIC, description = "plugin method called to obtain a translation of plugin label")
    public String getMethodName(@PubServerMethodParameter(name = "lang", defaultValue = "en", listOfValues = {}) String lang) {
        if (nameTranslations.containsKey(lang)) {
            return nameTranslations.get(lang);
        }
        return nameTranslations.get("en");
    }
    
    
    /**
     * Makes a profile name or label usable in a file name. After CASUtils.cleantext it maps square
     * brackets to parentheses, colons to hyphens, and slashes and backslashes to underscores, in
     * that order.
     */
    private static final String cleanText(String text) {
    	text = CASUtils.cleantext(text);
    	
   	 	text = CASUtils.replaceAll(text, "\\[", "(", 500);
   	 	text = CASUtils.replaceAll(text, "\\]", ")", 500);
   	 	text = CASUtils.replaceAll(text, "\\:", "-", 500);
   	 	text = CASUtils.replaceAll(text, "\\/", "_", 500);
   	 	text = CASUtils.replaceAll(text, "\\\\", "_", 500);
   	 	
   	 	return text;
    }



	/**
	 * Requires at least one profile key whose value is exactly the string "true", otherwise the
	 * job fails with "No PDF profile selected". When USELABEL2 is "true" (case ignored), a
	 * PDFNAMEPLUGIN key must also be present, though its value may be empty. Values under profile
	 * keys are cast to String.
	 */
	@SuppressWarnings("rawtypes")
	private boolean checkParams(final Map<String, Object> parameters) throws ServerException {
		boolean result = Boolean.FALSE;
		Iterator iterator = parameters.keySet().iterator();
		while (iterator.hasNext()) {
			String key = (String) iterator.next();
			if (key.startsWith(PROFILE_PREFIX) && ((String)parameters.get(key)).equals("true")){
				result = Boolean.TRUE;
			}
		}
		
		if (result) {
			String pdfPath = (String) parameters.get(PDFPATH);
			try{
				File dir = new File(pdfPath);
			}catch (Exception e) {
				throw new WorflowJobTechnicalFailureException(-1, CreatePDFWorkflowJobWithProfiles.class, "Wrong pdf path: "+e.getLocalizedMessage());
			}
			
			if(parameters.containsKey(USELABEL2) && ((String) parameters.get(USELABEL2)).equalsIgnoreCase("true")){
				if (!parameters.containsKey(PDFNAMEPLUGIN)) {
					throw new WorflowJobTechnicalFailureException(-1, CreatePDFWorkflowJobWithProfiles.class, "Missing PDFNAMEPLUGIN");
				}
			}

		} else {
			throw new WorflowJobTechnicalFailureException(-1, CreatePDFWorkflowJobWithProfiles.class, "No PDF profile selected");
		}
		return result;
	}


	/**
	 * Runs the job and fails with code -2 unless both PDFPATH and the document ID key are present.
	 * Every other failure surfaces as a WorflowJobTechnicalFailureException with code -1. One that
	 * is already of that type passes through the outer catch unchanged.
	 */
	@SuppressWarnings("unchecked")
	@PubServerMethod(label = "CreatePDFWorkflowJobWithProfiles-exec", type = PluginMethod.MethodType.WORKFLOW_JOB, description = "plugin method called to execute the customized code during server workflow action")
	@Override
	public void exec(@PubServerMethodParameter(name = "parameters") Map<String, Object> parameters) throws ServerException {
		System.out.println("### CreatePDFWorkflowJobWithProfiles-exec ###");
		
		// Snapshot of the keys. The profile loop walks this list rather than the map's key set
		// because the naming step puts PAGENO and DOCUMENTLABEL2 into the same map.
		List<String> keys= new ArrayList<String>();
		
		if (parameters != null) {
			for (String key: parameters.keySet()) {
				// The session ID value is masked in the log.
				System.out.println(key + " -> " + (PubPlannerPlugins.ParameterNames.SESSIONID.toString().equals(key)
						? "***" : parameters.get(key)));
				keys.add(key);
			}
		}

		if (parameters.containsKey(PDFPATH) && parameters.containsKey(DOCUMENTID)) {
			checkParams(parameters);
			String pdfPath		= (String) parameters.get(PDFPATH);
			String documentID	= (String) parameters.get(DOCUMENTID);
			
			System.out.println("### CreatePDFWorkflowJobWithProfiles-exec  1 ###");
			
			try {
				long exectime = System.currentTimeMillis();
				DocumentLocal documentBean = serviceLocator.getDocument();
				PageLocal pageBean = serviceLocator.getPageLocal();
				// Remembered so the document is closed at the end only if it was not already open
				// when the job started.
				boolean opened = documentBean.isDocumentOpened(getSessionId(), documentID);
				// Counted once up front. A count above one makes every file name carry a profile
				// suffix.
				int profilesCount = calculateProfilesCount(parameters);
				boolean forEachPage = parameters.get(EACH_PAGE) != null ? Boolean.parseBoolean((String) parameters.get(EACH_PAGE)) : Boolean.FALSE;
				
				// Per-page mode needs the .meta file beside the document's file record to learn
				// spreads and pages, so a missing record fails there. For whole-document output
				// the record may be absent, and metaPath then stays null.
				PucFile pucFile = serviceLocator.getCometDataLocal().getPucFile(getSessionId(), "", documentID);
				String metaPath = null;
				if (null != pucFile) {
					metaPath = pucFile.getFilepath() + "/" + pucFile.getFilename() + ".meta"; 
				} else if (forEachPage) {
					throw new WorflowJobTechnicalFailureException(-1, CreatePDFWorkflowJobWithProfiles.class, "Puc File Record does not exist for "+documentID + " document ID.");
				}
				
				DocumentMetadata documentMeta = new DocumentMetadata(metaPath, documentID, Boolean.FALSE); 
				// openAll reports whether the metadata could be loaded; only per-page output
				// requires it.
				boolean metadataExists = documentMeta.openAll();
				
				if (!metadataExists && forEachPage) {
					throw new WorflowJobTechnicalFailureException(-1, CreatePDFWorkflowJobWithProfiles.class, "Metadata does not exist for "+documentID + " document ID.");
				}

				for (String key: keys){
					if (key.startsWith(PROFILE_PREFIX) && ((String)parameters.get(key)).equals("true")){
						try{
							String pdfProfile = key.substring(PROFILE_PREFIX.length());
							System.out.println("CreatePDFWorkflowJobWithProfiles generatePDF pdfProfile:'" + pdfProfile + "', documentID:" + documentID);
							
							// Page indexes are 0-based and run on across spreads, so spreads of 2
							// and 3 pages give pages 0 to 4. Empty or missing spreads XML produces
							// no files for this profile and raises no error.
							if (forEachPage) {
								String xmls = "";
								if(documentMeta!=null){
									xmls = documentMeta.getSpreadsXML();
								}
								
								DocumentSpreadInfo spreadInfo = null;
								// Parse the spreads XML from the document metadata if present
								if (xmls!=null && !xmls.equals("")){
									spreadInfo = new DocumentSpreadInfo(xmls);
									if (spreadInfo !=null && spreadInfo.getSpreads() != null && spreadInfo.getSpreads().size() > 0){
										int pageNo = 0;
										for(int i=0;i<spreadInfo.getSpreads().size();i++){
											SpreadInfo si = (SpreadInfo) spreadInfo.getSpreads().get(i);
											for (int j=0;j<si.getPages().size();j++){
												DataHandler data = null;
												data = pageBean.generatePDF(getSessionId(), documentID, pageNo + "", pdfProfile!=null ? pdfProfile : "", "");
												if(data!=null){
													File dir=null;
													boolean saved, created = false;
													dir = new File(pdfPath);
													if (!dir.exists() && !created){
														created = CASUtils.recursiveCreateDirectories(pdfPath);	//ensure path is created
													}
													// Put into the map so a filename plug-in called from
													// getPDFDocumentName can see the current page.
													parameters.put("PAGENO", pageNo+"");
													String pdfName = getPDFDocumentName(documentID, parameters, pdfProfile, profilesCount);
													// Without the alternative name the page index is
													// appended. For example, document D1, page 3 and one
													// profile give D1_3. With the alternative name, the
													// page only reaches the file name through the
													// plug-in's use of PAGENO.
													if (!"true".equalsIgnoreCase((String) parameters.get(USELABEL2))) {
														pdfName = pdfName + "_" + pageNo;
													}
													// pdfPath is joined to the file name with no
													// separator, so it must end in one, as the default
													// C:\405\pdf\ does.
													String pdfFileName = pdfPath + pdfName + ".pdf";
													saved = CASUtils.saveBytes(new File(pdfFileName), data);	//Save the file
													System.out.println("PDF Saved (" + saved + "), Dir Created (" + created + "): " + pdfFileName);
												}
												pageNo++;
											}
											
										}
									}
								}
							} else {
								// Whole-document mode writes one file per profile, for example
								// D1.pdf with a single profile. A null result from generatePDF
								// writes nothing.
								DataHandler data = null;
								data = documentBean.generatePDF(getSessionId(), documentID, pdfProfile!=null ? pdfProfile : "", "");
								
								if(data!=null){
									File dir=null;
									dir = new File(pdfPath);
									if (!dir.exists()){
										CASUtils.recursiveCreateDirectories(pdfPath);	//ensure path is created
									}
									
									CASUtils.saveBytes(new File(pdfPath + getPDFDocumentName(documentID, parameters, pdfProfile, profilesCount) + ".pdf"), data);	//Save the file
								}
								
							}
						}catch (Exception e) {
							System.out.println("Key:'" + key + "', error: "+ e.getMessage());
							throw new WorflowJobTechnicalFailureException(-1, CreatePDFWorkflowJobWithProfiles.class, "Exception during creating PDF file: "+e.getLocalizedMessage());
						}
					}
				}
				
				if (!opened) {
					documentBean.close(getSessionId(), documentID);
				}
				System.out.println("### CreatePDFWorkflowJobWithProfiles-exec FINISHED WITHOUT ERROR (executed in " + ((System.currentTimeMillis() - exectime) / 1000) + " sec.) ###");
			} catch(WorflowJobTechnicalFailureException e2) {
				throw e2;
			} catch (Exception e) {
				e.printStackTrace();
				throw new WorflowJobTechnicalFailureException(-1, CreatePDFWorkflowJobWithProfiles.class, "Exception during creating PDF file: "+e.getLocalizedMessage());
			}
		} else {
			throw new WorflowJobTechnicalFailureException(-2, CreatePDFWorkflowJobWithProfiles.class, "Parameters (Pdf path or DocumentId) are not exists!");
		}
		
	}

	/**
	 * Counts selected profiles by the same test checkParams uses: a prefixed key with the exact
	 * value "true".
	 */
	@SuppressWarnings("rawtypes")
	private int calculateProfilesCount(final Map<String, Object> parameters) {
		int profilesCount = 0;
		Iterator iterator = parameters.keySet().iterator();
		while (iterator.hasNext()) {
			String key = (String) iterator.next();
			if (key.startsWith(PROFILE_PREFIX) && ((String)parameters.get(key)).equals("true")){
				profilesCount++;
			}
		}
		return profilesCount;
	}
	
	
	/**
	 * Builds the file name without extension. The profile suffix is added only when more than one
	 * profile is selected, so files from different profiles get distinct names. Document D1 with
	 * profiles A and B gives D1_A and D1_B (after cleanText); with only A it gives just D1. With
	 * USELABEL2 "true", the base is the PDFNAMEPLUGIN plug-in's exec result, called with the whole
	 * parameter map, or otherwise the cleaned second label. A null result fails the job.
	 */
	private String getPDFDocumentName(final String documentID, final Map<String, Object> parameters, final String pdfProfile, final int profilesCount) throws WorflowJobTechnicalFailureException {
		String suffix = profilesCount > 1 ? "_" + cleanText(pdfProfile) : "";
		
		Object result = null;
		String useLabel2value = parameters.containsKey(USELABEL2) ? (String) parameters.get(USELABEL2) : null;
		final boolean useLabel2 = "true".equalsIgnoreCase(useLabel2value);
		String label2 = null;
		if (useLabel2) {
			CometDataLocal cometDataLocal = serviceLocator.getCometDataLocal();
			if (cometDataLocal != null) {
				try {
					PucDocument document = cometDataLocal.getPucDocument(getSessionId(), documentID);
					label2 = document.getLabel2();
					// Stored so the filename plug-in can read the label from the map it receives.
					parameters.put("DOCUMENTLABEL2", label2);
				} catch (ServerException e) {
					throw new WorflowJobTechnicalFailureException(-1, CreatePDFWorkflowJobWithProfiles.class, "Cannot find Document ID="+documentID+": " + e.getFormattedMessage());
				}
				if (parameters.containsKey(PDFNAMEPLUGIN)) {
					result = ReflectionAPIUtils.callPluginMethod((String)parameters.get(PDFNAMEPLUGIN), "exec", new Object[]{parameters});
				} else {
					result = cleanText(label2);
				}
				
				if (result != null) {
					if (result instanceof String) {
						return (String)result + suffix;
					} else {
						// Non-string plug-in results are converted with toString.
						return result.toString() + suffix;
					}
				} else {
					throw new WorflowJobTechnicalFailureException(-1, CreatePDFWorkflowJobWithProfiles.class, "Cannot create pdf name for Document ID="+documentID+".");
				}
				
			} else {
				throw new WorflowJobTechnicalFailureException(-1, CreatePDFWorkflowJobWithProfiles.class, "Cannot obtain CometDataLocal Plugin/Bean.");
			}
		}
		// Default naming uses the document ID as is, without cleanText.
		return documentID + suffix;
	}

}
