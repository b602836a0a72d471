/*
 * Static helpers for the comet configuration check. They read reference bindings from the CometId
 * and CometTypeConstraints annotations, walk config objects by reflection to collect embedded IDs,
 * and list the living files in the configuration manager. They also build CheckResult.Solution
 * objects that describe how to repair a problem. IDs are grouped by value with addToUsedIDs and
 * tested with findConflict, and findIdConflictSolutions turns a clash into manual and method-call
 * solutions. Method-call solutions name a CometConfiguration repair method with string parameters,
 * while manual ones carry only a label and instruction text.
 */
package com.velvilia.pubserver.comet.util;

import com.velvilia.pubserver.check.CheckResult;
import com.velvilia.pubserver.check.CheckResult.Solution;
import com.velvilia.pubserver.check.CheckResult.Solution.SolutionType;
import com.velvilia.pubserver.comet.config.CometId;
import com.velvilia.pubserver.comet.config.CometIdInfo;
import com.velvilia.pubserver.comet.config.CometIdInfo.Type;
import com.velvilia.pubserver.comet.config.CometReference;
import com.velvilia.pubserver.comet.config.CometTypeConstraints;
import com.velvilia.pubserver.comet.config.ReferenceBinding;
import com.velvilia.pubserver.comet.configuration.ConfigurationCheck;
import com.velvilia.pubserver.comet.entity.CometEntity;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.config.ConfigManagerLocal;
import com.velvilia.pubserver.config.PluginConfig;
import com.velvilia.pubserver.config.PluginConfig.Dependencies.PluginDependency;
import com.velvilia.pubserver.config.PluginConfigDataHandler;
import com.velvilia.pubserver.config.PluginConfigDependencyRestriction;
import com.velvilia.pubserver.config.exception.ConfigManagerException;
import com.velvilia.pubserver.document.ConfigFileProperties;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.util.PubServerUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBException;

/**
 * Holds no state: every member is static, and the private constructor prevents instances.
 */
public class CheckUtils {
	private CheckUtils() {

	}

	/**
	 * Returns the binding declared in the field's CometId annotation, or TIGHT when the field has
	 * none; TIGHT on both sides is what rules out automatic repair in isAutoFixPossible.
	 */
	public static ReferenceBinding getFieldReferenceBinding(final Field field) {
		ReferenceBinding result = ReferenceBinding.TIGHT;
		if(field.isAnnotationPresent(CometId.class)) {
			CometId constraints = field.getAnnotation(CometId.class);
			result = constraints.referenceBinding();
		}
		return result;
	}

	/**
	 * Same default rule as getFieldReferenceBinding, read from the class-level
	 * CometTypeConstraints annotation instead.
	 */
	public static ReferenceBinding getTypeReferenceBinding(final Class<? extends CometEntity> clazz) {
		ReferenceBinding result = ReferenceBinding.TIGHT;
		if(clazz.isAnnotationPresent(CometTypeConstraints.class)) {
			CometTypeConstraints constraints = clazz.getAnnotation(CometTypeConstraints.class);
			result = constraints.referenceBinding();
		}
		return result;
	}

	/**
	 * Inserts indent only after each line break, so the first line is unchanged; "a\nb" with two
	 * spaces gives "a\n  b".
	 */
	public static String indent(final String str, final String indent) {
		return str.replace("\n", "\n" + indent);
	}

	/**
	 * Compares the node type case-insensitively; null properties or a null type give false instead
	 * of throwing.
	 */
	public static boolean isFile(final ConfigFileProperties properties) {
		return properties != null && properties.getType() != null && properties.getType().equalsIgnoreCase("nt:file");
	}

	public static boolean isFolder(final ConfigFileProperties properties) {
		return properties != null && properties.getType() != null && properties.getType().equalsIgnoreCase("nt:folder");
	}

	/**
	 * The message is used as given, so it needs its own trailing line break; each file then
	 * follows as a tab-indented line ending in a newline.
	 */
	public static String listFileLogMessage(final String message, final List<String> files) {
		final StringBuilder result = new StringBuilder(message);
		for(String file : files) {
			result.append("\t" + file + "\n");
		}
		return result.toString();
	}

