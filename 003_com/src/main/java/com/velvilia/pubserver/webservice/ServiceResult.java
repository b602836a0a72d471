/*
 * Builds the XML response envelope for service calls. It carries a success flag, status code,
 * exception class name, message value, method, URI and an optional map of entries. Static
 * factories fill in the success or error fields. Any collection passed in becomes an
 * insertion-ordered map keyed "0", "1", "2" and so on in iteration order. Just before JAXB writes
 * the object, beforeMarshal stores the class name of the first non-null entry value in entryType.
 * The XmlSeeAlso list adds the listed classes to the JAXB context so that entry values of those
 * types can be bound.
 */
package com.velvilia.pubserver.webservice;

import com.velvilia.pubserver.config.PluginConfig;
import com.velvilia.pubserver.document.DocumentLock;
import com.velvilia.pubserver.entity.Entity;
import com.velvilia.pubserver.entity.EntityModel;
import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.metadata.xml.note.AreaImpl;
import com.velvilia.pubserver.metadata.xml.note.BBoxImpl;
import com.velvilia.pubserver.metadata.xml.note.ChangeImpl;
import com.velvilia.pubserver.metadata.xml.note.CommentImpl;
import com.velvilia.pubserver.metadata.xml.note.CommentsImpl;
import com.velvilia.pubserver.metadata.xml.note.EdgeImpl;
import com.velvilia.pubserver.metadata.xml.note.EdgesImpl;
import com.velvilia.pubserver.metadata.xml.note.ImageImpl;
import com.velvilia.pubserver.metadata.xml.note.InsetsImpl;
import com.velvilia.pubserver.metadata.xml.note.NoteImpl;
import com.velvilia.pubserver.metadata.xml.note.ParentIdsImpl;
import com.velvilia.pubserver.metadata.xml.note.ParentUIdsImpl;
import com.velvilia.pubserver.metadata.xml.note.PathPointImpl;
import com.velvilia.pubserver.metadata.xml.note.ReferenceImpl;
import com.velvilia.pubserver.metadata.xml.note.StrokeImpl;
import com.velvilia.pubserver.metadata.xml.note.TextframeImpl;
import com.velvilia.pubserver.plannerapi.resource.BusinessRule;
import com.velvilia.pubserver.plannerapi.resource.BusinessRuleDefinition;
import com.velvilia.pubserver.plannerapi.resource.Document;
import com.velvilia.pubserver.plannerapi.resource.Download;
import com.velvilia.pubserver.plannerapi.resource.File;
import com.velvilia.pubserver.plannerapi.resource.ListOfValues;
import com.velvilia.pubserver.plannerapi.resource.Note;
import com.velvilia.pubserver.plannerapi.resource.ParamDropDownList;
import com.velvilia.pubserver.plannerapi.resource.ParamDropDownValue;
import com.velvilia.pubserver.plannerapi.resource.ParamDropDownValueLanguage;
import com.velvilia.pubserver.plannerapi.resource.Parameter;
import com.velvilia.pubserver.plannerapi.resource.ParameterDefinition;
import com.velvilia.pubserver.plannerapi.resource.PlannerApiResource;
import com.velvilia.pubserver.plannerapi.resource.Preference;
import com.velvilia.pubserver.plannerapi.resource.Publication;
import com.velvilia.pubserver.plannerapi.resource.PublicationRight;
import com.velvilia.pubserver.plannerapi.resource.PublicationType;
import com.velvilia.pubserver.plannerapi.resource.Queue;
import com.velvilia.pubserver.plannerapi.resource.ServerJob;
import com.velvilia.pubserver.plannerapi.resource.Spread;
import com.velvilia.pubserver.plannerapi.resource.Status;
import com.velvilia.pubserver.plannerapi.resource.StatusGroup;
import com.velvilia.pubserver.plannerapi.resource.Task;
import com.velvilia.pubserver.plannerapi.resource.Value;
import com.velvilia.pubserver.plannerapi.resource.Workflow;
import com.velvilia.pubserver.plannerapi.resource.WorkflowStep;
import com.velvilia.pubserver.plannerapi.resource.pageitem.Template;
import com.velvilia.pubserver.plannerapi.resource.planning.BucketPlanningReference;
import com.velvilia.pubserver.plannerapi.resource.planning.ConnectorEntity;
import com.velvilia.pubserver.plannerapi.resource.planning.Context;
import com.velvilia.pubserver.plannerapi.resource.planning.CordPlanningReference;
import com.velvilia.pubserver.plannerapi.resource.planning.EntityPlanningReference;
import com.velvilia.pubserver.plannerapi.resource.planning.KeyValuePlanningReference;
import com.velvilia.pubserver.plannerapi.resource.planning.MediaAssetPlanningReference;
import com.velvilia.pubserver.plannerapi.resource.planning.MetaDataPlanningReference;
import com.velvilia.pubserver.plannerapi.resource.planning.Planning;
import com.velvilia.pubserver.plannerapi.resource.planning.PricePlanningReference;
import com.velvilia.pubserver.plannerapi.resource.planning.TableDataPlanningReference;
import com.velvilia.pubserver.plannerapi.resource.planning.TextPlanningReference;
import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.ContentMetaData;
import com.velvilia.pubserver.plugin.entitydata.Cord;
import com.velvilia.pubserver.plugin.entitydata.Data;
import com.velvilia.pubserver.plugin.entitydata.EntityDataReference;
import com.velvilia.pubserver.plugin.entitydata.EntityItem;
import com.velvilia.pubserver.plugin.entitydata.KeyValue;
import com.velvilia.pubserver.plugin.entitydata.MediaAsset;
import com.velvilia.pubserver.plugin.entitydata.Price;
import com.velvilia.pubserver.plugin.entitydata.TableData;
import com.velvilia.pubserver.plugin.entitydata.Text;

