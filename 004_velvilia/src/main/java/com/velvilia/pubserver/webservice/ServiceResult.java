/*
 * Response envelope for the web service, marshalled by JAXB from its fields: a success flag, a
 * status code, an exception type name, a message in value, and an optional map of entries. Static
 * factories fill these fields for success or error results. Collections are turned into
 * insertion-ordered maps keyed "0", "1", and so on, while a supplied map is kept as given. Just
 * before marshalling, the beforeMarshal callback writes the class name of the first non-null entry
 * into entryType. Because access is by field, getters and setters play no part in the XML, and
 * method and uri are set only through setters.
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
import com.velvilia.pubserver.plugin.interfaces.ConnectorPersistRemote;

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
 * With propOrder given, JAXB expects the element-mapped fields to be listed there, so a new mapped
 * field needs its name added to this list.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(propOrder = { "entries", "entryType", "exceptionType", "method", "status", "success", "uri", "value" })
@XmlSeeAlso({
    // The entries map declares its values only as a wildcard, and JAXB cannot marshal a value
    // whose class its context doesn't know. Listing these classes pulls them into any context
    // built from ServiceResult, so a new type returned in entries belongs here.
    Data.class,
    Bucket.class,
    Cord.class,
    KeyValue.class,
    MediaAsset.class,
    Price.class,
    TableData.class,
    Text.class,
    ConnectorPersistRemote.EntityDataRecord.class,
    ConnectorPersistRemote.EntityDataRecord4Update.class,
    PluginConfig.class,
    EntityModel.class,
    Entity.class,
    DocumentLock.class,
    String.class,
    Publication.class,
    PublicationType.class,
    Workflow.class,
    WorkflowStep.class,
    Document.class,
    ParameterDefinition.class,
    Parameter.class,
    Status.class,
    StatusGroup.class,
    Task.class,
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
    Download.class,
    File.class,
    ListOfValues.class,
    Note.class,
    ParamDropDownList.class,
    ParamDropDownValue.class,
    ParamDropDownValueLanguage.class,
    PlannerApiResource.class,
    Preference.class,
    PublicationRight.class,
    Queue.class,
    ServerJob.class,
    Spread.class,
    Value.class,
    Template.class,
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
    ContentMetaData.class,
    EntityDataReference.class,
    EntityItem.class,
    com.velvilia.pubserver.plugin.entitydata.Planning.class
})
public class ServiceResult implements Serializable {

    private static final long serialVersionUID = 5414919288520371530L;

    // Takes the runtime class of the first non-null element and uses it only as a gate. For null,
    // empty or all-null input the result is null rather than an empty map; for example, an empty
    // list gives null entries.
    private static Map<String, ?> convertToAnyMap(Collection<?> entries) {
        return convertToAnyMap(entries, getFirstElementClass(entries));
    }

    /**
     * Creates a key/value map for the given collection and the input data type.
     */
    private static <T> Map<String, T> convertToAnyMap(Collection<T> entries, Class<?> entryType) {
        Map<String, T> m = null;
        // Both must be non-null. entryType gates the conversion but is not stored, and a null
        // element does not stop the loop.
        if (entries != null && entryType != null) {
            m = new LinkedHashMap<>();
            int i = 0;
            for (T e : entries) {
                // Keys are each element's position as a decimal string, in iteration order, which
                // LinkedHashMap keeps for marshalling; for example, ["a", null, "b"] gives
                // {"0":"a", "1":null, "2":"b"}.
                m.put(String.valueOf(i), e);
                i++;
            }
        }
        return m;
    }

    /**
     * Shortcut method to construct an error result with detailed cause stack.
     */
    public static ServiceResult getErrorInstance(String exceptionType, int statusCode, String message, Collection<String> causeStack)
    {
        // Callers choose exceptionType and status freely. A null, empty or all-null causeStack
        // leaves entries null, and method, uri and entryType stay unset here.
        ServiceResult info = new ServiceResult();
        info.success = false;
        info.exceptionType = exceptionType;
        info.status = statusCode;
        info.value = message;
        // Uses the one-argument converter, so the gating class comes from the stack's first
        // non-null entry.
        info.entries = convertToAnyMap(causeStack);
        return info;
    }

    /**
     * Generates a new instance for errors.<br>
     * <br>
     * Sets the <code>exceptionType</code> from the exception.<br>
     * Sets the <code>value</code> from the exception's message.<br>
     * Sets <code>method</code> and <code>uri</code> to <code>null</code>.<br>
     * Sets the <code>entries</code> from an exception's cause list if it's a {@linkplain PubServerException}.
     */
    public static ServiceResult getErrorInstance(Throwable e)
    {
        ServiceResult info = new ServiceResult();
        info.success = false;
        // A null throwable yields only success=false, with status, exceptionType and value all
        // left null.
        if (e != null) {
            // This is the fully qualified class name, unlike GenericExceptionMapper, which passes
            // the simple name through the other factory.
            info.exceptionType = e.getClass().getName();
            // Only a PubServerException carries a code and a message stack; other throwables get
            // status 0 and no entries.
            PubServerException pe = (e instanceof PubServerException) ? PubServerException.class.cast(e) : null;
            info.status = (pe == null) ? 0 : pe.getCode();
            info.value = e.getMessage();
            info.entries = (pe == null) ? null : convertToAnyMap(pe.getMessageStack());
        }
        return info;
    }

    // Returns the runtime class of the first non-null element, skipping nulls, or null for a null,
    // empty or all-null collection. With mixed element types only the first counts; for example,
    // [null, 5, "x"] gives Integer.
    private static Class<?> getFirstElementClass(Collection<?> list)
    {
        if (list == null) {
            return null;
        }

        for (Object e : list) {
            if (e == null) continue;
            return e.getClass();
        }
        return null;
    }

    /**
     * Generates a new instance for success.<br>
     * <br>
     * The request argument is ignored; same as {@link #getSuccessInstance(String)}.
     */
    @Deprecated
    public static ServiceResult getSuccessInstance(Object httpServletRequest, String msg) {
    	// All three deprecated forms only delegate, and their first argument is never read.
    	return getSuccessInstance(msg);
    }

    /**
     * Generates a new instance for success with entries if any.<br>
     * <br>
     * The request argument is ignored; same as {@link #getSuccessInstance(String, Collection)}.
     */
    @Deprecated
    public static ServiceResult getSuccessInstance(Object httpServletRequest, String msg, Collection<?> entries) {
    	return getSuccessInstance(msg, entries);
    }

    /**
     * Generates a new instance for success with entries.<br>
     * <br>
     * The request argument is ignored; same as {@link #getSuccessInstance(String, Map)}.
     */
    @Deprecated
    public static ServiceResult getSuccessInstance(Object httpServletRequest, String msg, Map<String, ?> entries) {
    	return getSuccessInstance(msg, entries);
    }


    /**
     * Generates a new instance for success.<br>
     * <br>
     * Sets the <code>success</code> flag to <code>true</code>.<br>
     * Sets the <code>value</code> to the message provided.<br>
     * Sets <code>method</code> and <code>uri</code> to <code>null</code>.
     */
    public static ServiceResult getSuccessInstance(String msg) {
        ServiceResult info = new ServiceResult();
        // status stays null here, so a success result carries no status attribute when marshalled;
        // exceptionType and entries stay null too.
        info.success = true;
        info.value = msg;
        return info;
    }

    /**
     * Generates a new instance for success with entries if any.<br>
     * <br>
     * Sets the <code>success</code> flag to <code>true</code>.<br>
     * Sets the <code>value</code> to the message provided.<br>
     * Sets <code>method</code> and <code>uri</code> to <code>null</code>.<br>
     * Sets <code>entries</code> from the input collection.
     */
    public static ServiceResult getSuccessInstance(String msg, Collection<?> entries) {
        ServiceResult info = new ServiceResult();
        info.success = true;
        info.value = msg;
        // A null, empty or all-null collection leaves entries null rather than an empty map.
        info.entries = convertToAnyMap(entries);
        return info;
    }

    /**
     * Generates a new instance for success with entries.<br>
     * <br>
     * Sets the <code>success</code> flag to <code>true</code>.<br>
     * Sets the <code>value</code> to the message provided.<br>
     * Sets <code>method</code> and <code>uri</code> to <code>null</code>.
     */
    public static ServiceResult getSuccessInstance(String msg, Map<String, ?> entries) {
        ServiceResult info = new ServiceResult();
        info.success = true;
        info.value = msg;
        // The map is stored by reference, not copied, so later changes by the caller show up when
        // the result is marshalled. Its keys and order are used as they are, without renumbering.
        info.entries = entries;
        return info;
    }

    /**
     * Collection result with key starting from 0 to collection size (-1).
     */
    @XmlElementWrapper(name = "entries")
    private Map<String, ?> entries;
    // Filled only by beforeMarshal, with no getter or setter; it holds a fully qualified class
    // name such as java.lang.String.
    @XmlAttribute
    private String entryType;
    // Marshalled as the attribute named exception; its content is whatever the factory caller
    // supplied, either a qualified or a simple class name.
    @XmlAttribute(name = "exception")
    private String exceptionType;
    @XmlAttribute
    private String method;
    // Boxed so that null can mean no status: the success factories leave it null, and JAXB then
    // omits the attribute.
    @XmlAttribute
    private Integer status;
    // Boxed, so it is null on an instance from the no-arg constructor, and unboxing isSuccess()
    // into a boolean would throw NullPointerException there.
    @XmlAttribute
    private Boolean success;
    // Like method, this is set by no factory here; only setUri fills it.
    @XmlAttribute
    private String uri;
    // Carries the success message or the error text.
    @XmlElement
    private String value;

    // JAXB needs a no-argument constructor to unmarshal; every field starts null.
    public ServiceResult() {}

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

    public Boolean isSuccess() {
        return this.success;
    }

    // entryType is not updated here. beforeMarshal recomputes it from the new map at marshal time,
    // except that a null or empty map leaves the old value.
    public void setEntries(Map<String, ?> entries) {
        this.entries = entries;
    }

    public void setExceptionType(String exceptionType) {
        this.exceptionType = exceptionType;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setStatus(Integer status) {
        this.status = status;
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

    @Override
    public String toString() {
        // Omits entries and entryType, so the output shows no entry data.
        StringBuilder builder = new StringBuilder();
        builder.append("PubServerResult [")
               .append("success=").append(success)
               .append(", method=").append(method)
               .append(", exceptionType=").append(exceptionType)
               .append(", statusCode=").append(status)
               .append(", value=").append(value)
               .append(", uri=").append(uri)
               .append("]");
        return builder.toString();
    }

    /**
     * JAXB callback: records the class of the first non-null entry value as <code>entryType</code>.
     */
    public void beforeMarshal(Marshaller m) {
        // JAXB calls this method by name on the object before marshalling it. A null or empty map
        // returns early and leaves any earlier entryType in place.
        if (this.entries == null || this.entries.isEmpty()) return;
        for (Map.Entry<String, ?> e : this.entries.entrySet()) {
            if (e.getValue() == null) continue;
            // Only the first non-null value decides; for example, {"0": null, "1": a Publication}
            // records the Publication class name even if later values differ.
            entryType = e.getValue().getClass().getName();
            break;
        }
    }
}
