/*
 * Declares the SOAP contract of a document-processing service. JAX-WS publishes each method as a
 * WSDL operation under its operationName, and the operations fall into adapter, comet-group,
 * element, connection, document, page and spread calls. connectionLogin takes no sessionID and
 * returns a SessionInfo that holds one. Most other operations take a sessionID string as their
 * first parameter, so a client gets a session from connectionLogin before calling them. Binary and
 * XML payloads travel as DataHandler values tagged with MIME types, the nested beans and enums
 * define the structured types exchanged, and failures come back as CometException faults.
 */
package com.velvilia.comet.port.whiteboard;

import com.velvilia.comet.common.CometException;

import java.io.Serializable;
import java.util.List;

import javax.activation.DataHandler;
import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlMimeType;
import javax.xml.ws.soap.MTOM;

@MTOM(threshold=4096)
@WebService
public interface CometWhiteboard {

    // ====== Adapter ===================================================================================================

    @WebMethod(operationName = "adapter_createDocument")
    @XmlMimeType("application/octet-stream")
    DataHandler adapterCreateDocument(@WebParam(name = "sessionID") String sessionID,
                                      @WebParam(name = "documentID") String documentID,
                                      @WebParam(name = "options") String options) throws CometException;

    /**
     * Takes the same sessionID, documentID and options as adapter_createDocument and adds
     * newDocumentID, but returns a plain String instead of an octet-stream DataHandler. No binary
     * payload comes back, so MTOM never applies to this reply. CometException is a checked
     * exception in the throws clause, so JAX-WS maps it to a WSDL fault, and a client stub
     * rethrows it as an exception instead of returning a value.
     */
    @WebMethod(operationName = "adapter_createDocumentOnServer")
    String adapterCreateDocumentOnServer(@WebParam(name = "sessionID") String sessionID,
                                         @WebParam(name = "documentID") String documentID,
                                         @WebParam(name = "options") String options,
                                         @WebParam(name = "newDocumentID") String newDocumentID) throws CometException;

    /**
     * Returns the generated output as an application/octet-stream DataHandler, so the reply
     * becomes an MTOM attachment once it exceeds 4096 bytes. pdfProfile is a free-form string with
     * no enum behind it. get_PdfProfiles returns a List<String> of the same kind of value, which
     * gives callers a way to pick a name that exists rather than guess one.
     */
    @WebMethod(operationName = "adapter_createPDF")
    @XmlMimeType("application/octet-stream")
    DataHandler adapterCreatePDF(@WebParam(name = "sessionID") String sessionID,
                                 @WebParam(name = "documentID") String documentID,
                                 @WebParam(name = "options") String options,
                                 @WebParam(name = "pdfProfile") String pdfProfile) throws CometException;

    /**
     * resolution is a primitive double, so the Java side always receives a number and cannot
     * represent "no resolution given" as null. The reply is an octet-stream DataHandler, the same
     * binary return shape as the element, page and spread preview operations, and it is subject to
     * the same 4096-byte MTOM threshold.
     */
    @WebMethod(operationName = "adapter_createPreview")
    @XmlMimeType("application/octet-stream")
    DataHandler adapterCreatePreview(@WebParam(name = "sessionID") String sessionID,
                                     @WebParam(name = "documentID") String documentID,
                                     @WebParam(name = "options") String options,
                                     @WebParam(name = "resolution") double resolution) throws CometException;

    // ====== CometGroup ================================================================================================

    @WebMethod(operationName = "cometGroup_deleteGroup")
    void cometGroupDeleteGroup(@WebParam(name = "sessionID") String sessionID,
                               @WebParam(name = "documentID") String documentID,
                               @WebParam(name = "groupID") int groupID,
                               @WebParam(name = "reorganize") ReorganizeLevel reorganize,
                               @WebParam(name = "options") String options) throws CometException;

    /**
     * cometGroup_getElements, cometGroup_getNotes and cometGroup_getPlaceholders return their
     * result as an application/xml DataHandler, not as a typed JAXB bean. The WSDL therefore
     * describes only a base64Binary value with an expected content type, not the XML structure
     * inside it, so callers read the stream and parse it themselves. groupID is a primitive int
     * and options an opaque string at this layer.
     */
    @WebMethod(operationName = "cometGroup_getElements")
    @XmlMimeType("application/xml")
    DataHandler cometGroupGetElements(@WebParam(name = "sessionID") String sessionID,
                                      @WebParam(name = "documentID") String documentID,
                                      @WebParam(name = "groupID") int groupID,
                                      @WebParam(name = "options") String options) throws CometException;

    /**
     * Request and reply shapes match cometGroup_getElements exactly: session, document, group and
     * options in, an XML DataHandler out. A client can build both calls from the same four values,
     * and the operation name alone selects which XML content comes back.
     */
    @WebMethod(operationName = "cometGroup_getNotes")
    @XmlMimeType("application/xml")
    DataHandler cometGroupGetNotes(@WebParam(name = "sessionID") String sessionID,
                                   @WebParam(name = "documentID") String documentID,
                                   @WebParam(name = "groupID") int groupID,
                                   @WebParam(name = "options") String options) throws CometException;

    /**
     * Inserts the primitive boolean evaluateSyncState between groupID and options. Under the
     * wrapped binding it is the fourth element of the request sequence, so a hand-built request
     * has to keep that position. The document, page, spread and element placeholder readers use
     * the same flag.
     */
    @WebMethod(operationName = "cometGroup_getPlaceholders")
    @XmlMimeType("application/xml")
    DataHandler cometGroupGetPlaceholders(@WebParam(name = "sessionID") String sessionID,
                                          @WebParam(name = "documentID") String documentID,
                                          @WebParam(name = "groupID") int groupID,
                                          @WebParam(name = "evaluateSyncState") boolean evaluateSyncState,
                                          @WebParam(name = "options") String options) throws CometException;

    /**
     * Returns DataHandler[] rather than a single handler, so the reply carries a repeated element
     * with one octet-stream entry per result. MTOM judges each binary entry against the 4096-byte
     * threshold separately, so within one reply small entries can be inlined while large ones
     * travel as attachments. At the type level an empty array is a legal reply, and a client
     * should not assume at least one entry.
     */
    @WebMethod(operationName = "cometGroup_getPreviews")
    @XmlMimeType("application/octet-stream")
    DataHandler[] cometGroupGetPreviews(@WebParam(name = "sessionID") String sessionID,
                                        @WebParam(name = "documentID") String documentID,
                                        @WebParam(name = "groupID") int groupID,
                                        @WebParam(name = "resolution") double resolution,
                                        @WebParam(name = "options") String options) throws CometException;

    /**
     * cometGroup_insertAfter, cometGroup_insertBefore and cometGroup_replaceGroup share one
     * signature: the anchor groupID, a RecordID bean, an int templateID, a ReorganizeLevel and
     * options, returning an int. RecordID travels as a nested complex type with id1, id2, id3 and
     * stringID. ReorganizeLevel travels as the name of one of its four constants, so a client must
     * send the exact constant spelling.
     */
    @WebMethod(operationName = "cometGroup_insertAfter")
    int cometGroupInsertAfter(@WebParam(name = "sessionID") String sessionID,
                              @WebParam(name = "documentID") String documentID,
                              @WebParam(name = "groupID") int groupID,
                              @WebParam(name = "recordID") RecordID recordID,
                              @WebParam(name = "templateID") int templateID,
                              @WebParam(name = "reorganize") ReorganizeLevel reorganize,
                              @WebParam(name = "options") String options) throws CometException;

    /**
     * The Java signature is identical to cometGroup_insertAfter, and only the operation name
     * differs. JAX-WS dispatches an incoming request to a method by this name, so swapping the two
     * operationName values would exchange the methods that clients reach without any visible
     * change to the schema.
     */
    @WebMethod(operationName = "cometGroup_insertBefore")
    int cometGroupInsertBefore(@WebParam(name = "sessionID") String sessionID,
                               @WebParam(name = "documentID") String documentID,
                               @WebParam(name = "groupID") int groupID,
                               @WebParam(name = "recordID") RecordID recordID,
                               @WebParam(name = "templateID") int templateID,
                               @WebParam(name = "reorganize") ReorganizeLevel reorganize,
                               @WebParam(name = "options") String options) throws CometException;

    /**
     * Has the same parameter list and int result as the two insert operations. Because reorganize
     * is typed as the ReorganizeLevel enum, the generated schema lists only its four constants as
     * allowed values for this element.
     */
    @WebMethod(operationName = "cometGroup_replaceGroup")
    int cometGroupReplaceGroup(@WebParam(name = "sessionID") String sessionID,
                               @WebParam(name = "documentID") String documentID,
                               @WebParam(name = "groupID") int groupID,
                               @WebParam(name = "recordID") RecordID recordID,
                               @WebParam(name = "templateID") int templateID,
                               @WebParam(name = "reorganize") ReorganizeLevel reorganize,
                               @WebParam(name = "options") String options) throws CometException;

    @WebMethod(operationName = "cometGroup_setNotes")
    boolean cometGroupSetNotes(@WebParam(name = "sessionID") String sessionID,
                               @WebParam(name = "documentID") String documentID,
                               @WebParam(name = "groupID") int groupID,
                               @XmlMimeType("application/xml")
                               @WebParam(name = "notes") DataHandler notes) throws CometException;

    /**
     * Takes only sessionID, documentID and groupID, with no options string, unlike most group
     * operations. Adding a parameter here would change this operation's request wrapper and
     * therefore the schema that existing stubs were generated from.
     */
    @WebMethod(operationName = "cometGroup_updatePlaceholders")
    boolean cometGroupUpdatePlaceholders(@WebParam(name = "sessionID") String sessionID,
                                         @WebParam(name = "documentID") String documentID,
                                         @WebParam(name = "groupID") int groupID) throws CometException;

    /**
     * The wire name is cometGroup_ResolveGroup with a capital R, unlike the lower-case verbs of
     * the neighbouring operations. XML names are case-sensitive, so clients must send exactly this
     * spelling. resolveSubGroups is a primitive boolean placed before options.
     */
    @WebMethod(operationName = "cometGroup_ResolveGroup")
    boolean cometGroupResolveGroup(@WebParam(name = "sessionID") String sessionID,
                                   @WebParam(name = "documentID") String documentID,
                                   @WebParam(name = "groupID") int groupID,
                                   @WebParam(name = "resolveSubGroups") boolean resolveSubGroups,
                                   @WebParam(name = "options") String options) throws CometException;

    /**
     * elementIDs is an int array, sent as one repeated elementIDs element per ID. An empty array
     * writes no elements at all, so on the wire an empty array and a null one look the same. The
     * boolean result and a possible fault are the only feedback.
     */
    @WebMethod(operationName = "cometGroup_removeFromGroup")
    boolean cometGroupRemoveFromGroup(@WebParam(name = "sessionID") String sessionID,
                                      @WebParam(name = "documentID") String documentID,
                                      @WebParam(name = "groupID") int groupID,
                                      @WebParam(name = "elementIDs") int[] elementIDs,
                                      @WebParam(name = "options") String options) throws CometException;

    /**
     * Mirrors cometGroup_removeFromGroup but adds the primitive boolean asSubGroup between
     * elementIDs and options, so the two requests differ in both element names and positions. The
     * same empty-versus-null ambiguity applies to elementIDs.
     */
    @WebMethod(operationName = "cometGroup_addToGroup")
    boolean cometGroupAddToGroup(@WebParam(name = "sessionID") String sessionID,
                                 @WebParam(name = "documentID") String documentID,
                                 @WebParam(name = "groupID") int groupID,
                                 @WebParam(name = "elementIDs") int[] elementIDs,
                                 @WebParam(name = "asSubGroup") boolean asSubGroup,
                                 @WebParam(name = "options") String options) throws CometException;

