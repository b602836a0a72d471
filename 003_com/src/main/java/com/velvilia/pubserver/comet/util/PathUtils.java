/*
 * Maps repository paths in the Comet plugin configuration tree to their parts and entity classes,
 * and back. getPathInfo splits an absolute path into client, an optional custom or default
 * segment, project and project-relative file, and PathInfo rebuilds absolute paths from those
 * parts; the deprecated methods do the same for the older plugin folder name. A static initializer
 * instantiates each supported entity type once and fills three shared maps (folder to class, class
 * to folder, class to skeleton instance), which the class lookups, container path builders and
 * layout listings all read.
 */
package com.velvilia.pubserver.comet.util;

import com.velvilia.pubserver.comet.config.CometConfigurationRemote;
import com.velvilia.pubserver.comet.entity.CometEntity;
import com.velvilia.pubserver.comet.entity.CometIndex;
import com.velvilia.pubserver.comet.entity.CometProject;
import com.velvilia.pubserver.comet.entity.example.ScriptExample;
import com.velvilia.pubserver.comet.entity.pagetemplate.CometPageTemplateElementPredefinedMetadata;
import com.velvilia.pubserver.comet.entity.pagetemplate.CometPageTemplatePredefinedMetadata;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.config.PluginConfigDataHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.JAXBException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PathUtils {

	private PathUtils() {
	}

	private static final Logger LOGGER = LoggerFactory.getLogger(PathUtils.class);

	/**
	 * Holds the parts of one parsed path; subdirpart has no setter, is set while parsing and
	 * otherwise stays custom/, and getAbsolutePath places it between client and project.
	 */
	public static class PathInfo {

		private String projectPath;
		private String relativePath;
		private String clientName;
		private String projectName;
		private String fileName;
		private String folder;
		private String subdirpart = "custom/";

		public String getProjectPath() {
			return projectPath;
		}

		public void setProjectPath(String projectPath) {
			this.projectPath = projectPath;
		}

		public String getRelativePath() {
			return relativePath;
		}

		public void setRelativePath(String relativePath) {
			this.relativePath = relativePath;
		}

		public String getClientName() {
			return clientName;
		}

		public void setClientName(String clientName) {
			this.clientName = clientName;
		}

		public String getProjectName() {
			return projectName;
		}

		public void setProjectName(String projectName) {
			this.projectName = projectName;
		}

		public String getFileName() {
			return fileName;
		}

		/**
		 * Returns the file name up to its first dot, e.g. "12.xml" gives "12" and "a.b.xml" gives
		 * "a"; a name made only of dots splits to an empty array and gives null.
		 */
		public String getIdentifier() {
			if (fileName != null) {
				String[] parts = fileName.split("\\.");
				return parts.length > 0 ? parts[0] : null;
			}
			return null;
		}

		public void setFileName(String fileName) {
			this.fileName = fileName;
		}

		public String getFolder() {
			return folder;
		}

		public void setFolder(String folder) {
			this.folder = folder;
		}

		public String debug() {
			return "projectPath:\t" + projectPath + "\n" + "relativePath:\t" + relativePath + "\n" + "clientName:\t" + clientName + "\n" + "projectName:\t" + projectName + "\n" + "fileName:\t" + fileName + "\n" + "folder:\t" + folder;
		}

		public String getAbsolutePath() {
			return getAbsolutePath("com.velvilia.pubserver.comet.config.CometConfiguration");
		}

		public String getOldAbsolutePath() {
			return getAbsolutePath("CometConfiguration");
		}

		/**
		 * For clientName acme, subdirpart custom/, projectName proj and relativePath a/b.xml this
		 * yields /pubserver/pluginconfig/<pluginName>/acme/custom/proj/a/b.xml; a path parsed
		 * without a custom or default segment has an empty subdirpart, so none is inserted.
		 */
		private String getAbsolutePath(String pluginName) {
			return "/pubserver/pluginconfig/" + pluginName + "/" + clientName + "/" +
					subdirpart + projectName + "/" + relativePath;
		}
	}

	/**
	 * True if the path is the plugin's application.xml.
	 */
	@Deprecated
	public static boolean isApplicationConfigFile(String absolutePath) {
		// The whole path must match, so only application.xml directly in the plugin root counts,
		// not one inside a client or project folder.
		String pluginPrefix = "/pubserver/pluginconfig/com.velvilia.pubserver.comet.config.CometConfiguration/";
		return absolutePath.equals(pluginPrefix + "application.xml");
	}

	@Deprecated
	public static PathInfo getPathInfoFromOldStructure(String absolutePath) {
		// subdirpart is forced to custom/ afterwards, so getAbsolutePath on the result always puts
		// the project under custom/, even when the old path had no such segment or had default.
		PathInfo result = getPathInfoInternal(absolutePath, "CometConfiguration");
		if (result != null) {
			result.subdirpart = "custom/";
		}
		return result;
	}

	public static PathInfo getPathInfo(String absolutePath) {
		return getPathInfoInternal(absolutePath, "com.velvilia.pubserver.comet.config.CometConfiguration");
	}

	@Deprecated
	public static String translateToNewPath(String absolutePath) {
		// Example: /pubserver/pluginconfig/CometConfiguration/acme/proj/a/b.xml becomes
		// /pubserver/pluginconfig/com.velvilia.pubserver.comet.config.CometConfiguration/acme/custom/proj/a/b.xml.
		// Paths too short to parse give null, and any exception thrown while parsing is turned
		// into null as well.
		try {
			PathInfo info = getPathInfoFromOldStructure(absolutePath);
			return info == null ? null : info.getAbsolutePath();
		} catch (Exception e) {
			return null;//ignore, not relative config
		}
	}

	private static PathInfo getPathInfoInternal(String absolutePath, String pluginName) {
		String pluginPrefix = "/pubserver/pluginconfig/" + pluginName + "/";
		// The prefix is cut by length only and not compared with the path, so callers must pass a
		// path that starts with it; a shorter path throws StringIndexOutOfBoundsException.
		String relativePath = absolutePath.substring(pluginPrefix.length());

		// Split path into parts
		// Example:
		//    path: client/custom/project/definition/celconfigs/foo.xml
		//    parts: [0] -> client
		//           [1] -> custom
		//           [2] -> project
		//           [3..] -> definition, celconfigs, foo.xml
		String[] parts = relativePath.split("/");
		// Fewer than two segments leaves no room for client and project; split drops trailing
		// empty strings, so "acme/" yields one part and gives null.
		if ((parts == null) || (parts.length < 2)) {
			return null;
		}

		String client = parts[0];
		String project = parts[1];
		String subdirpart = "";
		// The custom or default segment is matched ignoring case and kept in its original spelling
		// as subdirpart; the project name then moves to the third segment.
		if (project.equalsIgnoreCase("custom") || project.equalsIgnoreCase("default")) {
			if (parts.length < 3) {
				return null;
			}
			subdirpart = project + "/";
			project = parts[2];
		}

		PathInfo result = new PathInfo();
		result.clientName = client;
		result.projectName = project;
		result.projectPath = pluginPrefix + client + "/" + subdirpart + project + "/";
		result.relativePath = absolutePath.substring(result.projectPath.length());
		result.subdirpart = subdirpart;

		String[] relativeParts = PathUtils.getFolderAndFilename(result.relativePath);
		result.fileName = relativeParts[1];
		result.setFolder(relativeParts[0]);
		return result;
	}

	public static final String PATH_DELIMITER = "/";

	/**
	 * Looked up by getClassByProjectRelativePath with the folder part from getFolderAndFilename,
	 * which ends in a slash, so a key only matches when it equals that folder exactly.
	 */
	static Map<String, Class<? extends CometEntity>> relativePathClasses = new HashMap<String, Class<? extends CometEntity>>();
	static Map<Class<? extends CometEntity>, String> classRelativePaths = new HashMap<Class<? extends CometEntity>, String>();
	/**
	 * One shared instance per instantiable type; it supplies labels and file names and is mutated
	 * by getProjectRelativeContainerPath(int, Class).
	 */
	static Map<Class<? extends CometEntity>, CometEntity> entitySkeletons = new HashMap<Class<? extends CometEntity>, CometEntity>();

	static {
		// CometEntity itself is skipped; a type whose instantiation, cast or getRepositoryPath
		// call throws is left out of all three maps. A type with a null repository path still gets
		// a skeleton but cannot be found by folder, and when two types share a folder the later
		// one in SUPPORTED_TYPES wins the folder lookup.
		for (Class<?> clazz : CometConfigurationRemote.SUPPORTED_TYPES) {
			if (clazz == CometEntity.class) {
				continue;
			}
			try {
				CometEntity entity = (CometEntity) clazz.newInstance();
				String normalizedPath = normalizePath(entity.getRepositoryPath());
				if (normalizedPath != null) {
					relativePathClasses.put(normalizedPath, (Class<? extends CometEntity>) clazz);
					classRelativePaths.put((Class<? extends CometEntity>) clazz, normalizedPath);
				}
				entitySkeletons.put((Class<? extends CometEntity>) clazz, entity);
			} catch (Exception e) {
				// ignore classes that cannot be instantiated
			}
		}
	}

	/**
	 * Each double slash is removed outright rather than collapsed, e.g. "definition//celconfigs/"
	 * becomes "definitioncelconfigs/"; null passes through unchanged.
	 */
	public static String normalizePath(String path) {
		if (path != null) {
			return path.replace("//", "");
		}
		return path;
	}

	/**
	 * @deprecated only for the old paths
	 */
	@Deprecated
	public static Class<? extends CometEntity> getClassByAbsoluteOldPath(String path) {
		PathInfo info = getPathInfoFromOldStructure(path);
		return info == null ? null
				: getClassByRelativeRepositoryPath(info.getProjectPath(), path);
	}

	/**
	 * The special cases are tested before any parsing: anything under custom/ScriptExample/ in the
	 * current plugin tree, then predefined-value files recognised by substrings anywhere in the
	 * path; only the remaining paths go through the folder lookup.
	 */
	public static Class<? extends CometEntity> getClassByAbsolutePath(String path) {
		if (path.startsWith("/pubserver/pluginconfig/com.velvilia.pubserver.comet.config.CometConfiguration/custom/ScriptExample/")) {
			return ScriptExample.class;
		}
		// Detect predefined value files for page templates.
		if (path.startsWith("/pubserver/pluginconfig/com.velvilia.pubserver.comet.config.CometConfiguration") && path.contains("/metadata/predefined_values") && path.contains("page_templates.xml")) {
			return CometPageTemplatePredefinedMetadata.class;
		}
		if (path.startsWith("/pubserver/pluginconfig/com.velvilia.pubserver.comet.config.CometConfiguration") && path.contains("/metadata/predefined_values") && path.contains("page_template_elements.xml")) {
			return CometPageTemplateElementPredefinedMetadata.class;
		}
		// A path that does not split into client and project gives null; otherwise the project
		// path comes from the same string, so the prefix test in getClassByRelativeRepositoryPath
		// passes and the class is chosen from the part after the project folder.
		PathInfo info = getPathInfo(path);
		return info == null ? null
				: getClassByRelativeRepositoryPath(info.getProjectPath(), path);
	}

	private static Class<? extends CometEntity> getClassByRelativeRepositoryPath(String projectPath, String path) {
		if (path == null) {
			return null;
		}
		if (path.startsWith("/pubserver/pluginconfig/com.velvilia.pubserver.comet.config.CometConfiguration/custom/ScriptExample/")) {
			return ScriptExample.class;
		}
		Class<? extends CometEntity> result = null;
		if (path.startsWith(projectPath)) {
			String relativePath = path.substring(projectPath.length());
			result = getClassByProjectRelativePath(relativePath);
		}
		return result;
	}

	public static Class<? extends CometEntity> getClassByProjectRelativePath(String path) {
		// index.xml and cometproject.xml are matched by file name in any folder; other files
		// resolve by folder alone, e.g. definition/celconfigs/foo.xml looks up
		// definition/celconfigs/, so every file in a registered folder maps to one class. A null
		// path is looked up as the empty folder.
		path = normalizePath(path);
		String[] parts = path == null ? new String[]{"", ""}
		: getFolderAndFilename(path);
		String folder = parts[0];
		String filename = parts[1];
		if (filename.equals("index.xml")) {
			return CometIndex.class;
		} else if (filename.equals("cometproject.xml")) {
			return CometProject.class;
		}
		return relativePathClasses.get(folder);
	}

	public static String getProjectRelativeContainerRoot(Class<? extends CometEntity> clazz) {
		return classRelativePaths.get(clazz);
	}

	public static final String getProjectRelativeContainerPath(PluginConfigDataHandler container)
			throws CometException {
		// An embedded index entity has no fixed folder, so its path is the name stored in the
		// container's config; any other entity gets its type's registered folder plus its own
		// repository file name, and no embedded entity gives null.
		CometEntity entity = ConfigUtils.getEmbeddedEntity(container, CometEntity.class);
		if (entity != null) {
			if (entity.getClass() == CometIndex.class) {
				try {
					return container.readConfig().getName();
				} catch (JAXBException e) {
					throw new CometException(PathUtils.class, "Unable to get path for '" + entity + "'", e);
				}
			} else {
				return getProjectRelativeContainerRoot(entity.getClass()) + entity.getRepositoryFilename();
			}
		} else {
			return null;
		}
	}

	public static Class<? extends CometEntity> getConfigClass(PluginConfigDataHandler container) throws CometException {
		String relativePath = getProjectRelativeContainerPath(container);
		return getClassByProjectRelativePath(relativePath);
	}

	public static final String getProjectRelativeContainerPath(int id, Class<? extends CometEntity> clazz)
			throws CometException {
		// Needs no stored entity: the id is written into the shared skeleton and the file name
		// read back, and the skeleton keeps that id afterwards.
		CometEntity entity = entitySkeletons.get(clazz);
		if (entity == null) {
			throw new CometException(PathUtils.class, "Unsupported configuration type: '" + clazz.getSimpleName() + "'");
		}
		// The shared skeleton is mutated, so calls for the same class are serialized on it.
		synchronized (entity) {
			entity.setId(id);
			return getProjectRelativeContainerRoot(clazz) + entity.getRepositoryFilename();
		}
	}


	/**
	 * Case-insensitive order with a case-sensitive tie-break, so "Foo/" and "foo/" never compare
	 * equal and the uppercase one sorts first, keeping the sort order fixed.
	 */
	private static final Comparator<String> ALPHA_ORDER = new Comparator<String>() {
		@Override
		public int compare(String str1, String str2) {
			int x = String.CASE_INSENSITIVE_ORDER.compare(str1, str2);
			if (x == 0) {
				x = str1.compareTo(str2);
			}
			return x;
		}
	};

	public static List<String> getProjectLayout() {
		Set<String> pathNames = relativePathClasses.keySet();
		List<String> pathList = new ArrayList<String>();
		pathList.addAll(pathNames);
		Collections.sort(pathList, ALPHA_ORDER);
		return pathList;
	}

	/**
	 * Emits a header and then one comma-separated line per registered folder in ALPHA_ORDER:
	 * label, folder, class name and file name, the last taken from the shared skeleton with
	 * whatever id it last received.
	 */
	public static List<String> getDetailedProjectLayout() throws CometException {
		Set<String> pathNames = relativePathClasses.keySet();
		List<String> pathList = new ArrayList<String>();
		pathList.addAll(pathNames);
		Collections.sort(pathList, ALPHA_ORDER);
		List<String> result = new ArrayList<String>();
		result.add("Label,Path,Class,Filename");
		for (String path : pathList) {
			result.add(entitySkeletons.get(relativePathClasses.get(path)).getEntityLabel() + ","
					+ path + ","
					+ relativePathClasses.get(path).getName() + ","
					+ entitySkeletons.get(relativePathClasses.get(path)).getRepositoryFilename());
		}

		return result;
	}

	/**
	 * Splits at the last slash and keeps that slash on the folder: "a/b/c.xml" gives ["a/b/",
	 * "c.xml"], "a/b/" gives ["a/b/", ""] and "c.xml" gives ["", "c.xml"]. The path must not be
	 * null.
	 */
	public static String[] getFolderAndFilename(String path) {
		int lastSlash = path.lastIndexOf('/');
		String folder = "";
		String filename = "";
		if (lastSlash >= 0) {
			folder = path.substring(0, lastSlash + 1);
			filename = path.substring(lastSlash + 1);
		} else {
			folder = "";
			filename = path;
		}
		return new String[]{folder, filename};
	}

	/**
	 * @return true if the file name of path is "0.xml"
	 */
	@Deprecated
	public static boolean isNullFilename(String path) {
		// The comparison ignores case, so "0.XML" also counts.
		String[] parts = PathUtils.getFolderAndFilename(path);
		return parts.length == 2 && parts[1].equalsIgnoreCase("0.xml");
	}
}
