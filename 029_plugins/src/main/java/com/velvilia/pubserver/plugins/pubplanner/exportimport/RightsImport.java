/*
 * Loads user roles, access rights and their links from an uploaded XML file into the admin
 * database. getParameters builds the GUI from the files in the upload directory's importFiles
 * folder, and exec gets the chosen file name and the backup flag back under FILE_ID and BACKUP_ID.
 * exec can first write a backup of the current roles through RightsExport. getRoot then parses the
 * file into a RightsRoot, and importRoot writes it through AdminLocal, adding or merging each
 * record. getFileNames scans the same folder and reports which files parse as rights files, and
 * every file read by getRoot goes through resolveImportFile, which keeps names inside that folder.
 */
package com.velvilia.pubserver.plugins.pubplanner.exportimport;

import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velmedex.server.ejb.admin.AdminLocal;
import com.velmedex.server.ejb.cometData.result.ImportFileInfo;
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
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.naming.NamingException;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Stateless(mappedName = "RightsImport")
@LocalBean
@PubServerPlugin(description = "Rights Import")
public class RightsImport extends PluginControlDefault {

  private final static Logger LOGGER = LoggerFactory.getLogger(RightsImport.class);
  /**
   * Plugin labels by language code, read by getMethodName.
   */
  private static final Map<String, String> nameTranslations = new HashMap<>();

  /**
   * Parameter keys shared by getParameters, which puts these ids on the GUI controls, and exec,
   * which reads the user's values back from params under the same keys.
   */
  public static final String FILE_ID = "comboboxFileId";
  private static final String BACKUP_ID = "checkboxBackupId";
  static {
    nameTranslations.put("de", "Rights Import");
    nameTranslations.put("en", "Rights import");
  }

  @PersistenceContext(unitName = "admin")
  private EntityManager admin;

  // this should be used as an interface and access to database level services
  private CometServer4ServiceLocator.ServiceLocatorEnum serviceLocator = CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE;

  /**
   * Used only by backupUserroles, to write the current roles as XML before an import.
   */
  @EJB
  RightsExport export;

  @PubServerMethod(label = "parameters", type = PluginMethod.MethodType.GENERIC,
                   description = "plugin method called to obtain a list of parameters needed in the rights import gui.")
  public List<GuiParameter> getParameters(
          @PubServerMethodParameter(name = "params") final Map<String, Object> params
  ) {

    // Controls are added in display order: the file combo box or an error label first, then the
    // backup checkbox.
    List<GuiParameter> result = new ArrayList<>();

    try {
      // populate the uploaded import files in the comboBox
      List<String> files = getFiles(serviceLocator.getInDesignServerSettings().getUploadDirectory()+ File.separator + "importFiles");

      // An empty import folder gives a label instead of the combo box, so no file can be chosen.
      if (files == null || files.isEmpty()) {
        GuiParameter label = GuiParameter.getLabel("No uploaded files found. TRANSLATE_ME", "error");
        label.getTranslations().put("de", "Keine hochgeladenen Dateien gefunden. ");
        label.getTranslations().put("en", "No uploaded files found. ");
        result.add(label);
      } else {
        result.add(createFileComboBox(files));
      }

      //TODO TRANSLATE_ME remove the "TRANSLATE_ME" and add the's to the de and en maps
      GuiParameter backupCB = GuiParameter.getCheckBox("Backup current userroles TRANSLATE_ME", BACKUP_ID, true);
      backupCB.getTranslations().put("de", "Aktuelle Userroles sichern");
      backupCB.getTranslations().put("en", "Backup current userroles");
      result.add(backupCB);
    } catch (NamingException e) {
      // If the upload directory cannot be looked up, only the error label is returned, without the
      // backup checkbox.
      GuiParameter label = GuiParameter.getLabel("No uploaded files found. TRANSLATE_ME", "error");
      label.getTranslations().put("de", "Keine hochgeladenen Dateien gefunden. ");
      label.getTranslations().put("en", "No uploaded files found. ");
      result.add(label);
    }

    return result;
  }