	/**
	 * Groups ID infos by numeric ID and creates the bucket on first use, so that every occurrence
	 * of one ID ends up in the same list for findConflict.
	 */
	public static void addToUsedIDs(final Map<Integer, List<CometIdInfo>> usedIDs, final CometIdInfo idInfo) {
		if(usedIDs.containsKey(idInfo.getId()) == false) {
			usedIDs.put(idInfo.getId(), new ArrayList<CometIdInfo>());
		}
		usedIDs.get(idInfo.getId()).add(idInfo);
	}

	/**
	 * Recursively returns all fields of a config item, which point to ID values of other config items.
	 */
	public static List<CometIdInfo> getEmbeddedIdInfos(final CometEntity config, final Object item, String path, final List<Object> processed) throws CometException {
		final List<CometIdInfo> result = new ArrayList<CometIdInfo>();

		// A null item contributes nothing, which also ends the recursion at null fields and null
		// list elements.
		if(item == null) { return result; }
		// processed holds every object already visited, so shared or cyclic references are walked
		// only once and the recursion terminates; List.contains compares with equals.
		if(processed.contains(item)) { return result; }
		processed.add(item);

		for (Field f : Utils.getClassFields(item.getClass())) {		
			int modifiers = f.getModifiers();

			// skip static fields or final fields
			if(Modifier.isStatic(modifiers) == false && Modifier.isFinal(modifiers) == false) {
				// Keeps the original accessibility so that the finally block can restore it, even
				// when a continue leaves the iteration early.
				boolean objAccessible = false;
				try {
					objAccessible = f.isAccessible();
					if(f.isAnnotationPresent(CometId.class)) {
						final CometId cometId = f.getAnnotation(CometId.class);
						// The root entity's own id field is its identity, not a reference to
						// another item, so it is skipped.
						if(item == config && f.getName().equals("id")) { continue; }
						f.setAccessible(true);
						Integer value = null;
						final Object o = f.get(item);
						if(o == null) { continue; }
						value = (Integer) o;
						// Zero and negative values count as unset and are not reported, which is
						// why the manual delete fix sets a field to 0.
						if(value <= 0) { continue; }
						result.add(new CometIdInfo(value, path, cometId.targetClass(), Type.EMBEDDED, f.getName(), CheckUtils.getFieldReferenceBinding(f)));
					}		
					// After an ID has been recorded, the field is still searched further: list
					// elements are walked one by one, and other non-primitive values recursively,
					// all with the same path.
					if(Utils.isList(f.getType())) {
						f.setAccessible(true);
						final List<?> items = (List<?>)  f.get(item);
						if(items != null) {
							for(Object obj : items) {
								result.addAll(CheckUtils.getEmbeddedIdInfos(config, obj, path, processed));
							}
						}
					}
					else if(!PubServerUtils.isPrimitive(f.getType())) {
						f.setAccessible(true);
						result.addAll(CheckUtils.getEmbeddedIdInfos(config, f.get(item), path, processed));
					}		
				}
				catch (IllegalArgumentException | IllegalAccessException e) {
					// Both catch branches wrap the cause in a CometException whose source is
					// ConfigurationCheck, so callers see a single exception type.
					throw new CometException(ConfigurationCheck.class, "Unable to find embedded IDs, reason: '" + e.getMessage() + "'", e);
				} catch (Exception e) {
					throw new CometException(ConfigurationCheck.class, "Unable to find embedded IDs, reason: '" + e.getMessage() + "'", e);
				}
				finally {
					// set accessible back to original values!
					f.setAccessible(objAccessible);
				}
			}
		}
		return result;
	}

