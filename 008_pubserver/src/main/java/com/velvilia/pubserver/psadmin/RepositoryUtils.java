package com.velvilia.pubserver.psadmin;

import com.velvilia.pubserver.config.PluginConfig;
import com.velvilia.pubserver.util.PubServerUtils;
import com.velvilia.pubserver.util.XMLUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.xml.bind.JAXBException;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.stream.XMLStreamWriter;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.lang3.StringUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class RepositoryUtils {
    
    /**
     * Shared by the streaming converter and readPluginType; the static block turns off external
     * entity support, so parsed files cannot pull in external entity content.
     */
    private static final XMLInputFactory readerFactory = XMLInputFactory.newInstance();

    static {
        readerFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
    }

    public static void xConvertBackupToDump(String backupPath, String dumpPath) throws Exception {

        FileOutputStream fos = new FileOutputStream(dumpPath);
        String encoding = "UTF-8";
        String timestamp = PubServerUtils.formatDateTime(new java.util.Date());
        File backupDir = new File(backupPath);
        String basePath = "";

        // The basepath attribute is the backup path relative to the working directory. If
        // relativize throws, for instance when one path is absolute and the other relative,
        // basePath stays empty and the attribute is left out.
        try {
            basePath = new File(".").toPath().relativize(backupDir.toPath()).toString();
        } catch (Exception e) {
        }

        File dumpPropertiesFile = new File(backupDir, "dump.properties");
        Properties properties = new Properties();
        Map<String, String> map = new HashMap<>();

        // Builds a path-to-action map from dump.properties. Each value is split on whitespace and
        // commas, and each item maps to the key segment after the first '$'. For key
        // post-action$PHYSICAL-DELETE with value '/pubserver/pluginconfig/a.xml,
        // /pubserver/pluginconfig/b.xml', both paths map to PHYSICAL-DELETE. A path listed under
        // several keys keeps whichever entry is iterated last.
        if (dumpPropertiesFile.isFile()) {
            properties.load(new FileInputStream(dumpPropertiesFile));
            Set<Map.Entry<Object, Object>> es = properties.entrySet();
            for (Map.Entry<Object, Object> entry : es) {
                for (String item : entry.getValue().toString().trim().split("[\\s,]+")) {
                    map.put(item, (entry.getKey() + "$").split("\\$")[1]);
                }
            }
        }

        XMLOutputFactory f = XMLOutputFactory.newInstance();
        // Repairing mode makes the writer add namespace declarations for the prefixes and URIs
        // used below, which is why NAMESPACE events from the input are dropped.
        f.setProperty("javax.xml.stream.isRepairingNamespaces", Boolean.TRUE);
        XMLStreamWriter writer = f.createXMLStreamWriter(fos, encoding);
        // Maps each namespace URI to a prefix for the whole dump, so a URI keeps one prefix across
        // all copied files.
        Map<String, String> namespaces = new HashMap<>();

        writer.writeStartDocument(encoding, "1.0");
        writer.writeStartElement("", "repository-dump");
        writer.writeAttribute("created", timestamp);
        if (StringUtils.isNotEmpty(basePath)) {
            writer.writeAttribute("basepath", basePath);
        }
        writer.writeAttribute("deep", String.valueOf(true));

        // Entries are relative to the canonical backup path and are resolved again against
        // backupPath as given. A file that is not parseable XML makes readPluginType return null,
        // so it is skipped.
        for (String path : getDeepFileList(backupDir.getCanonicalPath())) {
            File configFile = Paths.get(backupPath, path).toFile();
            String pluginType = readPluginType(configFile, namespaces);
            if (pluginType == null) {
                Logger.info("Not a <con:PluginConfig/>. Skipping %s.", configFile);
            } else {
                try (InputStream in = new FileInputStream(configFile)) {

                    XMLStreamReader reader = readerFactory.createXMLStreamReader(in);
                    // The reader starts on START_DOCUMENT, so each pass handles the current event
                    // before advancing. The loop exits on reaching END_DOCUMENT without handling
                    // it, and the wrapper is closed after the loop.
                    while (reader.hasNext()) {
                        int event = reader.getEventType();
                        switch (event) {
                            case XMLStreamConstants.START_ELEMENT: {
                                String ns = reader.getNamespaceURI();
                                if (ns == null) {
                                    writer.writeStartElement(reader.getLocalName());
                                } else {
                                    String prefix = namespaces.get(ns);
                                    if (prefix == null) {
                                        // An unseen URI gets a prefix built from the map size; for
                                        // example, a new URI while two are already known becomes
                                        // 'ps2'.
                                        prefix = "ps" + namespaces.size();
                                        namespaces.put(ns, prefix);
                                    }
                                    writer.writeStartElement(prefix, reader.getLocalName(), ns);
                                }
                                // Attributes keep their namespace URI, and the repairing writer
                                // supplies a prefix for it.
                                for (int i = 0; i < reader.getAttributeCount(); i++) {
                                    writer.writeAttribute(reader.getAttributeNamespace(i),
                                            reader.getAttributeLocalName(i), reader.getAttributeValue(i));
                                }
                            }
                            break;
                            case XMLStreamConstants.END_ELEMENT:
                                writer.writeEndElement();
                                break;
                            case XMLStreamConstants.CHARACTERS:
                                writer.writeCharacters(reader.getText());
                                break;
                            case XMLStreamConstants.NAMESPACE:
                                break;
                            case XMLStreamConstants.COMMENT:
                                writer.writeComment(reader.getText());
                                break;
                            case XMLStreamConstants.START_DOCUMENT: {
                                // open the <file> element that wraps the configuration content
                                writer.writeCharacters("\n\n");
                                writer.writeStartElement("", "file");
                                // Backslashes from Windows relative paths become slashes, so
                                // 'a\b.xml' becomes '/pubserver/pluginconfig/a/b.xml', the same
                                // form used for paths in dump.properties.
                                String configPath = "/pubserver/pluginconfig/" + path.replace("\\", "/");
                                writer.writeAttribute("PATH", configPath);
                                writer.writeAttribute("ACTIVE", "1");
                                writer.writeAttribute("DELETED", "0");
                                writer.writeAttribute("DESCRIPTION", "");
                                writer.writeAttribute("FILENAME", configFile.getName());
                                writer.writeAttribute("TYPE", pluginType);

                                // Only paths listed in dump.properties get a post-action
                                // attribute; all others have none.
                                String postActionAttribute = map.get(configPath);
                                if (postActionAttribute != null) {
                                    writer.writeAttribute("post-action", postActionAttribute);
                                }
                                writer.writeCharacters("\n");
                            }
                            break;
                            case XMLStreamConstants.END_DOCUMENT:
                                // skip
                                break;
                            case XMLStreamConstants.CDATA:
                                writer.writeCData(reader.getText());
                                break;
                            default:
                                break;
                        }
                        reader.next();
                    }

                    writer.writeCharacters("\n");
                    writer.writeEndElement();
                    reader.close();

                } catch (XMLStreamException e) {
                    Logger.error(e.getMessage() + " on "+configFile);
                    throw e;
                }
            }
        }
        // Closes the repository-dump root once every file has been written.
        writer.writeCharacters("\n\n");
        writer.writeEndElement();
        writer.writeEndDocument();
        writer.close();
    }

    public static void convertBackupToDump(String backupPath, String dumpPath) throws Exception {

        String timestamp = PubServerUtils.formatDateTime(new java.util.Date());
        File dumpFile = new File(dumpPath);
        File backupDir = new File(backupPath);
        Map<String, Element> map = new HashMap<>(); // <element path, file tag> map
        Document dumpDoc = XMLUtils.getXMLDocument("<repository-dump/>");
        dumpDoc.getDocumentElement().setAttribute("created", timestamp);
        try {
            dumpDoc.getDocumentElement().setAttribute("basepath", new File(".").toPath().relativize(backupDir.toPath()).toString());
        } catch (Exception e) {
            // do nothing. backup path is not relative to cwd
        }
        dumpDoc.getDocumentElement().setAttribute("deep", String.valueOf(true));
        for (String path : getDeepFileList(new File(backupPath).getCanonicalPath())) {
            File configFile = Paths.get(backupPath, path).toFile();
            try {
                PluginConfig config = PluginConfig.fromXML(new FileReader(configFile));
                Element fileElm = dumpDoc.createElement("file");
                dumpDoc.getDocumentElement().appendChild(fileElm);

                String configPath = "/pubserver/pluginconfig/" + path.replace("\\", "/");
                fileElm.setAttribute("PATH", configPath);
                fileElm.setAttribute("ACTIVE", "1");
                fileElm.setAttribute("DELETED", "0");
                fileElm.setAttribute("DESCRIPTION", "");
                fileElm.setAttribute("FILENAME", configFile.getName());
                fileElm.setAttribute("TYPE", config.getType());

                Document configDoc = XMLUtils.getXMLDocument(config.toXML());
                Element configElm = (Element) dumpDoc.importNode(configDoc.getDocumentElement(), true);
                fileElm.appendChild(configElm);

                map.put(configPath, fileElm); // for further post action attribute setting
            } catch (JAXBException e) {
                Logger.debug("Converting ison export to dump: " + path + " is not a configuration. We will ignore it. " + e.getMessage());
            }
        }

        // Unlike the streaming variant, keys are matched in full here: only the three post-action
        // keys have any effect, and all other keys are ignored.
        File dumpPropertiesFile = new File(backupDir, "dump.properties");
        Properties properties = new Properties();
        if (dumpPropertiesFile.exists()) {
            properties.load(new FileInputStream(backupPath + "/dump.properties"));
            Set<Map.Entry<Object, Object>> es = properties.entrySet();
            Element fileElm;
            for (Map.Entry<Object, Object> entry : es) {
                for (String item : entry.getValue().toString().trim().split("[\\s,]+")) {
                    // An item must equal a configPath exactly, including the
                    // /pubserver/pluginconfig prefix and forward slashes.
                    fileElm = map.get(item);
                    switch (entry.getKey().toString()) {
                        case "post-action$PHYSICAL-DELETE":
                            if (fileElm == null) {
                                fileElm = dumpDoc.createElement("file");
                                fileElm.setAttribute("PATH", item); // This item does not have a correponedent file with configuration.
                                dumpDoc.getDocumentElement().appendChild(fileElm);
                            }
                            fileElm.setAttribute("post-action", "PHYSICAL-DELETE");
                            break;
                        case "post-action$CREATE-IF-NOT-EXIST":
                            // The other two actions are dropped when the path had no converted
                            // configuration.
                            if (fileElm != null) {
                                fileElm.setAttribute("post-action", "CREATE-IF-NOT-EXIST");
                            }
                            break;
                        case "post-action$UPSERT-IF-NEWER":
                            if (fileElm != null) {
                                fileElm.setAttribute("post-action", "UPSERT-IF-NEWER");
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }

        // write the content into xml file - Possible to pull it out as a string too if needed!
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        DOMSource source = new DOMSource(dumpDoc);
        StreamResult result = new StreamResult(dumpFile);
        transformer.transform(source, result);

    }
    
    /**
     * Scans the start of a file to decide whether it is a plugin configuration and to find its
     * type. The first element outside the plugin config namespace ends the scan. Every element
     * inside that namespace sets pluginType to "", so the next CHARACTERS event is taken as the
     * type and ends the scan; for example, <PluginConfig><type>X</type> in that namespace yields
     * "X". The result is null unless the PluginConfig element was seen. I/O and parse errors are
     * logged and traced rather than thrown.
     */
    private static String readPluginType(File configFile, Map<String, String> namespaces) {
        String pluginType = null;
        boolean isPluginConfig = false;
        try (InputStream in = new FileInputStream(configFile)) {

            XMLStreamReader reader = readerFactory.createXMLStreamReader(in);
            while (reader.hasNext()) {
                if (reader.getEventType() == XMLStreamConstants.START_ELEMENT) {
                    // stop reading at the first element outside the plugin config namespace
                    if (!"com.velvilia.pubserver.config.manager/20130620".equals(reader.getNamespaceURI())) break;
                    switch (reader.getLocalName()) {
                        case "PluginConfig":
                            // Copies PluginConfig's own namespace declarations into the shared
                            // map, but only when neither the URI nor the prefix is already
                            // present, so entries added here never reuse a known URI or prefix.
                            for (int i=0; i<reader.getNamespaceCount(); i++) {
                                if (!namespaces.containsKey(reader.getNamespaceURI(i))
                                        && !namespaces.containsValue(reader.getNamespacePrefix(i))) {
                                    namespaces.put(reader.getNamespaceURI(i), reader.getNamespacePrefix(i));
                                }
                            }
                            isPluginConfig = true;
                            break;
                        case "type":
                        default:
                            break;
                    }
                    // the next text event is taken as plugin type
                    pluginType = "";
                } else if (reader.getEventType() == XMLStreamConstants.CHARACTERS && pluginType != null) {
                    pluginType = reader.getText();
                    break;
                }
                reader.next();
            }
            reader.close();

        } catch (IOException | XMLStreamException e) {
            Logger.error(e.getMessage() + " " + configFile);
            Logger.trace(e);
        }

        return isPluginConfig ? pluginType : null;
    }

    public static void convertDumpToBackup(String dumpPath, String backupPath) throws Exception {

        File dumpFile = new File(dumpPath);

        DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
        dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();

        Document dumpDoc = dBuilder.parse(dumpFile);
        File backupDir = new File(backupPath);
        NodeList nodes = dumpDoc.getElementsByTagName("file");
        for (int i = 0, ni = nodes.getLength(); i < ni; i++) {
            Element fileElement = (Element) nodes.item(i);
            String path = fileElement.getAttribute("PATH");
            if ((path != null) && path.trim().startsWith("/")) {
                // Elements with no child, such as PHYSICAL-DELETE placeholders, are skipped.
                Element configElement = XMLUtils.getFirstChildElement(fileElement);
                if (configElement != null) {
                    // Every occurrence of the repository prefix is replaced by backupPath; for
                    // example, '/pubserver/pluginconfig/a/b.xml' with backupPath 'out' becomes
                    // 'out/a/b.xml'. A PATH without the prefix stays absolute and is normally
                    // rejected by the check below.
                    File configFile = new File(path.replace("/pubserver/pluginconfig", backupPath));
                    if (!isInsideDirectory(backupDir, configFile)) {
                        Logger.info("Path outside of backup folder. Skipping %s.", path);
                        continue;
                    }
                    // Parent directories are created first so the transformer can open the output
                    // file.
                    Files.createDirectories(configFile.getParentFile().toPath());
                    configFile.getParentFile().mkdirs();

                    // write the content into xml file - Possible to pull it out as a string too if needed!
                    Transformer transformer = TransformerFactory.newInstance().newTransformer();
                    DOMSource source = new DOMSource(configElement);
                    StreamResult result = new StreamResult(configFile);
                    transformer.transform(source, result);
                }
            }
        }
    }

    /**
     * Compares canonical paths, which resolve '..' segments and symbolic links. A trailing
     * separator is added so that '/data/backup2/x' is not counted as inside '/data/backup'. The
     * directory itself does not count as inside.
     */
    private static boolean isInsideDirectory(File dir, File file) throws IOException {
        String dirPath = dir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        String prefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
        return filePath.startsWith(prefix);
    }

    /**
     * Returns paths, relative to sourceFolder, of all files beneath it; callers pass a canonical
     * path so that the prefix strip below lines up.
     */
    protected static List<String> getDeepFileList(String sourceFolder) {

        return getDeepFileList(new File(sourceFolder), sourceFolder);
    }

    protected static List<String> getDeepFileList(File node, String sourceFolder) {

//returns the file list in a folder
        List<String> fileList = new ArrayList<>();
        if (node.isFile()) {
            String absFileName = node.getAbsoluteFile().getAbsolutePath();
            // Removes sourceFolder plus one separator from the absolute path, so '/b/x/y.xml'
            // under '/b' becomes 'x/y.xml'; this relies on the absolute path beginning exactly
            // with sourceFolder.
            String relEntryName = absFileName.substring(sourceFolder.length() + 1);
            fileList.add(relEntryName);
        }

        // Directories add no entry of their own and recurse into their children; the order follows
        // File.list, which is unspecified.
        if (node.isDirectory()) {
            String[] subNodes = node.list();
            for (String filename : subNodes) {
                List<String> subFileList = getDeepFileList(new File(node, filename), sourceFolder);
                fileList.addAll(subFileList);
            }
        }
        return fileList;
    }

}