    /**
     * The Java method is cometGroupJoinGroups, but the wire operation is cometGroup_joinGroup, in
     * the singular. Renaming the Java method leaves clients untouched, while editing operationName
     * changes the WSDL name they call. groupIDs is an int array and the result an int, and
     * asSubGroups is primitive, so on the Java side it is always true or false and never unset.
     */
    @WebMethod(operationName = "cometGroup_joinGroup")
    int cometGroupJoinGroups(@WebParam(name = "sessionID") String sessionID,
                             @WebParam(name = "documentID") String documentID,
                             @WebParam(name = "groupIDs") int[] groupIDs,
                             @WebParam(name = "asSubGroups") boolean asSubGroups,
                             @WebParam(name = "options") String options) throws CometException;

    // ====== Element ===================================================================================================

	/**
	 * @param sessionID
	 * @param documentID
	 * @param elementID
	 * @throws CometException
	 */
	@WebMethod(operationName = "element_delete")
    boolean elementDelete(@WebParam(name = "sessionID") String sessionID,
						 @WebParam(name = "documentID") String documentID,
						 @WebParam(name = "elementID") int elementID) throws CometException;

	/**
	 * @param sessionID
	 * @param documentID
	 * @param elementID
	 * @param paragraph
	 * @throws CometException
	 */
	@WebMethod(operationName = "element_deleteParagraph")
    boolean elementDeleteParagraph( @WebParam(name = "sessionID") String sessionID,
								  @WebParam(name = "documentID") String documentID,
								  @WebParam(name = "elementID") int elementID,
								  @WebParam(name = "paragraph") int paragraph) throws CometException;

    /**
     * @param sessionID
     * @param documentID
     * @param elementID
     * @param reslolution
     * @return
     * @throws CometException
     */
	@WebMethod(operationName = "element_getPreview")
    @XmlMimeType("application/octet-stream")
    DataHandler elementGetPreview(@WebParam(name = "sessionID") String sessionID,
				  @WebParam(name = "documentID") String documentID,
				  @WebParam(name = "elementID") int elementID,
				  @WebParam(name = "resolution") double reslolution,
				  @WebParam(name = "options") String options
	) throws CometException;

    /**
     * @param sessionID
     * @param documentID
     * @param elementID
     * @param evaluateSyncState
     * @return
     * @throws CometException
     */
	@WebMethod(operationName = "element_getPlaceholders")
    @XmlMimeType("application/xml")
    DataHandler elementGetPlaceholders(@WebParam(name = "sessionID") String sessionID,
						  @WebParam(name = "documentID") String documentID,
						  @WebParam(name = "elementID") int elementID,
						  @WebParam(name = "evaluateSyncState") boolean evaluateSyncState,
						  @WebParam(name = "changes") String changes) throws CometException;
	
	@WebMethod (operationName = "element_updatePlaceholders")
    boolean elementUpdatePlaceholders(@WebParam(name = "sessionID") String sessionID,
									@WebParam(name = "documentID") String documentID,
									@WebParam(name = "elementID") int elementID) throws CometException;
	/**
	 * @param sessionID
	 * @param documentID
	 * @param elementID
	 * @param placeholderIDs
	 * @param recordID
	 * @throws CometException
	 */
	@WebMethod(operationName = "element_loadPlaceholders")
	void  elementLoadPlaceholders(
					@WebParam(name = "sessionID") String sessionID,
					@WebParam(name = "documentID") String documentID,
					@WebParam(name = "elementID") int elementID,
					@WebParam(name = "placeholderIDs") int[] placeholderIDs,
					@WebParam(name = "recordID") RecordID recordID
		)  throws CometException;
	/**
	 * @param sessionID
	 * @param documentID
	 * @param elementID
	 * @param placeholderIDs
	 * @param recordID
	 * @throws CometException
	 */
	@WebMethod(operationName = "element_syncPlaceholders")
	void elementSyncPlaceholders(
					@WebParam(name = "sessionID") String sessionID,
					@WebParam(name = "documentID") String documentID,
					@WebParam(name = "elementID") int elementID,
					@WebParam(name = "placeholderIDs") int[] placeholderIDs,
					@WebParam(name = "recordID") RecordID recordID
			)  throws CometException;
	/**
	 * @param sessionID
	 * @param documentID
	 * @param elementID
	 * @param paragraph
	 * @param value
	 * @param options
	 * @throws CometException
	 */
	@WebMethod(operationName = "element_insertParagraphAfter")
    boolean elementInsertParagraphAfter(
							@WebParam(name = "sessionID") String sessionID,
							@WebParam(name = "documentID") String documentID,
							@WebParam(name = "elementID") int elementID,
							@WebParam(name = "paragraph") int paragraph,
                            @WebParam(name = "value") String value,
							@WebParam(name = "options") String options) throws CometException ;
	/**
	 * @param sessionID
	 * @param documentID
	 * @param elementID
	 * @param paragraph
	 * @param value
	 * @param options
	 * @throws CometException
	 */
	@WebMethod(operationName = "element_insertParagraphBefore")
	boolean elementInsertParagraphBefore(
						@WebParam(name = "sessionID") String sessionID,
						@WebParam(name = "documentID") String documentID,
						@WebParam(name = "elementID") int elementID,
						@WebParam(name = "paragraph") int paragraph,
                        @WebParam(name = "value") String value,
						@WebParam(name = "options") String options) throws CometException ;
	/**
	 * @param sessionID
	 * @param documentID
	 * @param elementID
	 * @param offsetX
	 * @param offsetY
	 * @throws CometException
	 */
	@WebMethod(operationName = "element_moveBy")
    boolean elementMoveBy(
					@WebParam(name = "sessionID") String sessionID,
					@WebParam(name = "documentID") String documentID,
					@WebParam(name = "elementID") int elementID,
					@WebParam(name = "offsetX") double offsetX,
					@WebParam(name = "offsetY") double offsetY) throws CometException;
	
	/**
	 * @param sessionID
	 * @param documentID
	 * @param tableID
	 * @param column
	 * @param row
	 * @param value
	 * @param options
	 * @throws CometException
	 */
    @WebMethod(operationName = "element_setCellValue")
    boolean elementSetCellValue(
                                @WebParam(name = "sessionID") String sessionID,
                                @WebParam(name = "documentID") String documentID,
                                @WebParam(name = "tableID") int tableID,
                                @WebParam(name = "column") int column,
                                @WebParam(name = "row") int row,
                                @WebParam(name = "value") String value,
                                @WebParam(name = "options") String options) throws CometException;
	
	/**
	 * @param sessionID
	 * @param documentID
	 * @param elementID
	 * @param data
	 * @throws CometException
	 */
	@WebMethod(operationName = "element_setImage")
    boolean elementSetImage(
					@WebParam(name = "sessionID") String sessionID,
					@WebParam(name = "documentID") String documentID,
					@WebParam(name = "elementID") int elementID,
					@XmlMimeType("application/octet-stream")
					@WebParam(name = "data") DataHandler data) throws CometException;
	/**
	 * @param sessionID
	 * @param documentID
	 * @param elementID
	 * @param path
	 * @throws CometException
	 */
	@WebMethod(operationName = "element_setImagePath")
    boolean elementSetImagePath(@WebParam(name = "sessionID") String sessionID,
							  @WebParam(name = "documentID") String documentID,
							  @WebParam(name = "elementID") int elementID,
							  @WebParam(name = "path") String path) throws CometException;
	/**
	 * @param sessionID
	 * @param documentID
	 * @param elementID
	 * @param paragraph
	 * @param value
	 * @param options
	 * @throws CometException
	 */
	@WebMethod(operationName = "element_setValue")
    boolean elementSetValue(
					@WebParam(name = "sessionID") String sessionID,
					@WebParam(name = "documentID") String documentID,
					@WebParam(name = "elementID") int elementID,
					@WebParam(name = "paragraph") int paragraph,
                    @WebParam(name = "value") String value,
                    @WebParam(name = "options") String options) throws CometException;

    /**
     * Apart from the element's identity, the options string is the only input, so whatever format
     * that string uses is the whole payload of this call. The schema only sees xs:string and
     * cannot check its content.
     */
    @WebMethod(operationName = "element_transform")
    boolean elementTransform(
            @WebParam(name = "sessionID") String sessionID,
            @WebParam(name = "documentID") String documentID,
            @WebParam(name = "elementID") int elementID,
            @WebParam(name = "options") String options) throws CometException;
	
	/**
	 * @param sessionID
	 * @param templateName
	 * @param recordID
	 * @param templateID
	 * @param setupOptions
	 * @throws CometException
	 */
	@WebMethod(operationName = "exec_template")
    String execTemplate(@WebParam(name = "sessionID") String sessionID,
                        @WebParam(name = "masterdocName") String templateName,
                        @WebParam(name = "recordID") RecordID recordID,
                        @WebParam(name = "templateID") int templateID,
                        @WebParam(name = "setupOptions") String setupOptions) throws CometException;

    @WebMethod(operationName = "cometGroup_loadPlaceholders")
    void cometGroupLoadPlaceholders(@WebParam(name = "sessionID") String sessionID,
                                    @WebParam(name = "documentID") String documentID,
                                    @WebParam(name = "groupID") int groupID,
                                    @WebParam(name = "placeholderIDs") int[] placeholderIDs,
                                    @WebParam(name = "recordID") RecordID recordID) throws CometException;

    /**
     * Same shape as cometGroup_loadPlaceholders. JAX-WS selects the target method by operation
     * name, so this name is the only thing on the wire that tells the two requests apart.
     */
    @WebMethod(operationName = "cometGroup_syncPlaceholders")
    void cometGroupSyncPlaceholders(@WebParam(name = "sessionID") String sessionID,
                                    @WebParam(name = "documentID") String documentID,
                                    @WebParam(name = "groupID") int groupID,
                                    @WebParam(name = "placeholderIDs") int[] placeholderIDs,
                                    @WebParam(name = "recordID") RecordID recordID) throws CometException;

    /**
     * The placeholder setters come in three forms at document, page, spread and comet-group scope:
     * image bytes as a DataHandler, an image path string, or a text value. This image form carries
     * the bytes as an inbound octet-stream DataHandler, so large images qualify for MTOM
     * attachment. executeSaveMethod is a primitive boolean and comes last in the request sequence.
     */
    @WebMethod(operationName = "cometGroup_setPlaceholderImage")
    void cometGroupSetPlaceholderImage(@WebParam(name = "sessionID") String sessionID,
                                       @WebParam(name = "documentID") String documentID,
                                       @WebParam(name = "groupID") int groupID,
                                       @WebParam(name = "placeholderID") int placeholderID,
                                       @WebParam(name = "recordID") RecordID recordID,
                                       @XmlMimeType("application/octet-stream")
                                       @WebParam(name = "data") DataHandler data,
                                       @WebParam(name = "executeSaveMethod") boolean executeSaveMethod) throws CometException;

    /**
     * Path form of cometGroup_setPlaceholderImage. A String path takes the place of the
     * DataHandler, so the request carries no binary part and builds no attachment. The path string
     * is passed through as-is.
     */
    @WebMethod(operationName = "cometGroup_setPlaceholderImagePath")
    void cometGroupSetPlaceholderImagePath(@WebParam(name = "sessionID") String sessionID,
                                           @WebParam(name = "documentID") String documentID,
                                           @WebParam(name = "groupID") int groupID,
                                           @WebParam(name = "placeholderID") int placeholderID,
                                           @WebParam(name = "recordID") RecordID recordID,
                                           @WebParam(name = "path") String path,
                                           @WebParam(name = "executeSaveMethod") boolean executeSaveMethod) throws CometException;

