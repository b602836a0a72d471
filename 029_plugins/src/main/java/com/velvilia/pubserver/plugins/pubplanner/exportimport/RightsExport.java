package com.velvilia.pubserver.plugins.pubplanner.exportimport;

import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugins.pubplanner.exportimport.utils.Utils;
import com.velmedex.server.ejb.admin.AdminLocal;
import com.velmedex.server.entities.Accessrights;
import com.velmedex.server.entities.Accessrightxcontainer;
import com.velmedex.server.entities.Rightcontainer;
import com.velmedex.server.entities.Rolexaccess;
import com.velmedex.server.entities.Userrole;
import com.velmedex.server.entities.results.GuiParameter;
import com.velmedex.server.entities.results.GuiParameterComboBoxItem;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.exception.WorflowJobTechnicalFailureException;
import com.velmedex.server.utils.CometServer4ServiceLocator;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Stateless(mappedName = "RightsExport")
@LocalBean
@PubServerPlugin(description = "Role Export")
public class RightsExport extends PluginControlDefault {

	private static final Logger LOGGER = LoggerFactory.getLogger(RightsExport.class);
	/**
	 * Plugin label per language, filled once in the static block and read by getMethodName.
	 */
	private static final Map<String, String> nameTranslations = new HashMap<String, String>();
	/**
	 * Serves both as the combobox id and as the params key that exec reads, so the two uses must
	 * stay equal.
	 */
	private static final String CB_USERROLE_ID = "comboboxUserroleID";

	/**
	 * Holds the roles from the last getParameters call; exec reloads its own list instead of
	 * reading this field.
	 */
	List<Userrole> userroles;
	private CometServer4ServiceLocator.ServiceLocatorEnum serviceLocator = CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE;

	static {
		nameTranslations.put("de", "Role Export");
		nameTranslations.put("en", "Role export");
	}

	@PubServerMethod(label = "parameters", type = PluginMethod.MethodType.GENERIC, description = "plugin method called to obtain a list of parameters needed in the role export gui.")
	public List<GuiParameter> getParameters(@PubServerMethodParameter(name = "params") final Map<String, Object> params) {
		List<GuiParameter> result = new ArrayList<GuiParameter>();
		try{
			// If loading fails, the error label is added and userroles is cleared, so the "no
			// userroles" label follows the error.
			userroles = getUserroles();
		}catch (Exception e) {
			userroles = null;
			result.add(GuiParameter.getLabel("Error: " + e.getMessage(), "error"));
			LOGGER.error("Rights Export: " + e.getMessage());
		}
		if (userroles != null && userroles.isEmpty() == false) {
			result.add(createUserroleComboBox(userroles));
		} else {
			
			// The TRANSLATE_ME text is only the fallback label; the translations map supplies the
			// German and English texts.
			GuiParameter label = GuiParameter.getLabel("No userroles found. TRANSLATE_ME","noUserrolesFound");
			label.getTranslations().put("de", "Keine Userroles gefunden.");
			label.getTranslations().put("en", "No userroles found.");
			result.add(label);			
		}
		return result;
	}
	/**
	 * gets all defined Userroles from entity Userrole. If the list is null or empty an exception is thrown
	 * 
	 * @throws Exception
	 *             gets thrown when Userrole list is null or empty
	 */
	public List<Userrole> getUserroles() throws Exception {

		List<Userrole> userroles = serviceLocator.getAdminLocal()
				.getAllRoles();
		if (userroles == null) {
			throw new Exception("UserroleList is null");
		}
		if (userroles.isEmpty()) {
			throw new Exception("UserroleList is empty");
		}
		return userroles;

	}

	/**
	 * creates a combobox of a list of userroles
	 * 
	 * @return Combobox to select a userrole
	 */
	private GuiParameter createUserroleComboBox(List<Userrole> userroles) {
		List<GuiParameterComboBoxItem> items = new ArrayList<GuiParameterComboBoxItem>();
		for (Userrole userrole : userroles) {
			// Label and value are both the role name, so exec identifies the selection by name and
			// takes the first role when names repeat.
			items.add(new GuiParameterComboBoxItem(userrole.getName(), userrole
					.getName()));
		}
		GuiParameter combobox = GuiParameter.getComboBox(
				"Choose a userrole: TRANSLATE_ME", CB_USERROLE_ID, "",
				items);
		combobox.getTranslations().put("de", "Wählen Sie eine User role:");
		combobox.getTranslations().put("en", "Choose a user role:");
		// Marks the choice as required in the GUI; exec separately rejects params that lack this
		// key.
		combobox.setMandatory(true);
		return combobox;
	}