  /**
   * Lists the plain names of the entries in folderPath, creating the folder first with mkdir (last
   * level only) if it is missing.
   */
  private List<String> getFiles(String folderPath) {
    final File folder = new File(folderPath);
    if (!folder.exists() || !folder.isDirectory()) {
      folder.mkdir();
    }
    return new ArrayList<>(Arrays.asList(folder.list()));
  }

  /**
   * Builds a mandatory combo box whose items use each file name as both value and label; the
   * chosen name comes back to exec under FILE_ID.
   */
  private GuiParameter createFileComboBox(List<String> files) {
    final List<GuiParameterComboBoxItem> items = new ArrayList<>();

    for (String file : files) {
      items.add(new GuiParameterComboBoxItem(file, file));
    }

    //TODO TRANSLATE_ME remove the "TRANSLATE_ME" and add the's to the de and en maps
    final GuiParameter combobox = GuiParameter.getComboBox("Choose a userrole: TRANSLATE_ME", FILE_ID, "", items);
    combobox.getTranslations().put("de","Wählen Sie eine Userrole:");
    combobox.getTranslations().put("en", "Choose a userrole:");
    combobox.setMandatory(true);
    return combobox;
  }

  @PubServerMethod(label = "name", type = PluginMethod.MethodType.GENERIC,
                   description = "plugin method called to obtain a translation of plugin label.")
  public String getMethodName(@PubServerMethodParameter(name = "lang", defaultValue = "en", listOfValues = {})final String lang) {
    // Any language not in the map falls back to English, e.g. "fr" gives "Rights import".
    return nameTranslations.containsKey(lang) ? nameTranslations.get(lang) : nameTranslations.get("en");
  }

  // Ausführung des Imports
  @PubServerMethod(label = "RightsImport", type = PluginMethod.MethodType.PUB_PLANNER_IMPORT,
                   description = "plugin method called to execute rights import")
  public String exec(
      @PubServerMethodParameter(name = "params") final Map<String, Object> params
  ) throws ServerException {
    try {
      // Both keys must be present; a missing one aborts with code -3 before any file is read or
      // written.
      if (!params.containsKey(FILE_ID) || !params.containsKey(BACKUP_ID)) {
        throw new WorflowJobTechnicalFailureException(-3, RightsExport.class,
            "Parameter " + FILE_ID + " or " + BACKUP_ID + " does not exist!");
      }

      // fileID is a name relative to the importFiles folder, as listed by getParameters; getRoot
      // resolves it against that folder.
      final String fileID = (String) params.get(FILE_ID);
      //prüfen ob ein Backup erstellt werden soll
      if( "true".equals(params.get(BACKUP_ID) )){
        backupUserroles(calculateWindowsFileName(fileID));
      }
      // using the parameters coming from the gui, obtain the file and
      // deserialize that file to the root object
      final RightsRoot root = getRoot(fileID);
      // Besides unreadable or out-of-folder files, null also comes back when the unmarshalled
      // object is not a RightsRoot; nothing is imported then.
      if (root == null) {
        throw new WorflowJobTechnicalFailureException(-3, RightsImport.class,
            "Could not read import file " + fileID);
      }
      // use the admin bean to populate the database
      importRoot(root);

    } catch (JAXBException e) {
      // TODO add correct error code
      throw new ServerException(-3, RightsImport.class, "Could not deserialize userrole from xml.", e);
    }

    // With a backup the caller gets "<sessionId>#userrole_backup.xml", which matches the file name
    // backupUserroles writes; otherwise a fixed success message.
    return "true".equals(params.get(BACKUP_ID)) ? this.getSessionId()+"#userrole_backup.xml" : "Imported successfully";

  }