    /**
     * Value form of the comet-group placeholder setters: a String value takes the place of the
     * image data. Like the other two forms it returns void, so success shows only as the absence
     * of a CometException fault.
     */
    @WebMethod(operationName = "cometGroup_setPlaceholderValue")
    void cometGroupSetPlaceholderValue(@WebParam(name = "sessionID") String sessionID,
                                       @WebParam(name = "documentID") String documentID,
                                       @WebParam(name = "groupID") int groupID,
                                       @WebParam(name = "placeholderID") int placeholderID,
                                       @WebParam(name = "recordID") RecordID recordID,
                                       @WebParam(name = "value") String value,
                                       @WebParam(name = "executeSaveMethod") boolean executeSaveMethod) throws CometException;


	// ====== Connection ================================================================================================
	
	/**
	 * Starts a new user session and logs in with the given user, password, datasetName
	 * @param user
	 * @param password
	 * @param datasetName
	 * @throws CometException
	 */
	@WebMethod(operationName = "connection_login")
    SessionInfo connectionLogin(@WebParam(name = "user") String user,
			   @WebParam(name = "password")  String password,
               @WebParam(name = "datasetName") String datasetName) throws CometException;

	/**
	 * Takes only the sessionID and returns void. Because it is a request-response call, a failed
	 * logout still reaches the client as a CometException fault rather than as a return flag.
	 */
	@WebMethod(operationName = "connection_logout")
    void connectionLogout(@WebParam(name = "sessionID") String sessionID) throws CometException;
	
	/**
	 * Takes an existing sessionID and returns a new SessionInfo. It is the only operation besides
	 * connection_login whose return type is SessionInfo, so it is the other source of session
	 * values for the calls in this interface.
	 */
	@WebMethod(operationName = "connection_getNewChildSession")
    SessionInfo connectionGetNewChildSession(@WebParam(name = "sessionID") String sessionID) throws CometException;
	
	/**
	 * key and value are both unconstrained strings, and nothing in the signature limits which keys
	 * are accepted. The boolean result is the only success signal besides a fault.
	 */
	@WebMethod(operationName = "connection_setUserProperty")
    boolean connectionSetUserProperty(@WebParam(name = "sessionID") String sessionID,
							  @WebParam(name = "key") String key,
							  @WebParam(name = "value") String value) throws CometException;
	
	@WebMethod(operationName = "connection_setRenderer")
    void connectionSetRenderer(@WebParam(name = "sessionID") String sessionID,
							 @WebParam(name = "renderer") Renderer renderer) throws CometException;
	
	/**
	 * @param sessionID
	 * @param documentID
	 * @throws CometException
	 */
	@WebMethod(operationName = "document_close")
    boolean documentClose(@WebParam(name = "sessionID") String sessionID,
                          @WebParam(name = "documentID") String documentID) throws CometException;

    /**
     * Closes a document immediately.
     * @param sessionID
     * @param documentID
     * @throws CometException
     */
     @WebMethod(operationName = "document_closeImmediately")
     boolean documentCloseImmediately(@WebParam(name = "sessionID") String sessionID,
                                      @WebParam(name = "documentID") String documentID) throws CometException;
	
	/**
	 * @param sessionID
	 * @param newDocumentID
	 * @param setupParams
	 * @throws CometException
	 */
	@WebMethod(operationName = "document_create")
	String documentCreate(@WebParam(name = "sessionID") String sessionID,
						  @WebParam(name = "newDocumentID") String newDocumentID,
						  @WebParam(name = "setupParams") String setupParams) throws CometException;

    /**
     * Creates a new document on server from the template specified by "filename".
     * @param sessionID
     * @param newDocumentID
     * @param filename
     * @param setupParams
     * @throws CometException
     */
	@WebMethod(operationName = "document_createAs")
	String documentCreateAs(@WebParam(name = "sessionID") String sessionID,
						  @WebParam(name = "newDocumentID") String newDocumentID,
						  @WebParam(name = "filename") String filename,
						  @WebParam(name = "setupParams") String setupParams) throws CometException;
	
	/**
	 * @param sessionID
	 * @param documentID
	 * @throws CometException
	 */
	@WebMethod(operationName = "document_delete")
    boolean documentDelete(@WebParam(name = "sessionID") String sessionID,
                           @WebParam(name = "documentID") String documentID) throws CometException;
	
	/**
	 * @param sessionID
	 * @param documentID
	 * @throws CometException
	 */
	@WebMethod(operationName = "document_download")
	@XmlMimeType("application/octet-stream")
	DataHandler documentDownload(@WebParam(name = "sessionID")String sessionID,							  
								 @WebParam(name = "documentID") String documentID) throws CometException;
	
	/**
	 * @param sessionID
	 * @param documentID
	 * @param newDocumentID
	 * @return
	 * @throws CometException
	 */
	@WebMethod(operationName = "document_duplicate")
	String documentDuplicate(@WebParam(name = "sessionID") String sessionID,
							 @WebParam(name = "documentID") String documentID,
							 @WebParam(name = "newDocumentID") String newDocumentID) throws CometException;
	
	/**
	 * @param sessionID
	 * @param documentID
	 * @param scriptID
	 * @param arguments
	 * @throws CometException
	 */
	@WebMethod(operationName = "document_execCScript")
	String documentExecCScript(
				@WebParam(name = "sessionID") String sessionID,
				@WebParam(name = "documentID") String documentID,
				@WebParam(name = "scriptID") int scriptID,
				@WebParam(name = "arguments") String arguments) throws CometException;
	
	/**
	 * @param sessionID
	 * @param documentID
	 * @throws CometException
	 */
	@WebMethod(operationName = "document_exists")
    boolean documentExists(@WebParam(name = "sessionID") String sessionID,
						 @WebParam(name = "documentID") String documentID) throws CometException;
	
	/**
	 * Closes a document forcibly.
	 * @param sessionID
	 * @param documentID
	 * @throws CometException
	 */
	@WebMethod(operationName = "document_forceClose")
    boolean documentForceClose(@WebParam(name = "sessionID") String sessionID,
							 @WebParam(name = "documentID") String documentID) throws CometException;
	
	/**
	 * @param sessionID
	 * @param documentID
	 * @param pdfProfileName
	 * @param options
	 * @throws CometException
	 */
	@WebMethod(operationName = "document_generatePDF")
	@XmlMimeType("application/octet-stream")
	DataHandler documentGeneratePDF(
							@WebParam(name = "sessionID")String sessionID,
							@WebParam(name = "documentID")String documentID,
							@WebParam(name = "pdfProfileName")String pdfProfileName,
							@WebParam(name = "options")String options) throws CometException;
	
	/**
	 * @param sessionID
	 * @param documentID
	 * @throws CometException
	 */
	@WebMethod(operationName = "document_getCometGroups")
	@XmlMimeType("application/xml")
	DataHandler documentGetCometGroups(
								@WebParam(name = "sessionID")String sessionID,
								@WebParam(name = "documentID")String documentID,
								@WebParam(name = "options") String options) throws CometException;
	
	/**
	 * @param sessionID
	 * @param documentID
	 * @throws CometException
	 */
	@WebMethod(operationName = "document_getElements")
	@XmlMimeType("application/xml")
	DataHandler documentGetElements(
							  @WebParam(name = "sessionID")String sessionID,
							  @WebParam(name = "documentID")String documentID,
							  @WebParam(name = "options") String options) throws CometException;
	
	/**
	 * @param sessionID
	 * @param documentID
	 * @throws CometException
	 */
	@WebMethod(operationName = "document_getInfo")
	DocumentInfo documentGetInfo(@WebParam(name = "sessionID")String sessionID,
							  @WebParam(name = "documentID")String documentID) throws CometException;

    /**
     * @param sessionID
     * @return
     * @throws CometException
     */
    @WebMethod(operationName = "document_getList")
    List<DocumentInfo> documentGetList(@WebParam(name = "sessionID")String sessionID) throws CometException;


    /**
     * Returns a list with all layers available in the specified document (strings with name only)
     * @param sessionID
     * @param documentID
     * @return
     * @throws CometException
     */
    @WebMethod(operationName = "document_getLayers")
    List<String> documentGetLayers(@WebParam(name = "sessionID") String sessionID,
                                   @WebParam(name = "documentID") String documentID) throws CometException;

    /**
     * Returns a list with all visible layers in the specified document (strings with name only)
     * @param sessionId
     * @param documentId
     * @return
     * @throws CometException
     */
    @WebMethod(operationName = "document_getVisibleLayers")
    List<String> documentGetVisibleLayers(@WebParam(name = "sessionID") String sessionId,
                                   @WebParam(name = "documentID") String documentId) throws CometException;

    
    /**
	 * @param sessionID
	 * @param documentID
	 * @throws CometException
	 */
	@WebMethod(operationName = "document_getNotes")
	@XmlMimeType("application/xml")
	DataHandler documentGetNotes(@WebParam(name = "sessionID")String sessionID,
							@WebParam(name = "documentID")String documentID,
							@WebParam(name = "options") String options) throws CometException;
	
	/**
	 * @param sessionID
	 * @param documentID
	 * @throws CometException
	 */
	@WebMethod(operationName = "document_getPageCount")
	int documentGetPageCount(@WebParam(name = "sessionID")String sessionID,
							@WebParam(name = "documentID")String documentID) throws CometException;
	
	/**
	 * @param sessionID
	 * @param documentID
	 * @param evaluateSyncState --> XML Daten wärend der Dokumentbearbeitung (z.B. auf der Assetleiste). Dann ist evaluateSyncState false.
	 * @param options
	 * @throws CometException
	 */
	@WebMethod(operationName = "document_getPlaceholders")
	@XmlMimeType("application/xml")
	DataHandler documentGetPlaceholders(
							@WebParam(name = "sessionID")String sessionID,
							@WebParam(name = "documentID")String documentID,
							@WebParam(name = "evaluateSyncState") boolean evaluateSyncState,
							@WebParam(name = "options") String options) throws CometException;
	
	/**
	 * @param sessionID
	 * @return
	 * @throws CometException
	 */
	@WebMethod(operationName = "document_getSessionDocs")
	List<DocumentInfo> documentGetSessionDocs(@WebParam(name = "sessionID")String sessionID) throws CometException;
	
	/**
	 * @param sessionID
	 * @param documentID
	 * @return
	 * @throws CometException
	 */
	@WebMethod(operationName = "document_getSpreadCount")
	int documentGetSpreadCount(@WebParam(name = "sessionID")String sessionID,
						@WebParam(name = "documentID")String documentID) throws CometException;
	
	/**
	 * @param sessionID
	 * @param documentID
	 * @throws CometException
	 */
	@WebMethod(operationName = "document_getSpreads")
	@XmlMimeType("application/xml")
	DataHandler documentGetSpreads(@WebParam(name = "sessionID")String sessionID,
							 @WebParam(name = "documentID")String documentID,
                             @WebParam(name = "options") String options) throws CometException;

	/**
	 * 
	 * @param sessionId
	 * @param documentId
	 * @return
	 * @throws CometException
	 */
    @WebMethod(operationName = "document_hideAllLayers")
    boolean documentHideAllLayers(
            @WebParam(name = "sessionId") String sessionId,
            @WebParam(name = "documentId") String documentId) throws CometException;

    /**
     *
     * @param sessionId
     * @param documentId
     * @param layers: String list of layer names to be hidden
     * @return
     * @throws CometException
     */
	@WebMethod(operationName = "document_hideLayers")
    boolean documentHideLayers(
            @WebParam(name = "sessionId") String sessionId,
            @WebParam(name = "documentId") String documentId,
            @WebParam(name = "layers") List<String> layers) throws CometException;

	/**
	 * @param sessionID
	 * @param documentID
	 * @throws CometException
	 */
	@WebMethod(operationName = "document_isRegistered")
    boolean documentIsRegistered(@WebParam(name = "sessionID") String sessionID,
							   @WebParam(name = "documentID") String documentID) throws CometException;
	
