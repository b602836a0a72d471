/*
 * Turns stored spread records from the comet data bean into planner Spread resources, and serves a
 * JPEG preview for a single spread. getSpreadById and getSpreads both call getPucSpreads. One
 * passes an id and the other a document id, with the other argument left empty, and both map the
 * rows through convertToSpread. getSpreadPreview first loads the spread through getSpreadById to
 * learn its document and sort index. It then reads image bytes from the publications bean for
 * types "db" and "dbpt", or from document metadata for "meta". When no bytes are found or a lookup
 * fails, it draws a 476 by 679 placeholder image carrying text lines instead.
 */
package com.velvilia.pubserver.webservice.planner.service;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plannerapi.exceptions.ResourceNotFoundException;
import com.velvilia.pubserver.plannerapi.exceptions.ServiceException;
import com.velvilia.pubserver.plannerapi.interfaces.SpreadsServiceLocal;
import com.velvilia.pubserver.plannerapi.resource.Spread;
import com.velvilia.pubserver.plannerapi.resource.SpreadPreview;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.webservice.planner.resource.utils.Utils;
import com.velmedex.server.cache.CacheEntry;
import com.velmedex.server.ejb.cometData.CometDataLocal;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.document.DocumentInfo;
import com.velmedex.server.ejb.document.DocumentLocal;
import com.velmedex.server.ejb.indesignserver.proxy.DocumentMetadata;
import com.velmedex.server.ejb.publication.PublicationsDBLocal;
import com.velmedex.server.entities.cometStandard.PucSpread;
import com.velmedex.server.exception.InvalidParameterFormatException;
import com.velmedex.server.exception.InvalidSessionException;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CometServer4ServiceLocator;
import com.velmedex.server.utils.ScaleJPG;

import java.lang.invoke.MethodHandles;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The spreads service
 */
@LocalBean
@Stateless(mappedName = "com.velvilia.pubserver.webservice.planner.service.SpreadsService")
@PubServerPlugin()
public class SpreadsService extends PluginControlDefault implements SpreadsServiceLocal {
    /** The exception message */
    private static final String SERVER_EXCEPTION = "ServerException:";
    /** The exception message */
    private static final String SEE_LOG = "see Log";
    /** The exception message */
    private static final String ERROR = "Error:";
    /** Placeholder preview text */
    private static final String STRING = " ";
    /** Placeholder preview text */
    private static final String COPYRIGHT = "2008-13 Example Vendor";
    /** Placeholder preview text */
    private static final String VELVILIA_SUITE = "velvilia:suite";
    /** The exception message */
    private static final String COMET_DATA_GET_PUC_SPREADS_EXCEPTION = "cometData.getPucSpreads exception:";
    /** The exception message */
    private static final String COMET_DATA_IS_NULL = "CometData is NULL";

    /** The spread preview types */
    private static final String META = "meta";
    /** The spread preview types */
    private static final String DB = "db";
    /** The spread preview types */
    private static final String DBPT = "dbpt";