	/**
	 * Builds a call to a CometConfiguration repair method with path and fieldName. An embedded ID
	 * maps to repairChangeFieldIdValue and adds the old ID as oldValue; every other type maps to
	 * repairRecreateWithNewId, and its instructions also list the item's dependencies.
	 */
	private static CheckResult.Solution fixRepairIDsMethodCall(final CometIdInfo id, final PluginConfigDataHandler item) {
		final PluginMethod method = new PluginMethod();
		method.setPluginMappedName("com.velvilia.pubserver.comet.config.CometConfiguration");
		final List<PluginMethod.Parameter> parameters = new ArrayList<PluginMethod.Parameter>();
		parameters.add(PluginMethod.Parameter.createStringParameter("path", id.getPath()));
		parameters.add(PluginMethod.Parameter.createStringParameter("fieldName", id.getFieldName()));
		method.setParameters(parameters);
		
		if(id.getType() == CometIdInfo.Type.EMBEDDED) {
			method.setMethodName("repairChangeFieldIdValue");	
			parameters.add(PluginMethod.Parameter.createStringParameter("oldValue", id.getId() + ""));
		}
		else {
			method.setMethodName("repairRecreateWithNewId");		
		}
		
		return new CheckResult.Solution(SolutionType.METHOD_CALL, method, "Change " + id.getShortInfo(), "Change " + id.getDetailedInfo() + ". " + (id.getType() == CometIdInfo.Type.EMBEDDED ? "Set value of field " + id.getFieldName() + " to a new, unique ID." : "Recreate this " + id.getClazz().getSimpleName() + " with a new, unique ID, copy all relevant content from the old version and delete it after." + CheckUtils.getFormattedDependencyList("These files also will be changed: ", item)));
	}

	/**
	 * Returns the first entry that clashes, or null for a null or clash-free list. With
	 * allowEmbedded false, any STANDALONE entry counts as a clash whatever its class; otherwise
	 * only entries whose conflicts(clazz) returns true count.
	 */
	public static CometIdInfo findConflict(final List<CometIdInfo> usedIDs, final Class<?> clazz, boolean allowEmbedded) {
		if(usedIDs == null) { return null; }

		for(CometIdInfo id : usedIDs) {
			if(!allowEmbedded && id.getType() == Type.STANDALONE) { return id; }
			if(id.conflicts(clazz)) { return id; }
		}

		return null;
	}

	/**
	 * Recursively finds all files below the given path which are alive in the configuration manager.
	 */
	public static List<String> getLivingConfigurationFiles(final String rootPath, final ConfigManagerLocal configManager) {
		final List<String> result = new ArrayList<String>();
		try {			
			// A ConfigManagerException at this level stops the loop and returns the paths gathered
			// so far, so a failing getSubNodes gives an empty list; nested calls catch their own
			// errors.
			final List<ConfigFileProperties> subNodes = configManager.getSubNodes(rootPath);

			for (ConfigFileProperties subNode : subNodes) {  
				String path = subNode.getPath();
				// Folders are always descended into; only nodes that are alive and typed nt:file
				// are kept, and all other node types are dropped.
				if (CheckUtils.isFolder(subNode)) {
					result.addAll(CheckUtils.getLivingConfigurationFiles(path, configManager));
				}
				else {
					if (configManager.isAlive(path) && CheckUtils.isFile(subNode)) {
						result.add(path);
					}
				}
			}
		} 
		catch (ConfigManagerException e) {
			// ignored
		}
		return result;
	}

	/**
	 * Decides whether id1 should get an automatic repair against id2. A lower ReferenceBinding
	 * ordinal wins outright. On equal bindings, id1 is passed over only when it is STANDALONE and
	 * id2 is not: with id1 EMBEDDED and id2 STANDALONE, this returns true for (id1, id2) and false
	 * for (id2, id1), and with both STANDALONE it returns true both ways.
	 */
	private static boolean preferAutoChangeFirst(final CometIdInfo id1, final CometIdInfo id2) {		
		if(id1.getReferenceBinding().ordinal() == id2.getReferenceBinding().ordinal()) {
			return id1.getType() != Type.STANDALONE || id2.getType() == Type.STANDALONE;
		}
		else {
			return id1.getReferenceBinding().ordinal() < id2.getReferenceBinding().ordinal();
		}
	}