import java.io.Serializable;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.bind.Marshaller;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * The propOrder below has to name every mapped field. Adding or renaming a field without updating
 * it makes JAXB reject the class when the context is built.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
@XmlSeeAlso({
	// Entries is typed Map<String, ?>, so the concrete value classes are unknown from the field
	// alone. Any new value type must be known to the context, for example by being listed here,
	// before it can be marshalled.
	PluginConfig.class,
	DocumentLock.class,
	Entity.class,
	EntityModel.class,
	PubServerException.class,
	AreaImpl.class,
	BBoxImpl.class,
	ChangeImpl.class,
	CommentImpl.class,
	CommentsImpl.class,
	EdgeImpl.class,
	EdgesImpl.class,
	ImageImpl.class,
	InsetsImpl.class,
	NoteImpl.class,
	ParentIdsImpl.class,
	ParentUIdsImpl.class,
	PathPointImpl.class,
	ReferenceImpl.class,
	StrokeImpl.class,
	TextframeImpl.class,
	BusinessRule.class,
	BusinessRuleDefinition.class,
	Document.class,
	Download.class,
	File.class,
	ListOfValues.class,
	Note.class,
	Template.class,
	ParamDropDownList.class,
	ParamDropDownValue.class,
	ParamDropDownValueLanguage.class,
	Parameter.class,
	ParameterDefinition.class,
	PlannerApiResource.class,
	BucketPlanningReference.class,
	ConnectorEntity.class,
	Context.class,
	CordPlanningReference.class,
	EntityPlanningReference.class,
	KeyValuePlanningReference.class,
	MediaAssetPlanningReference.class,
	MetaDataPlanningReference.class,
	Planning.class,
	PricePlanningReference.class,
	TableDataPlanningReference.class,
	TextPlanningReference.class,
	Preference.class,
	Publication.class,
	PublicationRight.class,
	PublicationType.class,
	Queue.class,
	ServerJob.class,
	Spread.class,
	Status.class,
	StatusGroup.class,
	Task.class,
	Value.class,
	Workflow.class,
	WorkflowStep.class,
	Bucket.class,
	Cord.class,
	ContentMetaData.class,
	Data.class,
	EntityDataReference.class,
	EntityItem.class,
	KeyValue.class,
	MediaAsset.class,
	com.velvilia.pubserver.plugin.entitydata.Planning.class,
	Price.class,
	TableData.class,
	Text.class
})
@XmlType(propOrder = { "entries", "entryType", "exceptionType", "method", "status", "success", "uri", "value" })
public class ServiceResult implements Serializable {
	
	/** serialVersionUID */
	private static final long serialVersionUID = 5414919288520371530L;


	// The map is wrapped in an <entries> element. Keys are either the index strings made by
	// convertToAnyMap or whatever keys a caller passed to the map-taking factory.
	@XmlElementWrapper(name = "entries")
	private Map<String, ?> entries;

	// No factory sets this. beforeMarshal is the only place in this class that assigns it.
	@XmlAttribute
	private String entryType;
	

	// Written as the XML attribute "exception" even though the field is named exceptionType.
	@XmlAttribute(name = "exception")
	private String exceptionType;
	
	@XmlAttribute
	private String method;

	// This is an Integer so it can be absent. A success instance leaves it null, while an error
	// built from a non-PubServerException throwable gets 0.
	@XmlAttribute
	private Integer status;
	
	@XmlAttribute
	private Boolean success;
	
	@XmlAttribute
	private String uri;
	
	@XmlElement
	private String value;
	
	
    /**
     * Wraps the items in a map keyed by their index.
     * 
     * @param items the collection to be wrapped.
     * 
     * @return the map, or <code>null</code> if items is null or has no non-null element.
     */
	private static Map<String, ?> convertToAnyMap(Collection<?> items) {
		
		// The element class acts only as a null test. An empty collection, or one whose elements
		// are all null, yields null rather than an empty map, so no entries are written.
		return convertToAnyMap(items, getFirstElementClass(items));
	}