	@PubServerMethod(label = "name", type = PluginMethod.MethodType.GENERIC, description = "plugin method called to obtain a translation of plugin label.")
	public String getMethodName(@PubServerMethodParameter(name = "lang", defaultValue = "en", listOfValues = {}) final String lang) {
		// An unknown or null language falls back to English, so "fr" yields "Role export".
		return nameTranslations.containsKey(lang) ? nameTranslations.get(lang) : nameTranslations.get("en");
	}


	@PubServerMethod(label = "RightsExport", description ="plugin method called to execute rights export", type = PluginMethod.MethodType.PUB_PLANNER_EXPORT)
	public String exec(@PubServerMethodParameter(name = "params") final Map<String, Object> params) throws ServerException{
		// Relative to the server's working directory; for session "a1b2" this is "tmp/a1b2/" built
		// with the platform separator.
		String destinationFilePath = "tmp" + File.separator + getSessionId() + File.separator;
		// Stays empty when no role name matches, so the result is then "<session id>#" and no file
		// is written.
		String filename = "";
		if(params.containsKey(RightsExport.CB_USERROLE_ID)){
			OutputStream outputStream = null;
			try{				
				List<Userrole> roles;
				try{
					// Reloaded here rather than taken from the userroles field, so the selection
					// is matched against the current roles; a load failure becomes a
					// ServerException.
					roles = getUserroles();
				}catch(Exception e){
					throw new ServerException(-3, RightsExport.class, "Could not load userroles", e);
				}
				// exports the first role whose name matches the selected combobox value
				for(Userrole userrole : roles){
					// The params value must be a String for this cast, and the comparison is exact
					// and case-sensitive.
					if(userrole.getName().equals((String)params.get(RightsExport.CB_USERROLE_ID))){
						filename = userrole.getName()+".xml";
						// Built only for the diagnostic line below; the actual output path is
						// assembled again from the sanitized name.
						File f = (new File(destinationFilePath+Utils.calculateWindowsFileName(filename)));
						
						System.err.println("EXPORT RIGHT  FILE PATH:["+f.getAbsolutePath()+"] file.exist():"+f.exists());
						
						filename = Utils.calculateWindowsFileName(filename);
						String path = destinationFilePath + filename;
						File destinationFolder = new File(destinationFilePath);
						// Creates tmp and the session folder on the first export; the mkdirs
						// result is not checked, so a missing folder surfaces as
						// FileNotFoundException when the stream is opened.
						if (!destinationFolder.exists()) {
							destinationFolder.mkdirs();
						}
						outputStream = new FileOutputStream(new File(path));
						// ServerExceptions from export pass through unchanged, while the finally
						// block still closes the stream.
						export(userrole, outputStream);
						// Stops after the first matching role, so at most one file is written per
						// call.
						break;
					}
				}
			}catch(FileNotFoundException e){
				throw new ServerException(-3, RightsExport.class, "Could not export userrole", e);
			}finally{
				// Runs on success and on failure; a close error is only logged so it does not
				// replace the result or an exception already in flight.
				try{
					if(outputStream!=null){
						outputStream.close();
					}
				}catch(IOException e){
					LOGGER.warn("OutputStream did not close properly", e);
				}
			}
		} else {
			throw new WorflowJobTechnicalFailureException(-3, RightsExport.class, "Parameter "+ RightsExport.CB_USERROLE_ID +" does not exist!");
		}
		// Joins the session id and the written file name with "#", for example "a1b2#" followed by
		// the sanitized role name and ".xml".
		return getSessionId()+"#"+filename;
	}
	
	/**
	 * Replaces backslash, slash, ?, :, *, double quote, >, <, | and space with underscores, so
	 * "Sales Team/EU" becomes "Sales_Team_EU".
	 */
	private String calculateWindowsFileName(String fileName) {
		String windowsFileName = fileName;

		windowsFileName = windowsFileName.replace("\\", "_");
		windowsFileName = windowsFileName.replace("/", "_");
		windowsFileName = windowsFileName.replace("?", "_");
		windowsFileName = windowsFileName.replace(":", "_");
		windowsFileName = windowsFileName.replace("*", "_");
		windowsFileName = windowsFileName.replace("\"", "_");
		windowsFileName = windowsFileName.replace(">", "_");
		windowsFileName = windowsFileName.replace("<", "_");
		windowsFileName = windowsFileName.replace("|", "_");
		windowsFileName = windowsFileName.replace(" ", "_");

		return windowsFileName;
	}
	
