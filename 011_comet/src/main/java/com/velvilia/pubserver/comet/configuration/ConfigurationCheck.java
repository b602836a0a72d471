/*
 * Runs consistency checks over one project's configuration files and reports the findings as a
 * CheckResult with per-file issues, an overall status, a summary and suggested solutions. Most
 * checks follow the same path: start a session through the injected Application, resolve the
 * project's files with getProjectFileSet, load each file's embedded entity, and add issues while
 * looping. A file whose entity cannot be loaded becomes an ERROR issue, and the loop moves on to
 * the next file. After the loop, calculateStatus is called and a switch on the resulting status
 * picks the status description. The checks cover duplicate IDs, dependency targets and backward
 * references, dependencies required by type constraints, an empty entity model, and CScript syntax
 * through the script analyzer library.
 */
package com.velvilia.pubserver.comet.configuration;

import com.velvilia.cscriptanalyzer.TranslationUnitFactory;
import com.velvilia.cscriptanalyzer.cscript.CScript;
import com.velvilia.cscriptanalyzer.cscript.CScriptType;
import com.velvilia.cscriptanalyzer.elements.interfaces.ITranslationUnit;
import com.velvilia.cscriptanalyzer.problems.Problem;
import com.velvilia.pubserver.check.CheckResult;
import com.velvilia.pubserver.check.CheckResult.Status;
import com.velvilia.pubserver.comet.config.CometIdInfo;
import com.velvilia.pubserver.comet.config.CometReference;
import com.velvilia.pubserver.comet.config.CometReferences;
import com.velvilia.pubserver.comet.config.CometTypeConstraints;
import com.velvilia.pubserver.comet.entity.CometEntity;
import com.velvilia.pubserver.comet.entity.CometIndex;
import com.velvilia.pubserver.comet.entity.CometProject;
import com.velvilia.pubserver.comet.entity.adjust.CometAdjustScript;
import com.velvilia.pubserver.comet.entity.document.CometDocumentEventScript;
import com.velvilia.pubserver.comet.entity.document.CometDocumentPersonalizationScript;
import com.velvilia.pubserver.comet.entity.element.CometRepeatingElementsScript;
import com.velvilia.pubserver.comet.entity.event.CometDropUrlScript;
import com.velvilia.pubserver.comet.entity.event.CometLoginScript;
import com.velvilia.pubserver.comet.entity.event.CometUrlLinkScript;
import com.velvilia.pubserver.comet.entity.library.CometLibraryExportScript;
import com.velvilia.pubserver.comet.entity.library.CometLibraryImportScript;
import com.velvilia.pubserver.comet.entity.pagetemplate.CometPageTemplateInsertScript;
import com.velvilia.pubserver.comet.entity.placeholder.CometPlaceholder;
import com.velvilia.pubserver.comet.entity.placeholder.CometPlaceholderCompareScript;
import com.velvilia.pubserver.comet.entity.placeholder.CometPlaceholderPrePostFixScript;
import com.velvilia.pubserver.comet.entity.planner.CometBookScript;
import com.velvilia.pubserver.comet.entity.planner.CometDocumentPlanningScript;
import com.velvilia.pubserver.comet.entity.planner.CometPublishingManagementScript;
import com.velvilia.pubserver.comet.entity.preview.CometPreviewEventScript;
import com.velvilia.pubserver.comet.entity.preview.CometPreviewLinkScript;
import com.velvilia.pubserver.comet.entity.preview.CometPreviewPanelScript;
import com.velvilia.pubserver.comet.entity.product.CometBuildPreScript;
import com.velvilia.pubserver.comet.entity.product.CometProductEventScript;
import com.velvilia.pubserver.comet.entity.product.CometProductPanelScript;
import com.velvilia.pubserver.comet.entity.product.CometProductSelectionScript;
import com.velvilia.pubserver.comet.entity.publication.CometPublicationEventScript;
import com.velvilia.pubserver.comet.entity.publication.CometPublicationPanelScript;
import com.velvilia.pubserver.comet.entity.publication.CometPublicationTree;
import com.velvilia.pubserver.comet.entity.server.CometBatchScript;
import com.velvilia.pubserver.comet.entity.setting.CometSettingPanelScript;
import com.velvilia.pubserver.comet.entity.statement.CometParameterizedScript;
import com.velvilia.pubserver.comet.entity.statement.CometScript;
import com.velvilia.pubserver.comet.entity.statement.CometScriptLibrary;
import com.velvilia.pubserver.comet.entity.table.CometTableInsertMethod;
import com.velvilia.pubserver.comet.entity.template.CometBuildSupportScript;
import com.velvilia.pubserver.comet.entity.template.CometTemplateIdScript;
import com.velvilia.pubserver.comet.entity.template.CometTemplatePanelScript;
import com.velvilia.pubserver.comet.entity.template.CometTemplateTextPrefixScript;
import com.velvilia.pubserver.comet.entity.whiteboard.CometWhiteboardDocumentScript;
import com.velvilia.pubserver.comet.entity.whiteboard.CometWhiteboardPreviewSnippetScript;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.comet.util.CheckUtils;
import com.velvilia.pubserver.comet.util.ConfigUtils;
import com.velvilia.pubserver.comet.util.InternalUtils;
import com.velvilia.pubserver.comet.util.PathUtils;
import com.velvilia.pubserver.config.ConfigManagerLocal;
import com.velvilia.pubserver.config.PluginConfig;
import com.velvilia.pubserver.config.PluginConfig.Dependencies;
import com.velvilia.pubserver.config.PluginConfigDataHandler;
import com.velvilia.pubserver.config.exception.ConfigManagerException;
import com.velvilia.pubserver.exception.InvalidSessionException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Singleton;
import javax.xml.bind.JAXBException;