	/**
	 * @param sessionID
	 * @param documentID
	 * @param placeholderIDs
	 * @param recordID
	 * @throws CometException
	 */
	@WebMethod(operationName = "document_loadPlaceholders")
	void  documentLoadPlaceholders(
				@WebParam(name = "sessionID") String sessionID,
				@WebParam(name = "documentID") String documentID,
				@WebParam(name = "placeholderIDs") int[] placeholderIDs,
				@WebParam(name = "recordID") RecordID recordID) throws CometException;

	/**
	 * @param sessionID
	 * @param documentID
	 * @param placeholderIDs
	 * @param recordID
	 * @throws CometException
	 */
	@WebMethod(operationName = "document_syncPlaceholders")
	void documentSyncPlaceholders(
				@WebParam(name = "sessionID") String sessionID,
				@WebParam(name = "documentID") String documentID,
				@WebParam(name = "placeholderIDs") int[] placeholderIDs,
				@WebParam(name = "recordID") RecordID recordID) throws CometException;

    /**
     * Moves the file identified with documentID into the workspace of the current session.
     * Arguments: documentID: specifies the filename
     *            newDocumentID: new filename in the workspace
     * Returns the documentID
     */
	@WebMethod(operationName = "document_moveFile")
	String documentMoveFile(@WebParam(name = "sessionID") String sessionID,
						  @WebParam(name = "documentID") String documentID,
                          @WebParam(name = "newDocumentID") String newDocumentID) throws CometException;

    /**
     * Moves the file identified with tmpDocumentID into the workspace of the current session.
     * Arguments: tmpDocumentID: specifies the 'tmp' filename
     *            newDocumentID: new filename in the workspace
     * Returns the documentID
     */
	@WebMethod(operationName = "document_moveTmpFile")
	String documentMoveTmpFile(@WebParam(name = "sessionID") String sessionID,
						  @WebParam(name = "tmpDocumentID") String tmpDocumentID,
						  @WebParam(name = "newDocumentID") String  newDocumentID) throws CometException;

	/**
	 * @param sessionID
	 * @param documentID
	 * @throws CometException
	 */
	@WebMethod(operationName = "document_open")
    boolean documentOpen(@WebParam(name = "sessionID") String sessionID,
                         @WebParam(name = "documentID") String documentID) throws CometException;
	
	/**
	 * @param sessionID
	 * @param newDocumentID
	 * @param path
	 * @throws CometException
	 */
	@WebMethod(operationName = "document_register")
	String documentRegister(@WebParam(name = "sessionID") String sessionID,
					  	  @WebParam(name = "newDocumentID") String newDocumentID,
					  	  @WebParam(name = "path") String path) throws CometException;
	
	/**
	 * @param sessionID
	 * @param documentID
	 * @param pageIndex
	 * @param reorganize
	 * @throws CometException
	 */
	@WebMethod(operationName = "document_reorganize")
	boolean documentReorganize(@WebParam(name = "sessionID") String sessionID,
							 @WebParam(name = "documentID") String documentID,
							 @WebParam(name = "pageIndex") int pageIndex,
							 @WebParam(name = "reorganize") ReorganizeLevel reorganize) throws CometException;
	
	/**
	 * @param sessionID
	 * @param documentID
	 * @throws CometException
	 */
	@WebMethod(operationName = "document_save")
    boolean documentSave(@WebParam(name = "sessionID") String sessionID,
                         @WebParam(name = "documentID") String documentID) throws CometException;

    /**
     * document_saveAndRegister has the same two-parameter shape and boolean reply as
     * document_save. The operation name alone selects between them.
     */
    @WebMethod(operationName = "document_saveAndRegister")
    boolean documentSaveAndRegister(@WebParam(name = "sessionID") String sessionID,
                                    @WebParam(name = "documentID") String documentID) throws CometException;
	/**
	 * @param sessionID
	 * @param documentID
	 * @throws CometException
	 */
	@WebMethod(operationName = "document_saveAs")
	String documentSaveAs(@WebParam(name = "sessionID") String sessionID,
						  @WebParam(name = "documentID") String documentID,
						  @WebParam(name = "newDocumentID") String newDocumentID) throws CometException;

    /**
     * Sets the highlighted layer in the document
     * @param sessionId
     * @param documentId
     * @return
     * @throws CometException
     */
    @WebMethod(operationName = "document_setActiveLayer")
    boolean documentSetActiveLayer(@WebParam(name = "sessionId") String sessionId,
                                   @WebParam(name = "documentId") String documentId,
                                   @WebParam(name = "layerName") String layerName) throws CometException;

	/**
	 * document_setNotes returns void, whereas the page, spread and comet-group setNotes operations
	 * return boolean. At document scope a client therefore learns of failure only through a
	 * CometException fault. The notes travel as an inbound application/xml DataHandler.
	 */
	@WebMethod(operationName = "document_setNotes")
    void documentSetNotes(@WebParam(name = "sessionID") String sessionID,
				  @WebParam(name = "documentID") String documentID,
				  @XmlMimeType("application/xml")
				  @WebParam(name = "notes") DataHandler notes) throws CometException;
	/**
	 * @param sessionID
	 * @param documentID
	 * @param placeholderID
	 * @param recordID
	 * @param data
	 * @param executeSaveMethod
	 * @throws CometException
	 */
	@WebMethod(operationName = "document_setPlaceholderImage")
	void documentSetPlaceholderImage(@WebParam(name = "sessionID") String sessionID,
							@WebParam(name = "documentID") String documentID,
							@WebParam(name = "placeholderID") int placeholderID,
							@WebParam(name = "recordID") RecordID recordID,
							@XmlMimeType("application/octet-stream")
							@WebParam(name = "data") DataHandler data,
							@WebParam(name = "executeSaveMethod") boolean executeSaveMethod) throws CometException;
	
	/**
	 * @param sessionID
	 * @param documentID
	 * @param placeholderID
	 * @param recordID
	 * @param path
	 * @param executeSaveMethod
	 * @throws CometException
	 */
	@WebMethod(operationName = "document_setPlaceholderImagePath")
	void documentSetPlaceholderImagePath(@WebParam(name = "sessionID") String sessionID,
								 @WebParam(name = "documentID") String documentID,
								 @WebParam(name = "placeholderID") int placeholderID,
								 @WebParam(name = "recordID") RecordID recordID,
								 @WebParam(name = "path") String path,
								 @WebParam(name = "executeSaveMethod") boolean executeSaveMethod)  throws CometException;
	/**
	 * @param sessionID
	 * @param documentID
	 * @param placeholderID
	 * @param recordID
	 * @param value
	 * @param executeSaveMethod
	 * @throws CometException
	 */
	@WebMethod(operationName = "document_setPlaceholderValue")
	void documentSetPlaceholderValue(@WebParam(name = "sessionID") String sessionID,
						   @WebParam(name = "documentID") String documentID,
						   @WebParam(name = "placeholderID") int placeholderID,
						   @WebParam(name = "recordID") RecordID recordID,
						   @WebParam(name = "value") String value,
						   @WebParam(name = "executeSaveMethod") boolean executeSaveMethod) throws CometException;

/**
	 * 
	 * @param sessionID
	 * @param documentID
	 * @param setupParams
	 * @param applyAdaption
	 * @return
	 * @throws CometException
	 */
	@WebMethod(operationName = "document_setup")
    boolean documentSetup(@WebParam(name = "sessionID") String sessionID,
                          @WebParam(name = "documentID") String documentID,
                          @WebParam(name = "setupParams") String setupParams,
                          @WebParam(name = "applyAdaption") boolean applyAdaption) throws CometException;

    /**
     *
     * @param sessionId
     * @param documentId
     * @return
     * @throws CometException
     */
    @WebMethod(operationName = "document_showAllLayers")
    boolean documentShowAllLayers(
            @WebParam(name = "sessionId") String sessionId,
            @WebParam(name = "documentId") String documentId) throws CometException;

    /**
     *
     * @param sessionId
     * @param documentId
     * @return
     * @throws CometException
     */
    @WebMethod(operationName = "document_showDefaultLayers")
    boolean documentShowDefaultLayers(
            @WebParam(name = "sessionId") String sessionId,
            @WebParam(name = "documentId") String documentId) throws CometException;

    /**
     *
     * @param sessionId
     * @param documentId
     * @param layers: String list of layer names to be shown
     * @return
     * @throws CometException
     */
	@WebMethod(operationName = "document_showLayers")
    boolean documentShowLayers(
            @WebParam(name = "sessionId") String sessionId,
            @WebParam(name = "documentId") String documentId,
            @WebParam(name = "layers") List<String> layers) throws CometException;

	/**
	 * @param sessionID
	 * @param documentID
	 * @throws CometException
	 */
	@WebMethod(operationName = "document_tmpCopy")
	String documentTmpCopy(@WebParam(name = "sessionID") String sessionID,
				  		 @WebParam(name = "documentID") String documentID) throws CometException;
	
	/**
	 * @param sessionID
	 * @param documentID
	 * @throws CometException
	 */
	@WebMethod(operationName = "document_unregister")
    boolean documentUnregister(@WebParam(name = "sessionID") String sessionID,
					  	  @WebParam(name = "documentID") String documentID) throws CometException;
	/**
	 * @param sessionID
	 * @param documentID
	 * @throws CometException
	 */
	@WebMethod(operationName = "document_updatePlaceholders")
    boolean documentUpdatePlaceholders(@WebParam(name = "sessionID") String sessionID,
					@WebParam(name = "documentID") String documentID) throws CometException;

    /**
     * Sends the file as an inbound octet-stream DataHandler under newDocumentID and returns a
     * String. Without MTOM the bytes would be inlined as base64, which grows them by a third. For
     * example, a 3,000,000-byte file would become 4,000,000 characters of body text, while as an
     * attachment it travels raw.
     */
    @WebMethod(operationName = "document_upload")
	String documentUpload(@WebParam(name = "sessionID") String sessionID,
                          @WebParam(name = "newDocumentID") String newDocumentID,
                          @XmlMimeType("application/octet-stream")
                          @WebParam(name = "data")
                          DataHandler data) throws CometException;
	/**
	 * @param sessionID
	 * @param documentID
	 * @param data
	 * @param filename
	 * @throws CometException
	 */
	@WebMethod(operationName = "document_uploadAs")
	String documentUploadAs(@WebParam(name = "sessionID") String sessionID,
                        @WebParam(name = "newDocumentID") String documentID,
                        @XmlMimeType("application/octet-stream")
                        @WebParam(name = "data")
                        DataHandler data,
                        @WebParam(name = "filename") String filename) throws CometException;
	

	// ====== Pages ================================================================================================
	
	/**
	 * @param sessionID
	 * @param documentID
	 * @param pageIndex
	 * @param gridID
	 * @param reorganize
	 * @throws CometException
	 */
	@WebMethod(operationName = "page_applyGrid")
    boolean pageApplyGrid(@WebParam(name = "sessionID") String sessionID,
						@WebParam(name = "documentID") String documentID,
						@WebParam(name = "pageIndex") int pageIndex,
						@WebParam(name = "gridID") int gridID,
						@WebParam(name = "reorganize") ReorganizeLevel reorganize) throws CometException;
	
	/**
	 * @param sessionID
	 * @param documentID
	 * @param pageIndex
	 * @param itemsXML
	 * @param options
	 * @throws CometException
	 */
	@WebMethod(operationName = "page_build")
    int pageBuild(@WebParam(name = "sessionID") String sessionID,
                               @WebParam(name = "documentID") String documentID,
                               @WebParam(name = "pageIndex") int pageIndex,
                               @XmlMimeType("text/xml")
                               @WebParam(name = "itemsXML") DataHandler itemsXML,
                               @WebParam(name = "options") String options) throws CometException;