	private void export(Userrole userrole, OutputStream outputStream) throws ServerException{
		try{
			// RightsRoot is the only class bound, and it wraps the collected objects as the single
			// XML root.
			JAXBContext context = JAXBContext.newInstance(RightsRoot.class);
			Marshaller marshaller = context.createMarshaller();
			marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
			List<Serializable> exportedObjects = getExportedObjects(userrole);
			// The list is empty only when AdminLocal was unavailable, since the role itself is
			// otherwise always added; this turns that case into an error instead of an empty
			// document.
			if(exportedObjects.isEmpty()){
				throw new ServerException(-3, RightsExport.class, "Serialization failed");
			}
			marshaller.marshal(new RightsRoot(exportedObjects), outputStream);
		}catch(JAXBException e){
			throw new ServerException(-3, RightsExport.class, "Could not serialize userrole to xml: " + e.getMessage());
		}
	}
	
	/**
	 * exports all given roles into one document
	 * @param userroles Roles for which the export is done
	 * @param outputStream OutputStream for serialization
	 * @throws ServerException Thrown if exception occcurs
	 */
	public void exportAll(List<Userrole> userroles, OutputStream outputStream) throws ServerException{
		// Unlike export, an empty collection here, from an empty role list or a missing admin
		// service, writes nothing and raises no error.
		try{
			JAXBContext context = JAXBContext.newInstance(RightsRoot.class);
			Marshaller marshaller = context.createMarshaller();
			marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
			List<Serializable> exportedObjects = new ArrayList<Serializable>();
			for(Userrole userrole : userroles){
				List<Serializable> tmp = getExportedObjects(userrole);
				for(Serializable object : tmp){
					// Deduplicates by equals across all roles, so rights and containers shared by
					// several roles appear once; each contains check scans the whole list.
					if(!exportedObjects.contains(object)){
						exportedObjects.add(object);
					}
				}				
			}
			if(!exportedObjects.isEmpty()){
				marshaller.marshal(new RightsRoot(exportedObjects), outputStream);
			}			
		}catch(JAXBException e){
			throw new ServerException(-3, RightsExport.class, "Could not serialize userrole to xml: " + e.getMessage());
		}
	}
	
	/**
	 * collects all objects which should be serialized
	 * @param userrole Role for which the export is done
	 * @return list of those objects
	 * @throws ServerException 
	 *             thrown by the admin service calls
	 */
	private List<Serializable> getExportedObjects(Userrole userrole) throws ServerException{
		List<Serializable> exportedObjects = new ArrayList<Serializable>();
		AdminLocal adminLocal = serviceLocator.getAdminLocal();
		// The empty list returned here is what export reports as "Serialization failed".
		if(adminLocal == null){
			LOGGER.warn("ServiceLocator returned null as AdminLocal. Userrole will not be serialized.");
			return exportedObjects;
		}
		
		// All access-right definitions, fetched once and scanned for every role-access link below.
		List<Accessrights> accessrights = adminLocal.getAllAccessNames();
		
		// The role comes first, so the XML lists it before its links.
		exportedObjects.add(userrole);
		
		List<Rolexaccess> rolexaccessList = adminLocal.getRightsForRole(getSessionId(), userrole.getName());
		for(Rolexaccess rolexaccess : rolexaccessList){
			exportedObjects.add(rolexaccess);
			for (Accessrights accessright : accessrights){				
				// A right is added only if its key matches the link, the link belongs to this role
				// and the right is not yet listed, so its containers are fetched at most once per
				// role.
				if(accessright.getKeyname().equals(rolexaccess.getRolexaccessPK().getKeyname()) &&
						userrole.getName().equals(rolexaccess.getRolexaccessPK().getRoleName()) && !exportedObjects.contains(accessright)){
					exportedObjects.add(accessright);
					List<Accessrightxcontainer> accessrightxContainerList = adminLocal.getRightXcontainer(getSessionId(), "", accessright.getKeyname());
					for(Accessrightxcontainer accessrightxContainer : accessrightxContainerList){
						exportedObjects.add(accessrightxContainer);
						// Only the first container returned is exported and checked for
						// duplicates, while the container links themselves are added without a
						// check.
						List<Rightcontainer> rightcontainerList = adminLocal.getRightContainer(getSessionId(), "", accessrightxContainer.getAccessrightxcontainerPK().getRightcontainerID());
						if(!rightcontainerList.isEmpty()){
							if(!exportedObjects.contains(rightcontainerList.get(0))){
								exportedObjects.add(rightcontainerList.get(0));
							}
						}
					}
				}
			}
		}
		// Order is the role, then each link followed by its newly matched right, that right's
		// container links and their containers.
		return exportedObjects;
	}
}