import org.apache.shiro.session.Session;
import org.eclipse.core.runtime.CoreException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class implements configuration checks including their respective fixes.
 * 
 */
@Singleton
@LocalBean
public class ConfigurationCheck {
    private final static Logger LOGGER = LoggerFactory.getLogger(ConfigurationCheck.class);
    /**
     * Supplies session setup, the config manager and the project directory path used by every
     * check.
     */
    @EJB
    private Application application;
    
    /**
     * Supplies project lookup, project configuration and per-class item lists for the checks.
     */
    @EJB
    CometConfiguration configuration;

    /**
     * Returns a list of all config files within the specified project or null if
     * the project is invalid. The 'result' parameter will be updated accordingly.
     * @param projectIdentifier
     * @param configManager
     * @param result
     * @return
     * @throws CometException
     */
    private List<String> getProjectFileSet(String projectIdentifier, ConfigManagerLocal configManager, CheckResult result) throws CometException {
        // Callers invoke application.initSession before this method, so an InvalidSessionException
        // from getProjectPath is not expected here; it is wrapped in a CometException.
        try {
            CometProject project = configuration.getProject(projectIdentifier);
            // An unknown project yields both a null return and an ERROR status on the result;
            // callers test both conditions before using the list.
            if(project == null) {
                result.setStatus(CheckResult.Status.ERROR);
                result.setStatusDescription("Cannot check project '"+projectIdentifier+"', because this project cannot be found or is invalid");
                result.setSummary("Cannot check project '"+projectIdentifier+"', because this project cannot be found or is invalid");
                return null;
            }
            // The directory is built from the project's client and identifier and is stored on the
            // result, so the report points at the checked project.
            String projectDir = application.getProjectPath(project.getClient(), projectIdentifier);
            result.setPath(projectDir);
            // The returned paths are the file set every later loop iterates; the caller only logs,
            // checks and counts them.
            return CheckUtils.getLivingConfigurationFiles(projectDir, configManager);            
        } catch (InvalidSessionException e) {
            throw new CometException(this, "Invalid session, however this exception should not occur in this context...", e);
        }
    }
    