	/**
	 * @param sessionID
	 * @param documentID
	 * @param pageIndex
	 * @param itemsXML
	 * @param x
	 * @param y
	 * @param options
	 * @throws CometException
	 */
	@WebMethod(operationName = "page_buildAt")
	int pageBuildAt(@WebParam(name = "sessionID") String sessionID,
				   @WebParam(name = "documentID") String documentID,
				   @WebParam(name = "pageIndex") int pageIndex,
                   @XmlMimeType("text/xml")
				   @WebParam(name = "itemsXML") DataHandler itemsXML,
				   @WebParam(name = "absLeft") double x,
				   @WebParam(name = "absTop") double y,
				   @WebParam(name = "options") String options) throws CometException;
	
	/**
	 * @param sessionID
	 * @param documentID
	 * @param pageList
	 * @param pdfProfileName
	 * @param option
	 * @throws CometException
	 */
	@WebMethod(operationName = "page_generatePDF")
    @XmlMimeType("application/octet-stream")
	DataHandler pageGeneratePDF(
			@WebParam(name = "sessionID")String sessionID,
			@WebParam(name = "documentID")String documentID,
			@WebParam(name = "pageList")String pageList,
			@WebParam(name = "pdfProfileName")String pdfProfileName,
			@WebParam(name = "option")String option) throws CometException;
	
	/**
	 * @param sessionID
	 * @param documentID
	 * @param pageIndex
	 * @param options
	 * @throws CometException
	 */
	@WebMethod(operationName = "page_getCometGroups")
	@XmlMimeType("application/xml")
    DataHandler pageGetCometGroups(
								@WebParam(name = "sessionID")String sessionID,
								@WebParam(name = "documentID")String documentID,
								@WebParam(name = "pageIndex")int pageIndex,
								@WebParam(name = "options")String options) throws CometException;
	
	/**
	 * @param sessionID
	 * @param documentID
	 * @param pageIndex
	 * @param options
	 * @throws CometException
	 */
	@WebMethod(operationName = "page_getElements")
	@XmlMimeType("application/xml")
    DataHandler pageGetElements(@WebParam(name = "sessionID")String sessionID,
								@WebParam(name = "documentID")String documentID,
								@WebParam(name = "pageIndex")int pageIndex,
								@WebParam(name = "options")String options) throws CometException;
	
	/**
	 * @param sessionID
	 * @param documentID
	 * @param pageIndex
	 * @param option
	 * @throws CometException
	 */
	@WebMethod(operationName = "page_getNotes")
	@XmlMimeType("application/xml")
    DataHandler pageGetNotes(@WebParam(name = "sessionID")String sessionID,
								@WebParam(name = "documentID")String documentID,
								@WebParam(name = "pageIndex")int pageIndex,
								@WebParam(name = "option")String option) throws CometException;
	
	/**
	 * @param sessionID
	 * @param documentID
	 * @param pageIndex
	 * @param evaluateSyncState --> XML Daten wärend der Dokumentbearbeitung (z.B. auf der Assetleiste). Dann ist evaluateSyncState false.
	 * @param changes
	 * @throws CometException
	 */
	@WebMethod(operationName = "page_getPlaceholders")
	@XmlMimeType("application/xml")
    DataHandler pageGetPlaceholders(
							@WebParam(name = "sessionID")String sessionID,
							@WebParam(name = "documentID")String documentID,
							@WebParam(name = "pageIndex")int pageIndex,
							@WebParam(name = "evaluateSyncState")boolean evaluateSyncState,
							@WebParam(name = "changes")String changes) throws CometException;
	
	/**
	 * @param sessionID
	 * @param documentID
	 * @param pageIndex
	 * @param reslolution
	 * @param options
	 * @throws CometException
	 */
	@WebMethod(operationName = "page_getPreview")
    @XmlMimeType("application/octet-stream")
    DataHandler pageGetPreview(@WebParam(name = "sessionID") String sessionID,
                               @WebParam(name = "documentID") String documentID,
                               @WebParam(name = "pageIndex") int pageIndex,
                               @WebParam(name = "resolution") double reslolution,
                               @WebParam(name = "options") String options) throws CometException;
	
	/**
	 * @param sessionID
	 * @param documentID
	 * @param pageIndex
	 * @param reslolution
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 * @param options
	 * @throws CometException
	 */
	@WebMethod(operationName = "page_getPreviewOfClipping")
    @XmlMimeType("application/octet-stream")
	DataHandler pageGetPreviewOfClipping(@WebParam(name = "sessionID") String sessionID,
                                                  @WebParam(name = "documentID") String documentID,
                                                  @WebParam(name = "pageIndex") int pageIndex,
                                                  @WebParam(name = "resolution") double reslolution,
                                                  @WebParam(name = "absLeft") double x,
                                                  @WebParam(name = "absTop") double y,
                                                  @WebParam(name = "width") double width,
                                                  @WebParam(name = "height") double height,
                                                  @WebParam(name = "options") String options) throws CometException;
	/**
	 * @param sessionID
	 * @param documentID
	 * @param pageIndex
	 * @throws CometException
	 */
	@WebMethod(operationName = "page_getTemplateID")
	int pageGetTemplateID(@WebParam(name = "sessionID") String sessionID,
                                   @WebParam(name = "documentID") String documentID,
								   @WebParam(name = "pageIndex") int pageIndex) throws CometException;
	
	/**
	 * @param sessionID
	 * @param documentID
	 * @param pageIndex
	 * @param idFrom
	 * @param groupID
	 * @param absLeft
	 * @param absTop
	 * @throws CometException
	 */
	@WebMethod(operationName = "page_importGroup")
	int pageImportGroup(@WebParam(name = "sessionID") String sessionID,
			           @WebParam(name = "documentID") String documentID,
                       @WebParam(name = "documentIDFrom") String idFrom,
			           @WebParam(name = "pageIndex") int pageIndex,
			           @WebParam(name = "groupID") int groupID,
			           @WebParam(name = "absLeft") double absLeft,
			           @WebParam(name = "absTop") double absTop) throws CometException;
	
	/**
	 * page_loadPlaceholders and page_syncPlaceholders repeat the load/sync pair found at document,
	 * element, spread and comet-group scope, here keyed by an int pageIndex. Both are void
	 * request-response calls, so a fault is their only failure signal.
	 */
	@WebMethod(operationName = "page_loadPlaceholders")
	void pageLoadPlaceholders(
			@WebParam(name = "sessionID") String sessionID,
			@WebParam(name = "documentID") String documentID,
			@WebParam(name = "pageIndex") int pageIndex,
			@WebParam(name = "placeholderIDs") int[] placeholderIDs,
			@WebParam(name = "recordID") RecordID recordID) throws CometException;
	
	/**
	 * Identical parameters to page_loadPlaceholders. Only the operation name separates the two
	 * requests.
	 */
	@WebMethod(operationName = "page_syncPlaceholders")
	void pageSyncPlaceholders(
			@WebParam(name = "sessionID") String sessionID,
			@WebParam(name = "documentID") String documentID,
			@WebParam(name = "pageIndex") int pageIndex,
			@WebParam(name = "placeholderIDs") int[] placeholderIDs,
			@WebParam(name = "recordID") RecordID recordID) throws CometException;
	/**
	 * @param sessionID
	 * @param documentID
	 * @param pageIndex
	 * @param groupID
	 * @param absLeft
	 * @param absTop
	 * @param options
	 * @throws CometException
	 */
	@WebMethod(operationName = "page_moveCometGroupTo")
    boolean pageMoveCometGroupTo(@WebParam(name = "sessionID") String sessionID,
                               @WebParam(name = "documentID") String documentID,
                               @WebParam(name = "pageIndex") int pageIndex,
                               @WebParam(name = "groupID") int groupID,
                               @WebParam(name = "absLeft") double absLeft,
                               @WebParam(name = "absTop") double absTop,
                               @WebParam(name = "options") String options) throws CometException;
	
	@WebMethod(operationName = "page_moveElementTo")
    boolean pageMoveElementTo(@WebParam(name = "sessionID") String sessionID,
			@WebParam(name = "documentID") String documentID,
			@WebParam(name = "pageIndex") int pageIndex,
			@WebParam(name = "elementID") int groupID,
			@WebParam(name = "absLeft") double absLeft,
			@WebParam(name = "absTop") double absTop)  throws CometException;
	
	/**
	 * Combines a RecordID, an int templateID, an absolute absLeft/absTop position and a
	 * ReorganizeLevel, and returns an int. spread_placeTemplate has the same parameters in the
	 * same order, with spreadIndex in place of pageIndex.
	 */
	@WebMethod(operationName = "page_placeTemplate")
	int pagePlaceTemplate(@WebParam(name = "sessionID") String sessionID,
                                                     @WebParam(name = "documentID") String documentID,
                                                     @WebParam(name = "pageIndex") int pageIndex,
                                                     @WebParam(name = "recordID") RecordID recordID,
                                                     @WebParam(name = "templateID") int templateID,
                                                     @WebParam(name = "absLeft") double absLeft,
                                                     @WebParam(name = "absTop") double absTop,
                                                     @WebParam(name = "reorganize") ReorganizeLevel reorganize,
                                                     @WebParam(name = "options") String options) throws CometException;
	
	/**
	 * Page-level notes writer taking an inbound application/xml DataHandler. Unlike
	 * document_setNotes, it returns boolean.
	 */
	@WebMethod(operationName = "page_setNotes")
    boolean pageSetNotes(@WebParam(name = "sessionID") String sessionID,
				  @WebParam(name = "documentID") String documentID,
				  @WebParam(name = "pageIndex") int pageIndex,
				  @XmlMimeType("application/xml")
				  @WebParam(name = "notes") DataHandler notes) throws CometException;
	
	/**
	 * Page-scoped image form of the placeholder setters. pageIndex comes before placeholderID, and
	 * the image bytes arrive as an inbound octet-stream DataHandler subject to MTOM.
	 */
	@WebMethod(operationName = "page_setPlaceholderImage")
	void pageSetPlaceholderImage(@WebParam(name = "sessionID") String sessionID,
							@WebParam(name = "documentID") String documentID,
							@WebParam(name = "pageIndex") int pageIndex,
							@WebParam(name = "placeholderID") int placeholderID,
							@WebParam(name = "recordID") RecordID recordID,
							@XmlMimeType("application/octet-stream")
							@WebParam(name = "data") DataHandler data,
							@WebParam(name = "executeSaveMethod") boolean executeSaveMethod) throws CometException;
	
	/**
	 * Page-scoped path form. A String path takes the place of the image bytes, so no binary part
	 * is sent.
	 */
	@WebMethod(operationName = "page_setPlaceholderImagePath")
	void pageSetPlaceholderImagePath(@WebParam(name = "sessionID") String sessionID,
							@WebParam(name = "documentID") String documentID,
							@WebParam(name = "pageIndex") int pageIndex,
							@WebParam(name = "placeholderID") int placeholderID,
							@WebParam(name = "recordID") RecordID recordID,
							@WebParam(name = "path") String path,
							@WebParam(name = "executeSaveMethod") boolean executeSaveMethod) throws CometException;
	
	/**
	 * Page-scoped value form. It returns void, so only a fault reports failure.
	 */
	@WebMethod(operationName = "page_setPlaceholderValue")
	void pageSetPlaceholderValue(@WebParam(name = "sessionID") String sessionID,
							@WebParam(name = "documentID") String documentID,
							@WebParam(name = "pageIndex") int pageIndex,
							@WebParam(name = "placeholderID") int placeholderID,
							@WebParam(name = "recordID") RecordID recordID,
							@WebParam(name = "value") String value,
							@WebParam(name = "executeSaveMethod") boolean executeSaveMethod) throws CometException;
	
