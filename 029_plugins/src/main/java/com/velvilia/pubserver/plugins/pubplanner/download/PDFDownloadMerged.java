/*
 * Renders a list of documents to PDF, once for each PDF profile ticked in the plugin form, merges
 * each profile's PDFs into one file, and zips all merged PDFs together with a text log into the
 * folder given by PATH_TO_FILE. getParameters builds the form: a mandatory file-name field and one
 * checkbox per server PDF profile, keyed "profile:" plus the profile name. exec reads those same
 * keys back. Next to the zip, createDownloadInfoFile writes a JAXB ".inf" file with the job status
 * OK, WARNING or ERROR and the start and end dates. getFileName picks a base name that does not
 * clash with a zip already in the target folder.
 */
package com.velvilia.pubserver.plugins.pubplanner.download;

import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugins.pubplanner.download.utils.Utils;
import com.velvilia.pubserver.plugins.pubplanner.workflow.BusinessRulesCheckWorkflowJob;
import com.velmedex.server.ejb.document.DocumentLocal;
import com.velmedex.server.ejb.download.PubPlannerDownloadLocal;
import com.velmedex.server.ejb.indesignserver.FileDataHandler;
import com.velmedex.server.ejb.rendering.RenderingPlugin;
import com.velmedex.server.entities.results.GuiParameter;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.exception.WorflowJobTechnicalFailureException;
import com.velmedex.server.timer.jobs.SelectionInfo;
import com.velmedex.server.utils.CASUtils;
import com.velmedex.server.utils.CometServer4ServiceLocator;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.activation.DataHandler;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import org.apache.pdfbox.io.MemoryUsageSetting;
import org.apache.pdfbox.multipdf.PDFMergerUtility;

@Stateless(mappedName="PDFDownloadMerged")
@LocalBean
@PubServerPlugin(description = "PDF Download merged for selected documents")
public class PDFDownloadMerged extends PluginControlDefault implements PubPlannerDownloadLocal, RenderingPlugin {

	private static final String DOT_ZIP = ".zip";
	private static final String REALNAME = "realname";
	private static final String WARNING = "WARNING";
	private static final String OK = "OK";
	private static final String ERROR = "ERROR";
	private static final String PATH_TO_FILE = "PATH_TO_FILE";
	/**
	 * Prefix that joins a profile checkbox key in getParameters to the profile lookup in exec,
	 * where it is stripped again to get the profile name.
	 */
	private final static String PROFILE_PREFIX = "profile:";
	/**
	 * Passed to PDFBox as the temporary storage limit of the mixed memory setting, where 0 means
	 * no limit on the scratch-file part.
	 */
	private static final long unlimitedstorage=0l;
	/**
	 * 64 MiB, that is 1024 * 1024 * 64 = 67,108,864 bytes of main memory that the merger may use
	 * before it spills to scratch files.
	 */
	private static final long sixtyfourmb=1024l*1024l*64l;
	private final static String PDFFILENAME = "PDFFILENAME";
	
	/**
	 * Plugin labels by language code, read by getMethodName.
	 */
	private static final Map<String,String> nameTranslations= new HashMap<>();
	static{
		nameTranslations.put("de", "Zusammengeführtes PDF herunterladen");
		nameTranslations.put("en", "Download merged PDF");
	}
	
	/**
	 * Service locator used to reach the document bean for profiles, rendering and closing
	 * documents.
	 */
	private CometServer4ServiceLocator.ServiceLocatorEnum serviceLocator=CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE;


