package com.velvilia.pubserver.comet.bridge;
import com.velvilia.pubserver.comet.bridge.util.InternalUtils;
import com.velvilia.pubserver.comet.entity.pagetemplate.CometPageTemplateMetadata;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.comet.util.ConfigUtils;
import com.velvilia.pubserver.comet.xml.XmlHelper;
import com.velvilia.pubserver.comet3.entity.Action;
import com.velvilia.pubserver.comet3.entity.Actions;
import com.velvilia.pubserver.comet3.entity.Colors;
import com.velvilia.pubserver.comet3.entity.ConditionMenues;
import com.velvilia.pubserver.comet3.entity.Conditions;
import com.velvilia.pubserver.comet3.entity.DataFiles;
import com.velvilia.pubserver.comet3.entity.Domains;
import com.velvilia.pubserver.comet3.entity.FindStatements;
import com.velvilia.pubserver.comet3.entity.FrameRules;
import com.velvilia.pubserver.comet3.entity.Grids;
import com.velvilia.pubserver.comet3.entity.Messages;
import com.velvilia.pubserver.comet3.entity.PageItem;
import com.velvilia.pubserver.comet3.entity.PageItemTypes;
import com.velvilia.pubserver.comet3.entity.PageItems;
import com.velvilia.pubserver.comet3.entity.PageTemplate;
import com.velvilia.pubserver.comet3.entity.PageTemplates;
import com.velvilia.pubserver.comet3.entity.PanelStatements;
import com.velvilia.pubserver.comet3.entity.PlaceholderGroups;
import com.velvilia.pubserver.comet3.entity.Placeholders;
import com.velvilia.pubserver.comet3.entity.PreviewStatements;
import com.velvilia.pubserver.comet3.entity.XEntities;
import com.velvilia.pubserver.comet3.entity.XIndexes;
import com.velvilia.pubserver.config.PluginConfigDataHandler;
import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import javax.activation.DataHandler;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;

import org.apache.shiro.session.Session;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Stateless(mappedName = "com.velvilia.pubserver.comet.bridge.CometBridge")
@LocalBean
@PubServerPlugin
public class CometBridge extends PluginControlDefault implements CometBridgeLocal {

	private static final Logger LOGGER = LoggerFactory.getLogger(CometBridge.class);

	/**
	 * Looks up the metadata whose page template id equals pageTemplateId among all stored
	 * CometPageTemplateMetadata entries. Returns null when none matches. If several match, the
	 * last one wins because the loop does not stop early. Any failure is logged and rethrown as
	 * CometException.
	 */
	private CometPageTemplateMetadata getPageTemplateMetadata(final int pageTemplateId) throws CometException {

		final String logPrefix = "CometBridge.getPageTemplateMetadata";

		// open logging
		final StringBuilder log = new StringBuilder();

		try {
			traceAndAdd("start", log, 0);

			CometPageTemplateMetadata result = null;

			// Called for their effect on the session; the returned project is not used.
			final Session session = initSession();
			getSessionProject(session);

			// load complete configuration
			final List<PluginConfigDataHandler> containers = getCometConfiguration().getItems(
					CometPageTemplateMetadata.class);

			// retrieve specific items

			if (containers != null) {

				traceAndAdd(containers.size() + " items loaded from repository", log, 1);

				// Iterates over an array copy of the list instead of the list itself.
				for (final PluginConfigDataHandler container : containers.toArray(new PluginConfigDataHandler[containers
						.size()])) {

					// try to get PageTemplate by ID via embedded entity
					final CometPageTemplateMetadata ptMetaData =
							(CometPageTemplateMetadata) ConfigUtils.getEmbeddedEntity(container,
									CometPageTemplateMetadata.class);

					// Every item is still traced after a match, so the debug summary covers the
					// full repository.
					if (pageTemplateId == ptMetaData.getPageTemplateId()) {
						// PageTemplate found. return related CometPageTemplateMetadata
						result = ptMetaData;
					}

					traceAndAdd("processing item CometPageTemplateMetadata id=" + ptMetaData.getId(), log, 2);
				}
			}

			// close logging
			if (LOGGER.isDebugEnabled()) {
				// The collected trace is only emitted at debug level.
				LOGGER.debug("{} summary: {}", logPrefix, log);
			}

			return result;

		} catch (final Exception e) {
			LOGGER.error("{} Error while processing page templates", logPrefix, e);
			throw new CometException(this, e);

		}

	}