    /**
     * Checks the whole configuration in the given path for duplicate IDs, both
     * the IDs of the config nodes and the IDs of their embedded entities.
     * @param projectIdentifier
     * @return
     * @throws CometException 
     */
    public CheckResult checkForDuplicateIDs(String projectIdentifier) throws CometException {
        // Every result built in this class carries the same mapped plugin name.
        CheckResult result = new CheckResult();
        result.setPluginMappedName("com.velvilia.pubserver.comet.config.CometConfiguration");

        try {
            // The session must exist before getConfigManager and the project lookup in
            // getProjectFileSet are called.
            application.initSession();
            ConfigManagerLocal configManager = application.getConfigManager();
            List<String> projectFiles = getProjectFileSet(projectIdentifier, configManager, result);
            // Returning early hands back the result with the error status and message already set
            // by getProjectFileSet.
            if(projectFiles == null || result.getStatus() == Status.ERROR) return result;
            
            LOGGER.info(CheckUtils.listFileLogMessage("Check for duplicate IDs in the following files:", projectFiles));
            
            // Maps each ID to every CometIdInfo recorded so far. It grows in file order, so a
            // clash is reported only once, on the file visited second.
            Map<Integer, List<CometIdInfo>> usedIDs = new HashMap<>();
            // Holds the handler of each file that loaded, keyed by path, so conflict solutions can
            // get the handler of the earlier file through conflictInfo.getPath().
            Map<String, PluginConfigDataHandler> parsedConfigs = new HashMap<>();
            
            // store all IDs of non-deleted configurations in a HashMap
            for(String file : projectFiles) {
                // The entity class is derived from the file path and then used to load the file's
                // config.
                Class<? extends CometEntity> configClass = PathUtils.getClassByAbsolutePath(file);
                PluginConfigDataHandler handler = configManager.getConfig(file, configClass);
                CometEntity item = null;
                try {
                    item = ConfigUtils.getEmbeddedEntity(handler, configClass);
                }
                catch(CometException e) {
                    // A failed load records an ERROR issue and skips the file. The file is never
                    // added to parsedConfigs or usedIDs, so it takes no part in later comparisons.
                    result.addIssue(file, configClass.getName(), "Unable to load item of class '"+configClass.getSimpleName()+"' in '"+file+"', reason: '"+e.getMessage()+"'", Status.ERROR);
                    continue;
                }
                parsedConfigs.put(file, handler);
                // An item with ID 0 is skipped completely: neither its node ID nor its embedded
                // IDs are compared or recorded.
                if(item.getId() == 0) continue;
                
                // first check the node ID
                CometIdInfo itemInfo = new CometIdInfo(item.getId(), file, configClass, CheckUtils.getTypeReferenceBinding(configClass));
                if(usedIDs.containsKey(item.getId())) {
                    // findConflict with false handles node IDs. If it returns null but the ID is
                    // already listed, the first recorded entry is used for a WARNING. Otherwise,
                    // the returned entry is reported as an ERROR. Example: two files both with ID
                    // 42 produce a WARNING when findConflict finds no conflict among them, and an
                    // ERROR when it returns one.
                    CometIdInfo conflictInfo = CheckUtils.findConflict(usedIDs.get(item.getId()), configClass, false);
                    if(conflictInfo == null) {
                        // there's possibly an WARNING level issue...
                        if(!usedIDs.get(item.getId()).isEmpty()) {
                            // add an WARNING level issue
                            conflictInfo = usedIDs.get(item.getId()).get(0);
                            CheckResult.Issue issue = result.addIssue(file, configClass.getName(), "Configuration "+itemInfo.getDetailedInfo()+" has same ID like "+conflictInfo.getDetailedInfo()+". It's unlikely that this will cause problems, though this issue looks a little bit weird.", Status.WARNING);
                            // Solutions receive the handler of the current file and that of the
                            // earlier file. The earlier handler was stored at the put above when
                            // that file was processed.
                            issue.setSolutions(CheckUtils.findIdConflictSolutions(itemInfo, conflictInfo, handler, parsedConfigs.get(conflictInfo.getPath())));
                        }
                    }
                    else {
                        // add an ERROR level issue
                        CheckResult.Issue issue = result.addIssue(file, configClass.getName(), "Configuration "+itemInfo.getDetailedInfo()+" conflicts with "+conflictInfo.getDetailedInfo(), Status.ERROR);
                        issue.setSolutions(CheckUtils.findIdConflictSolutions(itemInfo, conflictInfo, handler, parsedConfigs.get(conflictInfo.getPath())));
                    }
                }
                
                // then the IDs of embedded entities
                List<CometIdInfo> embeddedIDs = CheckUtils.getEmbeddedIdInfos(item, item, file, new ArrayList<>());
                for(CometIdInfo embeddedInfo : embeddedIDs) {
                    if(usedIDs.containsKey(embeddedInfo.getId())) {
                        // findConflict with true handles embedded IDs; the warning and error
                        // branches mirror those used for the node ID.
                        CometIdInfo conflictInfo = CheckUtils.findConflict(usedIDs.get(embeddedInfo.getId()), configClass, true);
                        if(conflictInfo == null) {
                            // there's possibly an WARNING level issue...
                            if(!usedIDs.get(embeddedInfo.getId()).isEmpty()) {
                                // add an WARNING level issue
                                conflictInfo = usedIDs.get(embeddedInfo.getId()).get(0);
                                CheckResult.Issue issue = result.addIssue(file, configClass.getName(), "Configuration "+embeddedInfo.getDetailedInfo()+" has same ID like "+conflictInfo.getDetailedInfo()+". It's unlikely that this will cause problems, though this issue looks a little bit weird.", Status.WARNING);
                                issue.setSolutions(CheckUtils.findIdConflictSolutions(embeddedInfo, conflictInfo, handler, parsedConfigs.get(conflictInfo.getPath())));
                            }
                        }
                        else {
                            // add an ERROR level issue
                            CheckResult.Issue issue = result.addIssue(file, configClass.getName(), "Configuration "+embeddedInfo.getDetailedInfo()+" conflicts with "+conflictInfo.getDetailedInfo(), Status.ERROR);
                            issue.setSolutions(CheckUtils.findIdConflictSolutions(embeddedInfo, conflictInfo, handler, parsedConfigs.get(conflictInfo.getPath())));
                        }
                    }
                    // Each embedded ID is recorded right after its own check, so two embedded
                    // entities with the same ID inside one file are also compared with each other.
                    CheckUtils.addToUsedIDs(usedIDs, embeddedInfo);
                }
                // adding item ID after list of embedded objects, that the item will not be reported as parent of itself
                CheckUtils.addToUsedIDs(usedIDs, itemInfo);
            }
            
            // The count includes files whose entity failed to load.
            result.setSummary("Checked "+projectFiles.size()+" files for duplicate IDs.");
            
            // The overall status is computed from the issues added above, and the switch below
            // turns it into a description.
            result.calculateStatus();
            switch(result.getStatus()) {
                case OK: result.setStatusDescription(result.getSummary()+" No duplicate IDs found in project '"+projectIdentifier+"'"); break;
                // The reported number is the total issue count, which includes load failures as
                // well as ID clashes.
                case WARNING: result.setStatusDescription(result.getSummary()+" "+result.getIssues().size()+" duplicate IDs found in project '"+projectIdentifier+"', however these duplicates are unlikely to cause serious problems. See individual issues below for details."); break;
                case ERROR: result.setStatusDescription(result.getSummary()+" "+result.getIssues().size()+" duplicate IDs found in project '"+projectIdentifier+"', these duplicates will most likely cause serious problems. See individual issues below for details."); break;
                default: result.setStatusDescription(result.getSummary()+" Checking project '"+projectIdentifier+"' for duplicate IDs returned with unknown status. See individual issues below for details.");
            }
                        
            return result;
        }
        catch(CometException e) {
            // CometException is rethrown unchanged, so its message is not wrapped a second time.
            throw e;
        }
        catch(RuntimeException | ConfigManagerException e) {
            if(e instanceof CometException) throw (CometException)e;
            // Other runtime and config manager failures are wrapped with the check name and the
            // original message.
            throw new CometException(this, "Unable to run check for duplicate IDs, reason: '"+e.getMessage()+"'", e);
        }
    }
    