	/**
	 * Automatic repair is ruled out only when both sides are TIGHT; any other binding on either
	 * side is enough.
	 */
	private static boolean isAutoFixPossible(final CometIdInfo id1, final CometIdInfo id2) {
		return !(id1.getReferenceBinding() == ReferenceBinding.TIGHT && id2.getReferenceBinding() == ReferenceBinding.TIGHT);
	}

	/**
	 * The list order is the order of the suggestions. If both sides are TIGHT, manual change and
	 * delete for both items come first and are not repeated below. Each side that
	 * preferAutoChangeFirst favours then gets a repair call, followed by its own manual change and
	 * delete when these were not already added. On a tie, both sides may therefore get a repair
	 * call.
	 */
	public static List<CheckResult.Solution> findIdConflictSolutions(final CometIdInfo id1, final CometIdInfo id2, final PluginConfigDataHandler item1, final PluginConfigDataHandler item2) {
		final List<CheckResult.Solution> result = new ArrayList<CheckResult.Solution>();
		boolean manualFixSuggested = false;
		if(!isAutoFixPossible(id1, id2)) {
			manualFixSuggested = true;
			result.add(fixManualChangeDuplicateIDs(id1, item1));
			result.add(fixManualChangeDuplicateIDs(id2, item2));
			result.add(fixManualDeleteDuplicateIDs(id1, item1));
			result.add(fixManualDeleteDuplicateIDs(id2, item2));
		}

		if(preferAutoChangeFirst(id1, id2)) {
			result.add(CheckUtils.fixRepairIDsMethodCall(id1, item1));
			if(!manualFixSuggested) {
				result.add(fixManualChangeDuplicateIDs(id1, item1));
				result.add(fixManualDeleteDuplicateIDs(id1, item1));
			}
		}
		if(preferAutoChangeFirst(id2, id1)) {
			result.add(CheckUtils.fixRepairIDsMethodCall(id2, item2));
			if(!manualFixSuggested) {
				result.add(fixManualChangeDuplicateIDs(id2, item2));
				result.add(fixManualDeleteDuplicateIDs(id2, item2));
			}
		}

		return result;
	}

	/**
	 * Returns an empty string when the config has no dependencies or cannot be read; otherwise the
	 * text starts with a newline and the prefix, followed by one tab-indented "name [restriction]"
	 * line per dependency.
	 */
	private static String getFormattedDependencyList(final String prefix, final PluginConfigDataHandler item) {
		final StringBuilder result = new StringBuilder();
		try {
			PluginConfig config = item.readConfig();
			List<PluginDependency> dependencies = config.getDependencyList();
			for(PluginDependency dependency :  dependencies) {
				result.append("\n\t" + dependency.getName() + " [" + dependency.getRestriction() + "]");
			}
		}
		catch(RuntimeException | JAXBException e) {
			// ignored, no dependency list is shown
		}
		if(result.length() > 0) {
			result.insert(0, "\n" + prefix);
		}
		return result.toString();
	}

	/**
	 * For an embedded ID the fix is to set the field to 0, which getEmbeddedIdInfos treats as
	 * unset; for other types the whole item is deleted, and its dependencies are listed.
	 */
	private static CheckResult.Solution fixManualDeleteDuplicateIDs(final CometIdInfo id, final PluginConfigDataHandler item) {
		return new CheckResult.Solution(SolutionType.DELETE, null, "Manually delete " + id.getShortInfo(), "Manually delete " + id.getDetailedInfo() + ". " + (id.getType() == Type.EMBEDDED ? ("Manually set value of field " + id.getFieldName() + " to a 0 (zero).\nPlease make sure, that all external references to this field are updated.") : ("Manually delete this " + id.getClazz().getSimpleName() + "\nPlease make sure, that all external references to this item are updated." + CheckUtils.getFormattedDependencyList("These files also have to be changed: ", item))));
	}

