/*
 * Provides three table-related plugin methods to the publishing server. testDataTableView returns
 * a fixed TablePreview whose dimensions and HTML markup are built in code.
 * getEntityTableDataOfBucket and getExampleTableData share the same preamble: they read optional
 * entries from the parameters map and log them, along with the column metadata via
 * displayColumnsMap and displayContentMetaData. After that, one queries the session's entity
 * manager and the other builds a one-cell table. No field holds per-call state; the calls share
 * only the key constants, the logger and the injected ServiceLocator.
 */
package com.velvilia.pubserver.plugins.priintplanner;

import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.entitydata.ContentMetaData;
import com.velvilia.pubserver.plugin.entitydata.EntityData;
import com.velvilia.pubserver.plugin.entitydata.KeyValue;
import com.velvilia.pubserver.plugin.entitydata.TableData;
import com.velvilia.pubserver.plugin.entitydata.TableDataCell;
import com.velvilia.pubserver.plugin.entitydata.TableDataRow;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;
import com.velmedex.planning.ejb.tables.TablePreview;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class implements the plugin with different data table plugin of velvilia
 * planner. The Plugin can be found in PublishServer via its
 * <code>MAPPED_NAME</code> attribute.
 *
 */
@Stateless(mappedName = VelviliaPlannerDataTablePlugin.MAPPED_NAME)
@LocalBean
@PubServerPlugin
public class VelviliaPlannerDataTablePlugin extends PluginControlDefault {  
       
    /**
     * Keys looked up in the parameters map of both data-query methods. The lookup is
     * case-sensitive, so TEST_DATA_PARENT_BUCKET_ID matches only a key spelled with a capital T,
     * unlike the other keys.
     */
    private static final String COLUMNS = "columns";
    private static final String FORMAT = "format";
    private static final String DATA_PROVIDER = "dataProvider";
    private static final String MASTER_RECORDS = "masterRecords";
    private static final String DOCUMENT_ID = "documentId";
    private static final String TEST_DATA_PARENT_BUCKET_ID = "TestDataParentBucketId";
    private static final String TEST_DATA_BUCKET_ID = "testDataBucketId";

    public static final String MAPPED_NAME = "com.velvilia.pubserver.plugins.priintplanner.VelviliaPlannerDataTablePlugin";
    private static final Logger LOGGER = LoggerFactory.getLogger(VelviliaPlannerDataTablePlugin.class);

    /**
     * Closing row tag appended after each of the five rows of the preview markup.
     */
    private static final String TR = "</tr>";
    
    /**
     * Container-injected; getEntityTableDataOfBucket reaches the session's entity manager through
     * it.
     */
    @EJB
    private ServiceLocator serviceLocator;