  /**
   * Reports each file in importFiles that unmarshals to a RightsRoot as an ImportFileInfo of type
   * RIGHTS. Files that fail to unmarshal are logged at info level and skipped, so other file types
   * can sit in the same folder. Only when a file holds exactly one named user role are id "0" and
   * that role's name filled in; a file with the roles editor and admin gets just its file name and
   * type.
   */
  public List<ImportFileInfo> getFileNames( @PubServerMethodParameter(name = "params") final Map<String, Object> params) {
    List<ImportFileInfo> importFileInfoList = new ArrayList<>();
    ImportFileInfo importFileInfo = null;
    RightsRoot root = null;
    try {
      final File folder = new File(serviceLocator.getInDesignServerSettings().getUploadDirectory() + File.separator + "importFiles");
      if (!folder.exists() || !folder.isDirectory()) {
        folder.mkdirs();
      }

      if (folder.list() != null && folder.list().length > 0) {
        for (String curFileName : folder.list()) {
          try {
            root = getRoot(curFileName);
            if (root != null) {
              importFileInfo = new ImportFileInfo();
              importFileInfo.setFileName(curFileName);
              if (root.getUserroles() != null && root.getUserroles().size() == 1 && root.getUserroles().get(0).getName() != null) {
                importFileInfo.setId("0");
                importFileInfo.setName(root.getUserroles().get(0).getName());
              }
              importFileInfo.setType(ImportFileInfo.Type.RIGHTS);
              importFileInfoList.add(importFileInfo);
            }
          } catch (final JAXBException e) {
            LOGGER.info("RightsImport found another file type.");
          }
        }
      }
    } catch (NamingException e) {
      // A failed settings lookup is only printed, and the list comes back empty.
      e.printStackTrace();
    }
    return importFileInfoList;
  }

  /**
   * Writes the roles returned by RightsExport.getUserroles to tmp/<sessionId>/userrole_backup.xml,
   * relative to the working directory, creating the session folder on first use. Any failure,
   * including one inside the export, becomes a ServerException with code -3, which stops exec
   * before the import starts.
   */
  private void backupUserroles(String filename) throws ServerException {
    final String destinationFolderPath = "tmp"+File.separator+this.getSessionId()+File.separator;
    OutputStream outputStream = null;
    try {

      //wenn die User session noch nicht existiert
      File destFolder = new File(destinationFolderPath);
      if(!destFolder.exists()){
        destFolder.mkdirs();
      }
      outputStream = new FileOutputStream(new File(destinationFolderPath+"userrole_backup.xml"));
      export.exportAll(export.getUserroles(), outputStream);
    } catch (Exception e) {
      throw new ServerException(-3, RightsImport.class, "Could not backup userroles", e);
    } finally {
      // Closing in finally releases the file even when the export fails; a close error is only
      // logged, so it cannot replace the exception already thrown.
      try {
        if (outputStream != null) {
          outputStream.close();
        }
      } catch (IOException e) {
        LOGGER.warn("OutputStream did not close properly", e);
      }
    }
  }

  /**
   * Opens the file through resolveImportFile and unmarshals it with a new JAXBContext for
   * RightsRoot on every call, reading through a StAX stream reader.
   */
  private RightsRoot getRoot(String filename) throws JAXBException {
    RightsRoot result = null;

    try (InputStream inputStream = new FileInputStream(resolveImportFile(filename))){
      final JAXBContext context = JAXBContext.newInstance(RightsRoot.class);
      final Unmarshaller unmarshaller = context.createUnmarshaller();

      // no DTDs or external entities in uploaded files
      final XMLInputFactory xmlInputFactory = XMLInputFactory.newInstance();
      xmlInputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
      xmlInputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);

      Object object;
      try {
        object = unmarshaller.unmarshal(xmlInputFactory.createXMLStreamReader(inputStream));
      } catch (XMLStreamException e) {
        // Wrapping the stream error as a JAXBException lets exec report it as a deserialization
        // failure and lets getFileNames skip the file like any other non-matching one.
        throw new JAXBException(e);
      }
      if (object instanceof RightsRoot) {
        result = (RightsRoot) object;
      }

    } catch (IOException | NamingException e) {
      // An unreadable file, or one outside the import folder, is only logged and comes back as
      // null. Callers must check for null: exec rejects a null result before calling
      // importRoot.
      LOGGER.error("Cannot open import file", e);
    }

