/*
 * Declares the operations a renderer offers on documents: opening, saving, closing and duplicating
 * them, editing pages, spreads, elements, comet groups and placeholders, running scripts, and
 * exporting previews, PDFs and packages. Most document operations take a Renderer.DocumentTarget
 * naming what to act on and an Options bag of extra settings, and declare PubServerException.
 * Results come back as booleans, int counts or ids, strings, or DataHandler payloads for binary
 * output. A few members hold connection-level state instead of document work: the connect
 * verifier, captured stdout and stderr, the renderer OS and type, and status resets.
 */
package com.velvilia.pubserver.comet.renderer;

import com.velvilia.pubserver.comet.bridge.entitydata.RecordId;
import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.util.FileDataHandler;

import javax.activation.DataHandler;
import javax.xml.transform.Source;

/**
 * Has no default methods, so each implementing class supplies every operation declared here.
 */
public interface Comet {
   
    /**
     * Unlike most members, this one names its document with plain id and name strings plus a
     * template path rather than a DocumentTarget, with newTemplateId passed as a separate flag.
     */
    public boolean use (final String documentId, final String documentName, 
            final String templatePath, final boolean newTemplateId, 
            final Options options) throws PubServerException;
    
    public boolean documentOpen (final Renderer.DocumentTarget target, 
            final boolean show, final Options options) 
            throws PubServerException;
    
    /**
     * Takes a source and a destination position as ints; the interface fixes no range or base for
     * them, so those rules belong to the implementation.
     */
    public boolean moveSpreadsOrPages (final Renderer.DocumentTarget target, final int from,
            int to, final Options options) throws PubServerException;
    
    public boolean setItems (final Renderer.DocumentTarget target, final Source items, 
            final Options options) throws PubServerException;
    
    /**
     * Paired with elementSetImagePath below: this one hands over the image content as a
     * DataHandler, the other only a path string.
     */
    public boolean elementSetImage (final Renderer.DocumentTarget target, 
            final DataHandler image, final Options options) 
            throws PubServerException;
    
    public boolean elementSetImagePath (final Renderer.DocumentTarget target, 
            final String sourcePath, final Options options) 
            throws PubServerException;
    
    public boolean applyMasterpage (final Renderer.DocumentTarget target, 
            final String masterPage, final Options options) 
            throws PubServerException;
    
    public boolean deleteSpreadOrPage (final Renderer.DocumentTarget target, 
            final int number, final Options options) throws PubServerException;
    
    public boolean addSpreadOrPage (final Renderer.DocumentTarget target, int number,
            String masterPage, final Options options) throws PubServerException;
    
    /**
     * The source is a DocumentTarget while the destination is a plain string.
     */
    public boolean documentDuplicate (final Renderer.DocumentTarget from, 
            final String to, final Options options) throws PubServerException;
    
    public boolean documentClose (final Renderer.DocumentTarget target, 
            final Options options) throws PubServerException;
    
    public boolean documentSetup (final Renderer.DocumentTarget target, 
            final boolean darfDelGesch, final Options options)
            throws PubServerException;
    
    public boolean documentSave (final Renderer.DocumentTarget target, 
            final Options options) throws PubServerException;
    
    public boolean documentCreate (final Renderer.DocumentTarget target, 
            final Options options) throws PubServerException;
    
    /**
     * The clip region is given as x, y, width and height doubles, with a separate resolution, and
     * the result is a DataHandler payload.
     */
    public DataHandler getPreviewOfClipping (final Renderer.DocumentTarget target, 
            final double clipX, final double clipY, final double clipW, 
            final double clipH, final double resolution, 
            final Options options) throws PubServerException;
    
    /**
     * Takes the broader Renderer.Target rather than a DocumentTarget, and passes script source
     * text directly; execCScript below selects a script by an int type and a name instead. Both
     * return a String and carry a scriptTag.
     */
    public String execCScriptCode (final Renderer.Target target, final String code,
            final String name, final Options options, 
            final String scriptTag) throws PubServerException;
    
    public String execCScript (final Renderer.Target target, final int scriptType,
            final String scriptName, final Options options, 
            final String scriptTag) throws PubServerException;
    
    public boolean documentSaveAs (final Renderer.DocumentTarget target, 
            final String name, final Options options) throws PubServerException;
    
    /**
     * Reads the int that setTemplateId below writes for the same kind of target.
     */
    public int getTemplateId (final Renderer.DocumentTarget target, 
            final Options options) throws PubServerException;
    
    public boolean setTemplateId (final Renderer.DocumentTarget target, 
            final int templateId, final Options options) 
            throws PubServerException;
    
    /**
     * MoveBy takes only x and y offsets, while cometGroupMoveTo adds an int boundary argument
     * ahead of them.
     */
    public boolean cometGroupMoveBy (final Renderer.DocumentTarget target, 
            final double xOffset, final double yOffset, final Options options)
            throws PubServerException;
    