	/**
	 * Helper class to store wrappers for import/export of different entity types
	 *
	 */
	static class XmlFileInfo {
		String fileName;
		Class<? extends Comet3Collection<?>> listClass;
		/**
		 * optional value to denote expected server code
		 */
		int expectedServerCode = 0;

		public XmlFileInfo(final String fileName, final Class<? extends Comet3Collection<?>> listClass) {
			this.fileName = fileName;
			this.listClass = listClass;
		}

		public XmlFileInfo(final String fileName, final Class<? extends Comet3Collection<?>> listClass,
				final int expectedServerCode) {
			this.fileName = fileName;
			this.listClass = listClass;
			this.expectedServerCode = expectedServerCode;
		}

		/**
		 * Creates a fresh empty collection through the no-argument constructor. Returns null and
		 * logs a warning if that constructor cannot be used, so callers must handle null.
		 */
		Comet3Collection<?> getList() {
			Comet3Collection<?> result = null;
			try {
				result = listClass.newInstance();
			} catch (InstantiationException | IllegalAccessException e) {
				LOGGER.warn("Could not instantiate class {}", listClass, e);
			}
			return result;
		}

		public String getFileName() {
			return fileName;
		}

		public void setFileName(final String fileName) {
			this.fileName = fileName;
		}

		public Class<? extends Comet3Collection<?>> getListClass() {
			return listClass;
		}

		public void setListClass(final Class<? extends Comet3Collection<?>> listClass) {
			this.listClass = listClass;
		}

		public int getExpectedServerCode() {
			return expectedServerCode;
		}

		public void setExpectedServerCode(final int expectedServerCode) {
			this.expectedServerCode = expectedServerCode;
		}

	}

