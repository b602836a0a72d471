/*
 * Exposes rendering entry points as stateless plugin methods that return rendered output as a
 * DataHandler. The two real grid element methods load a planning by its identifiers and build
 * rendering options from its document parameters. They then hand the rendering service either a
 * single-planning job, when the planning has a print template, or a multi-planning job; the job's
 * callback returns a preview or a package according to the requested result type. The two spread
 * methods skip the planning lookup: they pass a document id to the rendering service, whose
 * callback receives a document id and path and renders one spread with empty options.
 */
package com.velvilia.pubserver.rendering;

import com.velvilia.pubserver.comet.bridge.entitydata.RecordId;
import com.velvilia.pubserver.comet.bridge.util.MappingUtils;
import com.velvilia.pubserver.comet.renderer.Comet;
import com.velvilia.pubserver.comet.renderer.Option;
import com.velvilia.pubserver.comet.renderer.Options;
import com.velvilia.pubserver.comet.renderer.ReadDocumentJob;
import com.velvilia.pubserver.comet.renderer.Renderer;
import com.velvilia.pubserver.comet.renderer.RenderingServerLocal;
import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.entitydata.Planning;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.activation.DataHandler;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This is the sample implementation of a PubServer Plugin. 
 */
@Stateless(mappedName = PubServerRenderingPlugin.MAPPED_NAME)
@LocalBean
@PubServerPlugin
public class PubServerRenderingPlugin extends PluginControlDefault
{
    /**
     * Reused as the EJB mapped name in the class annotation, so changing it changes the name the
     * bean is bound under.
     */
    public static final String MAPPED_NAME = "com.velvilia.pubserver.rendering.PubServerRenderingPlugin";
    static final Logger        LOGGER      = LoggerFactory.getLogger(PubServerRenderingPlugin.class);

    /**
     * Selects which output the shared render path returns: an image of the first spread or the
     * whole document package.
     */
    private enum ResultType
    {
        PREVIEW, PACKAGE
    };

    @PubServerMethod(type = PluginMethod.MethodType.RENDERING, label = "getRealGridElementPreview")
    public DataHandler getRealGridElementPreview (
        @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") String entityModelIdentifier,
        @PubServerMethodParameter(name = "identifier", defaultValue = "<Record.Id>", description = "identifier of the planning record") String identifier,
        @PubServerMethodParameter(name = "entityIdentifier", defaultValue = "<Entity.Id>", description = "identifier of the planning entity, currently this is always \"Planning\"") String entityId,
        @PubServerMethodParameter(name = "resolution", defaultValue = "72.0") double resolution) throws PubServerException
    {
        // Delegates with PREVIEW, so the given resolution reaches the renderer's preview call.
        return renderRealGridElement(entityModelIdentifier, identifier, entityId, resolution, ResultType.PREVIEW);
    }

    @PubServerMethod(type = PluginMethod.MethodType.RENDERING, label = "getRealGridElementPackage")
    public DataHandler getRealGridElementPackage (
        @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") String entityModelIdentifier,
        @PubServerMethodParameter(name = "identifier", defaultValue = "<Record.Id>", description = "identifier of the planning record") String identifier,
        @PubServerMethodParameter(name = "entityIdentifier", defaultValue = "<Entity.Id>", description = "identifier of the planning entity, currently this is always \"Planning\"") String entityId) throws PubServerException
    {
        // The package output never reads the resolution, so zero is passed only to fill the
        // parameter.
        return renderRealGridElement(entityModelIdentifier, identifier, entityId, 0, ResultType.PACKAGE);
    }