    /**
     * This check tries to find dependencies in a project to files that don't exist
     * or are flagged as deleted.
     * It works quite similar to the check for duplicate IDs.
     * @param projectIdentifier
     * @return
     * @throws CometException 
     */
    public CheckResult checkForBrokenDependencies(String projectIdentifier) throws CometException {
        // Uses the same result setup and file resolution as the duplicate ID check.
        CheckResult result = new CheckResult();
        result.setPluginMappedName("com.velvilia.pubserver.comet.config.CometConfiguration");       
        try {
            application.initSession();
            ConfigManagerLocal configManager = application.getConfigManager();
            List<String> projectFiles = getProjectFileSet(projectIdentifier, configManager, result);
            if(projectFiles == null || result.getStatus() == Status.ERROR) return result;
            
            LOGGER.info(CheckUtils.listFileLogMessage("Check for broken dependencies in the following files:", projectFiles));            
            
            // This cache is passed to getFromRepositoryOrCache both for each project file and for
            // each dependency target, so a handler fetched once can serve both roles.
            Map<String, PluginConfigDataHandler> cache = new HashMap<>();
            
            for(String file : projectFiles) {
                Class<? extends CometEntity> configClass = PathUtils.getClassByAbsolutePath(file);
                PluginConfigDataHandler handler = InternalUtils.getFromRepositoryOrCache(file, cache, configManager);
                // The PluginConfig supplies the dependency list checked below; readConfig can
                // throw JAXBException, which is wrapped at the end.
                PluginConfig config = handler.readConfig();
                CometEntity item = null;
                // Supplies the project path prefix that separates external dependency targets from
                // targets inside the project.
                PathUtils.PathInfo filePathInfo = PathUtils.getPathInfo(file);
                try {
                    // Loading the entity decides whether the file is checked at all. Files that
                    // fail to load are reported and their dependencies are not examined.
                    item = ConfigUtils.getEmbeddedEntity(handler, configClass);
                }
                catch(CometException e) {
                    result.addIssue(file, configClass.getName(), "Unable to load item of class '"+configClass.getSimpleName()+"' in '"+file+"'", Status.ERROR);
                    continue;
                }
                
                List<Dependencies.PluginDependency> dependencies = config.getDependencyList();
                for(Dependencies.PluginDependency dependency : dependencies) {
                    // files inside this project MUST exist
                    if(!projectFiles.contains(dependency.getName())) {
                        // check if the file lies outside the project subtree
                        if(!dependency.getName().startsWith(filePathInfo.getProjectPath()) && configManager.isAlive(dependency.getName())) {
                            // issue an error about not allowed external dependencies
                            if(configManager.exists(file)) {
                                CheckResult.Issue issue = result.addIssue(file, configClass.getName(), "Dependency target '"+dependency.getName()+"' does not exist in project '"+projectIdentifier+"'. Dependencies to files outside the project subtree of the repository cannot be handled and will cause problems when exporting or importing this project.", Status.ERROR);
                                // Each external dependency issue offers two solutions, a method
                                // call and a manual edit, both of which remove that dependency.
                                issue.addSolution(CheckUtils.fixMethodCallRemoveExternDependency(file, dependency.getName()));
                                issue.addSolution(CheckUtils.fixManualRemoveExternDependency(file, dependency.getName()));
                            }
                        }
                        else {
                            // Targets that are inside the project path but not in the file set, or
                            // that are no longer alive, get the dead-dependency solutions.
                            CheckResult.Issue issue = result.addIssue(file, configClass.getName(), "Dependency target '"+dependency.getName()+"' doesn't exist or has been marked as deleted.", Status.ERROR);
                            issue.addSolution(CheckUtils.fixMethodCallRemoveDeadDependency(file, dependency.getName()));
                            issue.addSolution(CheckUtils.fixManualRemoveDeadDependency(file, dependency.getName()));
                        }
                    }
                    else {
                        // now check for reverse dependency, as these should always exist
                        PluginConfigDataHandler dependent = InternalUtils.getFromRepositoryOrCache(dependency.getName(), cache, configManager);                        
                        Dependencies.PluginDependency back = InternalUtils.findBackwardDependency(dependent, file);
                        if(back == null) {
                            CheckResult.Issue issue = result.addIssue(file, configClass.getName(), "Missing backward reference in '"+dependency.getName()+"'", Status.ERROR);
                            issue.addSolution(CheckUtils.fixMethodCallAddBackwardReference(file, dependency.getName()));
                            issue.addSolution(CheckUtils.fixManualAddBackwardReference(file, dependency.getName(), CheckUtils.getExpectedBackwardDependencyRestriction(dependency)));
                            // Without a backward entry there is nothing to compare restrictions
                            // against, so the restriction check is skipped.
                            continue;
                        }
                        // The forward and backward restrictions must form a matching pair;
                        // getExpectedBackwardDependencyRestriction gives the counterpart quoted in
                        // the message.
                        if(!CheckUtils.checkDependencyRestrictions(dependency, back)) {
                            CheckResult.Issue issue = result.addIssue(file, configClass.getName(), "Backward dependency in '"+dependency.getName()+"' has wrong restriction: '"+back.getRestriction()+"'. The corresponding restriction for '"+dependency.getRestriction()+"' is '"+CheckUtils.getExpectedBackwardDependencyRestriction(dependency)+"'", Status.ERROR);
                            // Solutions are offered in both directions, changing either this
                            // file's restriction or the target's, each as a manual edit and as a
                            // method call.
                            issue.addSolution(CheckUtils.fixManualChangeRestriction(dependency, back));
                            issue.addSolution(CheckUtils.fixManualChangeRestriction(back, dependency));
                            issue.addSolution(CheckUtils.fixMethodCallChangeRestriction(dependency, back));
                            issue.addSolution(CheckUtils.fixMethodCallChangeRestriction(back, dependency));
                        }
                    }
                }
            }
            
            // The count includes files that failed to load and whose dependencies were therefore
            // skipped.
            result.setSummary("Checked "+projectFiles.size()+" files for broken dependencies.");
            
            result.calculateStatus();
            switch(result.getStatus()) {
                case OK: result.setStatusDescription(result.getSummary()+" No broken dependencies found in project '"+projectIdentifier+"'"); break;
                case WARNING: result.setStatusDescription(result.getSummary()+" "+result.getIssues().size()+" broken dependencies found in project '"+projectIdentifier+"', however these duplicates are unlikely to cause serious problems. See individual issues below for details."); break;
                case ERROR: result.setStatusDescription(result.getSummary()+" "+result.getIssues().size()+" broken dependencies found in project '"+projectIdentifier+"', these broken dependencies will most likely cause serious problems. See individual issues below for details."); break;
                default: result.setStatusDescription(result.getSummary()+" Checking project '"+projectIdentifier+"' for broken dependencies returned with unknown status. See individual issues below for details.");
            }
                        
            return result;
        }
        catch(CometException e) {
            throw e;
        }
        catch(RuntimeException | ConfigManagerException | JAXBException e) {
            // JAXBException from readConfig is wrapped together with runtime and config manager
            // failures; a CometException passes through unchanged.
            throw new CometException(this, "Unable to run check for broken dependencies, reason: '"+e.getMessage()+"'", e);
        }
    }
    
