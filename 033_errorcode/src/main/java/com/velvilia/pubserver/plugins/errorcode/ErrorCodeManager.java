/*
 * Splits an integer error code into partner, module and error parts, then fills in messages,
 * contact data and solutions from plugin configuration. The partners config names each partner's
 * module config file. loadAllErrorCodes reads both into three maps keyed by partner identifier:
 * the partners, their modules by number, and their solutions by a language-prefixed identifier. A
 * static counter is raised on every create, update or delete of configuration. Each pooled
 * instance compares that counter with its own loadedVersion, and decode reloads before its lookups
 * when the two differ.
 */
package com.velvilia.pubserver.plugins.errorcode;

import com.velvilia.pubserver.config.PluginConfig;
import com.velvilia.pubserver.config.PluginConfigCollection;
import com.velvilia.pubserver.errorcode.ErrorCodeInfo;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.exception.PluginException;
import com.velvilia.pubserver.plugin.interfaces.ErrorCodeManagerLocal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;

@Stateless(mappedName = ErrorCodeManager.MAPPED_NAME)
@LocalBean
@PubServerPlugin
public class ErrorCodeManager extends PluginControlDefault implements
		ErrorCodeManagerLocal {

	public static final String MAPPED_NAME = "com.velvilia.pubserver.plugins.errorcode.ErrorCodeManager";
	
	/**
	 * A config must have exactly this name to be read as the partner list.
	 */
	private final static String PARTNERS_CONFIG_FILE_NAME = "partners.xml"; 

	@EJB
	private ErrorCodePluginLibraryControl errorCodePluginLibraryControl;

	private Map<Integer, ErrorCodePartner> partnersMap = null;

	private Map<Integer, Map<Integer, ErrorCodeModule>> modulesMap = null;

	/**
	 * Inner keys are the upper-cased language, a colon and a space, then the solution identifier,
	 * e.g. "EN: 7".
	 */
	private Map<Integer, Map<String, ErrorCodeSolution>> solutionsMap = null;

	/**
	 * Static so every pooled instance sees changes made through any other instance.
	 */
	private static final AtomicInteger configVersion = new AtomicInteger();

	/**
	 * -1 never equals the counter, which starts at 0 and only increases, so the first decode that
	 * needs the maps loads them.
	 */
	private int loadedVersion = -1;

	@Override
	public ErrorCodeInfo decodeErrorCode(int errorCodeNumber) {
		return decodeErrorCodeWithLang(errorCodeNumber, "EN");
	}

	@Override
	public ErrorCodeInfo decodeErrorCodeWithLang(int errorCodeNumber,
			String language) {
		
		// layout of the number: partner identifier, then module number (4 digits), then error number (3 digits)
		int partnerIdentifier = errorCodeNumber / 10000000;
		// Example: 123456789 gives partner 12 (123456789 / 10000000), remainder 3456789, module
		// 3456 and error 789.
		int moduleNo = (errorCodeNumber % 10000000) / 1000;
		int errorNo = (errorCodeNumber % 10000000) % 1000;

		ErrorCodeInfo result = new ErrorCodeInfo();
		result.setErrorNo(errorNo);
		result.setModuleNo(moduleNo);
		result.setPartnerIdentifier(partnerIdentifier);
		// Module 0 returns only the split numbers, without loading configuration or looking
		// anything up.
		if (moduleNo == 0) {
			return result;
		}

		// Reloads when nothing is loaded yet or when a configuration change has raised the shared
		// counter since this instance last loaded.
		if (partnersMap == null || loadedVersion != configVersion.get()) {
			loadAllErrorCodes();
		}

		// The maps are non-null after a load; if no partners config exists they are empty, so
		// every code with a nonzero module ends here.
		if (!partnersMap.containsKey(partnerIdentifier)) {
			result.setErrorMessage("No partner defined for this error code (partnerIdentifier="+partnerIdentifier +")");
			return result;
		}
		
		ErrorCodePartner partner = partnersMap.get(partnerIdentifier);
		// loadAllErrorCodes adds a module map, possibly empty, for every partner it adds, so this
		// lookup is not null.
		Map<Integer, ErrorCodeModule> modules = modulesMap.get(partnerIdentifier);
		if(!modules.containsKey(moduleNo)){
			result.setErrorMessage("Module not found for this error code (partnerIdentifier="+partnerIdentifier +" ,module number="+moduleNo+")");
			return result;
		}
		ErrorCodeModule errorCodeModule = modules.get(moduleNo);

		 
		ErrorCode errorCode = findError(errorCodeModule, errorNo);
		if (errorCode == null) {
			result.setErrorMessage("Error code number not found in module for language "+language+ " (partnerIdentifier="+partnerIdentifier +" ,module number="+moduleNo+", error No="+errorNo+")");
			return result;
		}
		result.setContactPerson(partner.getContactPerson());
		result.setContactPersonEmail(partner.getContactPersonEmail());
		// Becomes an empty string when the entry has no message in the requested language.
		result.setErrorMessage(findMessage(errorCode, language));
		result.setErrorLanguage(language);
		result.setModuleName(errorCodeModule.getName());
		result.setModuleDescription(errorCodeModule.getDescription());
		result.setModuleConfigFile(partner.getModuleConfigFile());
		result.setPartnerName(partner.getName());
		String errorSolutions = errorCode.getSolutions();
		result.setSolution(findSolutions(partnerIdentifier,errorSolutions, language));
		
		return result;
	}
	
	/**
	 * Builds keys in the same format as loadAllErrorCodes. For example, errorSolutions "3,5" with
	 * language "en" looks up "EN: 3" and "EN: 5". Identifiers that have no solution in that
	 * language are skipped, and the results keep the attribute's order.
	 */
	private List<String> findSolutions(int partnerIdentifier,String errorSolutions,String lang){
		List<String> result = new ArrayList<String>();
		String langPrefix = lang+": ";

		if(errorSolutions==null || errorSolutions.isEmpty()){
			return result;
		}
		
		// There is no entry here when the partner's module config was not found.
		Map<String, ErrorCodeSolution> solMap = solutionsMap.get(partnerIdentifier);
		if(solMap==null || solMap.isEmpty()){
			return result;
		}
		
		String[] errorSolutionId = errorSolutions.split(",");
		for(String id:errorSolutionId){
			String key = langPrefix.toUpperCase()+id;
			if(solMap.containsKey(key)){
				ErrorCodeSolution sol = solMap.get(key);
				result.add(sol.getDescription());
			}
		}
		return result;
	}
	
	

	/**
	 * Linear scan that returns the first entry with a matching number, or null when none matches.
	 */
	private ErrorCode findError(ErrorCodeModule module, int errorNo) {
		for (ErrorCode code : module.getErrorCode()) {
			if (code.getErrorNo() == errorNo) {
				return code;
			}
		}
		return null;
	}

	/**
	 * Matches the language case-insensitively, skips messages without a language, and returns the
	 * first match or "" when none matches.
	 */
	private String findMessage(ErrorCode code, String lang) {
		List<ErrorCodeMessage> messages = code.getMessages();
		for(ErrorCodeMessage m:messages){
			if(m.getLanguage()!=null && m.getLanguage().equalsIgnoreCase(lang)){
				return m.getMessage();
			}
		}
		
		return "";
	}

	/**
	 * Returns the custom config of the first config for this plugin whose name equals the given
	 * file name exactly, or null if there is no such config.
	 */
	private ErrorCodeModules loadPartnerModules(String configFileName) {
		ErrorCodeModules result = null;
		List<PluginConfig> configs = errorCodePluginLibraryControl.getConfigForPlugin(MAPPED_NAME);
		for(PluginConfig config:configs){
			if(config==null || !config.getName().equals(configFileName)){
				continue;
			}
			result =  config.getCustomConfig(ErrorCodeModules.class);
			break;
		}
		return result;
	}

	private ErrorCodePartners loadPartners() {
		ErrorCodePartners result = null;
		List<PluginConfig> configs = errorCodePluginLibraryControl.getConfigForPlugin(MAPPED_NAME);
		for(PluginConfig config:configs){
			if(config==null || !config.getName().equals(PARTNERS_CONFIG_FILE_NAME)){
				continue;
			}
			result =  config.getCustomConfig(ErrorCodePartners.class);
			break;
		}
		return result;
	}

	/**
	 * The version is recorded before reading, so a change made during the load leaves a mismatch
	 * and causes another reload on the next decode.
	 */
	private void loadAllErrorCodes() {
		loadedVersion = configVersion.get();
		modulesMap = new ConcurrentHashMap<Integer, Map<Integer, ErrorCodeModule>>();
		solutionsMap = new ConcurrentHashMap<Integer, Map<String, ErrorCodeSolution>>();
		
		partnersMap = new ConcurrentHashMap<Integer, ErrorCodePartner>();

		ErrorCodePartners partnersList = loadPartners();
		// Without a partner list, all three maps stay empty.
		if (partnersList == null) {
			return;
		}
		for (ErrorCodePartner partner : partnersList.getPartners()) {
			// Partners with duplicate identifiers overwrite each other, so the later one wins in
			// the partner and module maps.
			partnersMap.put(partner.getIdentifier(), partner);
			ErrorCodeModules modules = loadPartnerModules(partner.getModuleConfigFile());
			Map<Integer, ErrorCodeModule> moduleByNo = new ConcurrentHashMap<Integer, ErrorCodeModule>();
			// A missing module config leaves the partner with an empty module map and no solutions
			// entry.
			if(modules!=null){
				for (ErrorCodeModule module : modules.getModules()) {
					moduleByNo.put(module.getModuleNo(), module);
				}
				List<ErrorCodeSolution> solList = modules.getSolutions();
				Map<String, ErrorCodeSolution> solMap = new HashMap<String, ErrorCodeSolution>();
				for(ErrorCodeSolution sol:solList){
					String langPrefix = sol.getLanguage().trim().toUpperCase()+": ";
					solMap.put(langPrefix+sol.getIdentifier(), sol);
				}
				solutionsMap.put(partner.getIdentifier(), solMap);
			}
			modulesMap.put(partner.getIdentifier(), moduleByNo);
		}
	}

	/**
	 * Configs are re-read before the counter is raised, so another instance that sees the new
	 * version reloads from the new configs, and then this instance reloads at once.
	 */
	@Override
	public void afterUpdateConfigurations(String sessionId,
			PluginConfigCollection updatedConfigs) throws PluginException {
		errorCodePluginLibraryControl.readConfigsForPluginLib();
		configVersion.incrementAndGet();
		loadAllErrorCodes();
	}

	/**
	 * Same three steps as after an update.
	 */
	@Override
	public void afterDeleteConfigurations(String sessionId,
			PluginConfigCollection updatedConfigs) throws PluginException {
		errorCodePluginLibraryControl.readConfigsForPluginLib();
		configVersion.incrementAndGet();
		loadAllErrorCodes();

	}

	/**
	 * Same three steps as after an update.
	 */
	@Override
	public void afterCreateConfigurations(String sessionId,
			PluginConfigCollection updatedConfigs) throws PluginException {
		errorCodePluginLibraryControl.readConfigsForPluginLib();
		configVersion.incrementAndGet();
		loadAllErrorCodes();

	}

}