    private DataHandler renderRealGridElement (String entityModelIdentifier, String identifier, String entityId, double resolution, ResultType resultType) throws PubServerException
    {
        // Fetched on each call through the plugin registry under the current session id.
        RenderingServerLocal renderer = PubServerRenderingUtils.getRenderingService();

        // Left empty here, unlike the spread methods, which put the document id in it before
        // calling the renderer.
        Map<String, Object> params = new HashMap<String, Object>();

        // Throws if no planning matches; when several match, the first one returned is used.
        Planning planning = PubServerRenderingUtils.getPlanningByIdentifier(entityModelIdentifier, identifier, entityId);

        String documentId = planning.getDocumentId();

        // Starts with the document's expanded parameters plus its id as XML attributes; both
        // branches below receive this same Options instance.
        Options options = PubServerRenderingUtils.createOptionsWithDocumentParameters(documentId);

        // Grid and template snapping and the page type check are switched off before either job is
        // created, so they apply to both branches.
        options.add(Option.SNAP_TO_GRID, Boolean.FALSE);
        options.add(Option.SNAP_TO_TEMPLATE, Boolean.FALSE);
        options.add(Option.CHECK_PAGETYPE, Boolean.FALSE);

        int templateId = planning.getPrintTemplateId();

        // A non-zero print template id selects the single-planning job; zero selects the
        // multi-planning job, which also receives the model, entity and record identifiers.
        if (templateId != 0)
        {
            RecordId recordId = new RecordId();
            // The record id is fixed at 1, with its string form derived from the planning.
            recordId.setId(1);
            recordId.setStringId(MappingUtils.createPlanningId(planning));

            /**
             * Render Single Document.
             */
            return renderer.execRendererJob(params, new RenderSinglePlanningJob(planning, recordId, templateId,
                options)
            {
                // Called by the rendering service with the prepared target; resultType, resolution
                // and options are captured from the enclosing call.
                @Override
                public DataHandler getRenderingResult (Renderer.DocumentTarget target, Comet renderer) throws PubServerException
                {
                    // A preview covers only spread 0 of the target.
                    if (resultType == ResultType.PREVIEW)
                        return renderer.getPreview(target.spread(0), resolution, options);
                    else
                        return renderer.getDocumentPackage(target, options);
                }
            });

        }
        else
        {
            /**
             * Render Multi Document.
             */
            return renderer.execRendererJob(params, new RenderMultiPlanningJob(planning, options, entityModelIdentifier, entityId, identifier)
            {
                // The multi-planning job also supplies a width and height for the result.
                @Override
                public DataHandler getRenderingResult (Renderer.DocumentTarget target, Comet renderer, double width, double height) throws PubServerException
                {
                    if (resultType == ResultType.PREVIEW)
                    {
                        // A negative width or height falls back to a full preview of spread 0;
                        // otherwise the preview is clipped from (0,0) to (width,height), passed in
                        // the right and bottom positions, so 200 by 100 renders the top-left 200
                        // by 100 area.
                        if (width < 0 || height < 0)
                            return renderer.getPreview(target.spread(0), resolution, options);
                        else
                            return renderer.getPreviewOfClipping(target.spread(0), 0, 0, width, height, resolution, options);
                    }
                    else
                        return renderer.getDocumentPackage(target, options);
                }
            });
        }
    }
    
    /**
     * Renders a single spread of a stored document at the given resolution, defaulting to 300.
     */
    @PubServerMethod(type = PluginMethod.MethodType.RENDERING, label = "getSpreadPreview")
    public DataHandler getSpreadPreview (
        @PubServerMethodParameter(name = "documentId") final String documentId,
        @PubServerMethodParameter(name = "spreadIndex") final int spreadIndex,
        @PubServerMethodParameter(name = "resolution", defaultValue = "300.0") final double resolution) throws PubServerException
    {
        RenderingServerLocal renderer = PubServerRenderingUtils.getRenderingService();

        Map<String, Object> params = new HashMap<String, Object>();
        // The document id is handed to the rendering service under this key; the job below then
        // receives a document id and file path as arguments.
        params.put("<DOCUMENT_ID>", documentId);

        /**
         * Render a preview of one spread of the document.
         */
        return renderer.execDocumentJob(params, new ReadDocumentJob()
        {
            @Override
            public DataHandler executeJob (String documentId, String documentPath, Comet renderer) throws PubServerException
            {
                // spreadIndex goes to the renderer as given, with no range check in this method.
                return renderer.getPreview(Renderer.DocumentTarget.document(documentId, new File(documentPath)).spread(spreadIndex), resolution,
                    Options.createEmpty());
            }
        });
    }
    
    /**
     * Same flow as getSpreadPreview, but renders only the rectangle bounded by left, top, right
     * and bottom of the chosen spread.
     */
    @PubServerMethod(type = PluginMethod.MethodType.RENDERING, label = "getSpreadPreviewOfClipping")
    public DataHandler getSpreadPreviewOfClipping (
        @PubServerMethodParameter(name = "documentId") final String documentId,
        @PubServerMethodParameter(name = "spreadIndex") final int spreadIndex,
        @PubServerMethodParameter(name = "left") final double left,
        @PubServerMethodParameter(name = "top") final double top,
        @PubServerMethodParameter(name = "right") final double right,
        @PubServerMethodParameter(name = "bottom") final double bottom,
        @PubServerMethodParameter(name = "resolution", defaultValue = "300.0") final double resolution) throws PubServerException
    {
        RenderingServerLocal renderer = PubServerRenderingUtils.getRenderingService();

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("<DOCUMENT_ID>", documentId);

        /**
         * Render a preview of a clipping of one spread of the document.
         */
        return renderer.execDocumentJob(params, new ReadDocumentJob()
        {
            @Override
            public DataHandler executeJob (String documentId, String documentPath, Comet renderer) throws PubServerException
            {
                // Coordinates are passed as given, and unlike the real grid element path no
                // document parameters are added to the options.
                return renderer.getPreviewOfClipping(Renderer.DocumentTarget.document(documentId, new File(documentPath)).spread(spreadIndex), left, top, right, bottom, resolution, Options.createEmpty());
            }
        });
    }

}