    @PubServerMethod(label = "testDataTableView", type = PluginMethod.MethodType.TABLE_STRUCTURE, description = "testDataTableView")
    public TablePreview testDataTableView(
            @PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") final String sessionId,
            @PubServerMethodParameter(name = "entityModel", defaultValue = "<Model.Id>", description = "id of the model") final String entityModelId,
            @PubServerMethodParameter(name = "parameters", description = "list of additional parameters", defaultValue = "") Map<String, Object> parameters) {
        // The counts agree with the markup below: the first two rows (the spanning title row and
        // the column-name row) are the header. After them come three body rows and no footer, with
        // six columns to match colspan 6 and the six cells in each later row.
        TablePreview result = new TablePreview();

        result.setBodyRows(3);
        result.setColumnsCount(6);
        result.setFooterRows(0);
        result.setHeaderRows(2);
        // Height and width are fixed values set here, not measured from the markup.
        result.setHeight(186.0);
        result.setWidth(312.0);

        // The style block sits inside the same string, so each class used on a cell must have a
        // matching selector defined here for its styling to apply.
        StringBuilder html = new StringBuilder();
        html.append("<style type=\"text/css\">");
        html.append(".tg  {border-collapse:collapse;border-spacing:0;border-color:#aabcfe;}");
        html.append(".tg td{font-family:Arial, sans-serif;font-size:14px;padding:10px 5px;border-style:solid;border-width:1px;overflow:hidden;word-break:normal;border-color:#aabcfe;color:#669;background-color:#e8edff;}");
        html.append(".tg th{font-family:Arial, sans-serif;font-size:14px;font-weight:normal;padding:10px 5px;border-style:solid;border-width:1px;overflow:hidden;word-break:normal;border-color:#aabcfe;color:#039;background-color:#b9c9fe;}");
        html.append(".tg .tg-baqh{text-align:center;vertical-align:top}");
        html.append(".tg .tg-mb3i{background-color:#D2E4FC;text-align:right;vertical-align:top}");
        html.append(".tg .tg-lqy6{text-align:right;vertical-align:top}");
        html.append(".tg .tg-6k2t{background-color:#D2E4FC;vertical-align:top}");
        html.append(".tg .tg-yw4l{vertical-align:top}");
        html.append("</style>");
        html.append("<table class=\"tg\">");
        html.append("<tr>");
        html.append("<th class=\"tg-baqh\" colspan=\"6\">Results</th>");
        html.append(TR);
        html.append("<tr>");
        html.append("<td class=\"tg-6k2t\">No</td>");
        html.append("<td class=\"tg-6k2t\">Competition</td>");
        html.append("<td class=\"tg-6k2t\">John</td>");
        html.append("<td class=\"tg-6k2t\">Adam</td>");
        html.append("<td class=\"tg-6k2t\">Robert</td>");
        html.append("<td class=\"tg-6k2t\">Paul</td>");
        html.append(TR);
        html.append("<tr>");
        html.append("<td class=\"tg-yw4l\">1</td>");
        html.append("<td class=\"tg-yw4l\">Swimming</td>");
        html.append("<td class=\"tg-lqy6\">1:30</td>");
        html.append("<td class=\"tg-lqy6\">2:05</td>");
        html.append("<td class=\"tg-lqy6\">1:15</td>");
        html.append("<td class=\"tg-lqy6\">1:41</td>");
        html.append(TR);
        html.append("<tr>");
        html.append("<td class=\"tg-6k2t\">2</td>");
        html.append("<td class=\"tg-6k2t\">Running</td>");
        html.append("<td class=\"tg-mb3i\">15:30</td>");
        html.append("<td class=\"tg-mb3i\">14:10</td>");
        html.append("<td class=\"tg-mb3i\">15:45</td>");
        html.append("<td class=\"tg-mb3i\">16:00</td>");
        html.append(TR);
        html.append("<tr>");
        html.append("<td class=\"tg-yw4l\">3</td>");
        html.append("<td class=\"tg-yw4l\">Shooting</td>");
        html.append("<td class=\"tg-lqy6\">70%</td>");
        html.append("<td class=\"tg-lqy6\">55%</td>");
        html.append("<td class=\"tg-lqy6\">90%</td>");
        html.append("<td class=\"tg-lqy6\">88%</td>");
        html.append(TR);
        html.append("</table>");
        
        // The whole markup, styles included, is handed over as a single string.
        result.setHtmlTable(html.toString());

        return (result);
    }
   