	@PubServerMethod(
		      label = "parameters",
		      type = PluginMethod.MethodType.GENERIC,
		      description = "plugin method called to obtain a list of parameters needed in the plugin gui.") 
	@Override
	public List<GuiParameter> getParameters(final @PubServerMethodParameter(name = "params") Map<String, Object> params) {
		// The order of entries here is the order of fields in the form: file name first, then the
		// profile label and one checkbox per profile.
		List<GuiParameter> result=new ArrayList<>();
		
        GuiParameter PDFFileName = GuiParameter.getTextField("PDF Filename", PDFFILENAME, "");
        PDFFileName.getTranslations().put("de", "PDF Dateiname");
        PDFFileName.getTranslations().put("en", "PDF Filename");
        PDFFileName.setMandatory(true);
        // Values already in params are copied back into the fields, so a form shown again keeps
        // what the user entered.
        if(params.containsKey(PDFFILENAME)){
        	PDFFileName.setValue(params.get(PDFFILENAME).toString());
        }
        result.add(PDFFileName);		
        
		
		String[] profiles=null;
		try {
			// A ServerException is only printed, which leaves profiles null, so the form then
			// shows the "No profiles found!" label instead of checkboxes.
			profiles = serviceLocator.getDocument().getPDFProfiles(getSessionId(), null);
		} catch (ServerException e) {
			e.printStackTrace();
		}
		
		if(profiles!=null && profiles.length>0){
			GuiParameter profileslabel=GuiParameter.getLabel("Pdf Profiles:", "profileslabel");
			profileslabel.getTranslations().put("de", "Pdf Profile:");
			profileslabel.getTranslations().put("en", "Pdf Profiles:");
			result.add(profileslabel);
			
			for(String profile:profiles){
				// A profile named P gets the key "profile:P"; exec processes only keys whose value
				// is the string "true".
				String profileKey=PROFILE_PREFIX + profile;
				GuiParameter profileCheckbox=GuiParameter.getCheckBox(profile, profileKey, false);
				result.add(profileCheckbox);
				if(params.containsKey(profileKey)){
					profileCheckbox.setValue(params.get(profileKey).toString());
				}
			}
		}
		else{
			GuiParameter erorr=GuiParameter.getLabel("No profiles found!", ERROR);
			result.add(erorr);
		}
		
		return result;
	}
	
	@PubServerMethod(
		      label = "name",
		      type = PluginMethod.MethodType.GENERIC,
		      description = "plugin method called to obtain a translation of plugin label.") 
	@Override
	public String getMethodName(final @PubServerMethodParameter(name = "lang", defaultValue="en", listOfValues={}) String lang) {
		// Any language without an entry, null included, falls back to the English label.
		return nameTranslations.containsKey(lang) ? nameTranslations.get(lang) : nameTranslations.get("en");
	}
	