	/**
	 * Exports the whole Comet configuration of a project into files under the export prefix. The
	 * session project and client are switched for the duration and restored in the finally block,
	 * even when a write throws. Any failing read or write aborts the remaining steps, leaving a
	 * partial export on disk.
	 */
	@PubServerMethod(type = PluginMethod.MethodType.GENERIC, label = "publishCometConfiguration")
	public void publishCometConfiguration(@PubServerMethodParameter(name = "projectIdentifier") final String projectIdentifier) throws PubServerException{
		// Captured before switching so the finally block can put the caller's session back the way
		// it was.
		String currentProject = getSessionProject(PluginControlDefault.getSession());
		String currentClient = (String)getSessionAttribute("cometConfiguration::client");
		long start = System.currentTimeMillis();
		try{
			setSessionProject(projectIdentifier);
			setSessionClient("VelmeDex");
			
			PanelStatements panelStatements = getPanelStatements();
			writeToFile(getExportPath(projectIdentifier, "panelstatements.xml"), panelStatements);
			
			PageItems pageItems =  getPageItems();
			writeToFile(getExportPath(projectIdentifier, "pageitems.xml"), pageItems);
			
			// Entries with id 0 are skipped. For the others, data and preview files are written
			// only when their src is non-empty, while the markup file is always written under a
			// name derived from the id, for example id 12 gives "pageitems/data/12.w2ml".
			for (PageItem pageItem : pageItems){
				if (pageItem.getId() != 0){
					String data = pageItem.getData().getSrc();
					// Only an empty src is skipped here; a null src would throw.
					if (!data.isEmpty()){
						writeToFile(getExportPath(projectIdentifier, data), getBinaryData(ConfigurationData.FileID.PAGEITEM_DATA, pageItem.getId()));
					}

					String preview = pageItem.getPreview().getSrc();
					if (!preview.isEmpty()){
						writeToFile(getExportPath(projectIdentifier, preview), getBinaryData(ConfigurationData.FileID.PAGEITEM_PREVIEW, pageItem.getId()));
					}	
					
					String markup = "pageitems/data/" + pageItem.getId() + ".w2ml";
					writeToFile(getExportPath(projectIdentifier, markup), getBinaryData(ConfigurationData.FileID.PAGEITEM_MARKUP, pageItem.getId()));
				}
			}

			Grids grids = getGrids();
			writeToFile(getExportPath(projectIdentifier, "grids.xml"), grids);
			
			FrameRules frameRules = getFrameRules();
			writeToFile(getExportPath(projectIdentifier, "framerules.xml"), frameRules);
			
			Placeholders placeholders = getPlaceholders();
			writeToFile(getExportPath(projectIdentifier, "placeholder.xml"), placeholders);
			
			PreviewStatements previews = getPreviewStatements();
			writeToFile(getExportPath(projectIdentifier, "previewstatements.xml"), previews);
			
			DataFiles files = getDataFiles();
			writeToFile(getExportPath(projectIdentifier, "datafiles.xml"), files);
			
			XIndexes indexes = getXIndexes();
			writeToFile(getExportPath(projectIdentifier, "xindex.xml"), indexes);
			
			XEntities entities = getXEntities();
			writeToFile(getExportPath(projectIdentifier, "xentities.xml"), entities);
			
			Domains domains = getDomains();
			writeToFile(getExportPath(projectIdentifier, "domain.xml"), domains);
			
			PageItemTypes pitypes = getPageItemTypes();
			writeToFile(getExportPath(projectIdentifier, "pageitemtypes.xml"), pitypes);
			
			Actions actions = getActions();
			writeToFile(getExportPath(projectIdentifier, "actions.xml"), actions);
			// Action data is read as a String with the platform default charset, passed through
			// InternalUtils.crypt and written as ".crpt". Example: action id 7 gives
			// "actions/7.crpt".
			for (Action action : actions){
				if (action.getId() != 0){
					char[] actionCrypted = InternalUtils
							.crypt(new String(getBinaryData(ConfigurationData.FileID.ACTION_DATA, action.getId())), true);
					writeToFile(getExportPath(projectIdentifier, "actions/" + action.getId() + ".crpt"), actionCrypted);
				}
			}
			
			PageTemplates pageTemplates = getPageTemplates();
			writeToFile(getExportPath(projectIdentifier, "pagetemplates.xml"), pageTemplates);
			// Page templates with a non-zero id get three files named from the id: ".indd" data,
			// ".JPG" preview and ".w2ml" markup, for example id 3 gives
			// "pagetemplates/data/3.indd".
			for (PageTemplate pageTemplate : pageTemplates){
				if (pageTemplate.getId() != 0){
					String data = "pagetemplates/data/" + pageTemplate.getId() + ".indd";
					writeToFile(getExportPath(projectIdentifier, data), getBinaryData(ConfigurationData.FileID.PAGETEMPLATE_DATA, pageTemplate.getId()));

					String preview = "pagetemplates/previews/" + pageTemplate.getId() + ".JPG";
					writeToFile(getExportPath(projectIdentifier, preview), getBinaryData(ConfigurationData.FileID.PAGETEMPLATE_PREVIEW, pageTemplate.getId()));
					
					String markup = "pagetemplates/data/" + pageTemplate.getId() + ".w2ml";
					writeToFile(getExportPath(projectIdentifier, markup), getBinaryData(ConfigurationData.FileID.PAGETEMPLATE_MARKUP, pageTemplate.getId()));

				}
			}	
			
			// Only the "enEN" message set is exported.
			Messages messages = getMessages("enEN");
			writeToFile(getExportPath(projectIdentifier, "messages_enEN.xml"), messages);
			
			ConditionMenues conditionmenues = getConditionMenues();
			writeToFile(getExportPath(projectIdentifier, "conditionmenues.xml"), conditionmenues);
			
			Conditions conditions = getConditions();
			writeToFile(getExportPath(projectIdentifier, "conditions.xml"), conditions);
			
			Colors colors = getColors();
			writeToFile(getExportPath(projectIdentifier, "colors.xml"), colors);
			
			FindStatements findstatements = getFindStatements();
			writeToFile(getExportPath(projectIdentifier, "findstatements.xml"), findstatements);
			
			PlaceholderGroups placeholderGroups = getPlaceholderGroups();
			writeToFile(getExportPath(projectIdentifier, "placeholdergroups.xml"), placeholderGroups);
			
		}finally {
			setSessionClient(currentClient);
			setSessionProject(currentProject);
			LOGGER.info("Export done in {}ms", System.currentTimeMillis() - start);
		}
		
	}

