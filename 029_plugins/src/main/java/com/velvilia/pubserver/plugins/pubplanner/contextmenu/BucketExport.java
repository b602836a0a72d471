/*
 * Builds a zip download of the selected buckets and their content. exportBucket resolves each
 * selection entry through the entity manager. processBucket fills the buckets in place, recursing
 * into sub-buckets, and loads the content types switched on by the wizard checkbox components; it
 * also collects referenced key-values into a map shared across all selections. export then
 * marshals every bucket into one PushData XML document, and storeData writes it into a plain or
 * deployment-package zip with an .inf info file beside it. Buckets must be processed before export
 * runs, because marshalling only sees what processBucket attached.
 */
package com.velvilia.pubserver.plugins.pubplanner.contextmenu;

import com.velvilia.pubserver.config.PluginConfig;
import com.velvilia.pubserver.plugin.PluginUtils;
import com.velvilia.pubserver.plugin.deployment.DBImport;
import com.velvilia.pubserver.plugin.deployment.DeploymentPackage;
import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.entitydata.Cord;
import com.velvilia.pubserver.plugin.entitydata.EntityData;
import com.velvilia.pubserver.plugin.entitydata.KeyValue;
import com.velvilia.pubserver.plugin.entitydata.MediaAsset;
import com.velvilia.pubserver.plugin.entitydata.Price;
import com.velvilia.pubserver.plugin.entitydata.Text;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;
import com.velvilia.pubserver.plugin.interfaces.ConnectorPersistRemote;
import com.velvilia.pubserver.plugin.interfaces.EntityManagerLocal;
import com.velmedex.planning.ejb.gui.Component;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.timer.jobs.SelectionInfo;
import com.velmedex.server.utils.CASUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BucketExport {

    private static final Logger LOGGER = LoggerFactory.getLogger(BucketExport.class);

    /**
     * File suffix of the SelectionInfo file that createDownloadInfoFile writes next to the zip;
     * XML is the suffix of the data entry inside the zip.
     */
    private static final String INF  = ".inf";
    private static final String XML  = ".xml";

    /**
     * @param selection (bucketId&bucketEntityId)
     */
    public boolean exportBucket(final String sessionId, final String entityModelName, final List<Map<String, String>> selection, final List<Component> components, final String path) throws Exception {
        // This lookup is used only to resolve the selections; processBucket looks up its own
        // entity manager through getEntityManager.
        EntityManagerLocal entityManager = this.getEntityManager(sessionId);
        String pkgName = null;
        // A null or empty selection goes to the final else and throws, so nothing is written to
        // disk.
        if (selection != null && !selection.isEmpty()) {
            // The builder only ever receives the single marshalled document appended after the
            // loop.
            StringBuilder builder = new StringBuilder();
            final List<Bucket> allBuckets = new ArrayList<>();
            // Referenced key-values are collected across all selections and keyed by
            // identifier, so a referenced key-value shared by many buckets is written
            // once.
            final Map<String,KeyValue> refKvs = new HashMap<>();
            for (final Map<String, String> map : selection) {
                // Only the first entry of each map is read; its key is the bucket identifier and
                // its value is the bucket entity identifier. An empty map makes next() throw
                // NoSuchElementException.
                final Map.Entry<String, String> entry =  map.entrySet().iterator().next();
                String bucketId = entry.getKey();
                String bucketEntityId = entry.getValue();
                // An empty identifier aborts the whole export; storeData runs only after the loop,
                // so no partial zip is left behind.
                if (!StringUtils.isEmpty(bucketId) && !StringUtils.isEmpty(bucketEntityId)) {
                    final List<Bucket> currentBuckets = entityManager.getEntityBucketsByIdentifier(sessionId, entityModelName, bucketId, bucketEntityId, new Context(), null);
                    if (currentBuckets != null && !currentBuckets.isEmpty()) {
                        // The package name comes from the label of the first bucket of the first
                        // selection, and later selections never change it; for example, the label
                        // "Summer_Sale #1" becomes "Summer-Sale1".
                        if (pkgName == null) {
                            pkgName = calculateWindowsFileName(currentBuckets.get(0).getLabel());
                        }
                        //Process current bucket
                        this.processBucket(sessionId, entityModelName, currentBuckets, components, refKvs);

                        allBuckets.addAll(currentBuckets);
                    } else {
                        // A selection that resolves to no bucket aborts the export with its
                        // identifier in the message.
                        throw new Exception("Cannot find bucket with id = " + bucketId);
                    }
                } else {
                    throw new Exception("Bucket identifier or Bucket entity identifier is empty");
                }
            }
            final ConnectorPersistRemote.PushData data = new ConnectorPersistRemote.PushData();
            data.setCommand(ConnectorPersistRemote.PushCommand.UPSERT);
            data.setBuckets(allBuckets);

            // The key-value list is set only when at least one referenced key-value was found;
            // otherwise the PushData keeps its default.
            if (!refKvs.isEmpty()) {
                List<KeyValue> refKvList = refKvs.values().stream().collect(Collectors.toList());
                data.setKeyValues(refKvList);
            }

            // All selections are marshalled together as a single XML document.
            builder.append(this.export(data));
            final String xmlData = builder.toString();
            // The version is fixed, so a package named "Summer-Sale1" gives the file name
            // "Summer-Sale1_4.1.6".
            String version = "4.1.6";
            String filename = pkgName + "_" + version;

            // The deployment-package layout is chosen only when the wizard component
            // "exportDeploymentPackage" holds "true".
            boolean isDepPkg = ifCreateDeploymentPackage(components);
            this.storeData(xmlData, path, filename, pkgName, isDepPkg, selection);

            // Returns only true; every failure is reported by an exception instead.
            return true;
        } else {
            throw new Exception("Selection is empty");
        }
    }

    /**
     * Method calulates valid filename for windows by replacing underscores with dashes and removing
     * characters that are reserved or problematic in filenames.
     *
     * @param fileName a filename
     * @return a string
     */
    private String calculateWindowsFileName(final String fileName) {
        // Underscores become dashes first, so the "_" that exportBucket adds before the version is
        // the only underscore in the file name. The other replacements delete characters outright,
        // including spaces and typographic quotes; for example, "A_B: C?" becomes "A-BC". A null
        // label throws NullPointerException.
        String windowsFileName = fileName.replace("_", "-");
        windowsFileName = windowsFileName.replace("\\", "");
        windowsFileName = windowsFileName.replace("/", "");
        windowsFileName = windowsFileName.replace("?", "");
        windowsFileName = windowsFileName.replace(":", "");
        windowsFileName = windowsFileName.replace("*", "");
        windowsFileName = windowsFileName.replace("\"", "");
        windowsFileName = windowsFileName.replace(">", "");
        windowsFileName = windowsFileName.replace("<", "");
        windowsFileName = windowsFileName.replace("|", "");
        windowsFileName = windowsFileName.replace(" ", "");
        windowsFileName = windowsFileName.replace("#", "");
        windowsFileName = windowsFileName.replace("$", "");
        windowsFileName = windowsFileName.replace("%", "");
        windowsFileName = windowsFileName.replace("!", "");
        windowsFileName = windowsFileName.replace("`", "");
        windowsFileName = windowsFileName.replace("&", "");
        windowsFileName = windowsFileName.replace("“", "");
        windowsFileName = windowsFileName.replace("{", "");
        windowsFileName = windowsFileName.replace("”", "");
        windowsFileName = windowsFileName.replace("=", "");
        windowsFileName = windowsFileName.replace("}", "");
        windowsFileName = windowsFileName.replace("@", "");
        windowsFileName = windowsFileName.replace("+", "");

        return windowsFileName;
    }

    /**
     * Only the first component with the identifier decides, and it matches "true" ignoring case.
     * Unlike getCheckValue, this method iterates components without a null check, so a null list
     * throws NullPointerException.
     */
    private boolean ifCreateDeploymentPackage(final List<Component> components) {
        for (final Component component: components) {
            if ("exportDeploymentPackage".equals(component.getIdentifier())) {
                return "true".equalsIgnoreCase(component.getWizardValue());
            }
        }
        return false;
    }

    /**
     * Creates the target directory if needed, writes "<path>/<filename>.zip" and then writes the
     * .inf file while the zip stream is still open.
     */
    private void storeData(final String xmlData, final String path, final String filename, final String pkgName, final boolean createDeploymentPackage, final List<Map<String, String>> selection) throws IOException {
        File downloadDir = new File(path);
        if (!downloadDir.exists()) {
            // forceMkdir also creates any missing parent directories.
            FileUtils.forceMkdir(downloadDir);
        }
        // FileOutputStream replaces an existing zip with the same name.
        File f = new File(path + File.separator + filename + ".zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(f))) {
            // The deployment layout puts three entries under a "<pkgName>/" folder: the XML under
            // "repository/", packagingSetup.xml, and a "<pkgName>_report.txt" report.
            if (createDeploymentPackage) {
                final String newFileNameXmlData = pkgName + "/repository/" + filename + XML;
                final ZipEntry xmlEntry = new ZipEntry(newFileNameXmlData);
                out.putNextEntry(xmlEntry);
                // The XML data is written as UTF-8, matching the encoding declared in its header.
                out.write(xmlData.getBytes(StandardCharsets.UTF_8));
                out.closeEntry();

                final String pkgSetupFileName = pkgName + "/packagingSetup.xml";
                final DeploymentPackage dpPkgConfiguration = new DeploymentPackage();
                // When the PUBSERVER_UPDATE system property is set, only its first five characters
                // are kept (a nine-character value keeps five). Shorter values are kept whole
                // because of Math.min.
                String versionPubServer = System.getProperty("PUBSERVER_UPDATE");
                if (versionPubServer != null) {
                    versionPubServer = versionPubServer.substring(0, Math.min(5, versionPubServer.length()));
                    dpPkgConfiguration.setVersionPubServer(versionPubServer);
                }
                dpPkgConfiguration.setName(pkgName);

                final DBImport dbImport = new DBImport();
                dbImport.setOrder(0);
                // The import refers to the XML by its bare file name, although the entry sits
                // under "repository/"; it is the only import, at order 0.
                dbImport.setPath(filename + XML);
                dbImport.setType(DBImport.DBImportType.ENTITY_DATA_SERVICE);

                dpPkgConfiguration.getDbimports().add(dbImport);
                final PluginConfig pkgSetupConfig = new PluginConfig("packagingSetup.xml", "DeploymentPackage", dpPkgConfiguration.getDescription(), dpPkgConfiguration);

                // toXML is given the DeploymentPackage class so the wrapped configuration object
                // can be marshalled; its JAXBException is caught below.
                final String pkgSetupConfigXml = pkgSetupConfig.toXML(new Class[] {DeploymentPackage.class});
                final ZipEntry configEntry = new ZipEntry(pkgSetupFileName);
                out.putNextEntry(configEntry);
                out.write(pkgSetupConfigXml.getBytes(StandardCharsets.UTF_8));
                out.closeEntry();

                final ZipEntry reportEntry = new ZipEntry(pkgName + "/" + pkgName + "_report.txt");
                // One tab-separated report line, "dbimport", "xml", the XML file name and "OK",
                // followed by a trailing tab and the line separator.
                final String logLine = "dbimport" + "\t" + "xml" + "\t" + filename + XML + "\t" + "OK" + "\t" + System.lineSeparator();
                out.putNextEntry(reportEntry);
                // Unlike the other entries, this line is encoded with the platform default
                // charset.
                out.write(logLine.getBytes());
                out.closeEntry();

            } else {
                // The plain layout holds one XML entry at the zip root.
                final ZipEntry e = new ZipEntry(filename + XML);
                out.putNextEntry(e);
                out.write(xmlData.getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }

            // Create .inf file
            Date today = new Date();
            // Timestamp.toString gives "yyyy-mm-dd hh:mm:ss.f..."; replacing the colons with dots
            // keeps the value usable in file-related text, as in "hh.mm.ss.f".
            String timestamp = new Timestamp(today.getTime()).toString();
            timestamp = timestamp.replaceAll(":", ".");
            // The status is always "OK" with an empty error description; both the start and end
            // dates describe the current moment.
            createDownloadInfoFile(path, filename, "OK",  "", timestamp, CASUtils.getFormattedYMDHMSDate(CASUtils.getFormattedActualDate(false), false), selection, pkgName);
        } catch (IOException | JAXBException e) {
            // Write failures are logged and passed on to the caller.
            LOGGER.error(e.getLocalizedMessage());
            throw new IOException(e);
        }
    }

    /**
     * Marshals a SelectionInfo to "<folderPath>/<fileName>.inf". A JAXBException is only logged
     * here, so a failed info file does not fail the export.
     */
    private void createDownloadInfoFile(final String folderPath, final String fileName, final String status, final String errorDescription, final String startJobDate, final String endJobDate, final List<Map<String, String>> selection, final String label) {
        try {
            final File file = new File(folderPath + File.separator + fileName + INF);

            final JAXBContext jaxbContext = JAXBContext.newInstance(SelectionInfo.class);
            final Marshaller jaxbMarshaller = jaxbContext.createMarshaller();
            final SelectionInfo selInfo = new SelectionInfo();

            selInfo.setName("Entity data export");
            selInfo.setStatus(status);
            selInfo.setErrorDescription(errorDescription);
            selInfo.setJobStartDate(startJobDate);
            selInfo.setJobEndDate(endJobDate);

            final List<String> selectionlist = new ArrayList<>();

            for (final Map<String, String> map : selection) {
                final Map.Entry<String, String> entry =  map.entrySet().iterator().next();
                // Each selection becomes "label[bucketEntityId]"; exportBucket passes pkgName as
                // the label, giving for example "Summer-Sale1[42]".
                selectionlist.add(label + "[" + entry.getValue() +"]");
            }
            selInfo.setSelection(selectionlist);

            jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
            jaxbMarshaller.marshal(selInfo, file);

        } catch (JAXBException ex) {
            LOGGER.error(ex.getLocalizedMessage());
        }
    }

    /**
     * Builds a fresh JAXBContext on each call and marshals formatted XML into a string. Any
     * exception is wrapped in a ServerException with code -3, so processBucket's work is lost if
     * serialization fails.
     */
    protected String export(final ConnectorPersistRemote.PushData data) throws ServerException {
        try {
            final JAXBContext context = JAXBContext.newInstance(ConnectorPersistRemote.PushData.class);
            final Marshaller marshaller = context.createMarshaller();
            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);

            StringWriter sw = new StringWriter();
            marshaller.marshal(data, sw);

            // Strips only the characters XML 1.0 does not allow (control characters other than
            // tab and line breaks, U+FFFE, U+FFFF and unpaired surrogates).
            return sw.toString().replaceAll("[\\x00-\\x08\\x0B\\x0C\\x0E-\\x1F\\uFFFE\\uFFFF\\p{Cs}]", "");
        } catch (Exception ex) {
            throw new ServerException(-3, BucketExport.class,"Could not serialize content to xml: " + ex.getMessage());
        }
    }

    /**
     * Attaches content metadata to each entity by dispatching on its runtime type, with one
     * entity-manager call per entity. EntityData subtypes other than the five listed are left
     * unchanged.
     */
    private <T extends EntityData> void exportContentMetaData(final String sessionId, final String entityModelName, final List<T> entities, final EntityManagerLocal entityManager) throws EntityManagerException {
        for (final T entity: entities) {
            if (entity instanceof MediaAsset) {
                ((MediaAsset)entity).setContentMetaData(entityManager.getEntityMetadataOfMediaAsset(sessionId, entityModelName, entity.getEntityIdentifier(), entity.getIdentifier(), "", null, ""));
            } else if (entity instanceof Text) {
                ((Text)entity).setContentMetaData(entityManager.getEntityMetadataOfText(sessionId, entityModelName, entity.getEntityIdentifier(), entity.getIdentifier(), "", null, ""));
            } else if (entity instanceof KeyValue) {
                ((KeyValue)entity).setContentMetaData(entityManager.getEntityMetadataOfKeyValue(sessionId, entityModelName, entity.getEntityIdentifier(), entity.getIdentifier(), "", null, ""));
            } else if (entity instanceof Price) {
                ((Price)entity).setContentMetaData(entityManager.getEntityMetadataOfPrice(sessionId, entityModelName, entity.getEntityIdentifier(), entity.getIdentifier(), "", null, ""));
            } else if (entity instanceof Cord) {
                ((Cord)entity).setContentMetaData(entityManager.getEntityMetadataOfCord(sessionId, entityModelName, entity.getEntityIdentifier(), entity.getIdentifier(), "", null, ""));
            }
        }
    }

    /**
     * Returns false for a null or empty list, so the caller leaves that content list unset on the
     * bucket. Metadata is loaded only when the list is non-empty and the flag is set.
     */
    private <T extends EntityData> boolean checkEntities(final String sessionId, final String entityModelName, final List<T> entities, final boolean exportContentMetadata, final EntityManagerLocal entityManager) throws EntityManagerException {
        //Check if exists entities and export its content metadata
        boolean result = false;
        if (entities != null && !entities.isEmpty()) {
            if (exportContentMetadata) {
                this.exportContentMetaData(sessionId, entityModelName, entities, entityManager);
            }
            result = true;
        }
        return result;
    }

    /**
     * Recursive: when sub-buckets are enabled, each level reads the same checkbox flags and shares
     * the same refKvs map. The recursion stops at buckets without children.
     */
    protected void processBucket(final String sessionId, final String entityModelName, final List<Bucket> buckets, final List<Component> components, final Map<String,KeyValue> refKvs) throws Exception {
        final EntityManagerLocal entityManager = this.getEntityManager(sessionId);
        //Get checkboxes values
        final boolean exportSubBuckets = this.getCheckValue(components, "subbuckets");
        final boolean exportMediaAssets = this.getCheckValue(components, "mediaAssets");
        final boolean exportText = this.getCheckValue(components, "text");
        final boolean exportKeyValues = this.getCheckValue(components, "keyValues");
        final boolean exportPrices = this.getCheckValue(components, "prices");
        final boolean exportCords = this.getCheckValue(components, "cord");

        final boolean exportContentMetadata = this.getCheckValue(components, "contentMetaData");

        if (buckets != null && !buckets.isEmpty()) {
            // Declared outside the loop: with sub-buckets off it stays null, so
            // setSubBuckets(null) runs for every bucket; with sub-buckets on it is reassigned for
            // each bucket before use.
            List<Bucket> subBuckets = null;
            for (final Bucket bucket: buckets) {
                //Get child buckets and process them
                if (exportSubBuckets) {
                    subBuckets = entityManager.getEntityChildBuckets(sessionId, entityModelName, bucket.getEntityBucketId(), bucket.getIdentifier(), "", null, "");
                    for (final Bucket sub: subBuckets) {
                        // The parent identifier is set before recursing, so each exported child
                        // points back to the bucket that loaded it.
                        sub.setParentBucketId(bucket.getIdentifier());
                    }
                    this.processBucket(sessionId, entityModelName, subBuckets, components, refKvs);
                }

                //Get media assets and its metadata
                if (exportMediaAssets) {
                    final List<MediaAsset> mediaAssets = entityManager.getEntityMediaAssetsOfBucket(sessionId, entityModelName, bucket.getEntityBucketId(), bucket.getIdentifier(), "", null, "");
                    if (this.checkEntities(sessionId, entityModelName, mediaAssets, exportContentMetadata, entityManager)) {
                        bucket.setMediaAssets(mediaAssets);
                    }
                }

                //Get text and its Metadata
                if (exportText) {
                    final List<Text> texts = entityManager.getEntityTextsOfBucket(sessionId, entityModelName, bucket.getEntityBucketId(), bucket.getIdentifier(), "", null, "");
                    if (this.checkEntities(sessionId, entityModelName, texts, exportContentMetadata, entityManager)) {
                        bucket.setTexts(texts);
                    }
                }

                //Get keyValue and its Metadata
                if (exportKeyValues) {
                    final List<KeyValue> keyValues = entityManager.getEntityKeyValuesOfBucket(sessionId, entityModelName, bucket.getEntityBucketId(), bucket.getIdentifier(), "", null, "");
                    if (this.checkEntities(sessionId, entityModelName, keyValues, exportContentMetadata, entityManager)) {
                        bucket.setKeyValues(keyValues);
                        for (final KeyValue keyValue: keyValues) {
                            final KeyValue refKv = keyValue.getRefKeyValue();
                            if (refKv != null) {
                                // Keyed by identifier, so a reference seen again replaces the
                                // earlier object and each referenced key-value appears once in the
                                // export.
                                refKvs.put(refKv.getIdentifier(), refKv);
                            }
                        }
                    }
                }

                //Get prices and its Metadata
                if (exportPrices) {
                    final List<Price> prices = entityManager.getEntityPricesOfBucket(sessionId, entityModelName, bucket.getEntityBucketId(), bucket.getIdentifier(), "", null, "");
                    if (this.checkEntities(sessionId, entityModelName, prices, exportContentMetadata, entityManager)) {
                        bucket.setPrices(prices);
                    }
                }

                //Get cord and its Metadata
                if (exportCords) {
                    final List<Cord> cords = entityManager.getEntityCordsOfBuckets(sessionId, entityModelName, bucket.getEntityBucketId(), bucket.getIdentifier(), "", null, "");
                    if (this.checkEntities(sessionId, entityModelName, cords, exportContentMetadata, entityManager)) {
                        bucket.setCords(cords);
                    }
                }

                //Add bucket Metadata
                if (exportContentMetadata) {
                    // Bucket metadata is fetched after the content lists are loaded and only when
                    // the content-metadata checkbox is on.
                    bucket.setContentMetaData(entityManager.getEntityMetadataOfBucket(sessionId, entityModelName, bucket.getEntityIdentifier(), bucket.getIdentifier(), "", null, ""));
                }
                // Setting the children last nests the processed sub-bucket list under its parent.
                bucket.setSubBuckets(subBuckets);
            }
        }
    }

    private EntityManagerLocal getEntityManager(final String sessionId) {
        // Looks up the "EntityManager" plugin for the given session.
        return PluginUtils.getPlugin("EntityManager", sessionId, EntityManagerLocal.class);
    }

    private boolean getCheckValue(final List<Component> components, final String identifier) {
        if (components != null) {
            for (final Component component: components) {
                if (identifier.equals(component.getIdentifier())) {
                   // Boolean.parseBoolean treats only "true", ignoring case, as true. The first
                   // component with a matching identifier decides, and a null list or no match
                   // gives false.
                   return Boolean.parseBoolean(component.getWizardValue());
                }
            }
        }
        return false;
    }
}