	@PubServerMethod(
		      label = "PDF Download",
		      type = PluginMethod.MethodType.PUB_PLANNER_DOWNLOAD,
		      description = "plugin method called to start download job") 
	public byte[] exec(
			final @PubServerMethodParameter(name = "params") Map<String, Object> params, 
			final @PubServerMethodParameter(name = "documents") List<String> documents) throws ServerException {

	    long globalTime=System.currentTimeMillis();

		// Start time kept for the ".inf" status file, in the non-verbose format also used for the
		// end date.
		String startJobDate = CASUtils.getFormattedYMDHMSDate(CASUtils.getFormattedActualDate(false), false);
		int errors=0;

		
		System.out.println("### PDFDownloadmerged-exec ###");
		if(params!=null){
			for(String key: params.keySet()){
				System.out.println(key+" -> "+params.get(key));
			}
		}
		
		// An empty document list still writes an ERROR ".inf" file, and then fails the job with an
		// exception in the else branch at the end.
		if(!documents.isEmpty()){
	
			File zipFile=null;
			try {
				// If the temp zip cannot be created, zipFile stays null and the job ends in the
				// ERROR branch after all PDFs have been rendered.
				zipFile=File.createTempFile(Long.toString(System.nanoTime()), ".tmp");
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			
			// The log is built up over the whole job and ends up in the zip as PDF_Download.log,
			// or in the ".inf" file on failure.
			String log="";
			log+="---------------------------------------------------------------------------------------------------------------\n";
			log+="-- PDF Download JOB -------------------------------------------------------------------------------------------\n";
			log+="---------------------------------------------------------------------------------------------------------------\n";
	    
			System.out.println("### PDFDownload merged generatePDF documents="+(documents!=null?documents.size():"<NULL>")+" ###");
			log+=(documents!=null?documents.size():"No")+" documents to process.\n";
			log+="Started on: "+CASUtils.getFormattedYMDHMSDate(CASUtils.getFormattedActualDate(false), true)+"\n";
			log+="---------------------------------------------------------------------------------------------------------------\n";
			
			
			List<FileEntry> fileList = new LinkedList<>();
			
			DocumentLocal documentBean=serviceLocator.getDocument();
			
			File tempOutFile=null;
			// Each ticked profile yields one merged PDF. Profile values are cast to String, so a
			// checkbox value must arrive as the text "true" to be processed.
			for(String key: params.keySet()){
				if(key.startsWith(PROFILE_PREFIX)&&((String)params.get(key)).equals("true")){
					String pdfProfile=key.substring(PROFILE_PREFIX.length());
					// A new merger for each profile keeps the PDFs of different profiles from
					// mixing; files2delete tracks only this profile's temp PDFs.
					PDFMergerUtility mergedDoc = new PDFMergerUtility();
					List<File> files2delete=new ArrayList<>();
					try{
						// Documents are added as merge sources in list order, so the list order
						// decides the page order of the merged PDF.
						for (String documentID : documents) {
						    
							int docErrors=0;
							long exectime=System.currentTimeMillis();
						    
						    log+="Document: "+documentID+"\n";
						    log+="---------------------------------------------------------------------------------------------------------------\n";
							
						    
							try{
				
						    	// The open state is read before rendering so that only documents
						    	// that were not open beforehand get closed afterwards.
						    	boolean opened=documentBean.isDocumentOpened(getSessionId(), documentID);
							    try{
							    	// An empty string is passed when no profile name is present.
							    	DataHandler data=documentBean.generatePDF(getSessionId(), documentID, pdfProfile!=null?pdfProfile:"", "");
					
							    	// A null result adds no source and counts no error, so that
							    	// document is simply missing from the merged PDF.
							    	if(data!=null){
				
										File tempPDFFile = File.createTempFile(this.getClass().getName()+"_"+documentID+"_", ".tmp");
							    		// Saving to a temp file is tried first; if saving fails,
							    		// the PDF bytes are held in memory as a stream source
							    		// instead.
							    		if(CASUtils.saveBytes(tempPDFFile, data)){
											System.out.println("Temp "+tempPDFFile.getAbsolutePath()+" file has been saved.");
											files2delete.add(tempPDFFile);
											mergedDoc.addSource(tempPDFFile);
							    		}
							    		else{
											System.err.println("Cannot save temp "+tempPDFFile.getAbsolutePath()+" file. We use ByteArrayInputStream instead of.");
											mergedDoc.addSource(new ByteArrayInputStream(CASUtils.getBytes(data)));
							    		}
									}
							     }
							     catch(Exception e){
									// A rendering failure is logged and counted both for the job
									// and for the document, and the loop goes on with the next
									// document.
									System.out.println("Key:'"+key+"', error: "+e.getMessage());
									log+="\t[ERROR]["+CASUtils.getFormattedYMDHMSDate(CASUtils.getFormattedActualDate(false), true)+"] PDF Profile:'"+pdfProfile+"', PDF could not be created. Reason: "+CASUtils.replaceAll(e.getLocalizedMessage(), "\n", " ", 10000)+"\n";
									errors++;
									docErrors++;
							     }
							    
							    
							    
					       		if(!opened){
		        					documentBean.close(getSessionId(), documentID);
		        	     		}
							    
					       		System.out.println("### PDFDownload merged generatePDF FINISHED CREATING PDFs FOR "+documentID+" DOCUMENTID  (executed in "+((System.currentTimeMillis()-exectime)/1000l)+" sec.) ###");
					       		
					       		// docErrors decides which of the two finish lines the log gets for
					       		// this document.
					       		if(docErrors>0){
					       			log+="\n\t[INFO ]["+CASUtils.getFormattedYMDHMSDate(CASUtils.getFormattedActualDate(false), true)+"] CREATING PDFs HAS BEEN FINISHED WITH "+docErrors+" ERRORS (executed in "+((System.currentTimeMillis()-exectime)/1000l)+" sec.)\n\n";
					       		}
					       		else{
					       			log+="\n\t[INFO ]["+CASUtils.getFormattedYMDHMSDate(CASUtils.getFormattedActualDate(false), true)+"] CREATING PDFs HAS BEEN FINISHED (executed in "+((System.currentTimeMillis()-exectime)/1000l)+" sec.)\n\n";
					       		}
					       		
					       		log+="---------------------------------------------------------------------------------------------------------------\n";
							}
							catch(Exception e){
								// This catch handles failures outside rendering, such as in
								// isDocumentOpened or close; they go into the log but do not raise
								// the errors count.
								log+="	[ERROR] Reason: "+e.getLocalizedMessage()+"\n";
								log+="\n\t[INFO ]["+CASUtils.getFormattedYMDHMSDate(CASUtils.getFormattedActualDate(false), true)+"] CREATING PDFs HAS BEEN FINISHED WITH ERROR (executed in "+((System.currentTimeMillis()-exectime)/1000l)+" sec.) Errors: "+errors+"\n";
								e.printStackTrace();
				
							}
					    
							docErrors=0;
							
						}
						try {
							// The merged output goes to its own temp file, which the zip entry
							// then reads through a FileDataHandler.
							tempOutFile=File.createTempFile(this.getClass().getName()+"_out", ".tmp");
							mergedDoc.setDestinationFileName(tempOutFile.getAbsolutePath());
							
							try {
								//set memory usage
								long maxMainMemoryBytes = sixtyfourmb;
								mergedDoc.mergeDocuments(MemoryUsageSetting.setupMixed(maxMainMemoryBytes,unlimitedstorage));
							} catch (IOException e) {
								e.printStackTrace();
								log+="\t[ERROR]["+CASUtils.getFormattedYMDHMSDate(CASUtils.getFormattedActualDate(false), true)+"] PDF Profile:'"+pdfProfile+"', merged PDF could not be created. Reason: "+e.getLocalizedMessage()+"\n";
								errors++;
								// Rethrowing sends control to the outer IOException handler, which
								// only prints it. No zip entry is added for this profile, but the
								// other profiles still run, and the counted error turns the status
								// into WARNING.
								throw e;
							}
							
							FileDataHandler fdh=FileDataHandler.toFileDataHandler(tempOutFile);
							// Entry name built from PDFFILENAME and the cleaned profile name; for
							// example "book" and a profile P that cleanText leaves unchanged give
							// "book/book_P.pdf".
							FileEntry fe=new FileEntry(params.get(PDFFILENAME)+"/" + params.get(PDFFILENAME) + "_" + Utils.cleanText(pdfProfile) + ".pdf", fdh);
							fileList.add(fe);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					finally
					{
						// This runs whether the merge worked or not, so a profile's temp PDFs are
						// removed before the next profile starts; a failed delete is only
						// reported.
						for(File f:files2delete){
							try{
								f.delete();
							}
							catch(Exception e){
								System.err.println("Cannot delete "+f.getAbsolutePath()+" file!");
							}
						}
						files2delete.clear();
					}
				}
			}
			log+="PDFDownloadMerged JOB has been finished. (executed in "+((System.currentTimeMillis()-globalTime)/1000l)+" sec.)\nFinished On: "+CASUtils.getFormattedYMDHMSDate(CASUtils.getFormattedActualDate(false), true);
			// The log is always the last entry, so with no profile ticked the zip holds only the
			// log.
			fileList.add(new FileEntry("PDF_Download.log", log.getBytes()));
			
			if (null!=zipFile && FileEntry.createZIPfromEntries(fileList, zipFile.getAbsolutePath())) {
				System.out.println("The file "+zipFile.getAbsolutePath()+" has been created.");
				
				// The target folder is created if missing, and the names of its files are gathered
				// so that getFileName can avoid overwriting an earlier zip.
				String tmppath = (String)params.get(PATH_TO_FILE);
					File folder=new File(tmppath);
					if (!folder.exists())
					{
						folder.mkdirs();
					}
					File [] filelist = folder.listFiles();
					
					Set<String>fileNames = new HashSet<>();
					if (null != filelist && filelist.length > 0)
					{
						for (int index=0; index<filelist.length; index++)
						{
							File f = filelist[index];
							if (null != f && f.isFile())
							{
								fileNames.add(f.getName());
							}
						}
					}
					String filename = getFileName((String) params.get(REALNAME),fileNames, 0);
				
				String path=tmppath+File.separator+filename+DOT_ZIP;
				try {
				// The temp zip is copied to its final name; the temp files are removed only when
				// this copy succeeds.
				if (CASUtils.saveBytes(new File(path), CASUtils.getBytes(zipFile))){
					if (null != zipFile && zipFile.exists())
					{
						if(!CASUtils.deleteDirectory(zipFile, false)){
							System.err.println("The '"+zipFile.getAbsolutePath()+"' file could not be deleted!");
						}
					}
					if (null != tempOutFile && tempOutFile.exists())
					{
						if(!CASUtils.deleteDirectory(tempOutFile, false)){
							System.err.println("The '"+tempOutFile.getAbsolutePath()+"' file could not be deleted!");
						}
					}
				}
				
				// The status is OK only when no error was counted, otherwise WARNING; the ".inf"
				// file shares the zip's base name, so "name.zip" gets "name.inf".
				createDownloadInfoFile(params, (0==errors)?OK:WARNING, log, startJobDate, CASUtils.getFormattedYMDHMSDate(CASUtils.getFormattedActualDate(false), false),tmppath+File.separator+filename);
				}
				catch (Exception e) {
					// Any exception while copying the zip or cleaning up is reported as ERROR in
					// the ".inf" file instead of reaching the caller.
					createDownloadInfoFile(params, ERROR, "Sorry! the file "+zipFile.getAbsolutePath()+" can't be created.\n"+e.getLocalizedMessage(), startJobDate, CASUtils.getFormattedYMDHMSDate(CASUtils.getFormattedActualDate(false), false), tmppath+File.separator+filename);
				}
			   // The result reaches the caller through the files in PATH_TO_FILE, not through the
			   // return value.
			   return null;
			}
			else{
				// The empty file name makes createDownloadInfoFile work out a free name on its
				// own.
				createDownloadInfoFile(params, ERROR, "Sorry! the file "+(zipFile!=null?zipFile.getAbsolutePath():"")+" can't be created.\n"+log, startJobDate, CASUtils.getFormattedYMDHMSDate(CASUtils.getFormattedActualDate(false), false),"");

						System.out.println("Sorry! the file "+(zipFile!=null?zipFile.getAbsolutePath():"")+" can't be created.");
				return null;
			}		
		}
		else{
			createDownloadInfoFile(params, ERROR, "There are no documents to process!", startJobDate, CASUtils.getFormattedYMDHMSDate(CASUtils.getFormattedActualDate(false), false),"");
				throw new WorflowJobTechnicalFailureException(-2, BusinessRulesCheckWorkflowJob.class, "There are no documents to process!");
		}
	}
	/**
	 * Writes the job status as SelectionInfo XML to filename + ".inf". When filename is empty, it
	 * builds the path by scanning PATH_TO_FILE in the same way exec does. Only JAXBException is
	 * caught; other exceptions go on to the caller.
	 */
	private void createDownloadInfoFile(final Map<String, Object> params, String status, String errorDescription, String startJobDate, String endJobDate, String filename) {
		try {
			if (filename.equals("")) {
				String tmppath = (String)params.get(PATH_TO_FILE);
				File folder=new File(tmppath);
				if (!folder.exists())
				{
					folder.mkdirs();
				}
				File [] filelist = folder.listFiles();
				
				Set<String> fileNames=new HashSet<>();
				if (null != filelist && filelist.length > 0)
				{
					for (int index=0; index<filelist.length; index++)
					{
						File f = filelist[index];
						if (null != f && f.isFile())
						{
							fileNames.add(f.getName());
						}
					}
				}
				// The name comes from REALNAME through the same collision check as the zip name,
				// so an ERROR ".inf" lines up with the zip name the job would have used.
				filename = tmppath+File.separator+getFileName((String)params.get(REALNAME),fileNames, 0);
			}
			File file = new File(filename+".inf");

			JAXBContext jaxbContext = JAXBContext.newInstance(SelectionInfo.class);

			Marshaller jaxbMarshaller = jaxbContext.createMarshaller();

			SelectionInfo selInfo = new SelectionInfo();
			// Name, document list and selection are copied unchanged from the job parameters
			// "methodMappedName", "DOCUMENTS_LIST" and "SELECTION_LIST".
			selInfo.setName((String)params.get("methodMappedName"));
			selInfo.setDocuments((List)params.get("DOCUMENTS_LIST"));
			selInfo.setSelection((List)params.get("SELECTION_LIST"));
			selInfo.setStatus(status);
			selInfo.setErrorDescription(errorDescription);
			selInfo.setJobStartDate(startJobDate);
			selInfo.setJobEndDate(endJobDate);

			
			
			// Indented XML output, so the status file stays readable by hand.
			jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);

			jaxbMarshaller.marshal(selInfo, file);		
		} catch (JAXBException e) {
			e.printStackTrace();
		}
	}

	// Returns a name whose zip file does not yet exist in the folder, appending "[n]" if needed.
	private String getFileName(String filename, final Set<String> filenames, int counter) {

		// Only names ending in ".zip" are checked, so other files in the folder never cause a
		// suffix. For example, with "report.zip" and "report[1].zip" present, counter 0 and then 1
		// are taken, and the call with counter 2 returns "report[2]". Each clash adds one more
		// level of recursion.
		filename = com.velvilia.pubserver.plugins.pubplanner.exportimport.utils.Utils.calculateWindowsFileName(filename);
		if (0==counter)
		{
			if (!filenames.contains(filename+DOT_ZIP))
			{
				return com.velvilia.pubserver.plugins.pubplanner.exportimport.utils.Utils.calculateWindowsFileName(filename);
			}
			else
			{
				return getFileName(filename, filenames,counter+1);
			}
		}
		else
		{
			if (!filenames.contains(filename+"["+counter+"]"+DOT_ZIP))
			{
				return com.velvilia.pubserver.plugins.pubplanner.exportimport.utils.Utils.calculateWindowsFileName(filename)+"["+counter+"]";
			}
			else
			{
				return getFileName(filename, filenames,counter+1);
			}
		}
	}
}