	/**
	 * Same export as publishCometConfiguration, but written count times into sibling directories
	 * projectIdentifier_0 through projectIdentifier_(count-1). Example: "demo" with count 2 writes
	 * to "demo_0" and "demo_1". A count of zero or less writes nothing but still reads every
	 * collection.
	 */
	@PubServerMethod(type = PluginMethod.MethodType.GENERIC, label = "publishCometConfigurationNTimes")
	public void publishCometConfigurationNTimes(
			@PubServerMethodParameter(name = "projectIdentifier") final String projectIdentifier,
			@PubServerMethodParameter(name = "count") final int count) throws PubServerException {
		String currentProject = getSessionProject(PluginControlDefault.getSession());
		String currentClient = (String) getSessionAttribute("cometConfiguration::client");
		long start = System.currentTimeMillis();
		try {
			setSessionProject(projectIdentifier);
			setSessionClient("VelmeDex");

			// Each collection is fetched once and reused for all copies, while per-item binary
			// data is fetched again inside each copy loop.
			PanelStatements panelStatements = getPanelStatements();
			for (int i = 0; i < count; i++) {
				String suffix = "_" + i;
				writeToFile(getExportPath(projectIdentifier + suffix, "panelstatements.xml"), panelStatements);
			}

			PageItems pageItems = getPageItems();
			for (int i = 0; i < count; i++) {
				String suffix = "_" + i;
				writeToFile(getExportPath(projectIdentifier + suffix, "pageitems.xml"), pageItems);
			}
			for (PageItem pageItem : pageItems) {
				if (pageItem.getId() != 0) {
					String data = pageItem.getData().getSrc();
					if (!data.isEmpty()) {
						for (int i = 0; i < count; i++) {
							String suffix = "_" + i;
							writeToFile(getExportPath(projectIdentifier + suffix, data),
									getBinaryData(ConfigurationData.FileID.PAGEITEM_DATA, pageItem.getId()));
						}
					}

					String preview = pageItem.getPreview().getSrc();
					if (!preview.isEmpty()) {
						for (int i = 0; i < count; i++) {
							String suffix = "_" + i;
							writeToFile(getExportPath(projectIdentifier + suffix, preview),
									getBinaryData(ConfigurationData.FileID.PAGEITEM_PREVIEW, pageItem.getId()));
						}
					}

					String markup = "pageitems/data/" + pageItem.getId() + ".w2ml";
					for (int i = 0; i < count; i++) {
						String suffix = "_" + i;
						writeToFile(getExportPath(projectIdentifier + suffix, markup),
								getBinaryData(ConfigurationData.FileID.PAGEITEM_MARKUP, pageItem.getId()));
					}
				}
			}

			Grids grids = getGrids();
			for (int i = 0; i < count; i++) {
				String suffix = "_" + i;
				writeToFile(getExportPath(projectIdentifier + suffix, "grids.xml"), grids);
			}

			FrameRules frameRules = getFrameRules();
			for (int i = 0; i < count; i++) {
				String suffix = "_" + i;
				writeToFile(getExportPath(projectIdentifier + suffix, "framerules.xml"), frameRules);
			}

			Placeholders placeholders = getPlaceholders();
			for (int i = 0; i < count; i++) {
				String suffix = "_" + i;
				writeToFile(getExportPath(projectIdentifier + suffix, "placeholder.xml"), placeholders);
			}

			PreviewStatements previews = getPreviewStatements();
			for (int i = 0; i < count; i++) {
				String suffix = "_" + i;
				writeToFile(getExportPath(projectIdentifier + suffix, "previewstatements.xml"), previews);
			}

			DataFiles files = getDataFiles();
			for (int i = 0; i < count; i++) {
				String suffix = "_" + i;
				writeToFile(getExportPath(projectIdentifier + suffix, "datafiles.xml"), files);
			}

			XIndexes indexes = getXIndexes();
			for (int i = 0; i < count; i++) {
				String suffix = "_" + i;
				writeToFile(getExportPath(projectIdentifier + suffix, "xindex.xml"), indexes);
			}

			XEntities entities = getXEntities();
			for (int i = 0; i < count; i++) {
				String suffix = "_" + i;
				writeToFile(getExportPath(projectIdentifier + suffix, "xentities.xml"), entities);
			}

			Domains domains = getDomains();
			for (int i = 0; i < count; i++) {
				String suffix = "_" + i;
				writeToFile(getExportPath(projectIdentifier + suffix, "domain.xml"), domains);
			}

			PageItemTypes pitypes = getPageItemTypes();
			for (int i = 0; i < count; i++) {
				String suffix = "_" + i;
				writeToFile(getExportPath(projectIdentifier + suffix, "pageitemtypes.xml"), pitypes);
			}

			Actions actions = getActions();
			for (int i = 0; i < count; i++) {
				String suffix = "_" + i;
				writeToFile(getExportPath(projectIdentifier + suffix, "actions.xml"), actions);
			}
			for (Action action : actions) {
				if (action.getId() != 0) {
					// Encrypted once per action and the same result written to every copy.
					char[] actionCrypted = InternalUtils.crypt(
							new String(getBinaryData(ConfigurationData.FileID.ACTION_DATA, action.getId())), true);
					for (int i = 0; i < count; i++) {
						String suffix = "_" + i;
						writeToFile(getExportPath(projectIdentifier + suffix, "actions/" + action.getId() + ".crpt"),
								actionCrypted);
					}
				}
			}

			PageTemplates pageTemplates = getPageTemplates();
			for (int i = 0; i < count; i++) {
				String suffix = "_" + i;
				writeToFile(getExportPath(projectIdentifier + suffix, "pagetemplates.xml"), pageTemplates);
			}
			for (PageTemplate pageTemplate : pageTemplates) {
				if (pageTemplate.getId() != 0) {
					String data = "pagetemplates/data/" + pageTemplate.getId() + ".indd";
					for (int i = 0; i < count; i++) {
						String suffix = "_" + i;
						writeToFile(getExportPath(projectIdentifier + suffix, data),
								getBinaryData(ConfigurationData.FileID.PAGETEMPLATE_DATA, pageTemplate.getId()));
					}

					String preview = "pagetemplates/previews/" + pageTemplate.getId() + ".JPG";
					for (int i = 0; i < count; i++) {
						String suffix = "_" + i;
						writeToFile(getExportPath(projectIdentifier + suffix, preview),
								getBinaryData(ConfigurationData.FileID.PAGETEMPLATE_PREVIEW, pageTemplate.getId()));
					}

					String markup = "pagetemplates/data/" + pageTemplate.getId() + ".w2ml";
					for (int i = 0; i < count; i++) {
						String suffix = "_" + i;
						writeToFile(getExportPath(projectIdentifier + suffix, markup),
								getBinaryData(ConfigurationData.FileID.PAGETEMPLATE_MARKUP, pageTemplate.getId()));
					}
				}
			}

			Messages messages = getMessages("enEN");
			for (int i = 0; i < count; i++) {
				String suffix = "_" + i;
				writeToFile(getExportPath(projectIdentifier + suffix, "messages_enEN.xml"), messages);
			}

			ConditionMenues conditionmenues = getConditionMenues();
			for (int i = 0; i < count; i++) {
				String suffix = "_" + i;
				writeToFile(getExportPath(projectIdentifier + suffix, "conditionmenues.xml"), conditionmenues);
			}

			Conditions conditions = getConditions();
			for (int i = 0; i < count; i++) {
				String suffix = "_" + i;
				writeToFile(getExportPath(projectIdentifier + suffix, "conditions.xml"), conditions);
			}

			Colors colors = getColors();
			for (int i = 0; i < count; i++) {
				String suffix = "_" + i;
				writeToFile(getExportPath(projectIdentifier + suffix, "colors.xml"), colors);
			}

			FindStatements findstatements = getFindStatements();
			for (int i = 0; i < count; i++) {
				String suffix = "_" + i;
				writeToFile(getExportPath(projectIdentifier + suffix, "findstatements.xml"), findstatements);
			}

			PlaceholderGroups placeholderGroups = getPlaceholderGroups();
			for (int i = 0; i < count; i++) {
				String suffix = "_" + i;
				writeToFile(getExportPath(projectIdentifier + suffix, "placeholdergroups.xml"), placeholderGroups);
			}

		} finally {
			setSessionClient(currentClient);
			setSessionProject(currentProject);
			LOGGER.info("Export done in {}ms", System.currentTimeMillis() - start);
		}

	}
	