    public boolean cometGroupMoveTo (final Renderer.DocumentTarget target, 
            int boundary, final double xOffset, final double yOffset,
            final Options options) throws PubServerException;
    
    /**
     * The replace, insert-before and insert-after operations share one signature: an int boundary,
     * a RecordId, a ReorganizeLevel and options, each returning an int.
     */
    public int cometGroupReplaceGroup (final Renderer.DocumentTarget target, 
            final int boundary, final RecordId recordId, 
            final Renderer.ReorganizeLevel reorganizeLevel, final Options options)
            throws PubServerException;
    
    public int cometGroupInsertBefore (final Renderer.DocumentTarget target, 
            final int boundary, final RecordId recordId, 
            final Renderer.ReorganizeLevel reorganizeLevel, final Options options)
            throws PubServerException;
    
    public int cometGroupInsertAfter (final Renderer.DocumentTarget target, 
            final int boundary, final RecordId recordId, 
            final Renderer.ReorganizeLevel reorganizeLevel, final Options options)
            throws PubServerException;
    
    /**
     * Addresses the element by an int id rather than through the target alone.
     */
    public boolean elementMove (final Renderer.DocumentTarget target, final int elementId,
            double xOffset, final double yOffset, final Options options) 
            throws PubServerException;
    
    public boolean elementDeletePara (final Renderer.DocumentTarget target, 
            final int index, final Options options) throws PubServerException;
    
    public boolean elementInsertPara (final Renderer.DocumentTarget target, 
            final int elementId, final boolean update, final String text,
            final Options options) throws PubServerException;
    
    public boolean elementSetValue (final Renderer.DocumentTarget target, 
            final int id, final String text, final Options options) 
            throws PubServerException;
   
    public boolean elementDelete (final Renderer.DocumentTarget target, 
            final int elementId, final Options options) throws PubServerException;
    
    /**
     * Returns one preview for a scale factor; cometGroupGetPreviews further down returns an array
     * of DataHandlers for the same kind of scale.
     */
    public DataHandler getPreview (final Renderer.DocumentTarget target, 
            final double scale, final Options options) throws PubServerException;
    
    public boolean elementSetCellValue (final Renderer.DocumentTarget target, 
            final int id, final int cellInBox, final String value, 
            final Options options) throws PubServerException;
    
    public String getElements (final Renderer.DocumentTarget target, 
            final Options options) throws PubServerException;
    
    public DataHandler getItems (final Renderer.DocumentTarget target, 
            final Options options) throws PubServerException;
    
    public String getSpreads (final Renderer.DocumentTarget target, 
            final Options options) throws PubServerException;
    
    /**
     * The only member here that returns an int array.
     */
    public int [] spreadGetPages (final Renderer.DocumentTarget target, 
            final Options options) throws PubServerException;
    
    public int documentGetSpreadCount (final Renderer.DocumentTarget target, 
            final Options options) throws PubServerException;
    
    public int documentGetPageCount (final Renderer.DocumentTarget target, 
            final Options options) throws PubServerException;
    
    /**
     * generatePDF takes an output name and a profile, while documentGeneratePDF below takes only
     * the profile; both return the result as a DataHandler.
     */
    public DataHandler generatePDF (final Renderer.DocumentTarget target, 
            final String name, final String profile, final Options options)
            throws PubServerException;
    
    public DataHandler documentGeneratePDF (final Renderer.DocumentTarget target, 
            final String profile, final Options options) throws PubServerException;
    
    public boolean elementTransform (final Renderer.DocumentTarget target, 
            final Options options) throws PubServerException;
    
    public DataHandler matchItems (final Renderer.DocumentTarget target, 
            final Source featureItemDoc, final Options options) throws PubServerException;
    
    public boolean documentReorganize (final Renderer.DocumentTarget target, 
            final int insertAt, final Renderer.ReorganizeLevel reorganizeLevel,
            final Options options) throws PubServerException;
    
    public DataHandler getSWF (final Renderer.DocumentTarget target, 
            final String fileName, final Options options) throws PubServerException;
    
    /**
     * Neither this nor getDocumentCount takes a target or options, so they are not tied to any one
     * document.
     */
    public String [] getDocumentList () throws PubServerException;
    
    public int getDocumentCount () throws PubServerException;
    
    public DataHandler getIdML (final Renderer.DocumentTarget target, 
            final String exportScript, final Options options) throws PubServerException;
    
    /**
     * The members from here to ping concern the connection itself; only ping declares
     * PubServerException.
     */
    public void setConnectVerifier (final String connectVerifier);
    
    public String getStdout ();
    
    public String getStderr ();
    
    /**
     * Takes an int timeout and returns a long.
     */
    public long ping (final int timeout) throws PubServerException;
    
    /**
     * Returns names as a String array, as documentGetLayers below does.
     */
    public String [] getPDFProfiles (final Renderer.DocumentTarget target, 
            final Options options) throws PubServerException;
    
    public String [] documentGetLayers (final Renderer.DocumentTarget target,
            final Options options) throws PubServerException;
    