	/**
	 * Manual counterpart of fixRepairIDsMethodCall: a new ID for an embedded field, or recreating
	 * the item, plus a reminder to update external references.
	 */
	private static CheckResult.Solution fixManualChangeDuplicateIDs(final CometIdInfo id, final PluginConfigDataHandler item) {
		return new CheckResult.Solution(SolutionType.MANUAL_FIX, null, "Manually change " + id.getShortInfo(), "Manually change " + id.getDetailedInfo() + ". " + (id.getType() == Type.EMBEDDED ? ("Manually set value of field " + id.getFieldName() + " to a new, unique ID.\nPlease make sure, that all external references to this field are updated.") : ("Manually recreate this " + id.getClazz().getSimpleName() + " with a new, unique ID, copy all relevant content from the old version and delete it after.\nPlease make sure, that all external references to this item are updated." + CheckUtils.getFormattedDependencyList("These files also have to be changed: ", item))));
	}

	/**
	 * The target is shown relative to the project, whereas the external variant below shows it as
	 * given because it lies outside the repository subtree.
	 */
	public static CheckResult.Solution fixManualRemoveDeadDependency(final String file, final String target) {
		return new CheckResult.Solution(SolutionType.MANUAL_FIX, null, "Manually change " + PathUtils.getPathInfo(file).getRelativePath(), "Manually change " + PathUtils.getPathInfo(file).getRelativePath() + ".\nRemove dependency to not existing file '" + PathUtils.getPathInfo(target).getRelativePath() + "'");
	}

	public static CheckResult.Solution fixManualRemoveExternDependency(final String file, final String target) {
		return new CheckResult.Solution(SolutionType.MANUAL_FIX, null, "Manually change " + PathUtils.getPathInfo(file).getRelativePath(), "Manually change " + PathUtils.getPathInfo(file).getRelativePath() + ".\nRemove dependency to not existing file '" + target + "', which is not within the projects repository subtree.");
	}

	/**
	 * Asks repairDeleteDependency to remove the dependency named target from the config at file.
	 */
	public static CheckResult.Solution fixMethodCallRemoveDeadDependency(String file,
			String target) {
		final PluginMethod method = new PluginMethod();
		method.setPluginMappedName("com.velvilia.pubserver.comet.config.CometConfiguration");
		final List<PluginMethod.Parameter> parameters = new ArrayList<PluginMethod.Parameter>();
		parameters.add(PluginMethod.Parameter.createStringParameter("path", file));
		parameters.add(PluginMethod.Parameter.createStringParameter("dependencyName", target));
		method.setParameters(parameters);
		method.setMethodName("repairDeleteDependency");
		return new CheckResult.Solution(SolutionType.METHOD_CALL, method, "Delete dead dependency ", "Delete dead dependency in file '" + PathUtils.getPathInfo(file).getRelativePath() + "' to '" + target + "'");
	}

	public static CheckResult.Solution fixMethodCallRemoveExternDependency(String file,
			String target) {
		// Reuses the dead-dependency call unchanged and replaces only the label and the
		// instruction text.
		CheckResult.Solution result = fixMethodCallRemoveDeadDependency(file, target);
		result.setLabel("Delete external dependency");
		result.setSolutionInstructions("Delete dependency in file '" + PathUtils.getPathInfo(file).getRelativePath() + "' to external '" + target + "'");
		return result;
	}

	public static CheckResult.Solution fixMethodCallAddBackwardReference(String file,
			String target) {
		final PluginMethod method = new PluginMethod();
		method.setPluginMappedName("com.velvilia.pubserver.comet.config.CometConfiguration");
		final List<PluginMethod.Parameter> parameters = new ArrayList<PluginMethod.Parameter>();
		parameters.add(PluginMethod.Parameter.createStringParameter("path", file));
		parameters.add(PluginMethod.Parameter.createStringParameter("dependencyName", target));
		method.setParameters(parameters);
		// The instructions name target as the file that changes; both paths are still passed to
		// the method, with file as path and target as dependencyName.
		method.setMethodName("repairAddBackwardDependency");
		return new CheckResult.Solution(SolutionType.METHOD_CALL, method, "Add backward dependency", "Add backward dependency in file '" + PathUtils.getPathInfo(target).getRelativePath() + "' to '" + file + "'");
	}