	/**
	 * Delegates unchanged to publishCometConfiguration.
	 */
	@PubServerMethod(type = PluginMethod.MethodType.GENERIC)
	public void publishCometConfigurationToAEM(@PubServerMethodParameter(name = "projectIdentifier") final String projectIdentifier) throws PubServerException{
		publishCometConfiguration(projectIdentifier);
	}

	/**
	 * Serializes the collection to XML under its own root element name, then writes the bytes.
	 * Parent directories are created first because nested paths such as "pageitems/data/..." may
	 * not exist yet.
	 */
	private static void writeToFile(final Path path, final Comet3Collection<?> config) throws CometException {
		DataHandler data = XmlHelper.getDataHandler(config, config.getXmlRootElementName());
			try {
				Files.createDirectories(path.getParent());
				Files.write(path, InternalUtils.readAllBytes(data.getInputStream()));
			} catch (IOException e) {
				throw new CometException(CometBridge.class, "Unable to write '" + path.toString() + "'", e);
			}
	}
	/**
	 * A null payload is logged and skipped, so a missing binary entry never aborts the whole
	 * export.
	 */
	private static void writeToFile(final Path path, final byte[] data) throws CometException {
		if (data == null){
			LOGGER.warn("Input for file {} is null", path.toString());
			return;
		}
		try {
			Files.createDirectories(path.getParent());
			Files.write(path, data);
		} catch (IOException e) {
			throw new CometException(CometBridge.class, "Unable to write '" + path.toString() + "'", e);
		}

	}
	/**
	 * Writes each char as its low byte only; chars above 0xFF lose their upper bits. Unlike the
	 * byte[] overload, a null array is not guarded and fails on data.length.
	 */
	private static void writeToFile(final Path path, final char[] data) throws CometException {
		try {
			byte[] byteData = new byte[data.length];
			int i = -1;
			for (char c : data){
				++i;
				byteData[i] = (byte) c;
			}
			Files.createDirectories(path.getParent());
			Files.write(path, byteData);
		} catch (IOException e) {
			throw new CometException(CometBridge.class, "Unable to write '" + path.toString() + "'", e);
		}

	}
	
	/**
	 * Builds an export path as prefix/projectIdentifier/relativePath and rejects it if, once
	 * normalized, the project directory escapes the prefix or the file escapes the project
	 * directory. Example: projectIdentifier "p1" and relativePath "../p2/x.xml" normalize outside
	 * the "p1" directory and throw IllegalArgumentException. The un-normalized path is returned,
	 * so callers write to the path as given.
	 */
	private static Path getExportPath(final String projectIdentifier, final String relativePath){
		String prefix = "C:\\xmlExport";
		final Path base = Paths.get(prefix).toAbsolutePath().normalize();
		final Path projectDir = Paths.get(prefix, projectIdentifier).toAbsolutePath().normalize();
		final Path result = Paths.get(prefix, projectIdentifier, relativePath);
		final Path normalized = result.toAbsolutePath().normalize();
		// Both checks are needed: the first catches a projectIdentifier such as "..", the second
		// catches a relativePath that climbs out of the project directory, including src values
		// taken from page items.
		if (!projectDir.startsWith(base) || !normalized.startsWith(projectDir)) {
			throw new IllegalArgumentException("Export path '" + result + "' is outside of '" + base + "'");
		}
		return result;
	}

}
