/*
 * Translates planner notes between two shapes: the REST Note used by the planner API and the XML
 * Note exchanged with the NotesLocal bean. Reads fetch a document's notes from NotesLocal, drop
 * those that fail the filter, and pass each survivor through convertToRestNote. Writes do the
 * reverse. Each REST note goes through convertFromRestNote, is stamped with a status string
 * (STATUS_NEW, STATUS_CHANGED or STATUS_DELETED) and is sent in one applyChanges call, and the
 * notes that come back are converted to REST again. The shared state is the service locator
 * singleton, which is asked for NotesLocal on every call, and the session id from getSessionId.
 * Type names are switched to enums and back, and numeric ids move between String and int through
 * parseInt and string concatenation.
 */
package com.velvilia.pubserver.webservice.planner.service;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.metadata.note.BBox;
import com.velvilia.pubserver.metadata.note.Change;
import com.velvilia.pubserver.metadata.note.Comments;
import com.velvilia.pubserver.metadata.note.EdgeType;
import com.velvilia.pubserver.metadata.note.NoteType;
import com.velvilia.pubserver.metadata.note.ParentIds;
import com.velvilia.pubserver.metadata.note.ParentUIds;
import com.velvilia.pubserver.metadata.note.ReferenceType;
import com.velvilia.pubserver.metadata.note.Textframe;
import com.velvilia.pubserver.metadata.xml.note.AreaImpl;
import com.velvilia.pubserver.metadata.xml.note.BBoxImpl;
import com.velvilia.pubserver.metadata.xml.note.ChangeImpl;
import com.velvilia.pubserver.metadata.xml.note.CommentImpl;
import com.velvilia.pubserver.metadata.xml.note.CommentsImpl;
import com.velvilia.pubserver.metadata.xml.note.EdgeImpl;
import com.velvilia.pubserver.metadata.xml.note.EdgesImpl;
import com.velvilia.pubserver.metadata.xml.note.FillImpl;
import com.velvilia.pubserver.metadata.xml.note.ImageImpl;
import com.velvilia.pubserver.metadata.xml.note.InsetsImpl;
import com.velvilia.pubserver.metadata.xml.note.ParentIdsImpl;
import com.velvilia.pubserver.metadata.xml.note.ParentUIdsImpl;
import com.velvilia.pubserver.metadata.xml.note.PathPointImpl;
import com.velvilia.pubserver.metadata.xml.note.ReferenceImpl;
import com.velvilia.pubserver.metadata.xml.note.StrokeImpl;
import com.velvilia.pubserver.metadata.xml.note.TextframeImpl;
import com.velvilia.pubserver.plannerapi.exceptions.ResourceNotFoundException;
import com.velvilia.pubserver.plannerapi.exceptions.ServiceException;
import com.velvilia.pubserver.plannerapi.interfaces.NotesServiceLocal;
import com.velvilia.pubserver.plannerapi.resource.Note;
import com.velvilia.pubserver.plannerapi.searchfilter.NotesFilter;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.webservice.planner.resource.utils.Utils;
import com.velmedex.server.ejb.notes.NotesLocal;
import com.velmedex.server.ejb.xml.base.Fill;
import com.velmedex.server.ejb.xml.note.Area;
import com.velmedex.server.ejb.xml.note.BasicUserInfo;
import com.velmedex.server.ejb.xml.note.Bbox;
import com.velmedex.server.ejb.xml.note.Comment;
import com.velmedex.server.ejb.xml.note.Edge;
import com.velmedex.server.ejb.xml.note.Edges;
import com.velmedex.server.ejb.xml.note.Image;
import com.velmedex.server.ejb.xml.note.Insets;
import com.velmedex.server.ejb.xml.note.ParentInfo;
import com.velmedex.server.ejb.xml.note.PathPoint;
import com.velmedex.server.ejb.xml.note.Reference;
import com.velmedex.server.ejb.xml.note.Stroke;
import com.velmedex.server.ejb.xml.note.TextFrame;
import com.velmedex.server.ejb.xml.note.UserInfo;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CometServer4ServiceLocator;

import java.lang.invoke.MethodHandles;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Planner REST service for notes. It converts between the REST Note model and the velmedex XML note
 * model, and hands reads and writes to the NotesLocal bean from the service locator.
 */
@LocalBean
@Stateless(mappedName = NotesService.MAPPED_NAME)
@PubServerPlugin
public class NotesService extends PluginControlDefault implements NotesServiceLocal {
    
    /**
     * Message prefixes for wrapped errors. Each is prepended to the caught exception's message
     * when it is rethrown as a ServiceException.
     */
    private static final String GET_NOTES_BY_DOCUMENT_ID_EXCEPTION = "getNotesByDocumentId exception: ";
    private static final String NOTES_LOCAL_GET_NOTES_EXCEPTION = "notesLocal.getNotes exception:";
    private static final String NOTES_BEAN_IS_NULL = "NotesBean is NULL";
    private static final String NOTES_SERVICE_EXCEPTION = "notesService exception: ";
    private static final String NOTES_LOCAL_APPLY_CHANGES_EXCEPTION = "notesLocal.applyChanges exception: ";