    /** The logger */
    private static Logger logger = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());

    /**
     * The bean mapped name
     */
    public static final String MAPPED_NAME = "com.velvilia.pubserver.webservice.planner.service.SpreadsService";
    /** The service locator enum */
    private CometServer4ServiceLocator.ServiceLocatorEnum serviceLocator = CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE;
    /**
     * Set from the service locator at the start of each getSpreadPreview call; no other method
     * reads it.
     */
    private PublicationsDBLocal publicationsDB;

    /**
     * util for mapping
     * @param pucSpread the spread
     * @return the spread
     */

    public static final Spread convertToSpread(final PucSpread pucSpread) throws PubServerException {
        // A null record maps to null rather than failing; convertToSpreadList never passes one,
        // because it skips null elements first.
        if (null == pucSpread) {
            return null;
        }
        Spread spread = new Spread();
        spread.setId(pucSpread.getId());
        spread.setLabel(pucSpread.getLabel());
        spread.setDescription(pucSpread.getDescription());
        spread.setStartpage(pucSpread.getStartpage());
        spread.setPagecount(pucSpread.getPagecount());
        spread.setForeignsystemkey(pucSpread.getForeignsystemkey());
        spread.setDocumentId(pucSpread.getDocumentId());
        spread.setCreatedby(pucSpread.getCreatedby());
        // Only the created and updated timestamps go through Utils.parseDate; every other field is
        // copied as is.
        spread.setCreatedon(Utils.parseDate(pucSpread.getCreatedon()));
        spread.setUpdatedby(pucSpread.getUpdatedby());
        spread.setUpdatedon(Utils.parseDate(pucSpread.getUpdatedon()));
        spread.setSort(pucSpread.getSort());
        spread.setPreviewType(pucSpread.getPreviewType());
        spread.setWidthPt(pucSpread.getWidthPt());
        spread.setHeightPt(pucSpread.getHeightPt());
        return spread;
    }

    /**
     * Null elements are dropped, so the list can be shorter than the array. The array itself must
     * be non-null, which getSpreads checks before calling.
     */
    public List<Spread> convertToSpreadList(PucSpread[] pucSpreads) throws PubServerException {
        List<Spread> spreads = new ArrayList<Spread>();
        for (PucSpread pucSpread : pucSpreads) {
            if (null != pucSpread) {
                spreads.add(convertToSpread(pucSpread));
            }
        }
        return spreads;
    }


    @Override
    public Spread getSpreadById(Integer id) throws ServiceException, PubServerException {
        Spread result = null;
        CometDataLocal cometData = serviceLocator.getCometDataLocal();
        if (null != cometData) {
            try {
                // The id goes in the second argument and the third is left empty; getSpreads does
                // the reverse to select by document.
                PucSpread[] pucSpreads = cometData.getPucSpreads(getSessionId(), id.toString(), "");
                // A null array, an empty array or a null first element all become
                // ResourceNotFoundException. When several rows come back, only the first is used.
                if (pucSpreads == null || pucSpreads.length <= 0 || pucSpreads[0]==null) {
                    throw new ResourceNotFoundException("Cannot find spread for [id=" + id + "]",null, 2002,this );
                }
                result = convertToSpread(pucSpreads[0]);
            } catch (ServerException ex) {
                throw new ServiceException(COMET_DATA_GET_PUC_SPREADS_EXCEPTION + ex.getMessage(), ex, 2149, this);
            }
        } else {
            // Without the comet data bean nothing can be looked up, so the call fails rather than
            // returning null.
            throw new ServiceException(COMET_DATA_IS_NULL, null, 2000, this);
        }
        return result;
    }

    @Override
    public List<Spread> getSpreads(String documentId)throws PubServerException {
        List<Spread> result = new ArrayList<Spread>();
        CometDataLocal cometData = serviceLocator.getCometDataLocal();
        if (null != cometData) {
            try {
                PucSpread[] pucSpreads = cometData.getPucSpreads(getSessionId(), "", documentId);
                // A null array leaves the empty list in place, so callers get an empty list and
                // never null.
                if (pucSpreads != null) result = convertToSpreadList(pucSpreads);
            } catch (ServerException ex) {
                throw new ServiceException(COMET_DATA_GET_PUC_SPREADS_EXCEPTION + ex.getMessage(), ex, 2149, this);
            }
        } else {
            throw new ServiceException(COMET_DATA_IS_NULL, null, 2000, this);
        }
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public SpreadPreview getSpreadPreview(Integer spreadId, String  type) throws PubServerException {
        String sessionID = PluginControlDefault.getSessionId();
        // An unknown id throws here, before any placeholder logic, so a bad id yields an exception
        // rather than a placeholder image.
        Spread spread = getSpreadById(spreadId);
        String documentId = spread.getDocumentId();
        String theDocumentID = documentId;
        // The sort value serves as the spread index, both in the file name and in both preview
        // lookups.
        int spreadIndex = spread.getSort(); // refere to method call "getSpreadPreview"
        // Only "dbpt" asks for the page template; "db" makes the same lookup without it.
        boolean withPageTemplate = DBPT.equals(type);
        byte[] preview = null;

        // Obtain the publications bean.
        publicationsDB = serviceLocator.getPublicationsDBLocal();

        if (null == publicationsDB) {
            throw new ServiceException("Couldn't get publicationsDB bean.", null, 104, this);
        }

        // For example, index 3, document "42" and type "dbpt" give "sp_3_doc_42falsetrue.jpg".
        // This name is passed to the cache lookup and is also returned as the result's filename.
        String fileName = "sp_" + spreadIndex + "_doc_" + theDocumentID + false + withPageTemplate + ".jpg";
        boolean cache = false;

        // Convert the given session id into the session context.
        SessionInfo session = null;
        try {
            // This sits outside the try below, so an invalid session is thrown as ServiceException
            // instead of producing a placeholder image.
            session = SessionInfo.requireNormalSession(sessionID, getClass().getName());
        } catch (InvalidSessionException e) {
            throw new ServiceException("Unable to get session for session id '" + sessionID + "'", e, 104, this);
        }

        String w1 = VELVILIA_SUITE;
        String w2 = COPYRIGHT;
        try {
            if (DB.equals(type) || DBPT.equals(type)) {
                if (session != null) {
                    // The publications bean returns a cache entry whose content holds the image
                    // bytes; a null entry or null content leaves the preview empty.
                    CacheEntry entry = publicationsDB.getSpreadPreview4FileDownload(sessionID, "" + spreadIndex, theDocumentID, false, fileName, withPageTemplate, false);
                    if (entry != null) {
                        preview = entry.getContent();
                    }
                    cache = preview != null;
                }
            } else if (META.equals(type)) {
                DocumentLocal documentBean = serviceLocator.getDocument();
                DocumentInfo info = documentBean.getInfo(sessionID, documentId);
                DocumentMetadata dm = DocumentMetadata.getDocumentMetadata(info);
                if (null != dm) {
                    preview = dm.getSpreadPreview(spreadIndex);
                }
            }
            // Any other type, including null, also reaches this point with no bytes and gets the
            // "not available" image.
            if (preview == null) {
                String[] txt = new String[]{w1, w2, STRING, "Preview", "is not", "available"};
                int w = 476;
                int h = 679;
                preview = ScaleJPG.makeEmptyImage(w, h, txt);
            }
        } catch (InvalidParameterFormatException e) {
            String[] txt1 = new String[]{w1, w2, STRING, ERROR, "InvalidParameterFormatException", "spreadID=<" + spreadIndex + ">", SEE_LOG};
            int w = 476;
            int h = 679;
            preview = ScaleJPG.makeEmptyImage(w, h, txt1);
            logger.error("InvalidParameterFormatException", e);
        } catch (ServerException e) {
            String[] txt1 = new String[]{w1, w2, STRING, ERROR, e.getServerModule() + ": " + e.getErrorCode(), SEE_LOG};
            int w = 476;
            int h = 679;
            preview = ScaleJPG.makeEmptyImage(w, h, txt1);
            logger.error(SERVER_EXCEPTION, e);
        } catch (Exception e) {
            String[] txt1 = new String[]{w1, w2, STRING, ERROR, e.getMessage(), SEE_LOG};
            int w = 476;
            int h = 679;
            preview = ScaleJPG.makeEmptyImage(w, h, txt1);
            logger.error(SERVER_EXCEPTION, e);
        }

        // The filename is set even when the content is a placeholder, so it never tells a real
        // preview apart from a generated one.
        SpreadPreview result  = new SpreadPreview();
        result.setFilename(fileName);
        result.setContent(preview);
        return result;
    }

}