    /**
     * Load TableData from the velvilia server using an EntityManager.
     *
     * @param sessionId ID of the current session
     * @param entityModelId Identifier of the model
     * @param parameters list of additional parameters
     * @return list of TableData
     */
    @PubServerMethod(label = "getEntityTableDataOfBucket", type = PluginMethod.MethodType.DATA_QUERY, description = "Get a List of Tables of a Bucket")
    public List<TableData> getEntityTableDataOfBucket(
            @PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") final String sessionId,
            @PubServerMethodParameter(name = "entityModel", defaultValue = "<Model.Id>", description = "id of the model") final String entityModelId,
            @PubServerMethodParameter(name = "parameters", description = "list of additional parameters", defaultValue = "") Map<String, Object> parameters) {

        // parameters must be non-null, since containsKey is called on it directly. A missing key
        // gives an empty string, while a present key whose value is not a String throws
        // ClassCastException at this cast.
        String bucketIdentifier = parameters.containsKey(TEST_DATA_BUCKET_ID) ? (String) parameters.get(TEST_DATA_BUCKET_ID) : "";
        String parentBucketIdentifier = parameters.containsKey(TEST_DATA_PARENT_BUCKET_ID) ? (String) parameters.get(TEST_DATA_PARENT_BUCKET_ID) : "";
        String documentId = parameters.containsKey(DOCUMENT_ID) ? (String) parameters.get(DOCUMENT_ID) : "";
        // These two generic casts are unchecked: wrong element or key types are not caught here
        // but only when an element is used, such as in the logging loop or in displayColumnsMap.
        List<EntityData> masterRecords = parameters.containsKey(MASTER_RECORDS) ? (List<EntityData>) parameters.get(MASTER_RECORDS) : null;
        String dataprovider = parameters.containsKey(DATA_PROVIDER) ? (String) parameters.get(DATA_PROVIDER) : "";
        String format = parameters.containsKey(FORMAT) ? (String) parameters.get(FORMAT) : "";
        Map<KeyValue, List<ContentMetaData>> columnsMap = parameters.containsKey(COLUMNS) ? (Map<KeyValue, List<ContentMetaData>>) parameters.get(COLUMNS) : null;

        // Logs nothing when the columns entry is absent.
        displayColumnsMap(columnsMap);

        LOGGER.info("testDataBucketId: {}", bucketIdentifier);
        LOGGER.info("testDataParentBucketId: {}", parentBucketIdentifier);
        LOGGER.info("documentId: {}", documentId);
        LOGGER.info("dataProvider: {}", dataprovider);
        LOGGER.info("format: {}", format);
        
        // Logging only: masterRecords does not affect the result. An absent or empty list is
        // reported at error level and processing continues.
        if (null != masterRecords && !masterRecords.isEmpty()) {
            LOGGER.info("list of masterRecords contains {} elements", masterRecords.size());

            // index counts the records only for the log lines.
            int index = 0;
            for (EntityData ed : masterRecords) {
                LOGGER.info("\tmasterRecord[{}] identifier: {}, entityClass: {}", 
                        index, ed.getIdentifier());
                LOGGER.info("\t entityClass: {}", ed.getEntityIdentifier());
                index++;
            }
        } else {
            LOGGER.error("masterRecords is NULL or isEmpty");
        }

        try {            

            // The bucket arguments are fixed literals; the identifiers read from parameters above
            // are logged but not passed on.
            return serviceLocator.getEntityManager(sessionId).getEntityTableDataOfBucket(sessionId, entityModelId,
                    "test_bucket", "100091", "", null, "");

        } catch (EntityManagerException e) {
            LOGGER.error(e.getLocalizedMessage(), e);
        }

        // Reached only after an EntityManagerException, so the caller gets an empty list instead
        // of the exception.
        return new ArrayList<>();
    }
    