	public static final String MAPPED_NAME = "com.velvilia.pubserver.webservice.planner.service.NotesService";
	private static Logger logger = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass()); 
	/**
	 * Enum singleton holding no note data itself; every service method asks it for a fresh
	 * NotesLocal reference instead of caching one in this stateless bean.
	 */
	private CometServer4ServiceLocator.ServiceLocatorEnum serviceLocator = CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE;
	
	/**
	 * Builds a REST note field by field from an XML note. Parent ids, parent UIDs, created,
	 * changed, responsible and comments are always set on the result, as empty objects when the
	 * XML has none. The reference is set only when the XML has one. Numeric strings go through
	 * parseInt, so blank ids become 0.
	 */
	public Note convertToRestNote(com.velmedex.server.ejb.xml.note.Note note) throws PubServerException {
		
		Note result = new Note();
		result.setId(parseInt(note.getId()));
		
		// Matching ignores case and surrounding whitespace, so " Hint " yields INFORMATION. Any
		// unlisted name falls to UNKNOWN, which convertFromRestNote writes back as an empty type
		// string rather than the original name.
		switch(note.getType().trim().toLowerCase()) {
			case "undef": 
				result.setType(NoteType.UNDEFINED);
				break;
			case "hint":
				result.setType(NoteType.INFORMATION);
				break;
			case "todo":
				result.setType(NoteType.TASK);
				break;
			case "circle":
				result.setType(NoteType.CIRCLE);
				break;
			case "rect":
				result.setType(NoteType.RECTANGLE);
				break;
			case "xtype":
				result.setType(NoteType.X);
				break;
			case "vector":
				result.setType(NoteType.VECTOR);
				break;
			default:
				result.setType(NoteType.UNKNOWN);
				break;
		}
		
		result.setTitle(note.getTitle());
		result.setCustomerId(note.getCustomerID());
		result.setCustomerId2(note.getCustomerID2());
		result.setCustomerId3(note.getCustomerID3());
		result.setCustomerStringId(note.getCustomerStringID());
		result.setCustomerData1(note.getCustomerData1());
		result.setCustomerData2(note.getCustomerData2());
		result.setShowTitle(note.getShowTitle());
		result.setShowState(note.getShowState());
		result.setShowConnect(note.getShowConnect());
		
		// A ParentUIdsImpl is attached even when the XML note carries no parent UIDs, so REST
		// callers get an object with default field values instead of null.
		ParentUIds parentUIds = new ParentUIdsImpl();
		if(null != note.getParentUIDs()) {
			parentUIds.setLayer(parseInt(note.getParentUIDs().getLayer()));
			parentUIds.setLayerName(note.getParentUIDs().getLayerName());
			parentUIds.setDocument(note.getParentUIDs().getDocument());
			parentUIds.setFrame(parseInt(note.getParentUIDs().getFrame()));
			parentUIds.setGroup(parseInt(note.getParentUIDs().getGroup()));
			parentUIds.setPage(parseInt(note.getParentUIDs().getPage()));
			parentUIds.setSpread(parseInt(note.getParentUIDs().getSpread()));
		}
		result.setParentUIds(parentUIds);
		
		// Unlike the UID block above, the XML parent IDs carry no layer or layer name, so only
		// document, frame, group, page and spread are copied.
		ParentIds parentIds = new ParentIdsImpl();
		ParentInfo parentIDs = note.getParentIDs();
		if(null != parentIDs) {
			parentIds.setDocument(parentIDs.getDocument());
			parentIds.setFrame(parseInt(parentIDs.getFrame()));
			parentIds.setGroup(parseInt(parentIDs.getGroup()));
			parentIds.setPage(parseInt(parentIDs.getPage()));
			parentIds.setSpread(parseInt(parentIDs.getSpread()));
		}
		result.setParentIds(parentIds);
		
		// The date string is parsed only when it is non-empty, so a missing or empty "on" leaves
		// the REST date null rather than failing in Utils.parseDate.
		ChangeImpl createdChange = new ChangeImpl();
		BasicUserInfo createdNote =  note.getCreated();
		if(null != createdNote) {
			Date createdOn = null;
			if(null != createdNote.getOn() && !createdNote.getOn().isEmpty()) {
				createdOn = Utils.parseDate(createdNote.getOn());
			}
			createdChange.setOn(createdOn);
			createdChange.setRole(createdNote.getRole());
			createdChange.setUser(createdNote.getUser());
		}
		result.setCreated(createdChange);
		
		// The changed info is a UserInfo and is the only one of the three user blocks whose state
		// is copied on this read path.
		ChangeImpl changedChange = new ChangeImpl();
		UserInfo changedNote =  note.getChanged();
		if(null != changedNote) {
			Date changedOn = null;
			if(null != changedNote.getOn() && !changedNote.getOn().isEmpty()) {
				changedOn = Utils.parseDate(changedNote.getOn());
			}
			changedChange.setOn(changedOn);
			changedChange.setRole(changedNote.getRole());
			changedChange.setUser(changedNote.getUser());
			changedChange.setState(changedNote.getState());
		}
		result.setChanged(changedChange);
		
		// Read as BasicUserInfo, so no state is copied into the REST responsible change here,
		// although convertFromRestNote writes a state when sending it back.
		ChangeImpl responsibleChange = new ChangeImpl();
		BasicUserInfo responsibleNote =  note.getResponsible();
		if(null != responsibleNote) {
			Date responsibleOn = null;
			if(null != responsibleNote.getOn() && !responsibleNote.getOn().isEmpty()) {
				responsibleOn = Utils.parseDate(responsibleNote.getOn());
			}
			responsibleChange.setOn(responsibleOn);
			responsibleChange.setRole(responsibleNote.getRole());
			responsibleChange.setUser(responsibleNote.getUser());
		}
		result.setResponsible(responsibleChange);
		
		// The REST comment list always exists. When the XML comment vector is null or empty, the
		// note's single comment is converted instead, so the list then holds exactly one entry.
		Comments comments = new CommentsImpl();
		comments.setComments(new ArrayList<com.velvilia.pubserver.metadata.note.Comment>());
		Vector<Comment> commentsNote = note.getComments();
		if(null != commentsNote && !commentsNote.isEmpty()) {
			for(Comment commentNote: commentsNote) {
				comments.getComments().add(convertToRestComment(commentNote));
			}
		}
		else {
			comments.getComments().add(convertToRestComment(note.getSingleComment()));
		}
		result.setComments(comments);
		
		// The reference carries the anchor position, optional outline area, optional bounding box
		// and the kind of object the note points at.
		Reference referenceNote = note.getReference();
		if(null != referenceNote) {
			com.velvilia.pubserver.metadata.note.Reference reference = new ReferenceImpl();
			// The XML id string is parsed into the REST idString field and the XML uid goes into
			// the REST id. convertFromRestNote swaps them back the same way, so these two pairs
			// must stay crossed together.
			reference.setIdString(parseInt(referenceNote.getId()));
			reference.setId(referenceNote.getUid());
			reference.setX(referenceNote.getX().floatValue());
			reference.setY(referenceNote.getY().floatValue());
	
			Area areaNote = referenceNote.getArea();
			if(null != areaNote) {
				AreaImpl area = new AreaImpl();
				Vector<PathPoint> pathPointsNote = areaNote.getPathPoints();
				// The path point list is created even when the XML area has no points, so an area
				// that exists always reaches REST with a non-null, possibly empty, list.
				List<com.velvilia.pubserver.metadata.note.PathPoint> pathPoints = new ArrayList<>();
				if(null != pathPointsNote && !pathPointsNote.isEmpty()) {
					for(PathPoint p: pathPointsNote) {
						PathPointImpl pathPoint = new PathPointImpl();
						pathPoint.setType(p.getType());
						pathPoint.setNum(p.getNum());
						pathPoint.setX(p.getX());
						pathPoint.setY(p.getY());
						// Tangent fields are renamed on the way: T1X maps to tangX1, T2X to
						// tangX2, and likewise for Y. convertFromRestNote reverses the same
						// pairing.
						pathPoint.setTangX1(p.getT1X());
						pathPoint.setTangX2(p.getT2X());
						pathPoint.setTangY1(p.getT1Y());
						pathPoint.setTangY2(p.getT2Y());
						pathPoints.add(pathPoint);
					}
				}
				area.setPathpoints(pathPoints );
				reference.setArea(area);
			}
			reference.setStart(parseInt(referenceNote.getStart()));
			reference.setEnd(parseInt(referenceNote.getEnd()));
			Bbox bboxNote = referenceNote.getBbox();
			if(null != bboxNote) {
				BBox bbox = new BBoxImpl();
				bbox.setX(bboxNote.getX());
				bbox.setY(bboxNote.getY());
				bbox.setWidth(bboxNote.getWidth());
				bbox.setHeight(bboxNote.getHeight());
				bbox.setOpacity(bboxNote.getOpacity());
				bbox.setFillindex(bboxNote.getFillIndex());
				bbox.setAngle(toDouble(bboxNote.getAngle()));
				bbox.setAngleRefX(toDouble(bboxNote.getAngleRefX()));
				bbox.setAngleRefY(toDouble(bboxNote.getAngleRefY()));
				bbox.setScaleX(toDouble(bboxNote.getScaleX()));
				bbox.setScaleY(toDouble(bboxNote.getScaleY()));
				bbox.setSkew(toDouble(bboxNote.getSkew()));
				bbox.setSkewRefX(toDouble(bboxNote.getSkewRefX()));
				bbox.setSkewRefY(toDouble(bboxNote.getSkewRefY()));
				Fill fillNote = bboxNote.getFill();
				if(null != fillNote) {
					com.velvilia.pubserver.metadata.note.Fill fill = new FillImpl();
					fill.setName(fillNote.getName());
					fill.setSpace(fillNote.getSpace());
					fill.setTint(toDouble(fillNote.getTint()));
					fill.setColor1(toDouble(fillNote.getC1()));
					fill.setColor2(toDouble(fillNote.getC2()));
					fill.setColor3(toDouble(fillNote.getC3()));
					fill.setColor4(toDouble(fillNote.getC4()));
					bbox.setFill(fill);
				}
				// The plain stroke attribute and the structured stroke node are two separate
				// values. The attribute is copied as is into strokeAttr, and the node, when
				// present, is expanded into a StrokeImpl below.
				bbox.setStrokeAttr(bboxNote.getStroke());
				Stroke strokeNode = bboxNote.getStrokeNode();
				if(null != strokeNode) {
					com.velvilia.pubserver.metadata.note.Stroke stroke = new StrokeImpl();
					stroke.setAlignment(strokeNode.getAlignment());
					stroke.setCap(strokeNode.getCap());
					stroke.setColor1(strokeNode.getColC1());
					stroke.setColor2(strokeNode.getColC2());
					stroke.setColor3(strokeNode.getColC3());
					stroke.setColor4(strokeNode.getColC4());
					stroke.setColorName(strokeNode.getColName());
					stroke.setColorSpace(strokeNode.getColSpace());
					stroke.setEndType(strokeNode.getEndtype());
					stroke.setGapColor1(strokeNode.getGapC1());
					stroke.setGapColor2(strokeNode.getGapC2());
					stroke.setGapColor3(strokeNode.getGapC3());
					stroke.setGapColor4(strokeNode.getGapC4());
					stroke.setGapColorName(strokeNode.getGapName());
					stroke.setGapColorSpace(strokeNode.getGapSpace());
					stroke.setGapTint(strokeNode.getGapTint());
					stroke.setJoin(strokeNode.getJoin());
					stroke.setMiter(strokeNode.getMiter());
					stroke.setStartType(strokeNode.getStartType());
					stroke.setTint(strokeNode.getColTint());
					stroke.setType(strokeNode.getType());
					stroke.setWeight(strokeNode.getWeight());
					bbox.setStroke(stroke);
				}
				// The five edge slots (all, left bottom, left top, right bottom, right top) are
				// converted independently. A slot missing in XML stays unset in REST rather than
				// getting a default edge.
				Edges edgesNote = bboxNote.getEdges();
				if(null != edgesNote) {
					com.velvilia.pubserver.metadata.note.Edges edges = new EdgesImpl();
					Edge allEdges = edgesNote.getAll();
					if (null != allEdges) {
						edges.setAll(convertToRestEdge(allEdges));
					}
					Edge lbEdges = edgesNote.getLb();
					if (null != lbEdges) {
						edges.setLeftBottom(convertToRestEdge(lbEdges));
					}
					Edge ltEdges = edgesNote.getLt();
					if (null != ltEdges) {
						edges.setLeftTop(convertToRestEdge(ltEdges));
					}
					Edge rbEdges = edgesNote.getRb();
					if (null != rbEdges) {
						edges.setRightBottom(convertToRestEdge(rbEdges));
					}
					Edge rtEdges = edgesNote.getRt();
					if (null != rtEdges) {
						edges.setRightTop(convertToRestEdge(rtEdges));
					}
					bbox.setEdges(edges);
				}
				Insets insetsNote = bboxNote.getInsets();
				if(null != insetsNote) {
					com.velvilia.pubserver.metadata.note.Insets insets = new InsetsImpl();
					insets.setBottom(insetsNote.getBottom());
					insets.setLeft(insetsNote.getLeft());
					insets.setRight(insetsNote.getRight());
					insets.setTop(insetsNote.getTop());
					bbox.setInsets(insets);
				}
				// Text frame alignment and value are copied verbatim as part of the bounding box.
				TextFrame textframeNote = bboxNote.getTextframe();
				if(null != textframeNote) {
					Textframe textframe = new TextframeImpl();
					textframe.setValign(textframeNote.getValign());
					textframe.setValue(textframeNote.getValue());
					bbox.setTextframe(textframe);
				}
				reference.setBbox(bbox );
			}
	
			// The reference kind is matched case-insensitively after trimming. Anything other than
			// page, pageindex, group or frame becomes UNDEFINED, which is written back as an empty
			// string.
			String typeRef = referenceNote.getType().trim().toLowerCase();
			switch(typeRef) {
				case "page":
					reference.setType(ReferenceType.PAGE);
					break;
				case "pageindex":
					reference.setType(ReferenceType.PAGEINDEX);
					break;
				case "group":
					reference.setType(ReferenceType.GROUP);
					break;
				case "frame":
					reference.setType(ReferenceType.FRAME);
					break;
				default:
					reference.setType(ReferenceType.UNDEFINED);
			}
			result.setReference(reference);
		}
		
		return result;
	}
	
	/**
	 * Converts one XML comment, including its optional image. When the image is present, all of
	 * its numeric fields are unboxed with floatValue.
	 */
	private com.velvilia.pubserver.metadata.note.Comment convertToRestComment(Comment commentNote) throws ServiceException {
		CommentImpl comment = new CommentImpl();
		Image imageNote = commentNote.getImage();
		if(null != imageNote) {
			com.velvilia.pubserver.metadata.note.Image image = new ImageImpl();
			image.setContent(imageNote.getContent());
			image.setPath(imageNote.getPath());
			image.setX(imageNote.getX().floatValue());
			image.setY(imageNote.getY().floatValue());
			image.setAngle(imageNote.getAngle().floatValue());
			image.setAngleRefX(imageNote.getAngleRefX().floatValue());
			image.setAngleRefY(imageNote.getAngleRefY().floatValue());
			image.setScaleX(imageNote.getScaleX().floatValue());
			image.setScaleY(imageNote.getScaleY().floatValue());
			image.setSkew(imageNote.getSkew().floatValue());
			image.setSkewRefX(imageNote.getSkewRefX().floatValue());
			image.setSkewRefY(imageNote.getSkewRefY().floatValue());
			comment.setImage(image);
		}
		
		comment.setNum(commentNote.getNum());
		comment.setPlain(commentNote.getPlain());
		// A comment without a date string is stamped with the current time, so unlike the created,
		// changed and responsible blocks, a REST comment never has a null date.
		Date commentDateOn = commentNote.getOn() != null && !commentNote.getOn().isEmpty() ? Utils.parseDate(commentNote.getOn()) : new Date();
		comment.setOn(commentDateOn);
		comment.setUser(commentNote.getUser());
		comment.setRole(commentNote.getRole());
		comment.setTagged(commentNote.getTagged());
		return comment;
	}

	/**
	 * Maps one XML edge to REST, copying radius and value and translating the type name through
	 * the switch below.
	 */
	private com.velvilia.pubserver.metadata.note.Edge convertToRestEdge(Edge e) {
		com.velvilia.pubserver.metadata.note.Edge res = new EdgeImpl();
		res.setRadius(e.getRadius());
		
		// For example, "Rounded " trims and lowercases to "rounded" and yields ROUNDED. Unknown
		// names become UNDEFINED.
		switch(e.getType().trim().toLowerCase()) {
		case "nothing":
			res.setType(EdgeType.NOTHING);
			break;
		case "rounded":
			res.setType(EdgeType.ROUNDED);
			break;
		case "inverse":
			res.setType(EdgeType.INVERSE);
			break;
		case "inset":
			res.setType(EdgeType.INSET);
			break;
		case "bevel":
			res.setType(EdgeType.BEVEL);
			break;
		case "fancy":
			res.setType(EdgeType.FANCY);
			break;
		default:
			res.setType(EdgeType.UNDEFINED);
			break;
		}
	
		res.setValue(e.getValue());
		return res;
	}
	
	/**
	 * Inverse of convertToRestEdge. The radius is narrowed to float, and UNDEFINED or any other
	 * unlisted enum value is written as an empty type string.
	 */
	private Edge convertFromRestEdge(com.velvilia.pubserver.metadata.note.Edge e) {
		Edge res = new Edge();
		res.setRadius((float)e.getRadius());
		
		switch(e.getType()) {
		case NOTHING:
			res.setType("nothing");
			break;
		case ROUNDED:
			res.setType("rounded");
			break;
		case INVERSE:
			res.setType("inverse");
			break;
		case INSET:
			res.setType("inset");
			break;
		case BEVEL:
			res.setType("bevel");
			break;
		case FANCY:
			res.setType("fancy");
			break;
		default:
			res.setType("");
			break;
		}
	
		res.setValue(e.getValue());
		return res;
	}
	
	/**
	 * Builds an XML note from a REST note. Numbers become strings by concatenation, so 0 is
	 * written as "0", not as an empty string. Parent ids, parent UIDs, created, changed and
	 * responsible are always attached, empty when absent in REST. Comments and reference are
	 * attached only when REST supplies them.
	 */
	public com.velmedex.server.ejb.xml.note.Note convertFromRestNote(Note note) throws PubServerException {
		com.velmedex.server.ejb.xml.note.Note result = new com.velmedex.server.ejb.xml.note.Note();
		// An id of 42 is written as "42". On the read side parseInt turns it back into 42, and a
		// blank XML id into 0.
		result.setId("" + note.getId());
		
		// The same name table as in convertToRestNote, reversed. UNKNOWN has no case here and,
		// like UNDEFINED's opposite defaults, ends up as an empty string.
		switch(note.getType()) {
		case UNDEFINED: 
			result.setType("undef");
			break;
		case INFORMATION:
			result.setType("hint");
			break;
		case TASK:
			result.setType("todo");
			break;
		case CIRCLE:
			result.setType("circle");
			break;
		case RECTANGLE:
			result.setType("rect");
			break;
		case X:
			result.setType("xtype");
			break;
		case VECTOR:
			result.setType("vector");
			break;
		default:
			result.setType("");
			break;
		}
		
		result.setTitle(note.getTitle());
		result.setCustomerID(note.getCustomerId());
		result.setCustomerID2(note.getCustomerId2());
		result.setCustomerID3(note.getCustomerId3());
		result.setCustomerStringID(note.getCustomerStringId());
		result.setCustomerData1(note.getCustomerData1());
		result.setCustomerData2(note.getCustomerData2());
		result.setShowTitle(note.getShowTitle());
		result.setShowState(note.getShowState());
		result.setShowConnect(note.getShowConnect());
		
		ParentUIds parentUIdsRest = note.getParentUIds();
		// Both parent blocks use the XML ParentInfo type. Only this one fills layer and layer
		// name, matching the read side, where only the UIDs carry a layer.
		ParentInfo parentUIds = new ParentInfo();
		if(parentUIdsRest != null) {
			parentUIds.setLayer("" + parentUIdsRest.getLayer());
			parentUIds.setLayerName(parentUIdsRest.getLayerName());
			parentUIds.setDocument(parentUIdsRest.getDocument());
			parentUIds.setFrame("" + parentUIdsRest.getFrame());
			parentUIds.setGroup("" + parentUIdsRest.getGroup());
			parentUIds.setPage("" + parentUIdsRest.getPage());
			parentUIds.setSpread("" + parentUIdsRest.getSpread());	
		}
		result.setParentUIDs(parentUIds);
		
		ParentIds parentIdsRest = note.getParentIds();
		ParentInfo parentIds = new ParentInfo();
		if(parentIdsRest != null) {
			parentIds.setDocument(parentIdsRest.getDocument());
			parentIds.setFrame("" + parentIdsRest.getFrame());
			parentIds.setGroup("" + parentIdsRest.getGroup());
			parentIds.setPage("" + parentIdsRest.getPage());
			parentIds.setSpread("" + parentIdsRest.getSpread());
		}
		result.setparentIDs(parentIds);
		
		// A missing date is replaced by the current time before formatting with
		// Utils.dateToString. A created, changed or responsible block sent without a date is
		// therefore saved with the moment of the call.
		BasicUserInfo created = new BasicUserInfo();
		Change createdRest = note.getCreated();
		if(createdRest != null) {
			Date createdOn = createdRest.getOn() == null ? new Date() : createdRest.getOn();
			created.setOn(Utils.dateToString(createdOn));
			created.setuser(createdRest.getUser());
			created.setRole(createdRest.getRole());
		}
		result.setCreated(created);
		
		UserInfo changed = new UserInfo();
		Change changedRest = note.getChanged();
		if(changedRest != null) {
			Date changedOn = changedRest.getOn() == null ? new Date() : changedRest.getOn();
			changed.setOn(Utils.dateToString(changedOn));
			changed.setRole(changedRest.getRole());
			changed.setuser(changedRest.getUser());
			changed.setState(changedRest.getState());
		}
		result.setChanged(changed);
		
		// The responsible block is written as a UserInfo, including state, even though the read
		// side only copies user, role and date back.
		UserInfo responsible = new UserInfo();
		Change responsibleRest = note.getResponsible();
		if(responsibleRest != null) {
			Date responsibleOn = responsibleRest.getOn() == null ? new Date() : responsibleRest.getOn();
			responsible.setOn(Utils.dateToString(responsibleOn));
			responsible.setRole(responsibleRest.getRole());
			responsible.setState(responsibleRest.getState());
			responsible.setuser(responsibleRest.getUser());
		}
		result.setResponsible(responsible);
		
		// The comment vector is attached only when REST supplies at least one comment. Otherwise
		// neither the comments nor the single comment is set on the XML note.
		Comments commentsRest = note.getComments();
		Vector<Comment> comments = new Vector<>();
		if(commentsRest != null ) {
			List<com.velvilia.pubserver.metadata.note.Comment> commentRest = commentsRest.getComments();
			if(commentRest != null && !commentRest.isEmpty()) {
				
				for(com.velvilia.pubserver.metadata.note.Comment c: commentRest) {
					Comment comment = new Comment();
					comment.setNum(c.getNum());				
					// As with the user blocks, a comment without a date is saved with the current
					// time.
					Date commentDateOn = c.getOn() == null ? new Date() : c.getOn();
					comment.setOn(Utils.dateToString(commentDateOn));									
					comment.setuser(c.getUser());
					comment.setRole(c.getRole());
					comment.setPlain(c.getPlain());
					comment.setTagged(c.getTagged());
				
					com.velvilia.pubserver.metadata.note.Image image = c.getImage();
					if(null != image) {
						Image img = new Image();
						img.setPath(image.getPath());
						img.setContent(image.getContent());
						img.setX((float)image.getX());
						img.setY((float)image.getY());
						img.setAngle((float)image.getAngle());
						img.setAngleRefX((float)image.getAngleRefX());
						img.setAngleRefY((float)image.getAngleRefY());
						img.setScaleX((float)image.getScaleX());
						img.setScaleY((float)image.getScaleY());
						img.setSkew((float)image.getSkew());
						img.setSkewRefX((float)image.getSkewRefX());
						img.setSkewRefY((float)image.getSkewRefY());
						comment.setImage(img);					
					}
					comments.add(comment);
				}				
				
				// The first converted comment also becomes the note's single comment. The vector
				// is known to be non-empty here because the loop added one entry per REST comment.
				result.setSingleComment(comments.get(0));
				result.setComments(comments);
			}
		}
		
		com.velvilia.pubserver.metadata.note.Reference referenceRest = note.getReference();	
		// Created unconditionally but attached to the result only inside the null check, so a REST
		// note without a reference produces an XML note without one.
		Reference reference = new Reference();
		if(null != referenceRest) {
			reference.setUid(referenceRest.getId());
			// This reverses the crossing in convertToRestNote: REST id goes to uid and REST
			// idString to id, with start and end written as decimal strings.
			reference.setId("" + referenceRest.getIdString());
			reference.setStart("" + referenceRest.getStart());
			reference.setEnd("" + referenceRest.getEnd());
			ReferenceType refType = referenceRest.getType();			
			switch(refType) {
				case PAGE:
					reference.setType("page");
					break;
				case PAGEINDEX:
					reference.setType("pageindex");
					break;
				case GROUP:
					reference.setType("group");
					break;
				case FRAME:
					reference.setType("frame");
					break;
				default:
					reference.setType("");
			}
			reference.setX((float)referenceRest.getX());
			reference.setY((float)referenceRest.getY());
			
			com.velvilia.pubserver.metadata.note.Area areaRest = referenceRest.getArea();
			if(null != areaRest) {
				Area area = new Area();			
				List<com.velvilia.pubserver.metadata.note.PathPoint> pathpointsRest = areaRest.getPathpoints();
				// A REST area with a null path point list still produces an XML area, just with no
				// path points set on it.
				if(null != pathpointsRest) {
					Vector<PathPoint> pathPoints = new Vector<>();
					for(com.velvilia.pubserver.metadata.note.PathPoint pp : pathpointsRest) {
						PathPoint pathPoint = new PathPoint();
						pathPoint.setNum(pp.getNum());
						pathPoint.setX((float)pp.getX());
						pathPoint.setY((float)pp.getY());
						pathPoint.setT1X((float)pp.getTangX1());
						pathPoint.setT2X((float)pp.getTangX2());
						pathPoint.setT1Y((float)pp.getTangY1());
						pathPoint.setT2Y((float)pp.getTangY2());
						pathPoint.setType(pp.getType());
						pathPoints.add(pathPoint);
					}
					area.setPathPoints(pathPoints);
				}

				reference.setArea(area);
			}
			
			BBox bboxRest = referenceRest.getBbox();	
			if(null != bboxRest) {
				Bbox bbox = new Bbox();
				// All bounding box geometry arrives as double and is narrowed to float, so values
				// beyond float precision are rounded; for example, 0.1 is stored as 0.1f.
				bbox.setX((float)bboxRest.getX());
				bbox.setY((float)bboxRest.getY());
				bbox.setWidth((float)bboxRest.getWidth());
				bbox.setHeight((float)bboxRest.getHeight());
				bbox.setOpacity((float)bboxRest.getOpacity());
				bbox.setFillIndex(bboxRest.getFillindex());
				bbox.setAngle((float)bboxRest.getAngle());
				bbox.setAngleRefX((float)bboxRest.getAngleRefX());
				bbox.setAngleRefY((float)bboxRest.getAngleRefY());
				bbox.setScaleX((float)bboxRest.getScaleX());
				bbox.setScaleY((float)bboxRest.getScaleY());
				bbox.setSkew((float)bboxRest.getSkew());
				bbox.setSkewRefX((float)bboxRest.getSkewRefX());
				bbox.setSkewRefY((float)bboxRest.getSkewRefY());
				
				com.velvilia.pubserver.metadata.note.Fill fillRest = bboxRest.getFill();
				if(null != fillRest) {
					Fill fill = new Fill();
					fill.setName(fillRest.getName());
					fill.setSpace(fillRest.getSpace());
					fill.setTint((float)fillRest.getTint());
					fill.setC1((float)fillRest.getColor1());
					fill.setC2((float)fillRest.getColor2());
					fill.setC3((float)fillRest.getColor3());
					fill.setC4((float)fillRest.getColor4());
					bbox.setFill(fill);
				}
				
				com.velvilia.pubserver.metadata.note.Stroke strokeRest = bboxRest.getStroke();
				if(null != strokeRest) {
					Stroke stroke = new Stroke();
					stroke.setAlignment(strokeRest.getAlignment());
					stroke.setCap(strokeRest.getCap());
					stroke.setColC1((float)strokeRest.getColor1());
					stroke.setColC2((float)strokeRest.getColor2());
					stroke.setColC3((float)strokeRest.getColor3());
					stroke.setColC4((float)strokeRest.getColor4());
					stroke.setColName(strokeRest.getColorName());
					stroke.setColSpace(strokeRest.getColorSpace());
					stroke.setEndtype(strokeRest.getEndType());
					stroke.setGapC1((float)strokeRest.getGapColor1());
					stroke.setGapC2((float)strokeRest.getGapColor2());
					stroke.setGapC3((float)strokeRest.getGapColor3());
					stroke.setGapC4((float)strokeRest.getGapColor4());
					stroke.setGapName(strokeRest.getGapColorName());
					stroke.setGapSpace(strokeRest.getGapColorSpace());
					stroke.setGapTint((float)strokeRest.getGapTint());
					stroke.setJoin(strokeRest.getJoin());
					stroke.setMiter((float)strokeRest.getMiter());				
					stroke.setStartType(strokeRest.getStartType());
					stroke.setColTint((float)strokeRest.getTint());
					stroke.setType(strokeRest.getType());
					stroke.setWeight((float)strokeRest.getWeight());
					// The REST stroke goes into the XML stroke node, the same node
					// convertToRestNote expands into a StrokeImpl.
					bbox.setStrokeNode(stroke);
				}
				
				com.velvilia.pubserver.metadata.note.Edges edgesRest = bboxRest.getEdges();
				if(null != edgesRest) {
					Edges edges = new Edges();
					com.velvilia.pubserver.metadata.note.Edge allRest = edgesRest.getAll(); 
					com.velvilia.pubserver.metadata.note.Edge leftBottomRest = edgesRest.getLeftBottom(); 
					com.velvilia.pubserver.metadata.note.Edge leftTopRest = edgesRest.getLeftTop(); 
					com.velvilia.pubserver.metadata.note.Edge rightBottomRest = edgesRest.getRightBottom(); 
					com.velvilia.pubserver.metadata.note.Edge rightTopRest = edgesRest.getRightTop();
					
					// Each edge slot is converted only when present, mirroring the read side so
					// that absent corners stay absent.
					if(null != allRest) {
						edges.setAll(convertFromRestEdge(allRest));					
					}
					if(null != leftBottomRest) {
						edges.setLb(convertFromRestEdge(leftBottomRest));
					}
					if(null != leftTopRest) {
						edges.setLt(convertFromRestEdge(leftTopRest));
					}
					if(null != rightBottomRest) {
						edges.setRb(convertFromRestEdge(rightBottomRest));
					}
					if(null != rightTopRest) {
						edges.setRt(convertFromRestEdge(rightTopRest));
					}
					bbox.setEdges(edges);
				}
				
				com.velvilia.pubserver.metadata.note.Insets insetsRest = bboxRest.getInsets();
				if(null != insetsRest) {
					Insets insets = new Insets();
					insets.setBottom((float)insetsRest.getBottom());
					insets.setLeft((float)insetsRest.getLeft());
					insets.setRight((float)insetsRest.getRight());
					insets.setTop((float)insetsRest.getTop());
					bbox.setInsets(insets);
				}
				
				Textframe textframeRest = bboxRest.getTextframe();
				if(null != textframeRest) {
					TextFrame textframe = new TextFrame();
					textframe.setValign(textframeRest.getValign());
					textframe.setValue(textframeRest.getValue());
					bbox.setTextframe(textframe);
				}
				reference.setBbox(bbox);
			}
			
			result.setReference(reference);
		}
		return result;
	}
	
	/**
	 * Fetches every note of the document with an empty note id, then filters in memory. A document
	 * with no notes at all raises ResourceNotFoundException (code 2002). A document whose notes
	 * are all filtered out yields an empty list instead.
	 */
	@Override
	public List<Note> getNotesByDocumentId(String documentId, 
			NotesFilter filter) throws ServiceException, ResourceNotFoundException {
		List<Note> result = new ArrayList<>();
		String spreadId = filter.getSpreadId();
		String type = filter.getType();
		String status = filter.getStatus();
		String role = filter.getRole();
		String createdOnFrom = filter.getCreatedOnFrom();
		String createdOnTo = filter.getCreatedOnTo();
		String updatedOnFrom = filter.getUpdatedOnFrom();
		String updatedOnTo = filter.getUpdatedOnTo();
		String createdBy = filter.getCreatedBy();
		String updatedBy = filter.getUpdatedBy();
		String assignedTo = filter.getAssignedTo();
				
		// When the locator returns no bean, the method fails with ServiceException code 2000
		// before any lookup.
		NotesLocal notesLocal = serviceLocator.getNotesLocal();
		if(null != notesLocal) {
			try {
				
				Vector<com.velmedex.server.ejb.xml.note.Note> notes = 
						notesLocal.getNotes(getSessionId(), documentId, "");
				if(null == notes || notes.isEmpty()) {		
					throw new ResourceNotFoundException("Cannot find notes for document id=" + documentId + "]", null, 2002, this);		
				}
				for(com.velmedex.server.ejb.xml.note.Note note: notes) {
					String noteType = note.getType();
					String noteStatus = note.getStatus();
					BasicUserInfo created = note.getCreated();
					String noteRole = created.getRole();
					String createdOn = created.getOn();
					String noteCreatedBy = created.getUser();
					// Notes without change info use empty strings for the update date and updater,
					// so updatedBy and update-date criteria are compared against "".
					String updatedOn = "";
					String noteUpdatedBy = "";
					if(null != note.getChanged()) {
						updatedOn = note.getChanged().getOn();
						noteUpdatedBy = note.getChanged().getUser();
					}					
					ParentInfo parentIDs = note.getParentIDs();
					BasicUserInfo responsible = note.getResponsible();
					String noteAssigned = "";
					if(null != responsible) {
						noteAssigned = responsible.getUser();
					}					
					String spread = "";
					if(null != parentIDs) {
						spread = parentIDs.getSpread();
					}

					if(isSet(type)               && !type.equalsIgnoreCase(noteType)        ||
					   isSet(status)             && !status.equalsIgnoreCase(noteStatus)    ||
					   isSet(role)               && !role.equals(noteRole)                  ||
					  (isSet(createdOnFrom) || 
					   isSet(createdOnTo))      && !Utils.isDateInRange(createdOn, createdOnFrom, createdOnTo) ||
					  (isSet(updatedOnFrom) || 
					   isSet(updatedOnTo))      && !Utils.isDateInRange(updatedOn, updatedOnFrom, updatedOnTo) ||
					   isSet(spreadId)     	    && !spreadId.equals(spread)                ||
					   isSet(createdBy)         && !createdBy.equals(noteCreatedBy)        ||
					   isSet(updatedBy)         && !updatedBy.equals(noteUpdatedBy)        ||
					   isSet(assignedTo)        && !assignedTo.equals(noteAssigned)) {
						continue;
					}
					
					result.add(convertToRestNote(note));					
				}				
				return result;
			} catch(ResourceNotFoundException e) {
				// Caught ahead of the other handlers so the not-found error leaves unchanged
				// instead of being wrapped as a ServiceException.
				throw e;				
			} catch (ServerException e) {				
				// Bean failures are reported as code 2114. Conversion failures in the
				// PubServerException branch below are reported as 2007.
				throw new ServiceException(NOTES_LOCAL_GET_NOTES_EXCEPTION + e.getMessage(), e, 2114, this);
			} catch (PubServerException e) {
				throw new ServiceException(GET_NOTES_BY_DOCUMENT_ID_EXCEPTION + e.getMessage(), e, 2007, this);
			}			
		}
		else {
			throw new ServiceException(NOTES_BEAN_IS_NULL, null, 2000, this);
		}
	}
	
	@Override
	public Note getNoteById(String documentId, String noteId) throws ServiceException, ResourceNotFoundException {		
		Note result = null;
		NotesLocal notesLocal = serviceLocator.getNotesLocal();
		if(null != notesLocal) {
			try {				
				Vector<com.velmedex.server.ejb.xml.note.Note> notes = 
						notesLocal.getNotes(getSessionId(), documentId, noteId);
				// An empty or null result raises ResourceNotFoundException with code 2002, which
				// the first catch clause lets through unwrapped.
				if(null == notes || notes.size() <= 0) {		
					throw new ResourceNotFoundException("Cannot find note for document id=" + documentId + " and note id = " + noteId + "]", null, 2002, this);		
				}
				result = convertToRestNote(notes.get(0));	
				return result;
			} catch(ResourceNotFoundException e) {
				throw e;				
			} catch (ServerException e) {				
				throw new ServiceException(NOTES_LOCAL_GET_NOTES_EXCEPTION + e.getMessage(), e, 2114, this);
			} catch (PubServerException e) {
				throw new ServiceException(GET_NOTES_BY_DOCUMENT_ID_EXCEPTION + e.getMessage(), e, 2007, this);
			}			
		}
		else {
			throw new ServiceException(NOTES_BEAN_IS_NULL, null, 2000, this);
		}
	}
		
	/**
	 * Same filtering as getNotesByDocumentId, but the document id comes from the filter and an
	 * empty result is returned as an empty list rather than a not-found error.
	 */
	@Override
	public List<Note> getNotes(NotesFilter filter) throws ServiceException {	
		String documentId = filter.getDocumentId();
		String spreadId = filter.getSpreadId();
		String type = filter.getType();
		String status = filter.getStatus();
		String role = filter.getRole();
		String createdOnFrom = filter.getCreatedOnFrom();
		String createdOnTo = filter.getCreatedOnTo();
		String updatedOnFrom = filter.getUpdatedOnFrom();
		String updatedOnTo = filter.getUpdatedOnTo();
		String createdBy = filter.getCreatedBy();
		String updatedBy = filter.getUpdatedBy();
		String assignedTo = filter.getAssignedTo();
		List<Note> result = new ArrayList<>();
		NotesLocal notesLocal = serviceLocator.getNotesLocal();
		if(null != notesLocal) {
			try {
				Vector<com.velmedex.server.ejb.xml.note.Note> notes = notesLocal.getNotes(getSessionId(), documentId, "");
				for(com.velmedex.server.ejb.xml.note.Note note: notes) {
					String noteType = note.getType();
					String noteStatus = note.getStatus();
					BasicUserInfo created = note.getCreated();
					String noteRole = created.getRole();
					String createdOn = created.getOn();
					String noteCreatedBy = created.getUser();
					String updatedOn = "";
					String noteUpdatedBy = "";
					if(null != note.getChanged()) {
						updatedOn = note.getChanged().getOn();
						noteUpdatedBy = note.getChanged().getUser();
					}					
					ParentInfo parentIDs = note.getParentIDs();
					BasicUserInfo responsible = note.getResponsible();
					String noteAssigned = "";
					if(null != responsible) {
						noteAssigned = responsible.getUser();
					}					
					String spread = "";
					if(null != parentIDs) {
						spread = parentIDs.getSpread();
					}
					// Same criteria as in getNotesByDocumentId. Blank criteria are ignored through
					// isSet, and role is compared with the creator's role.
					if(isSet(type)               && !type.equalsIgnoreCase(noteType)        ||
					   isSet(status)             && !status.equalsIgnoreCase(noteStatus)    ||
					   isSet(role)               && !role.equals(noteRole)                  ||
					  (isSet(createdOnFrom) || 
					   isSet(createdOnTo))      && !Utils.isDateInRange(createdOn, createdOnFrom, createdOnTo) ||
					  (isSet(updatedOnFrom) || 
					   isSet(updatedOnTo))      && !Utils.isDateInRange(updatedOn, updatedOnFrom, updatedOnTo) ||
					   isSet(spreadId)     	    && !spreadId.equals(spread)                ||
					   isSet(createdBy)         && !createdBy.equals(noteCreatedBy)        ||
					   isSet(updatedBy)         && !updatedBy.equals(noteUpdatedBy)        ||
					   isSet(assignedTo)        && !assignedTo.equals(noteAssigned)) {
						continue;
					}
					result.add(convertToRestNote(note));
				}				
				return result;
			} catch (ServerException e) {				
				throw new ServiceException(NOTES_LOCAL_GET_NOTES_EXCEPTION + e.getMessage(), e, 2114, this);
			} catch (PubServerException e) {
				throw new ServiceException(GET_NOTES_BY_DOCUMENT_ID_EXCEPTION + e.getMessage(), e, 2007, this);
			}			
		}
		else {
			throw new ServiceException(NOTES_BEAN_IS_NULL, null, 2000, this);
		}
	}

	/**
	 * Converts every REST note, marks it STATUS_CHANGED and sends the whole batch in a single
	 * applyChanges call. The returned list is built from the bean's result, in the order the bean
	 * returns it, not from the input.
	 */
	@Override
	public List<Note> setNotes(String documentId, List<Note> notes) throws ServiceException {
		NotesLocal notesLocal = serviceLocator.getNotesLocal();
		// The array is sized to the input list, and the counter fills it in iteration order, so
		// slot i holds the i-th input note.
		com.velmedex.server.ejb.xml.note.Note[] arrayOfNotes = new com.velmedex.server.ejb.xml.note.Note[notes.size()];
		
		try {
			int i = 0;
			for(Note note: notes) {
				com.velmedex.server.ejb.xml.note.Note converted = convertFromRestNote(note);
				converted.setStatus("STATUS_CHANGED");
				arrayOfNotes[i++] = converted;
			}
			Vector<com.velmedex.server.ejb.xml.note.Note> applyChanges = notesLocal.applyChanges(getSessionId(), documentId, arrayOfNotes);
			List<Note> result = new LinkedList<>();
			for(com.velmedex.server.ejb.xml.note.Note note: applyChanges) {
				result.add(convertToRestNote(note));
			}
			return result;
		} catch (ServerException e) {
			throw new ServiceException(NOTES_LOCAL_APPLY_CHANGES_EXCEPTION + e.getMessage(), e, 2115, this);
		} catch (PubServerException e) {
			throw new ServiceException(NOTES_SERVICE_EXCEPTION + e.getMessage(), e, 2007, this);
		}
	}

	/**
	 * Identical to setNotes except that each note is marked STATUS_NEW, so the bean treats the
	 * batch as additions. The result reflects the notes as the bean returns them.
	 */
	@Override
	public List<Note> addNotes(String documentId, List<Note> notes) throws ServiceException {
		NotesLocal notesLocal = serviceLocator.getNotesLocal();
		com.velmedex.server.ejb.xml.note.Note[] arrayOfNotes = new com.velmedex.server.ejb.xml.note.Note[notes.size()];
		
		try {
			int i = 0;
			for(Note note: notes) {
				com.velmedex.server.ejb.xml.note.Note converted = convertFromRestNote(note);
				converted.setStatus("STATUS_NEW"); 
				arrayOfNotes[i++] = converted;
			}
			Vector<com.velmedex.server.ejb.xml.note.Note> applyChanges = notesLocal.applyChanges(getSessionId(), documentId, arrayOfNotes);
			List<Note> result = new LinkedList<>();
			for(com.velmedex.server.ejb.xml.note.Note note: applyChanges) {
				result.add(convertToRestNote(note));
			}
			return result;
		} catch (ServerException e) {
			throw new ServiceException(NOTES_LOCAL_APPLY_CHANGES_EXCEPTION + e.getMessage(), e, 2115, this);
		} catch (PubServerException e) {
			throw new ServiceException(NOTES_SERVICE_EXCEPTION + e.getMessage(), e, 2007, this);
		}
	}

	/**
	 * Single-note form of addNotes. Only the first note returned by applyChanges is converted and
	 * returned.
	 */
	public Note addNote(String documentId, Note note) throws ServiceException {
	   NotesLocal notesLocal = serviceLocator.getNotesLocal();
	   com.velmedex.server.ejb.xml.note.Note[] arrayOfNotes = new com.velmedex.server.ejb.xml.note.Note[1];
	   
	   try {
	      com.velmedex.server.ejb.xml.note.Note converted = convertFromRestNote(note);
	      converted.setStatus("STATUS_NEW"); 
	      arrayOfNotes[0] = converted;
	      
	      Vector<com.velmedex.server.ejb.xml.note.Note> applyChanges = notesLocal.applyChanges(getSessionId(), documentId, arrayOfNotes);
	      return convertToRestNote(applyChanges.get(0));
	   } catch (ServerException e) {
	      throw new ServiceException(NOTES_LOCAL_APPLY_CHANGES_EXCEPTION + e.getMessage(), e, 2115, this);
	   } catch (PubServerException e) {
	      throw new ServiceException(NOTES_SERVICE_EXCEPTION + e.getMessage(), e, 2007, this);
	   }
	}
		
	/**
	 * Single-note form of setNotes, marking the note STATUS_CHANGED and returning the first note
	 * the bean sends back.
	 */
	@Override
	public Note setNote(String documentId, Note note) throws ServiceException {
		NotesLocal notesLocal = serviceLocator.getNotesLocal();
		com.velmedex.server.ejb.xml.note.Note[] arrayOfNotes = new com.velmedex.server.ejb.xml.note.Note[1];
		
		try {
			com.velmedex.server.ejb.xml.note.Note converted = convertFromRestNote(note);
			converted.setStatus("STATUS_CHANGED");
			arrayOfNotes[0] = converted;
			Vector<com.velmedex.server.ejb.xml.note.Note> applyChanges = notesLocal.applyChanges(getSessionId(), documentId, arrayOfNotes);
			return convertToRestNote(applyChanges.get(0));
		} catch (ServerException e) {
			throw new ServiceException(NOTES_LOCAL_APPLY_CHANGES_EXCEPTION + e.getMessage(), e, 2115, this);
		} catch (PubServerException e) {
			throw new ServiceException(NOTES_SERVICE_EXCEPTION + e.getMessage(), e, 2007, this);
		}
	}
	
	/**
	 * Marks the converted note STATUS_DELETED and sends it through applyChanges like any other
	 * change. The returned id is taken from the caller's note, not from the bean's response, whose
	 * size is only logged.
	 */
	@Override
	public String deleteNote(String documentId, Note note) throws ServiceException {
		
		NotesLocal notesLocal = serviceLocator.getNotesLocal();
		com.velmedex.server.ejb.xml.note.Note[] arrayOfNotes = new com.velmedex.server.ejb.xml.note.Note[1];
		
		try {
			com.velmedex.server.ejb.xml.note.Note converted = convertFromRestNote(note);
			converted.setStatus("STATUS_DELETED");
			arrayOfNotes[0] = converted;
			Vector<com.velmedex.server.ejb.xml.note.Note> applyChanges = notesLocal.applyChanges(getSessionId(), documentId, arrayOfNotes);
			// A null response is logged as size "0" rather than dereferenced.
			logger.info("applyChanges after delete size=" + (null != applyChanges ? applyChanges.size() + "" : "0"));
			return note.getId() + "";
		} catch (ServerException e) {
			throw new ServiceException(NOTES_LOCAL_APPLY_CHANGES_EXCEPTION + e.getMessage(), e, 2115, this);
		} catch (PubServerException e) {
			throw new ServiceException(NOTES_SERVICE_EXCEPTION + e.getMessage(), e, 2007, this);
		}
	}
	
	/**
	 * Blank or null input yields 0. Only the blank check trims, though: the value itself is passed
	 * untrimmed to Integer.parseInt, so " 7" or "abc" throws NumberFormatException.
	 */
	private int parseInt(String s) {
		if(null == s || s.trim().isEmpty()) {
			return 0;
		}
		return Integer.parseInt(s);
	}
	
	/**
	 * Treats null, empty and whitespace-only strings alike as unset, so a filter parameter of "  "
	 * imposes no constraint.
	 */
	private boolean isSet(String s) {
		if(null == s || s.trim().isEmpty()) {
			return false;
		}
		return true;
	}

	/**
	 * Null becomes 0; otherwise the float is widened to double exactly, so 0.1f comes out as about
	 * 0.10000000149, not 0.1.
	 */
	private double toDouble(Float f) {
		if(null == f) {
			return 0;
		}
		return f.floatValue(); 
	}
}