	public static CheckResult.Solution fixManualAddBackwardReference(String file,
			String target, PluginConfigDependencyRestriction restriction) {
		// The restriction is taken as given and written into the text; no method call is attached.
		return new CheckResult.Solution(SolutionType.MANUAL_FIX, null, "Manually change " + PathUtils.getPathInfo(target).getRelativePath(), "Manually change " + PathUtils.getPathInfo(target).getRelativePath() + ".\nAdd backward dependency with restriction " + restriction + " to file '" + file + "'");
	}

	public static Solution fixMethodCallChangeRestriction(PluginDependency dependency,
			PluginDependency back) {
		final PluginMethod method = new PluginMethod();
		method.setPluginMappedName("com.velvilia.pubserver.comet.config.CometConfiguration");
		final List<PluginMethod.Parameter> parameters = new ArrayList<PluginMethod.Parameter>();
		// The config to change is the one that the forward dependency points to, and the
		// restriction sent is the mirror of the forward restriction, e.g. CHILD becomes PARENT.
		parameters.add(PluginMethod.Parameter.createStringParameter("path", dependency.getName()));
		parameters.add(PluginMethod.Parameter.createStringParameter("dependencyName", back.getName()));
		parameters.add(PluginMethod.Parameter.createStringParameter("restriction", getExpectedBackwardDependencyRestriction(dependency).name()));
		method.setParameters(parameters);
		method.setMethodName("repairChangeDependencyRestriction");
		return new CheckResult.Solution(SolutionType.METHOD_CALL, method, "Add backward dependency", "Change '" + PathUtils.getPathInfo(dependency.getName()).getRelativePath() + "'.\nSet dependency to '" + PathUtils.getPathInfo(back.getName()).getRelativePath() + "' to restriction " + CheckUtils.getExpectedBackwardDependencyRestriction(dependency));
	}

	public static Solution fixManualChangeRestriction(PluginDependency dependency,
			PluginDependency back) {
		return new CheckResult.Solution(SolutionType.MANUAL_FIX, null, "Manually change '" + PathUtils.getPathInfo(dependency.getName()).getRelativePath() + "'", "Manually change '" + PathUtils.getPathInfo(dependency.getName()).getRelativePath() + "'.\nSet dependency to '" + PathUtils.getPathInfo(back.getName()).getRelativePath() + "' to restriction " + CheckUtils.getExpectedBackwardDependencyRestriction(dependency));
	}

	public static Solution fixAddIndexToProjectManual(final String path, final PluginConfigDataHandler item) {
		// Only text for a manual fix; no method call is attached.
		return new CheckResult.Solution(SolutionType.MANUAL_FIX, null, "Manually add index '" + PathUtils.getPathInfo(path).getRelativePath() + "' to project.", "Manually add index '" + PathUtils.getPathInfo(path).getRelativePath() + "'. to project.");
	}

	public static Solution fixAddIndexToProjectMethodCall(final String path, final PluginConfigDataHandler item) {
		final PluginMethod method = new PluginMethod();
		method.setPluginMappedName("com.velvilia.pubserver.comet.config.CometConfiguration");
		final List<PluginMethod.Parameter> parameters = new ArrayList<PluginMethod.Parameter>();
		parameters.add(PluginMethod.Parameter.createStringParameter("path", path));
		method.setParameters(parameters);
		// Asks repairAddIndexToProject to add the index at path to the project.
		method.setMethodName("repairAddIndexToProject");
		return new CheckResult.Solution(SolutionType.METHOD_CALL, method, "Add index '" + PathUtils.getPathInfo(path).getRelativePath() + "' to project.", "Add index '" + PathUtils.getPathInfo(path).getRelativePath() + "' to project.");
	}

	public static Solution fixDeleteOrphanedChildOrTwinManual(final String path, final PluginConfigDataHandler item) {
		// Appends the dependencies of item that must be removed by hand; the list is empty when
		// the config cannot be read.
		return new CheckResult.Solution(SolutionType.MANUAL_FIX, null, "Manually delete orphaned child or twin '" + PathUtils.getPathInfo(path).getRelativePath() + "'", "Manually delete orphaned child or twin '" + PathUtils.getPathInfo(path).getRelativePath() + "'.\n" + CheckUtils.getFormattedDependencyList("Dependencies to this file have to removed in the following files: ", item));
	}