    public boolean reloadConfig (final String option1, final String option2, final Options options)
            throws PubServerException;
    
    /**
     * These four spread methods each take an int array of page numbers; the two preview variants
     * also take a resolution.
     */
    public DataHandler spreadExportCometGroups (final Renderer.DocumentTarget target, 
            final int [] pageNumbers, final Options options) throws PubServerException;
    
    public DataHandler spreadElementsPreview (final Renderer.DocumentTarget target, 
            final int [] pageNumbers, final double resolution, final Options options) 
            throws PubServerException;
    
    public DataHandler spreadExportElements (final Renderer.DocumentTarget target, 
            final int [] pageNumbers, final Options options) throws PubServerException;
    
    public DataHandler spreadCometGroupsPreview (final Renderer.DocumentTarget target, 
            final int [] pageNumbers, final double resolution, final Options options)
            throws PubServerException;
    
    public DataHandler [] cometGroupGetPreviews (final Renderer.DocumentTarget target,
            final double scale, final Options options) throws PubServerException;
    
    public boolean setNotes (final Renderer.DocumentTarget target, 
            final String note, final Options options) throws PubServerException;
    
    public String getNotes (final Renderer.DocumentTarget target, 
            final Options options) throws PubServerException;
    
    public String getCometGroups (final Renderer.DocumentTarget target,
            final Options options) throws PubServerException;
    
    public String getPlaceholders (final Renderer.DocumentTarget target, final boolean select,
            final Options options) throws PubServerException;
    
    public boolean placeholderUpdate (final Renderer.DocumentTarget target,
            final Options options) throws PubServerException;
    
    /**
     * syncPlaceholders and loadPlaceholders share the same arguments: page numbers, a RecordId and
     * options.
     */
    public boolean syncPlaceholders (final Renderer.DocumentTarget target, final int [] pageNumbers,
            final RecordId recordId, final Options options) throws PubServerException;

    /**
     * The placeholder setters address a placeholder by int index plus a RecordId and carry a sync
     * flag; this variant passes image content, the next one a file or URL path string, and
     * placeholderSetValue a plain string value.
     */
    public boolean pageSetPlaceholderImage (final Renderer.DocumentTarget target, final int index,
            final RecordId recordId, final DataHandler dh, final boolean sync,
            final Options options) throws PubServerException;
    
    public boolean pageSetPlaceholderImagePath (final Renderer.DocumentTarget target, final int index,
            final RecordId recordId, final String imageFileOrUrlPath, final boolean sync,
            final Options options) throws PubServerException;
    
    public boolean placeholderSetValue (final Renderer.DocumentTarget target, final int index,
            final RecordId recordId, final String value, final boolean sync, 
            final Options options) throws PubServerException;
    
    public boolean loadPlaceholders (final Renderer.DocumentTarget target, final int [] pageNumbers,
            final RecordId recordId, final Options options) throws PubServerException;
    
    /**
     * Takes a template string with width and height doubles and returns an int.
     */
    public int build (final Renderer.DocumentTarget target, final String template, 
            final double width, final double height, final Options options)
            throws PubServerException;
    
    /**
     * The only member returning the project's FileDataHandler rather than a plain DataHandler.
     */
    public FileDataHandler getDocumentPackage (final Renderer.DocumentTarget source, 
            final Options options) throws PubServerException;
    
    public boolean modifyCometGroup (final Renderer.DocumentTarget source, final int [] pageNumbers, 
            final String label, final Options options) throws PubServerException;
    
    /**
     * Imports from a package path string at an int index and x, y position, returning an int.
     */
    public int cometGroupImport (final Renderer.DocumentTarget source, final String packagePath, 
            final int index, final double x, final double y, final Options options)
            throws PubServerException;
    
    public boolean cometDeleteCometGroup (final Renderer.DocumentTarget source, final Renderer.ReorganizeLevel level,
            final Options options) throws PubServerException;
    
    public boolean execTemplate (final Renderer.DocumentTarget source, final int x, final RecordId recordId,
            final String y, final Options options) throws PubServerException;
    
    /**
     * Places at an int index and x, y position under a ReorganizeLevel, and returns an int.
     */
    public int placeTemplate (final Renderer.DocumentTarget source, final int index, 
            final RecordId recordId, final double x, final double y, final Renderer.ReorganizeLevel level,
            final Options options) throws PubServerException;
    
    /**
     * Takes the content to place as a DataHandler along with an x, y position.
     */
    public int placeDocument (final Renderer.DocumentTarget source, final DataHandler dataHandler, 
            final double x, final double y, final boolean bool, final Options options) throws PubServerException;
    
    /**
     * The members from here to the end describe or reset the renderer itself; none declares
     * PubServerException, so callers need no handling for them.
     */
    public Renderer.OS getRendererOS ();
    
    public boolean supportsFileType (final Renderer.FileType type);
    
    public Renderer.Type getType ();
    
    public void setRendererOS (final Renderer.OS os);
    
    public void resetConnectionStatus ();
    
    public void resetStatus ();
    
}