    /**
     * Checks the dependencies required by the type constraints of each configuration.
     * Missing dependencies are reported as issues with a list of solutions, without
     * any automatic fix.
     * @param projectIdentifier
     * @return
     * @throws CometException 
     */
    public CheckResult checkTypeIntegrity(String projectIdentifier) throws CometException {
        // Uses the same setup and file resolution as the other file-based checks.
        CheckResult result = new CheckResult();
        result.setPluginMappedName("com.velvilia.pubserver.comet.config.CometConfiguration");       
        try {
            application.initSession();
            ConfigManagerLocal configManager = application.getConfigManager();
            List<String> projectFiles = getProjectFileSet(projectIdentifier, configManager, result);
            if(projectFiles == null || result.getStatus() == Status.ERROR) return result;
            
            LOGGER.info(CheckUtils.listFileLogMessage("Check for type integrity in the following files:", projectFiles));            
            
            Map<String, PluginConfigDataHandler> cache = new HashMap<>();
            
            for(String file : projectFiles) {
                Class<? extends CometEntity> configClass = PathUtils.getClassByAbsolutePath(file);
                PluginConfigDataHandler handler = InternalUtils.getFromRepositoryOrCache(file, cache, configManager);
                // The dependency list read here is searched for each reference the entity type
                // declares.
                PluginConfig config = handler.readConfig();
                CometEntity item = null;
                try {
                    item = ConfigUtils.getEmbeddedEntity(handler, configClass);
                }
                catch(CometException e) {
                    result.addIssue(file, configClass.getName(), "Unable to load item of class '"+configClass.getSimpleName()+"' in '"+file+"'", Status.ERROR);
                    continue;
                }
                
                // internal dependency check here
                if(configClass.isAnnotationPresent(CometTypeConstraints.class)) {
                    CometReferences declaredReferences = configClass.getAnnotation(CometTypeConstraints.class).dependencies();
                    for(CometReference reference : declaredReferences.references()) {
                        // check if the dependency list contains a reference to the specified type
                        PluginConfig.Dependencies.PluginDependency dependency = CheckUtils.findInDependencyList(config.getDependencyList(), reference);
                        if(dependency == null) {
                            // IF there is no such dependency, the result depends on the configuration type and the kind of restriction
                            CheckResult.Issue issue = new CheckResult.Issue();
                            // The status starts as UNKNOWN. A restriction outside the four handled
                            // cases leaves the issue UNKNOWN with no description or solutions.
                            CheckResult.Status status = CheckResult.Status.UNKNOWN;
                            issue.setRepositoryPath(file);
                            issue.setRepositoryType(configClass.getName());
                            // A missing CHILD or SIBLING only yields a WARNING with a support
                            // request. A missing PARENT or TWIN is an ERROR with repair solutions.
                            switch(reference.restriction()) {
                                case CHILD:
                                    status = CheckResult.Status.WARNING;
                                    issue.setStatusDescription("Child of type '"+reference.targetClass().getSimpleName()+" missing in dependency list. As parents may exist without their children, this is not critical. Anyway the type constraint declaration seems somewhat weird.");
                                    issue.addSolutionSupportRequest("Contact your software vendor and ask to check type declarations for '"+configClass.getName()+"'");
                                    break;
                                case PARENT:
                                    status = CheckResult.Status.ERROR;
                                    issue.setStatusDescription("Orphaned child: configurations of type '"+configClass.getSimpleName()+"' MUST have a parent of type '"+reference.targetClass().getSimpleName()+"'");
                                    // Special handling of CometIndex classes
                                    if(configClass == CometIndex.class) {
                                        issue.addSolution(CheckUtils.fixAddIndexToProjectMethodCall(file, handler));
                                        issue.addSolution(CheckUtils.fixAddIndexToProjectManual(file, handler));
                                    }
                                    else if(reference.targetClass() == CometIndex.class) {
                                        issue.addSolution(CheckUtils.fixAddConfigToIndexMethodCall(file, handler));
                                        issue.addSolution(CheckUtils.fixAddConfigToIndexManual(file, handler));
                                    }
                                    else {
                                        issue.addSolution(CheckUtils.fixDeleteOrphanedChildOrTwinMethodCall(file, handler));
                                        issue.addSolution(CheckUtils.fixDeleteOrphanedChildOrTwinManual(file, handler));
                                    }
                                    break;
                                case SIBLING:
                                    status = CheckResult.Status.WARNING;
                                    issue.setStatusDescription("Sibling of type '"+reference.targetClass().getSimpleName()+" missing in dependency list. As siblings may exist without each other, this is not critical. Anyway the type constraint declaration seems somewhat weird.");
                                    issue.addSolutionSupportRequest("Contact your software vendor and ask to check type declarations for '"+configClass.getName()+"'");
                                    break;
                                case TWIN:
                                    status = CheckResult.Status.ERROR;
                                    issue.setStatusDescription("Orphaned twin: configurations of type '"+configClass.getSimpleName()+"' MUST have a twin of type '"+reference.targetClass().getSimpleName()+"'");
                                    // An orphaned twin is handled with the same deletion solutions
                                    // used for an orphaned child.
                                    issue.addSolution(CheckUtils.fixDeleteOrphanedChildOrTwinMethodCall(file, handler));
                                    issue.addSolution(CheckUtils.fixDeleteOrphanedChildOrTwinManual(file, handler));
                                    break;
                            }
                            issue.setStatus(status);
                            // The issue is assembled by hand because its status, description and
                            // solutions depend on the switch above; it is added to the result only
                            // after the status is set.
                            result.addIssue(issue);
                        }
                    }
                }                
            }
            
            // The summary counts every project file, including those without type constraints.
            result.setSummary("Checked "+projectFiles.size()+" files for type integrity.");
            
            result.calculateStatus();
            switch(result.getStatus()) {
                case OK: result.setStatusDescription(result.getSummary()+" No corrupted configurations found in project '"+projectIdentifier+"'"); break;
                case WARNING: result.setStatusDescription(result.getSummary()+" "+result.getIssues().size()+" corrupted configurations found in project '"+projectIdentifier+"', however these duplicates are unlikely to cause serious problems. See individual issues below for details."); break;
                case ERROR: result.setStatusDescription(result.getSummary()+" "+result.getIssues().size()+" corrupted configurations found in project '"+projectIdentifier+"', these broken dependencies will most likely cause serious problems. See individual issues below for details."); break;
                default: result.setStatusDescription(result.getSummary()+" Checking project '"+projectIdentifier+"' for corrupted configurations returned with unknown status. See individual issues below for details.");
            }
                        
            return result;
        }
        catch(CometException e) {
            throw e;
        }
        catch(RuntimeException | ConfigManagerException | JAXBException e) {
            throw new CometException(this, "Unable to run check for type integrity, reason: '"+e.getMessage()+"'", e);
        }
    }
        