	/**
	 * Write counterpart of page_getTemplateID. Both are keyed by pageIndex and use an int
	 * templateID, and the setter adds an options string and returns boolean.
	 */
	@WebMethod(operationName = "page_setTemplateID")
    boolean pageSetTemplateID(@WebParam(name = "sessionID") String sessionID,
            @WebParam(name = "documentID") String documentID,
            @WebParam(name = "pageIndex") int pageIndex,
            @WebParam(name = "templateID") int templateID,
            @WebParam(name = "options") String options) throws CometException;
	
	/**
	 * Page-scoped member of the updatePlaceholders family, which at every scope in this interface
	 * takes no options and returns boolean.
	 */
	@WebMethod(operationName = "page_updatePlaceholders")
	boolean pageUpdatePlaceholders(@WebParam(name = "sessionID") String sessionID,
									@WebParam(name = "documentID") String documentID,
									@WebParam(name = "pageIndex") int pageIndex) throws CometException;

	// ====== Spreads ==============================================================================================

	/**
	 * @param sessionID
	 * @param documentID
	 * @param spreadIndex
	 * @param gridID
	 * @param reorganize
	 * @throws CometException
	 */
	@WebMethod(operationName = "spread_applyGrid")
    boolean spreadApplyGrid(@WebParam(name = "sessionID") String sessionID,
						@WebParam(name = "documentID") String documentID,
						@WebParam(name = "spreadIndex") int spreadIndex,
						@WebParam(name = "gridID") int gridID,
						@WebParam(name = "reorganize") ReorganizeLevel reorganize) throws CometException;

	/**
	 * @param sessionID
	 * @param documentID
	 * @param spreadIndex
	 * @param itemsXML
	 * @param options
	 * @throws CometException
	 */
	@WebMethod(operationName = "spread_build")
	int spreadBuild(@WebParam(name = "sessionID") String sessionID,
                       @WebParam(name = "documentID") String documentID,
                       @WebParam(name = "spreadIndex") int spreadIndex,
                       @XmlMimeType("text/xml")
                       @WebParam(name = "itemsXML") DataHandler itemsXML,
                       @WebParam(name = "options") String options) throws CometException;

	/**
	 * @param sessionID
	 * @param documentID
	 * @param spreadIndex
	 * @param itemsXML
	 * @param absLeft
	 * @param absTop
	 * @param options
	 * @throws CometException
	 */
	@WebMethod(operationName = "spread_buildAt")
	int spreadBuildAt(@WebParam(name = "sessionID") String sessionID,
                       @WebParam(name = "documentID") String documentID,
                       @WebParam(name = "spreadIndex") int spreadIndex,
                       @XmlMimeType("text/xml")
                       @WebParam(name = "itemsXML") DataHandler itemsXML,
                       @WebParam(name = "absLeft") double absLeft,
                       @WebParam(name = "absTop") double absTop,
                       @WebParam(name = "options") String options) throws CometException;

	/**
	 * @param sessionID
	 * @param documentID
	 * @param spreadList
	 * @param pdfProfileName
	 * @param options
	 * @throws CometException
	 */
	@WebMethod(operationName = "spread_generatePDF")
	@XmlMimeType("application/octet-stream")
	DataHandler spreadGeneratePDF(
			@WebParam(name = "sessionID")String sessionID,
			@WebParam(name = "documentID")String documentID,
			@WebParam(name = "spreadList")String spreadList,
			@WebParam(name = "pdfProfileName")String pdfProfileName,
            @WebParam(name = "options")String options) throws CometException;

	

	/**
	 * @param sessionID
	 * @param documentID
	 * @param spreadIndex
	 * @param options
	 * @throws CometException
	 */
	@WebMethod(operationName = "spread_getCometGroups")
	@XmlMimeType("application/xml")
    DataHandler spreadGetCometGroups(
					@WebParam(name = "sessionID")String sessionID,
			  		@WebParam(name = "documentID")String documentID,
			  		@WebParam(name = "spreadIndex")int spreadIndex,
                    @WebParam(name = "options")String options) throws CometException;

	/**
	 * @param sessionID
	 * @param documentID
	 * @param spreadIndex
	 * @param option
	 * @throws CometException
	 */
	@WebMethod(operationName = "spread_getElements")
	@XmlMimeType("application/xml")
    DataHandler spreadGetElements(
					@WebParam(name = "sessionID")String sessionID,
			  		@WebParam(name = "documentID")String documentID,
			  		@WebParam(name = "spreadIndex")int spreadIndex,
					@WebParam(name = "options")String option) throws CometException;

	/**
	 * @param sessionID
	 * @param documentID
	 * @param spreadIndex
	 * @param option
	 * @throws CometException
	 */
	@WebMethod(operationName = "spread_getNotes")
	@XmlMimeType("application/xml")
    DataHandler spreadGetNotes(
					@WebParam(name = "sessionID")String sessionID,
			  		@WebParam(name = "documentID")String documentID,
			  		@WebParam(name = "spreadIndex")int spreadIndex,
					@WebParam(name = "options")String option) throws CometException;

	/**
	 * @param sessionID
	 * @param documentID
	 * @param spreadIndex
	 * @throws CometException
	 */
	@WebMethod(operationName = "spread_getPages")
	int[] spreadGetPages(
						@WebParam(name = "sessionID")String sessionID,
				  		@WebParam(name = "documentID")String documentID,
				  		@WebParam(name = "spreadIndex")int spreadIndex) throws CometException;


	/**
	 * @param sessionID
	 * @param documentID
	 * @param spreadIndex
	 * @param evaluateSyncState --> XML Daten wärend der Dokumentbearbeitung (z.B. auf der Assetleiste). Dann ist evaluateSyncState false.
	 * @param options
	 * @throws CometException
	 */
	@WebMethod(operationName = "spread_getPlaceholders")
	@XmlMimeType("application/xml")
    DataHandler spreadGetPlaceholders(
							@WebParam(name = "sessionID")String sessionID,
					  		@WebParam(name = "documentID")String documentID,
					  		@WebParam(name = "spreadIndex")int spreadIndex,
					  		@WebParam(name = "evaluateSyncState")boolean evaluateSyncState,
                            @WebParam(name = "options")String options) throws CometException;

	/**
	 * @param sessionID
	 * @param documentID
	 * @param spreadIndex
	 * @param reslolution
	 * @param options
	 * @throws CometException
	 */
	@WebMethod(operationName = "spread_getPreview")
    @XmlMimeType("application/octet-stream")
    DataHandler spreadGetPreview(@WebParam(name = "sessionID") String sessionID,
                                  @WebParam(name = "documentID") String documentID,
                                  @WebParam(name = "spreadIndex") int spreadIndex,
                                  @WebParam(name = "resolution") double reslolution,
                                  @WebParam(name = "options") String options) throws CometException;


	
	/**
	 * @param sessionID
	 * @param documentID
	 * @param spreadIndex
	 * @param reslolution
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 * @param options
	 * @throws CometException
	 */
	@WebMethod(operationName = "spread_getPreviewOfClipping")
    @XmlMimeType("application/octet-stream")
	DataHandler spreadGetPreviewOfClipping(@WebParam(name = "sessionID") String sessionID,
                                                    @WebParam(name = "documentID") String documentID,
                                                    @WebParam(name = "spreadIndex") int spreadIndex,
                                                    @WebParam(name = "resolution") double reslolution,
                                                    @WebParam(name = "absLeft") double x,
                                                    @WebParam(name = "absTop") double y,
                                                    @WebParam(name = "width") double width,
                                                    @WebParam(name = "height") double height,
                                                    @WebParam(name = "options") String options) throws CometException;

	/**
	 * @param sessionID
	 * @param documentID
	 * @param spreadIndex
	 * @throws CometException
	 */
	@WebMethod(operationName = "spread_getTemplateID")
	int spreadGetTemplateID(@WebParam(name = "sessionID") String sessionID,
									   @WebParam(name = "documentID") String documentID,
									   @WebParam(name = "spreadIndex") int spreadIndex) throws CometException;

	/**
	 * @param sessionID
	 * @param documentID
	 * @param idFrom
	 * @param spreadIndex
	 * @param groupID
	 * @param absLeft
	 * @param absTop
	 * @throws CometException
	 */
	@WebMethod(operationName = "spread_importGroup")
	int spreadImportGroup(@WebParam(name = "sessionID") String sessionID,
			           @WebParam(name = "documentID") String documentID,
                       @WebParam(name = "documentIDFrom") String idFrom,
			           @WebParam(name = "spreadIndex") int spreadIndex,
			           @WebParam(name = "groupID") int groupID,
			           @WebParam(name = "absLeft") double absLeft,
			           @WebParam(name = "absTop") double absTop) throws CometException;

	/**
	 * @param sessionID
	 * @param documentID
	 * @param spreadIndex
	 * @param placeholderIDs
	 * @param recordID
	 * @throws CometException
	 */
	@WebMethod(operationName = "spread_loadPlaceholders")
	void spreadLoadPlaceholders(
			@WebParam(name = "sessionID") String sessionID,
			@WebParam(name = "documentID") String documentID,
			@WebParam(name = "spreadIndex") int spreadIndex,
			@WebParam(name = "placeholderIDs") int[] placeholderIDs,
			@WebParam(name = "recordID") RecordID recordID) throws CometException;

	/**
	 * @param sessionID
	 * @param documentID
	 * @param spreadIndex
	 * @param placeholderIDs
	 * @param recordID
	 * @throws CometException
	 */
	@WebMethod(operationName = "spread_syncPlaceholders")
	void spreadSyncPlaceholders(
			@WebParam(name = "sessionID") String sessionID,
			@WebParam(name = "documentID") String documentID,
			@WebParam(name = "spreadIndex") int spreadIndex,
			@WebParam(name = "placeholderIDs") int[] placeholderIDs,
			@WebParam(name = "recordID") RecordID recordID) throws CometException;

	/**
	 * @param sessionID
	 * @param documentID
	 * @param spreadIndex
	 * @param groupID
	 * @param absLeft
	 * @param absTop
	 * @param options
	 * @throws CometException
	 */
	@WebMethod(operationName = "spread_moveCometGroupTo")
    boolean spreadMoveCometGroupTo(@WebParam(name = "sessionID") String sessionID,
                               @WebParam(name = "documentID") String documentID,
                               @WebParam(name = "spreadIndex") int spreadIndex,
                               @WebParam(name = "groupID") int groupID,
                               @WebParam(name = "absLeft") double absLeft,
                               @WebParam(name = "absTop") double absTop,
                               @WebParam(name = "options") String options) throws CometException;

	/**
	 * @param sessionID
	 * @param documentID
	 * @param spreadIndex
	 * @param groupID
	 * @param absLeft
	 * @param absTop
	 * @throws CometException
	 */
	@WebMethod(operationName = "spread_moveElementTo")
	boolean spreadMoveElementTo(@WebParam(name = "sessionID") String sessionID,
	                         @WebParam(name = "documentID") String documentID,
	                         @WebParam(name = "spreadIndex") int spreadIndex,
	                         @WebParam(name = "elementID") int groupID,
	                         @WebParam(name = "absLeft") double absLeft,
	                         @WebParam(name = "absTop") double absTop) throws CometException;

	/**
	 * @param sessionID
	 * @param documentID
	 * @param spreadIndex
	 * @param recordID
	 * @param templateID
	 * @param absLeft
	 * @param absTop
	 * @param reorganize
	 * @param options
	 * @throws CometException
	 */
	@WebMethod(operationName = "spread_placeTemplate")
    int spreadPlaceTemplate(@WebParam(name = "sessionID") String sessionID,
                                  @WebParam(name = "documentID") String documentID,
                                  @WebParam(name = "spreadIndex") int spreadIndex,
                                  @WebParam(name = "recordID") RecordID recordID,
                                  @WebParam(name = "templateID") int templateID,
                                  @WebParam(name = "absLeft") double absLeft,
                                  @WebParam(name = "absTop") double absTop,
                                  @WebParam(name = "reorganize") ReorganizeLevel reorganize,
                                  @WebParam(name = "options") String options) throws CometException;