    // The elementClass argument only decides between null and a map, and elements are never
    // filtered by type. For example, [a, null, b] becomes {"0": a, "1": null, "2": b}, and
    // LinkedHashMap keeps that order in the XML.
    private static <T> Map<String, T> convertToAnyMap(Collection<T> items, Class<?> elementClass) {

        Map<String, T> entries = null;
        
        if (items == null || elementClass == null) {
            // no objects found or we are not able to create a suitable JAXBElement.
        }
        else {
            entries = new LinkedHashMap<>();


            for (T item : items) {
                // The key is the map size before each insertion. Keys therefore run 0, 1, 2
                // without gaps and never overwrite one another.
                entries.put(String.valueOf(entries.size()), item);
            }
        }

        return entries;
    }

    
    // Causes go through convertToAnyMap, so a null causes collection, or one with no non-null
    // element, produces no entries element.
    public static ServiceResult getErrorInstance(String exceptionType, int statusCode,
            String message, Collection<String> causes) {
        
        ServiceResult info = new ServiceResult();
        
        info.success = false;
        info.exceptionType = exceptionType;
        info.status = statusCode;
        info.value = message;
        info.entries = convertToAnyMap(causes); 
        
        return info;        
    }
    
    // A null cause yields an instance with success=false and every other field null. The exception
    // type is the fully qualified class name of the throwable.
    public static ServiceResult getErrorInstance(Throwable cause) {
        
        ServiceResult info = new ServiceResult();
        
        info.success = false;
        
        if (cause != null) {
            info.exceptionType = cause.getClass().getName();
            info.value = cause.getMessage();
            
            // Only a PubServerException supplies a status code and a message stack. Any other
            // throwable gets status 0 and no entries.
            PubServerException pe = (cause instanceof PubServerException) ? PubServerException.class.cast(cause) : null;
            info.status = (pe == null) ? 0 : pe.getCode();
            info.entries = (pe == null) ? null : convertToAnyMap(pe.getMessageStack());            
        }
        
        return info;        
    }

    // Returns the runtime class of the first non-null element. It returns null for a null
    // collection, an empty one, or one holding only nulls.
    private static Class<?> getFirstElementClass(Collection<?> items) {
    	
    	if (items == null) {
    		return null;
    	}
    	
    	for (Object item : items) {
    		if (item == null) {
    			// try next
    			continue;
    		}
    		
    		return item.getClass();
    	}

    	return null;
    }

    public static ServiceResult getSuccessInstance(String value) {
        
        ServiceResult info = new ServiceResult();
        
        info.success = true;
        info.value = value;        
        
        return info;
    }

    // A null or all-null items collection leaves entries null, so only success and value are
    // marshalled.
    public static ServiceResult getSuccessInstance(String value, Collection<?> items) {
        
        ServiceResult info = new ServiceResult();
        
        info.success = true;
        info.value = value;        
        info.entries = convertToAnyMap(items); 
        
        return info;
    }

    // The given map is stored as-is, with no copy or re-keying, so later changes by the caller
    // show up in the output. entryType is still derived from it at marshal time.
    public static ServiceResult getSuccessInstance(String value, Map<String, ?> entries) {
        
        ServiceResult info = new ServiceResult();
        
        info.success = true;
        info.value = value;        
        info.entries = entries; 
        
        return info;
    }


    public Map<String, ?> getEntries() {
        return this.entries;
    }


    public String getExceptionType() {
		return this.exceptionType;
	}

	public String getMethod() {
		return this.method;
	}

    public Integer getStatus() {
		return this.status;
	}


	public String getUri() {
		return this.uri;
	}

	public String getValue() {
        return this.value;
    }

	// Returns a Boolean rather than a boolean. Every factory sets it, but an instance made with
	// the no-argument constructor returns null until setSuccess is called.
	public Boolean isSuccess() {
		return this.success;
	}

	public void setEntries(Map<String, ?> entries) {
        this.entries = entries;
    }

    public void setExceptionType(String exceptionType) {
		this.exceptionType = exceptionType;
	}

	public void setMethod(String method) {
		this.method = method;
	}


	public void setStatus(Integer statusCode) {
		this.status = statusCode;
	}

    public void setSuccess(Boolean success) {
		this.success = success;
	}
    
	public void setUri(String uri) {
		this.uri = uri;
	}
    
    public void setValue(String value) {
        this.value = value;
    }

	// The label reads "ServerResult" and leaves out entries and entryType. Code that parses this
	// text sees only the scalar fields.
	@Override
	public String toString() {
		
		StringBuilder builder = new StringBuilder();
		
		builder.append("ServerResult [")
			.append("success=").append(this.success)
			.append(", method=").append(this.method)
			.append(", exceptionType=").append(this.exceptionType)
			.append(", statusCode=").append(this.status)
			.append(", value=").append(this.value)
			.append(", uri=").append(this.uri)
			.append("]");

		return builder.toString();
	}
	
	
	////////////
	// JAXB
	
	public void beforeMarshal(Marshaller m) {
    	
    	// set @entryType from first non-null member of entries
    	if (this.entries != null && ! this.entries.isEmpty()) {
    		// JAXB calls beforeMarshal on this object before writing it. The loop stops at the
    		// first non-null value, so a map with mixed value types still reports only that one
    		// class name. With no entries, or only null values, entryType keeps whatever it
    		// already held.
    		for (Map.Entry<String, ?> entry : this.entries.entrySet()) {
    			if (entry.getValue() != null) {
    				this.entryType = entry.getValue().getClass().getName();
    				break;
    			}
    		}
    	}
	}
}