    /**
     * Entity model of existing project cannot be empty
     * @param projectIdentifier
     * @return
     * @throws CometException
     * @throws InvalidSessionException 
     */
    public CheckResult checkForNotExistingEntityModelForCometProject(String projectIdentifier) throws CometException, InvalidSessionException {
		// Unlike the file-based checks, there is no try block here, so exceptions from session
		// setup or project lookup reach the caller unwrapped. No path is set on the result.
		CheckResult result = new CheckResult();
        result.setPluginMappedName("com.velvilia.pubserver.comet.config.CometConfiguration");
        // The session must be initialized before the project can be looked up.
        application.initSession();
        CometProject project = configuration.getProject(projectIdentifier);
        if(project == null) {
            result.setStatus(CheckResult.Status.ERROR);
            result.setStatusDescription("Cannot check project '"+projectIdentifier+"', because this project cannot be found or is invalid");
            result.setSummary("Cannot check project '"+projectIdentifier+"', because this project cannot be found or is invalid");
            return result;
        }
        
        // Only a null or empty entity model changes the result. Otherwise, the result is returned
        // with the status a new CheckResult starts with and without a summary or description.
        if((project.getEntityModel() != null) && (!project.getEntityModel().equals(""))){
        	
        }else{
        	result.setStatus(CheckResult.Status.ERROR);
        	result.setStatusDescription("Project '"+projectIdentifier+"', Entity Model is empty");
            result.setSummary("Project '"+projectIdentifier+"', Entity Model is empty");
        }
        return result;
	}
    