    return result;
  }

  /**
   * Rejects any name whose canonical path is not strictly inside the import folder. For example
   * "../x.xml" resolves to the upload directory itself and fails the prefix test; the appended
   * separator also stops a sibling such as importFilesOld from passing, and an empty name, which
   * resolves to the folder itself, is rejected too.
   */
  private File resolveImportFile(String filename) throws IOException, NamingException {
    final String importFolderPath = serviceLocator.getInDesignServerSettings().getUploadDirectory() + File.separator + "importFiles";
    final File importFile = new File(importFolderPath + File.separator + filename);
    final String folderCanonical = new File(importFolderPath).getCanonicalPath();
    if (!importFile.getCanonicalPath().startsWith(folderCanonical + File.separator)) {
      throw new IOException("Import file is not located in the import folder: " + filename);
    }
    return importFile;
  }

  /**
   * Writes the parsed file in a fixed order: user roles with their rolexaccess cleanup, access
   * rights, rolexaccess rows, right containers, then accessrightxcontainer rows. Each record is
   * created when absent and merged when present, so importing the same file again updates rows
   * instead of adding copies. Without an AdminLocal nothing is written and only a warning is
   * logged.
   */
  private void importRoot(RightsRoot root) throws ServerException {
    AdminLocal adminLocal = serviceLocator.getAdminLocal();
    if (adminLocal != null) {

      // A role counts as present when contains finds it in the full role list, which is fetched
      // again for each role and uses Userrole equality; an existing role is left unchanged.
      for (Userrole userrole : root.getUserroles()) {
        // Insert userrole check
        if(!adminLocal.getAllRoles().contains(userrole)){
          adminLocal.addRole(getSessionId(), userrole.getName(), userrole.getLabel());
          System.out.println("UserRole After insert ");
        } else {
          System.out.println("UserRole exist");
        }

        // clean db
        cleanRolexacess(root, adminLocal, userrole.getName());
      }

      // Insert accessrights check
      for (Accessrights accessright : root.getAccessrights()) {
        // Access rights are matched by keyname: an existing one is merged with all fields from the
        // file, a new one is created through addAccess with an empty second argument and the
        // file's ranges.
        if (adminLocal.existsById(Accessrights.class, accessright.getKeyname())) {
          System.out.println("Accessrights exist - true merge " +accessright.getKeyname());
          adminLocal.merge(accessright);
        } else {
          adminLocal.addAccess(getSessionId(), accessright.getKeyname(), "", accessright.getRanges());
          System.out.println("Accessrights exist - false insert " +accessright.getKeyname());
        }
      }

      // Insert rolexacess
      List<Rolexaccess> rolexaccessList = root.getRolexaccess();
      // Runs after every role's cleanup, so rows removed there as absent from the file cannot undo
      // the rows merged or persisted here.
      for (Rolexaccess rolexaccess : rolexaccessList) {
        // merge if it exists by primary key, otherwise persist
        if (adminLocal.existsByPK(Rolexaccess.class, rolexaccess.getRolexaccessPK())) {
          System.out.println("Rolexaccess exist - true merge  "+ rolexaccess.getRolexaccessPK());
          adminLocal.merge(rolexaccess);
        } else {
          System.out.println("Rolexaccess exist - false persist  "+rolexaccess.getRolexaccessPK());
          adminLocal.persist(rolexaccess);
          System.out.println("Rolexaccess After insert ");
        }
      }

      // Insert containers
      List<Rightcontainer> rightcontainerList = root.getRightcontainer();
      // Right containers are matched by id and accessrightxcontainer rows by their primary key
      // object, with the same merge-or-persist rule as rolexaccess.
      for (Rightcontainer rightcontainer : rightcontainerList) {
        // merge if the container exists by id, otherwise persist
        if (adminLocal.existsById(Rightcontainer.class, rightcontainer.getId())) {
          System.out.println("Rightcontainer exist true - merge "+rightcontainer.getId());
          adminLocal.merge(rightcontainer);
        } else {
          System.out.println("Rightcontainer exist false - persist "+rightcontainer.getId());
          adminLocal.persist(rightcontainer);
        }
        System.out.println("Rightcontainer After insert "+rightcontainer.getId());
      }

      // Insert accessrightxcontainer
      List<Accessrightxcontainer> accessrightxcontainerList = root.getAccessrightxcontainer();
      for (Accessrightxcontainer accessrightxcontainer : accessrightxcontainerList) {
        // merge if it exists by primary key, otherwise persist
        if (adminLocal.existsByPK(Accessrightxcontainer.class, accessrightxcontainer.getAccessrightxcontainerPK())) {
          System.out.println("Accessrightxcontainer exist - true merge");
          adminLocal.merge(accessrightxcontainer);
        } else {
          System.out.println("Accessrightxcontainer exist - fasle persist ");
          adminLocal.persist(accessrightxcontainer);
        }
        System.out.println("Accessrightxcontainer After insert ");
      }

    } else {
      LOGGER.warn("ServiceLocator returned null as AdminLocal. The correspondending data will not be deserialized.");
    }
  }

  /**
   * Deletes the stored rolexaccess rows of roleName that are not in the file, comparing through a
   * HashSet and therefore through the equals and hashCode of Rolexaccess. The set holds the file's
   * rows for all roles, but the database list holds only roleName's rows, so only that role loses
   * rows. Example: the database holds A and B for editor and the file lists A and C, so B is
   * deleted here and C is added later by importRoot.
   */
  private void cleanRolexacess(RightsRoot root, AdminLocal adminLocal, String roleName) throws ServerException {
    // delete all rights which are not in the new rightsUserRole file
    List<Rolexaccess> rolexaccessListDB = adminLocal.getRightsForRole(getSessionId(), roleName);

    // Es exsitiert noch kein Recht für die Rolle
    if (rolexaccessListDB == null) {
      return;
    }

    Iterator<Rolexaccess> iteratorDB = rolexaccessListDB.iterator();

    // Wenn das XML leer ist
    if (root.getRolexaccess() == null) {
      // An empty but non-null list skips this branch, yet deletes the same rows in the loop below,
      // because the empty set contains nothing.
      while (iteratorDB.hasNext()) {
        adminLocal.deleteByPK(Rolexaccess.class, iteratorDB.next().getRolexaccessPK());
      }
      return;
    }

    HashSet<Rolexaccess> rolexaccessInFileSet = new HashSet<>();
    for (Rolexaccess rolexaccess : root.getRolexaccess()) {
      rolexaccessInFileSet.add(rolexaccess);
    }

    while (iteratorDB.hasNext()) {
      Rolexaccess rolexaccessDB = iteratorDB.next();

      // Wenn der Rolexacess aus der Datenbank nicht in der Xml mehr Rolexaccess vorhanden ist, wird er gelöscht
      if (!rolexaccessInFileSet.contains(rolexaccessDB)) {
        adminLocal.deleteByPK(Rolexaccess.class, rolexaccessDB.getRolexaccessPK());
      }
    }
  }

  /**
   * Replaces each of \ / ? : * " > < | and space with an underscore, e.g. "my roles:v2.xml"
   * becomes "my_roles_v2.xml"; other characters, dots included, stay.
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
}