	/**
	 * @param sessionID
	 * @param documentID
	 * @param spreadIndex
	 * @param notes
	 * @throws CometException
	 */
	@WebMethod(operationName = "spread_setNotes")
	boolean spreadSetNotes(@WebParam(name = "sessionID") String sessionID,
				   @WebParam(name = "documentID") String documentID,
				   @WebParam(name = "spreadIndex") int spreadIndex,
				   @XmlMimeType("application/xml")
				   @WebParam(name = "notes") DataHandler notes) throws CometException;

	/**
	 * @param sessionID
	 * @param documentID
	 * @param spreadIndex
	 * @param placeholderID
	 * @param recordID
	 * @param data
	 * @param executeSaveMethod
	 * @throws CometException
	 */
	@WebMethod(operationName = "spread_setPlaceholderImage")
	void spreadSetPlaceholderImage(@WebParam(name = "sessionID") String sessionID,
							@WebParam(name = "documentID") String documentID,
							@WebParam(name = "spreadIndex") int spreadIndex,
							@WebParam(name = "placeholderID") int placeholderID,
							@WebParam(name = "recordID") RecordID recordID,
							@XmlMimeType("application/octet-stream")
                            @WebParam(name = "data") DataHandler data,
							@WebParam(name = "executeSaveMethod") boolean executeSaveMethod) throws CometException;
	/**
	 * @param sessionID
	 * @param documentID
	 * @param spreadIndex
	 * @param placeholderID
	 * @param recordID
	 * @param path
	 * @param executeSaveMethod
	 * @throws CometException
	 */
	@WebMethod(operationName = "spread_setPlaceholderImagePath")
	void spreadSetPlaceholderImagePath(@WebParam(name = "sessionID") String sessionID,
							@WebParam(name = "documentID") String documentID,
							@WebParam(name = "spreadIndex") int spreadIndex,
							@WebParam(name = "placeholderID") int placeholderID,
							@WebParam(name = "recordID") RecordID recordID,
							@WebParam(name = "path") String path,
							@WebParam(name = "executeSaveMethod") boolean executeSaveMethod) throws CometException;

	/**
	 * @param sessionID
	 * @param documentID
	 * @param spreadIndex
	 * @param placeholderID
	 * @param recordID
	 * @param value
	 * @param executeSaveMethod
	 * @throws CometException
	 */
	@WebMethod(operationName = "spread_setPlaceholderValue")
	void spreadSetPlaceholderValue(@WebParam(name = "sessionID") String sessionID,
							@WebParam(name = "documentID") String documentID,
							@WebParam(name = "spreadIndex") int spreadIndex,
							@WebParam(name = "placeholderID") int placeholderID,
							@WebParam(name = "recordID") RecordID recordID,
							@WebParam(name = "value") String value,
							@WebParam(name = "executeSaveMethod") boolean executeSaveMethod) throws CometException;

	/**
	 * @param sessionID
	 * @param documentID
	 * @param spreadIndex
	 * @param templateID
	 * @param options
	 * @throws CometException
	 */
	@WebMethod(operationName = "spread_setTemplateID")
    boolean spreadSetTemplateID(@WebParam(name = "sessionID") String sessionID,
    							   @WebParam(name = "documentID") String documentID,
    							   @WebParam(name = "spreadIndex") int spreadIndex,
    							   @WebParam(name = "templateID") int templateID,
    							   @WebParam(name = "options") String options) throws CometException;

	/**
	 * @param sessionID
	 * @param documentID
	 * @param spreadIndex
	 * @throws CometException
	 */
	@WebMethod(operationName = "spread_updatePlaceholders")
	boolean spreadUpdatePlaceholders(@WebParam(name = "sessionID") String sessionID,
									@WebParam(name = "documentID") String documentID,
									@WebParam(name = "spreadIndex") int spreadIndex) throws CometException;


	/**
	 * @param adminSessionID
	 * @param dataset
	 *
	 * @throws CometException
	 */
	@WebMethod(operationName = "reload_configuration")
	boolean reloadConfiguration(@WebParam(name = "adminSessionID") String adminSessionID,
									@WebParam(name = "dataset") String dataset) throws CometException;

    /**
	 * @param sessionID
	 * @param documentID
	 * @param spreadIndex
	 * @param elementIDs
	 * @param options
	 * @throws CometException
	 */
    @XmlMimeType("application/octet-stream")
	@WebMethod(operationName = "spread_exportElements")
	DataHandler spreadExportElements(@WebParam(name = "sessionID") String sessionID,
                                     @WebParam(name = "documentID") String documentID,
                                     @WebParam(name = "spreadIndex") int spreadIndex,
                                     @WebParam(name = "elementIDs") int[] elementIDs,
                                     @WebParam(name = "options") String options) throws CometException;

	@XmlMimeType("application/octet-stream")
	@WebMethod(operationName = "spread_exportCometGroups")
	DataHandler spreadExportCometGroups(@WebParam(name = "sessionID") String sessionID,
									@WebParam(name = "documentID") String documentID,
									@WebParam(name = "spreadIndex") int spreadIndex,
									@WebParam(name = "groupIDs") int[] groupIDs,
									@WebParam(name = "options") String options) throws CometException;

    /**
     * Takes document bytes as an inbound octet-stream DataHandler together with an absLeft/absTop
     * position, a primitive createCometGroup flag and options, and returns an int. The DataHandler
     * sits between spreadIndex and the coordinates in the request sequence.
     */
    @WebMethod(operationName = "spread_placeDocument")
    int spreadPlaceDocument(@WebParam(name = "sessionID") String sessionID,
                            @WebParam(name = "documentID") String documentID,
                            @WebParam(name = "spreadIndex") int spreadIndex,
                            @XmlMimeType("application/octet-stream")
                            @WebParam(name = "data") DataHandler data,
                            @WebParam(name = "absLeft") double absLeft,
                            @WebParam(name = "absTop") double absTop,
                            @WebParam(name = "createCometGroup") boolean createCometGroup,
                            @WebParam(name = "options") String options) throws CometException;

    /**
     * Takes an int array of element IDs and a double resolution and returns a single octet-stream
     * DataHandler, unlike cometGroup_getPreviews, which returns one handler per result. An empty
     * elementIDs array is indistinguishable from null on the wire.
     */
    @WebMethod(operationName = "spread_getElementsPreview")
    @XmlMimeType("application/octet-stream")
    DataHandler spreadGetElementsPreview(@WebParam(name = "sessionID") String sessionID,
                                         @WebParam(name = "documentID") String documentID,
                                         @WebParam(name = "spreadIndex") int spreadIndex,
                                         @WebParam(name = "elementIDs") int[] elementIDs,
                                         @WebParam(name = "resolution") double resolution,
                                         @WebParam(name = "options") String options ) throws CometException;

    /**
     * Same shape as spread_getElementsPreview, with groupIDs in place of elementIDs and a single
     * octet-stream reply.
     */
    @WebMethod(operationName = "spread_getCometGroupsPreview")
	@XmlMimeType("application/octet-stream")
	DataHandler spreadGetCometGroupsPreview(@WebParam(name = "sessionID") String sessionID,
										  @WebParam(name = "documentID") String documentID,
										  @WebParam(name = "spreadIndex") int spreadIndex,
										  @WebParam(name = "groupIDs") int[] groupIDs,
										  @WebParam(name = "resolution") double resolution,
										  @WebParam(name = "options") String options) throws CometException;

    /**
     * @param sessionID
     * @param documentID
     * @throws CometException
     */
    @WebMethod(operationName = "document_getItems")
    @XmlMimeType("application/xml")
    DataHandler documentGetItems(@WebParam(name = "sessionID")String sessionID,
                                 @WebParam(name = "documentID")String documentID,
                                 @WebParam(name = "options") String options) throws CometException;

	/**
	 * sets the document data to the items xml data
     * Args: sessionID
     *       documentID
     *       itemsXML: XML item structure as returned by documentGetItems(...)
     *       options
     * Returns true on success
     * @param sessionID
	 * @param documentID
	 * @param data
	 * @param options
	 * @throws CometException
	 */
	@WebMethod(operationName = "document_setItems")
    boolean documentSetItems(@WebParam(name = "sessionID") String sessionID,
				   @WebParam(name = "documentID") String documentID,
				   @XmlMimeType("application/xml") @WebParam(name = "data") DataHandler data,
                   @WebParam(name = "options") String options) throws CometException;

    /**
     * Arguments: sessionID
     *            documentID
     *            behindSpread
     *            numberOfSpreads
     *            masterpageName
     *            options
     * Returns true on success
     * @param sessionID
     * @param documentID
     * @param spreadIndex
     * @param numberOfSpreads
     * @param masterPageName
     * @param options
     * @return
     * @throws CometException
     */
    @WebMethod(operationName = "spread_addSpreads")
    boolean spreadAddSpreads( @WebParam(name = "sessionID") String sessionID,
                                     @WebParam(name = "documentID") String documentID,
                                     @WebParam(name = "behindSpread") int spreadIndex,
                                     @WebParam(name = "numberOfSpreads") int numberOfSpreads,
                                     @WebParam(name = "masterpageName") String masterPageName,
                                     @WebParam(name = "options") String options) throws CometException;

    /**
     * Gives the range as a start index plus a count, the same pair page_deletePages uses. Nothing
     * in the int types rules out a zero or negative count.
     */
    @WebMethod(operationName = "spread_deleteSpreads")
    boolean spreadDeleteSpreads( @WebParam(name = "sessionID") String sessionID,
                                     @WebParam(name = "documentID") String documentID,
                                     @WebParam(name = "firstSpread") int firstSpread,
                                     @WebParam(name = "numberOfSpreads") int numberOfSpreads,
                                     @WebParam(name = "options") String options) throws CometException;

    /**
     * Adds numberOfPages to the document identified by documentID.
     * behindPage: insert after specified page index.
     * numberOfPages: number of pages to be added.
     * masterpageName : name of master to be used for the new pages
     * options
     * Returns true on success
     * @param sessionID
     * @param docID
     * @param behindPage
     * @param numberOfPages
     * @param masterpageName
     * @param options
     * @return
     */
    @WebMethod(operationName = "page_addPages")
    boolean pageAddPages( @WebParam(name = "sessionID") String sessionID,
                                 @WebParam(name = "documentID") String docID,
                                 @WebParam(name = "behindPage") int behindPage,
                                 @WebParam(name = "numberOfPages") int numberOfPages,
                                 @WebParam(name = "masterpageName") String masterpageName,
                                 @WebParam(name = "options") String options) throws CometException;

    /**
     * Page-level counterpart of spread_deleteSpreads. Its Java parameter docID carries the wire
     * element documentID, so the Java name can change without affecting clients.
     */
    @WebMethod(operationName = "page_deletePages")
    boolean pageDeletePages(@WebParam(name = "sessionID") String sessionID,
                             @WebParam(name = "documentID") String docID,
                             @WebParam(name = "firstPage") int firstPage,
                             @WebParam(name = "numberOfPages") int numberOfPages,
                             @WebParam(name = "options") String options) throws CometException;