    /**
     * Panel action label cannot be empty in successfully established project
     * @param projectIdentifier
     * @return
     * @throws CometException 
     */
    public CheckResult checkForNotExistingPanelActionLabelCometProject(String projectIdentifier) throws CometException, InvalidSessionException {
        CheckResult result = new CheckResult();
        // The status is preset to OK, so an ERROR seen at the early return can only come from
        // getProjectFileSet.
        result.setStatus(CheckResult.Status.OK);
        result.setPluginMappedName("com.velvilia.pubserver.comet.config.CometConfiguration");       
        try {
            application.initSession();
            ConfigManagerLocal configManager = application.getConfigManager();
            List<String> projectFiles = getProjectFileSet(projectIdentifier, configManager, result);
            if(projectFiles == null || result.getStatus() == Status.ERROR) return result;
            
            LOGGER.info(CheckUtils.listFileLogMessage("Check for not existing panel action labels in the following files:", projectFiles));            
            
            Map<String, PluginConfigDataHandler> cache = new HashMap<>();
            
            for(String file : projectFiles) {
                Class<? extends CometEntity> configClass = PathUtils.getClassByAbsolutePath(file);
                PluginConfigDataHandler handler = InternalUtils.getFromRepositoryOrCache(file, cache, configManager);
                // The config is read but not used; a JAXBException raised here still ends the
                // check through the wrapper at the end.
                handler.readConfig();
                CometEntity item = null;
                try {
                    item = ConfigUtils.getEmbeddedEntity(handler, configClass);
                    // The label inspection adds nothing to the result, so the only issues this
                    // loop records are entities that fail to load.
                    if(item instanceof CometScript) {	                	
	                    CometScript cometScript = (CometScript)item;
	                    if(cometScript.getLabel() != null){
		                    if(cometScript.getLabel().equals("")){
		                    	// empty labels are not reported
		                    }
	                    }
                    }
                }
                catch(CometException e) {
                    result.addIssue(file, configClass.getName(), "Unable to load item of class '"+configClass.getSimpleName()+"' in '"+file+"'", Status.ERROR);
                    continue;
                }
            }
            
            // With no load failures, calculateStatus runs over an empty issue list and the OK
            // branch below is taken.
            result.setSummary("Checked "+projectFiles.size()+" files for not existing panel action label.");
            
            result.calculateStatus();
            switch(result.getStatus()) {
                case OK: result.setStatusDescription(result.getSummary()+" No corrupted configurations found in project '"+projectIdentifier+"'"); break;
                case WARNING: result.setStatusDescription(result.getSummary()+" "+result.getIssues().size()+" corrupted configurations found in project '"+projectIdentifier+"', however these duplicates are unlikely to cause serious problems. See individual issues below for details."); break;
                case ERROR: result.setStatusDescription(result.getSummary()+" "+result.getIssues().size()+" corrupted configurations found in project '"+projectIdentifier+"', these broken dependencies will most likely cause serious problems. See individual issues below for details."); break;
                default: result.setStatusDescription(result.getSummary()+" Checking project '"+projectIdentifier+"' for corrupted configurations returned with unknown status. See individual issues below for details.");
            }
                        
            return result;
        }
        catch(CometException e) {
            throw e;
        }
        catch(RuntimeException | ConfigManagerException | JAXBException e) {
            throw new CometException(this, "Unable to run check for not existing panel action labels, reason: '"+e.getMessage()+"'", e);
        }
	}
    