	public static Solution fixDeleteOrphanedChildOrTwinMethodCall(final String path, final PluginConfigDataHandler item) {
		final PluginMethod method = new PluginMethod();
		method.setPluginMappedName("com.velvilia.pubserver.comet.config.CometConfiguration");
		final List<PluginMethod.Parameter> parameters = new ArrayList<PluginMethod.Parameter>();
		parameters.add(PluginMethod.Parameter.createStringParameter("path", path));
		method.setParameters(parameters);
		// Asks repairDeleteOrphanedChildOrTwin to delete path; the instructions list the files
		// whose dependencies to it will be removed.
		method.setMethodName("repairDeleteOrphanedChildOrTwin");
		return new CheckResult.Solution(SolutionType.METHOD_CALL, method, "Delete orphaned child or twin '" + PathUtils.getPathInfo(path).getRelativePath() + "'", "Delete orphaned child or twin '" + PathUtils.getPathInfo(path).getRelativePath() + "'.\n" + CheckUtils.getFormattedDependencyList("Dependencies to this file will be removed in the following files: ", item));
	}

	/**
	 * True only when both restrictions are set and back holds the mirror of to's restriction; a
	 * null restriction on either side gives false.
	 */
	public static boolean checkDependencyRestrictions(PluginDependency to, PluginDependency back) {
		if(to.getRestriction() == null) { return false; }
		return back.getRestriction() != null && back.getRestriction() == getExpectedBackwardDependencyRestriction(to);
	}

	/**
	 * Mirrors a forward restriction: SIBLING and TWIN map to themselves, and CHILD and PARENT
	 * swap. Null and any other value give null.
	 */
	public static PluginConfigDependencyRestriction getExpectedBackwardDependencyRestriction(PluginDependency to) {
		if(to.getRestriction() == null) { return null; }

		switch(to.getRestriction()) {
		case SIBLING: return PluginConfigDependencyRestriction.SIBLING;
		case CHILD: return PluginConfigDependencyRestriction.PARENT;
		case PARENT: return PluginConfigDependencyRestriction.CHILD;
		case TWIN: return PluginConfigDependencyRestriction.TWIN;
		default: return null;
		}
	}

	/**
	 * Returns the first dependency whose path resolves to exactly the reference's target class
	 * (compared by identity), or null when none does.
	 */
	public static PluginDependency findInDependencyList(List<PluginDependency> dependencyList, CometReference reference) {
		for(PluginDependency dependency : dependencyList) {
			Class<? extends CometEntity> dependencyClass = PathUtils.getClassByAbsolutePath(dependency.getName());
			if(dependencyClass == reference.targetClass()) { return dependency; }
		}
		return null;
	}

	public static Solution fixAddConfigToIndexMethodCall(final String path, final PluginConfigDataHandler handler) {
		final PluginMethod method = new PluginMethod();
		method.setPluginMappedName("com.velvilia.pubserver.comet.config.CometConfiguration");
		final List<PluginMethod.Parameter> parameters = new ArrayList<PluginMethod.Parameter>();
		parameters.add(PluginMethod.Parameter.createStringParameter("path", path));
		method.setParameters(parameters);
		// Asks repairAddConfigToIndex to add the config at path to its index.
		method.setMethodName("repairAddConfigToIndex");
		return new CheckResult.Solution(SolutionType.METHOD_CALL, method, "Add config '" + PathUtils.getPathInfo(path).getRelativePath() + "' to index.", "Add config '" + PathUtils.getPathInfo(path).getRelativePath() + "' to index.");
	}

	public static Solution fixAddConfigToIndexManual(String path, PluginConfigDataHandler handler) {
		// Manual counterpart of fixAddConfigToIndexMethodCall; the same text serves as label and
		// instructions.
		return new CheckResult.Solution(SolutionType.MANUAL_FIX, null, "Manually add config '" + PathUtils.getPathInfo(path).getRelativePath() + "' to the index file in the same directory.", "Manually add config '" + PathUtils.getPathInfo(path).getRelativePath() + "' to the index file in the same directory.");
	}
}