    /**
     * Creates a product preview from the document specified in masterdocName.
     * @param sessionID
     * @param masterdocName
     * @param recordID
     * @param templateID
     * @param resolution
     * @param options
     * @return
     * @throws CometException
     */
    @XmlMimeType("application/octet-stream")
    @WebMethod(operationName = "create_ProductPreview")
    DataHandler createProductPreview(@WebParam(name = "sessionID") String sessionID,
                                     @WebParam(name = "masterdocName") String masterdocName,
                                     @WebParam(name = "recordID") RecordID recordID,
                                     @WebParam(name = "templateID") int templateID,
                                     @WebParam(name = "resolution") double resolution,
                                     @WebParam(name = "options") String options ) throws CometException;
    /**
     * Creates a product PDF from the document specified in masterdocName.
     * @param sessionID
     * @param masterdocName: filename of a master or product document that shall be filled with values
     * @param recordID
     * @param templateID
     * @param pdfProfile
     * @param options
     * @return
     * @throws CometException
     */
    @WebMethod(operationName = "create_ProductPDF")
    @XmlMimeType("application/octet-stream")
    DataHandler createProductPDF(@WebParam(name = "sessionID") String sessionID,
                                 @WebParam(name = "masterdocName") String masterdocName,
                                 @WebParam(name = "recordID") RecordID recordID,
                                 @WebParam(name = "templateID") int templateID,
                                 @WebParam(name = "pdfProfile") String pdfProfile,
                                 @WebParam(name = "options") String options ) throws CometException;

    /**
     * Moves the pages starting at firstPage (beginning at zero) until firstPage + numPages
     * behind page behindPage
     * @param sessionID
     * @param docID
     * @param behindPage
     * @param firstPage
     * @param numPages
     * @param options
     * @return
     * @throws CometException
     */
    @WebMethod(operationName = "page_movePages")
    boolean pageMovePages(@WebParam(name = "sessionID") String sessionID,
                                 @WebParam(name = "documentID") String docID,
                                 @WebParam(name = "behindPage") int behindPage,
                                 @WebParam(name = "firstPage") int firstPage,
                                 @WebParam(name = "numPages") int numPages,
                                 @WebParam(name = "options") String options) throws CometException;

    /**
     * Moves the spreads starting at firstSpread (beginning at zero) until firstSpread + numSpreads
     * behind spread behindSpread
     * @param sessionID
     * @param docID
     * @param behindSpread
     * @param firstSpread
     * @param numSpreads
     * @param options
     * @return
     * @throws CometException
     */
    @WebMethod(operationName = "spread_moveSpreads")
    boolean spreadMoveSpreads(@WebParam(name = "sessionID") String sessionID,
                             @WebParam(name = "documentID") String docID,
                             @WebParam(name = "behindSpread") int behindSpread,
                             @WebParam(name = "firstSpread") int firstSpread,
                             @WebParam(name = "numSpreads") int numSpreads,
                             @WebParam(name = "options") String options) throws CometException;


    /**
     * Args: documentID
     *       sessionID
     *       items: XML Structure --> specifies the changes, the new document/page/spread contains
     *       options
     */
    @XmlMimeType("application/xml")
    @WebMethod(operationName = "document_matchItems")
    DataHandler documentMatchItems(@WebParam(name = "sessionID") String sessionID,
                                         @WebParam(name = "documentID") String docID,
                                         @XmlMimeType("application/xml") @WebParam(name = "items") DataHandler data,
                                         @WebParam(name = "options") String options ) throws CometException;

    /**
     * Returns a list of PDF profiles available for the current user.
     * @param sessionID
     * @param documentID
     * @param options
     * @return
     * @throws CometException
     */
    @WebMethod(operationName = "get_PdfProfiles")
    List<String> getPdfProfiles(@WebParam(name = "sessionID") String sessionID,
                                                        @WebParam(name = "documentID") String documentID,
                                                        @WebParam(name = "options") String options ) throws CometException;


    /**
     * Arguments: sessionID
     *            masterdocument
     *            items: XML Structure --> specifies the document, the PDF should be generated from
     *            renderer
     *            pdfProfile
     *            options
     */
    @XmlMimeType("application/octet-stream")
    @WebMethod(operationName = "create_PDF")
    DataHandler createPDF(@WebParam(name = "sessionID") String sessionID,
                               @WebParam(name = "masterdocName") String masterpagename,
                               @XmlMimeType("text/xml")
                               @WebParam(name = "itemsXML") DataHandler itemsXML,
                               @WebParam(name = "renderer") Renderer renderer,
                               @WebParam(name = "pdfProfile") String pdfProfile,
                               @WebParam(name = "options") String options) throws CometException;


    /**
     * Makes a copy of the masterdocument /templatedocument specified by masterdocName and returns its ID
     * @param masterdocName
     * @return
     * @throws CometException
     */
    @WebMethod(operationName = "copy_Masterdocument")
    String copyMasterdocument(@WebParam(name = "sessionID") String sessionID,
                                      @WebParam(name = "masterdocName") String masterdocName,
                                      @WebParam(name = "newDocumentID") String destDocumentID) throws CometException;

    /**
     * args:
     *    sessionID:      session identifier
     *    documentID:     Document ID
     *    elementIDs:     int[] specifying the elements to hide or show
     *    visibleState:   false --> hide, true --> show
     *    options
     */
    @WebMethod(operationName = "element_setVisible")
    void elementSetVisible(@WebParam(name = "sessionID") String sessionId,
                           @WebParam(name = "documentID") String documentId,
                           @WebParam(name = "elementIDs") int[] elementIDs,
                           @WebParam(name = "visibleState") boolean visibleState,
                           @WebParam(name = "options") String options ) throws CometException;


    /**
     * Returns octet-stream bytes for the given document and options. Replies larger than 4096
     * bytes travel as an MTOM attachment instead of inline base64.
     */
    @XmlMimeType("application/octet-stream")
    @WebMethod(operationName = "document_getPackage")
    DataHandler documentGetPackage(@WebParam(name = "sessionID") String sessionID,
                                 @WebParam(name = "documentID") String documentID,
                                 @WebParam(name = "options") String options) throws CometException;

    // ====== Data Classes ========================================================================================
	class DocumentInfo implements Serializable {
		
		/**
		 * Fixes the serialization identity of DocumentInfo. Changing it makes previously
		 * serialized instances fail with InvalidClassException when read back. JAXB ignores static
		 * fields, so it never appears in the XML.
		 */
		private static final long serialVersionUID = -765461217236087514L;
		/**
		 * Exposed through getStatus/setStatus as a DocumentStatus enum and written to XML by
		 * constant name. It stays null until set.
		 */
		private DocumentStatus status;
		/**
		 * documentID and filename are separate strings, so a document's identifier and its file
		 * name are carried independently.
		 */
		private String documentID;
		private String filename;
		/**
		 * Primitive boolean, so it reads false until setExists is called.
		 */
		private boolean exists;
		/**
		 * Held as an int, so it cannot represent values above 2,147,483,647.
		 */
		private int size;
		/**
		 * Primitive boolean, exposed through isOpenedInSession and setOpenedInSession.
		 */
		private boolean openedInSession;
		/**
		 * Primitive int, so it reads 0 until set.
		 */
		private int refCount;
		/**
		 * JAXB binds this bean through its public getter/setter pairs, so each XML element is
		 * named after the accessor's property: status here.
		 */
		public DocumentStatus getStatus() {
			return status;
		}
		/**
		 * Stores the reference as given. Passing null leaves the status unset.
		 */
		public void setStatus(DocumentStatus status) {
			this.status = status;
		}
		public String getDocumentID() {
			return documentID;
		}
		public void setDocumentID(String documentID) {
			this.documentID = documentID;
		}
		public String getFilename() {
			return filename;
		}
		public void setFilename(String filename) {
			this.filename = filename;
		}
		/**
		 * Named getExists rather than isExists. A get prefix is accepted for a boolean, so the
		 * bound property is still named exists.
		 */
		public boolean getExists() {
			return exists;
		}
		public void setExists(boolean exists) {
			this.exists = exists;
		}
		public int getSize() {
			return size;
		}
		public void setSize(int size) {
			this.size = size;
		}
		/**
		 * Uses the is prefix, so the bound property name is openedInSession.
		 */
		public boolean isOpenedInSession() {
			return openedInSession;
		}
		public void setOpenedInSession(boolean openedInSession) {
			this.openedInSession = openedInSession;
		}
		public int getRefCount() {
			return refCount;
		}
		public void setRefCount(int refCount) {
			this.refCount = refCount;
		}
	}

	/**
	 * Composite record key of three long parts and one string part, sent as a nested complex type
	 * wherever an operation takes recordID. The longs default to 0 and stringID to null until set.
	 * Every template, placeholder-load, placeholder-sync and placeholder-set operation in this
	 * interface takes one.
	 */
	class RecordID implements Serializable {
		
		/**
		 * Serialization identity for RecordID. Changing it breaks reading of previously serialized
		 * instances.
		 */
		private static final long serialVersionUID = 8969587324111030923L;
		
		/**
		 * The three numeric parts are primitive longs, so none of them can be absent on the Java
		 * side.
		 */
		private long id1;
		private long id2;
		private long id3;
		/**
		 * The only part of the key that can be null.
		 */
		private String stringID;
		public long getId1() {
			return id1;
		}
		public void setId1(long id1) {
			this.id1 = id1;
		}
		public long getId2() {
			return id2;
		}
		public void setId2(long id2) {
			this.id2 = id2;
		}
		public long getId3() {
			return id3;
		}
		public void setId3(long id3) {
			this.id3 = id3;
		}
		public String getStringID() {
			return stringID;
		}
		public void setStringID(String stringID) {
			this.stringID = stringID;
		}		
	}

    /**
     * Session bean returned by connection_login and connection_getNewChildSession. Its sessionID
     * is the string the session-scoped operations take as their first parameter.
     */
    class SessionInfo implements Serializable {

        /**
         * Serialization identity for SessionInfo. Changing it breaks reading of previously
         * serialized instances.
         */
        private static final long serialVersionUID = 8246241320445048295L;
        /**
         * Exposed as the sessionID property, the value callers copy into later requests.
         */
        private String sessionID;
        /**
         * Plain string with no enum behind it, so any value can be carried.
         */
        private String role;
        private String workspaceName;
        /**
         * Has the same name as connection_login's datasetName parameter.
         */
        private String datasetName;
        private String customerID;
        public String getSessionID() {
            return sessionID;
        }
        public void setSessionID(String sessionID) {
            this.sessionID = sessionID;
        }
        public String getRole() {
            return role;
        }
        public void setRole(String role) {
            this.role = role;
        }
        public String getWorkspaceName() {
            return workspaceName;
        }
        public void setWorkspaceName(String workspaceName) {
            this.workspaceName = workspaceName;
        }
        public String getDatasetName() {
            return datasetName;
        }
        public void setDatasetName(String datasetName) {
            this.datasetName = datasetName;
        }
        public String getCustomerID() {
            return customerID;
        }
        public void setCustomerID(String customerID) {
            this.customerID = customerID;
        }
    }
	// ====== Enums ===============================================================================================
	enum DocumentStatus {
		/**
		 * DocumentStatus constants travel by name in both XML and Java serialization, so renaming
		 * one changes what peers receive, while reordering them does not alter the wire form.
		 */
		UNKNOWN,
		OPENED_ON_SERVER,
		OPENED_ON_CLIENT,
		AVAILABLE
	}

	/**
	 * Five constants, carried by name like the other enums in this interface.
	 */
	enum DocumentType {
		UNKNOWN,
		MANAGED,
		EXTERN,
		PUBLICATION,
		TMP
	}

	/**
	 * Used by the comet-group delete, insert and replace operations, by document_reorganize, and
	 * by page and spread applyGrid and placeTemplate. Values are sent by name, so these four
	 * constants are the only strings the schema lists.
	 */
	enum ReorganizeLevel {
		NONE,
		PAGE,
		SUBSEQUENT,
		FULL
	}

	/**
	 * Used by connection_setRenderer and create_PDF.
	 */
	enum Renderer {
		DEFAULT,
		INDESIGNSERVER,
		@Deprecated TEX,
		PDFRENDERER,
		ANYTYPE
	}

}