    /**
	 * Run syntax check on all scripts.
     * @throws InvalidSessionException 
	 */
	public CheckResult checkCSriptSyntax(String projectIdentifier) throws CometException, InvalidSessionException {
        // The prefix labels the error log entry written when the check fails.
        String logPrefix="CometConfigurationCheck.checkCScriptSyntax";
        
        CheckResult result = new CheckResult();
        result.setPluginMappedName("com.velvilia.pubserver.comet.config.CometConfiguration");
        
        // Before any configuration lookup, the project identifier is stored in the session under a
        // fixed key; getProjectConfiguration then receives this session.
        Session session = application.initSession();
        application.setSessionAttribute(session, "cometConfiguration::project", projectIdentifier);
        PluginConfigDataHandler projectConfiguration = configuration.getProjectConfiguration(session);         

        // Only the script classes listed here are scanned; a script type missing from this list is
        // never syntax-checked. The raw Class array is converted through Arrays.asList.
        List<Class<? extends CometScript>> cometScriptClasses = Arrays.asList(new Class[] {
	        	CometAdjustScript.class, CometDocumentEventScript.class, CometDocumentPersonalizationScript.class,
	        	CometRepeatingElementsScript.class, CometDropUrlScript.class, CometLoginScript.class,
	        	CometLibraryExportScript.class, CometLibraryImportScript.class, CometPageTemplateInsertScript.class,
	        	CometPlaceholderCompareScript.class, CometPlaceholderPrePostFixScript.class, CometDocumentPlanningScript.class,
	        	CometPublishingManagementScript.class, CometPreviewEventScript.class, CometPreviewLinkScript.class,
	        	CometPreviewPanelScript.class, CometBuildPreScript.class, CometProductEventScript.class,
	        	CometProductPanelScript.class, CometProductSelectionScript.class, CometPublicationEventScript.class,
	        	CometPublicationPanelScript.class, CometPublicationTree.class, CometBatchScript.class,
	        	CometSettingPanelScript.class, CometParameterizedScript.class, CometScriptLibrary.class,
	        	CometTableInsertMethod.class, CometBuildSupportScript.class, CometTemplateIdScript.class,
	        	CometTemplatePanelScript.class, CometTemplateTextPrefixScript.class, CometWhiteboardDocumentScript.class,
	        	CometWhiteboardPreviewSnippetScript.class, CometBookScript.class, CometUrlLinkScript.class
	        });
             
        try{      	
        	// errors sums analyzer problems across all checked scripts. files counts each checked
        	// script text with at least one problem, so one placeholder can add up to three.
        	// Example: a script with 2 problems and a placeholder whose load and sync methods have
        	// 1 each gives errors 4 and files 3.
        	int errors = 0;
        	int files = 0;
	        for (Class<? extends CometScript> scriptClass : cometScriptClasses){
	        	List<PluginConfigDataHandler> items = configuration.getItems(scriptClass);
	        	// Iterates over an array copy of the returned list.
	        	for(PluginConfigDataHandler container: items.toArray(new PluginConfigDataHandler[items.size()])){
	        		// Every listed class is read through the common CometScript type to get its
	        		// statement.
	        		CometScript script = container.readConfig().getCustomConfig(CometScript.class);
	        		String scriptCode = script.getStatement();
	        		// Blank statements are skipped, and isCScript further skips statements that do
	        		// not start like CScript code.
	        		if(scriptCode != null && !scriptCode.trim().isEmpty()){
	        			if(isCScript(scriptCode)){
	        				int nProblems = checkSyntax(scriptCode);
	        				errors += nProblems;
	        				if(nProblems > 0){
	        					files ++;
	        					// One issue is recorded per failing script, carrying its problem
	        					// count rather than the individual problems.
	        					result.addIssue(script.getRepositoryPath(), scriptClass.getName(), "CScript syntax error ("+nProblems+")", Status.ERROR);
	        				}	        				
	        			}
	        		}
	        	}
	        }
	        
	        // Placeholders are handled separately because each carries three script fields (load,
	        // store and sync), and each field is checked on its own.
	        List<PluginConfigDataHandler> placeholders = configuration.getItems(CometPlaceholder.class);
        	for(PluginConfigDataHandler placeholder: placeholders.toArray(new PluginConfigDataHandler[placeholders.size()])){
        		CometPlaceholder pplc = ConfigUtils.getEmbeddedEntity(placeholder, CometPlaceholder.class);
        		String loadMethod = pplc.getLoadMethod();
        		if(loadMethod != null && !loadMethod.trim().isEmpty()){
        			if(isCScript(loadMethod)){
        				int nProblems = checkSyntax(loadMethod);
        				errors += nProblems;
        				if(nProblems > 0){
        					files ++;
        					// A placeholder with several failing fields gets one issue per field,
        					// all under the same repository path.
        					result.addIssue(pplc.getRepositoryPath(), "CometPlaceholder", "CScript syntax error ("+nProblems+")", Status.ERROR);
        				}	        				
        			}
        		}   
        		String storeMethod = pplc.getStoreMethod();
        		if(storeMethod != null && !storeMethod.trim().isEmpty()){
        			if(isCScript(storeMethod)){
        				int nProblems = checkSyntax(storeMethod);
        				errors += nProblems;
        				if(nProblems > 0){
        					files ++;
        					result.addIssue(pplc.getRepositoryPath(), "CometPlaceholder", "CScript syntax error ("+nProblems+")", Status.ERROR);
        				}	        				
        			}
        		} 
        		String syncMethod = pplc.getSyncMethod();
        		if(syncMethod != null && !syncMethod.trim().isEmpty()){
        			if(isCScript(syncMethod)){
        				int nProblems = checkSyntax(syncMethod);
        				errors += nProblems;
        				if(nProblems > 0){
        					files ++;
        					result.addIssue(pplc.getRepositoryPath(), "CometPlaceholder", "CScript syntax error ("+nProblems+")", Status.ERROR);
        				}	        				
        			}
        		}          		
        	}
	        // The status here comes directly from the error total rather than from
	        // calculateStatus; every issue added above is an ERROR.
	        if(errors > 0){
	        	result.setStatus(CheckResult.Status.ERROR);
	        	result.setStatusDescription(""+errors+" syntax error(s) in "+files+" files.");
	        } else {
	        	result.setStatus(CheckResult.Status.OK);
	        	result.setStatusDescription("No syntax errors.");
	        }
	        // The reported path comes from the project configuration's properties.
	        result.setPath(projectConfiguration.getProperties().getPath()); 
	        
	        return result;
        } catch (Exception e ){
        	LOGGER.error(logPrefix+" Error while processing actions",e);
        	throw new CometException(this,e);
        }         
	}
	
	/**
	 * Checks whether the source code is C or CScript
	 * @param statement
	 * @return
	 */
	private boolean isCScript(String statement){
		// A prefix check on the trimmed text: a leading comment opener, "int " (per the existing
		// note, a main function) or "#include" counts as CScript. Example: "  #include x" returns
		// true, while "print(1)" returns false and is skipped by the syntax check. The argument
		// must not be null, because trim is called on it.
		String script = statement.trim();
		if (script.startsWith("//") || script.startsWith("/*")) return true;
		if (script.startsWith("int ")) return true; 	//main() function
		if (script.startsWith("#include")) return true;
		return false;
	}
	
	/**
	 * Creates a fresh CScript wrapper with a fixed name and the EDITOR_CONTENTS type, plus a new
	 * TranslationUnitFactory, on every call. It parses the code into a translation unit and
	 * returns how many problems the unit reports, counting every entry regardless of kind.
	 * Analyzer failures surface as CoreException or InterruptedException, which the caller wraps.
	 */
	private int checkSyntax(String scriptCode) throws CoreException, InterruptedException {
		CScript cScript = new CScript("name1", CScriptType.EDITOR_CONTENTS);
		TranslationUnitFactory translation = new TranslationUnitFactory(null, false);
		ITranslationUnit translationUnit = translation.getTranslationUnit(cScript, scriptCode);
		List<Problem> problems = translationUnit.getProblems();
		return problems.size();
	}
}