    /**
     * Same parameter reading and logging as getEntityTableDataOfBucket, but returns a locally
     * built table instead of querying the entity manager.
     */
    @PubServerMethod(label = "getExampleTableData", type = PluginMethod.MethodType.DATA_QUERY, description = "Get a List of Tables of a Bucket")
    public List<TableData> getExampleTableData(
            @PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") final String sessionId,
            @PubServerMethodParameter(name = "entityModel", defaultValue = "<Model.Id>", description = "id of the model") final String entityModelId,
            @PubServerMethodParameter(name = "parameters", description = "list of additional parameters", defaultValue = "") Map<String, Object> parameters) {

        String bucketIdentifier = parameters.containsKey(TEST_DATA_BUCKET_ID) ? (String) parameters.get(TEST_DATA_BUCKET_ID) : "";
        String parentBucketIdentifier = parameters.containsKey(TEST_DATA_PARENT_BUCKET_ID) ? (String) parameters.get(TEST_DATA_PARENT_BUCKET_ID) : "";
        String documentId = parameters.containsKey(DOCUMENT_ID) ? (String) parameters.get(DOCUMENT_ID) : "";
        List<EntityData> masterRecords = parameters.containsKey(MASTER_RECORDS) ? (List<EntityData>) parameters.get(MASTER_RECORDS) : null;
        String dataprovider = parameters.containsKey(DATA_PROVIDER) ? (String) parameters.get(DATA_PROVIDER) : "";
        String format = parameters.containsKey(FORMAT) ? (String) parameters.get(FORMAT) : "";
        Map<KeyValue, List<ContentMetaData>> columnsMap = parameters.containsKey(COLUMNS) ? (Map<KeyValue, List<ContentMetaData>>) parameters.get(COLUMNS) : null;

        displayColumnsMap(columnsMap);

        LOGGER.info("testDataBucketId: {}", bucketIdentifier);
        LOGGER.info("testDataParentBucketId: {}", parentBucketIdentifier);
        LOGGER.info("documentId: {}", documentId);
        LOGGER.info("dataProvider: {}", dataprovider);
        LOGGER.info("format: {}", format);
        
        // As in getEntityTableDataOfBucket, this block only logs; the table built below ignores
        // every parameter.
        if (null != masterRecords && !masterRecords.isEmpty()) {
            LOGGER.info("list of masterRecords contains {} elements", masterRecords.size());

            int index = 0;
            for (EntityData ed : masterRecords) {
                LOGGER.info("\tmasterRecord[{}] identifier: {}, entityClass: {}", 
                        index, ed.getIdentifier());
                LOGGER.info("\t entityClass: {}", ed.getEntityIdentifier());
                index++;
            }
        } else {
            LOGGER.error("masterRecords is NULL or isEmpty");
        }

        // Builds one row holding one cell with a fixed identifier and a fixed image address as its
        // value. Rows and cells are added through the lists returned by the getters, so this
        // relies on those getters returning the lists the objects keep.
        TableData table = new TableData();
        TableDataRow row = new TableDataRow();
        TableDataCell cell1 = new TableDataCell();
        cell1.setIdentifier("1111111");
        cell1.setValue("http://images.pexels.com/photos/160699/girl-dandelion-yellow-flowers-160699.jpeg");
        row.getTableDataCells().add(cell1);
        table.getTableDataRows().add(row);
        
        // Always a one-element list, whatever the parameters contain.
        List<TableData> result = new ArrayList<>();
        result.add(table);

        return result;
    }

    /**
     * For each column entry, logs the KeyValue's identifier, key and key label, then hands the
     * entry's metadata list to displayContentMetaData. A null map logs nothing.
     */
    private void displayColumnsMap(Map<KeyValue, List<ContentMetaData>> columnsMap) {
        if (columnsMap != null) {
            Set<Map.Entry<KeyValue, List<ContentMetaData>>> entrySet = columnsMap.entrySet();
            for (Map.Entry<KeyValue, List<ContentMetaData>> entry : entrySet) {
                LOGGER.info("Column: " + entry.getKey().getIdentifier() + " key: " + entry.getKey().getKey() + " keyLabel: " + entry.getKey().getKeyLabel());
                displayContentMetaData(entry.getValue());
            }
        }
    }
    
    /**
     * Logs the key and value of each metadata entry; a null list logs nothing.
     */
    private void displayContentMetaData(List<ContentMetaData> value){
        if (value != null) {
            for (ContentMetaData cmd : value) {
                LOGGER.info("----- META_DATA key: " + cmd.getKey() + " value: " + cmd.getValue());
            }
        }
    }
    
}
