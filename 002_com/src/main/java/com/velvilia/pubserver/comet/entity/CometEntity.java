/*
 * Base class for configuration entities: it gives them identity, display text, reference
 * constraints and default-value setup. Identity is the concrete runtime class plus an integer id,
 * where 0 means "not yet assigned" and fails the minimal constraint check. Display text comes from
 * whichever method carries @CometDescription or @CometLabel, found by reflection. Reference
 * constraints are gathered from @CometTypeConstraints annotations up the class hierarchy.
 * Subclasses must override the repository filename and path methods, since the base versions only
 * throw. Fields can be filled from a shared type-to-default table or from a name-keyed map.
 */
package com.velvilia.pubserver.comet.entity;

import com.velvilia.pubserver.comet.config.CometConfigurationRemote;
import com.velvilia.pubserver.comet.config.CometDescription;
import com.velvilia.pubserver.comet.config.CometId;
import com.velvilia.pubserver.comet.config.CometLabel;
import com.velvilia.pubserver.comet.config.CometReference;
import com.velvilia.pubserver.comet.config.CometReferences;
import com.velvilia.pubserver.comet.config.CometTypeConstraints;
import com.velvilia.pubserver.comet.entity.adjust.CometAdjustScript;
import com.velvilia.pubserver.comet.entity.document.CometDocumentEventScript;
import com.velvilia.pubserver.comet.entity.document.CometDocumentPersonalizationScript;
import com.velvilia.pubserver.comet.entity.element.CometRepeatingElementsScript;
import com.velvilia.pubserver.comet.entity.event.CometDropUrlScript;
import com.velvilia.pubserver.comet.entity.event.CometLoginScript;
import com.velvilia.pubserver.comet.entity.event.CometUrlLinkScript;
import com.velvilia.pubserver.comet.entity.example.ScriptExample;
import com.velvilia.pubserver.comet.entity.layout.CometFrameLayoutCondition;
import com.velvilia.pubserver.comet.entity.layout.CometFrameLayoutRule;
import com.velvilia.pubserver.comet.entity.layout.CometLayoutRule;
import com.velvilia.pubserver.comet.entity.layout.CometTextLayoutCondition;
import com.velvilia.pubserver.comet.entity.layout.CometTextLayoutRule;
import com.velvilia.pubserver.comet.entity.library.CometLibraryExportScript;
import com.velvilia.pubserver.comet.entity.library.CometLibraryImportScript;
import com.velvilia.pubserver.comet.entity.pagetemplate.CometPageTemplate;
import com.velvilia.pubserver.comet.entity.pagetemplate.CometPageTemplateData;
import com.velvilia.pubserver.comet.entity.pagetemplate.CometPageTemplateElementPredefinedMetadata;
import com.velvilia.pubserver.comet.entity.pagetemplate.CometPageTemplateInsertScript;
import com.velvilia.pubserver.comet.entity.pagetemplate.CometPageTemplateMetadata;
import com.velvilia.pubserver.comet.entity.pagetemplate.CometPageTemplatePredefinedMetadata;
import com.velvilia.pubserver.comet.entity.pagetemplate.CometPageTemplatePreview;
import com.velvilia.pubserver.comet.entity.pagetemplate.CometPageTemplateW2ML;
import com.velvilia.pubserver.comet.entity.placeholder.CometPlaceholder;
import com.velvilia.pubserver.comet.entity.placeholder.CometPlaceholderCompareScript;
import com.velvilia.pubserver.comet.entity.placeholder.CometPlaceholderGroup;
import com.velvilia.pubserver.comet.entity.placeholder.CometPlaceholderPrePostFixScript;
import com.velvilia.pubserver.comet.entity.placeholder.CometPlaceholderVariant;
import com.velvilia.pubserver.comet.entity.planner.CometBookScript;
import com.velvilia.pubserver.comet.entity.planner.CometDocumentPlanningScript;
import com.velvilia.pubserver.comet.entity.planner.CometPublishingManagementScript;
import com.velvilia.pubserver.comet.entity.preview.CometPreviewEventScript;
import com.velvilia.pubserver.comet.entity.preview.CometPreviewLinkScript;
import com.velvilia.pubserver.comet.entity.preview.CometPreviewPanelScript;
import com.velvilia.pubserver.comet.entity.product.CometBuildPreScript;
import com.velvilia.pubserver.comet.entity.product.CometProductEventScript;
import com.velvilia.pubserver.comet.entity.product.CometProductPanelConfig;
import com.velvilia.pubserver.comet.entity.product.CometProductPanelScript;
import com.velvilia.pubserver.comet.entity.product.CometProductSelectionScript;
import com.velvilia.pubserver.comet.entity.product.CometProductsOfDocumentScript;
import com.velvilia.pubserver.comet.entity.publication.CometPublicationEventScript;
import com.velvilia.pubserver.comet.entity.publication.CometPublicationPanelScript;
import com.velvilia.pubserver.comet.entity.publication.CometPublicationTree;
import com.velvilia.pubserver.comet.entity.server.CometBatchScript;
import com.velvilia.pubserver.comet.entity.setting.CometSettingPanelScript;
import com.velvilia.pubserver.comet.entity.snippet.CometSnippet;
import com.velvilia.pubserver.comet.entity.snippet.CometSnippetData;
import com.velvilia.pubserver.comet.entity.snippet.CometSnippetIDML;
import com.velvilia.pubserver.comet.entity.snippet.CometSnippetPreview;
import com.velvilia.pubserver.comet.entity.snippet.CometSnippetShape;
import com.velvilia.pubserver.comet.entity.snippet.CometSnippetW2ML;
import com.velvilia.pubserver.comet.entity.statement.CometParameterizedScript;
import com.velvilia.pubserver.comet.entity.statement.CometScript;
import com.velvilia.pubserver.comet.entity.statement.CometScriptLibrary;
import com.velvilia.pubserver.comet.entity.statement.CometStatement;
import com.velvilia.pubserver.comet.entity.table.CometTableInsertMethod;
import com.velvilia.pubserver.comet.entity.table.CometTableLayoutRule;
import com.velvilia.pubserver.comet.entity.table.CometTableTemplate;
import com.velvilia.pubserver.comet.entity.table.CometTableTemplateData;
import com.velvilia.pubserver.comet.entity.table.CometTableTemplateIDML;
import com.velvilia.pubserver.comet.entity.table.CometTableTemplatePreview;
import com.velvilia.pubserver.comet.entity.table.CometTableTemplateShape;
import com.velvilia.pubserver.comet.entity.table.CometTableTemplateW2ML;
import com.velvilia.pubserver.comet.entity.template.CometBuildSupportScript;
import com.velvilia.pubserver.comet.entity.template.CometTemplate;
import com.velvilia.pubserver.comet.entity.template.CometTemplateData;
import com.velvilia.pubserver.comet.entity.template.CometTemplateGroup;
import com.velvilia.pubserver.comet.entity.template.CometTemplateIDML;
import com.velvilia.pubserver.comet.entity.template.CometTemplateIdScript;
import com.velvilia.pubserver.comet.entity.template.CometTemplatePanelScript;
import com.velvilia.pubserver.comet.entity.template.CometTemplatePreview;
import com.velvilia.pubserver.comet.entity.template.CometTemplateShape;
import com.velvilia.pubserver.comet.entity.template.CometTemplateTextPrefixScript;
import com.velvilia.pubserver.comet.entity.template.CometTemplateW2ML;
import com.velvilia.pubserver.comet.entity.whiteboard.CometWhiteboardDocumentScript;
import com.velvilia.pubserver.comet.entity.whiteboard.CometWhiteboardPreviewSnippetScript;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.comet.util.ConfigUtils;
import com.velvilia.pubserver.comet.util.Utils;
import com.velvilia.pubserver.config.PluginConfigDependencyRestriction;
import com.velvilia.pubserver.tagging.TaggingObject;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlTransient;

/**
 * Base class for all CoMet entities
 * 
 * The individual entities are hierarchically structured to support individual behaviour and structure for each component
 */
@XmlSeeAlso({
	// @XmlSeeAlso makes JAXB bind all of these subclasses whenever CometEntity is bound, so
	// instances of any listed type can be marshalled or unmarshalled through a CometEntity
	// reference.
	CometBinary.class,
	CometLayoutRule.class,
	CometParameterizedScript.class,
	CometScript.class,
	CometStatement.class,
	CometIndex.class,
	CometProject.class,
	CometAdjustScript.class,
	CometDocumentEventScript.class,
	CometDocumentPersonalizationScript.class,
	CometRepeatingElementsScript.class,
	CometDropUrlScript.class,
	CometUrlLinkScript.class,
	CometLoginScript.class,
	ScriptExample.class,
	CometFrameLayoutCondition.class,
	CometFrameLayoutRule.class,
	CometTextLayoutCondition.class,
	CometTextLayoutRule.class,
	CometLibraryExportScript.class,
	CometLibraryImportScript.class,
	CometPageTemplate.class,
	CometPageTemplateData.class,
	CometPageTemplatePreview.class,
	CometPageTemplateInsertScript.class,
	CometPageTemplateW2ML.class,
	CometPlaceholder.class,
	CometPlaceholderGroup.class,
	CometPlaceholderVariant.class,
	CometPlaceholderPrePostFixScript.class,
	CometPlaceholderCompareScript.class,
	CometDocumentPlanningScript.class,
	CometPublishingManagementScript.class,
	CometBookScript.class,
	CometPreviewEventScript.class,
	CometPreviewPanelScript.class,
	CometPreviewLinkScript.class,
	CometBuildPreScript.class,
	CometProductEventScript.class,
	CometProductPanelConfig.class,
	CometProductPanelScript.class,
	CometProductSelectionScript.class,
	CometProductsOfDocumentScript.class,
	CometPublicationEventScript.class,
	CometPublicationPanelScript.class,
	CometPublicationTree.class,
	CometBatchScript.class,
	CometSettingPanelScript.class,
	CometSnippet.class,
	CometSnippetData.class,
	CometSnippetIDML.class,
	CometSnippetPreview.class,
	CometSnippetShape.class,
	CometSnippetW2ML.class,
	CometScriptLibrary.class,
	CometTableInsertMethod.class,
	CometTableLayoutRule.class,
	CometTableTemplate.class,
	CometTableTemplateData.class,
	CometTableTemplateIDML.class,
	CometTableTemplatePreview.class,
	CometTableTemplateShape.class,
	CometTableTemplateW2ML.class,
	CometBuildSupportScript.class,
	CometTemplate.class,
	CometTemplateData.class,
	CometTemplateGroup.class,
	CometTemplateIDML.class,
	CometTemplateIdScript.class,
	CometTemplatePanelScript.class,
	CometTemplatePreview.class,
	CometTemplateShape.class,
	CometTemplateTextPrefixScript.class,
	CometTemplateW2ML.class,
	CometWhiteboardDocumentScript.class,
	CometWhiteboardPreviewSnippetScript.class,
	CometPageTemplateMetadata.class,
	CometPageTemplatePredefinedMetadata.class,
	CometPageTemplateElementPredefinedMetadata.class
})
@CometTypeConstraints(dependencies = @CometReferences(references = {
		@CometReference(restriction = PluginConfigDependencyRestriction.PARENT, targetClass = CometIndex.class) }))
public class CometEntity extends TaggingObject implements Serializable {

	private static final long serialVersionUID = 8678051736783595948L;

	/** groups specifying entities by category / type */
	public enum Category {
		MISC("Misc"),
		ENTITYCLASS("Entity Class"),
		ENTITY("Entity"),
		PLANNING("Planning");

		String label;

		private Category(String label) {
			this.label = label;
		}

		public String getLabel() {
			return label;
		}
	}

	// Zero is the "unassigned" value: the no-argument constructor leaves it at 0, and
	// checkMinimalConstraints rejects an entity whose id is still 0.
	@CometId protected int id;

	/** tag prefix for specifying the tag usage */
	public static final String TAG_TYPE_QUALIFIER = "type:";

	/** tag prefix for specifying tag groups */
	public static final String TAG_GROUP_QUALIFIER = "group:";

	/** tag prefix for specifying the tag domain */
	public static final String TAG_DOMAIN_QUALIFIER = "domain:";

	// An entity built this way has id 0 and fails checkMinimalConstraints until setId supplies a
	// non-zero value.
	public CometEntity() {
		this(0);
	}

	public CometEntity(final int id) {
		this.id = id;
	}

	// Only the id is checked, and only against 0, so any other int, including negatives such as
	// -1, passes.
	public void checkMinimalConstraints() throws CometException {
		if (this.getId() == 0) {
			throw new CometException(this, "[" + this.getClass().getSimpleName() + ": id must not be 0 for valid entities");
		}
	}

	// The runtime classes must match exactly, not just be compatible, so a CometTemplate with id 5
	// and a CometSnippet with id 5 are different entities, and so are a class and its subclass
	// with the same id.
	public boolean entityEquals(CometEntity other) {
		return (other != null) && (other.getClass() == this.getClass()) && (other.getId() == this.getId());
	}

	// Final, so subclasses change equality only by overriding entityEquals; any argument that is
	// not a CometEntity compares unequal.
	@Override
	public final boolean equals(Object other) {
		if ((other == null) || !(other instanceof CometEntity)) {
			return false;
		}
		return this.entityEquals((CometEntity) other);
	}

	// Excluded from XML binding because the value is computed on each call rather than stored.
	@XmlTransient
	public final String getEntityDescription() {
		// Each method carrying @CometDescription is invoked with no arguments, and the first call
		// that succeeds gives the result. A method that throws or needs parameters is skipped and
		// the search moves on to the next annotated method. Concatenating with "" turns a null
		// return into "null".
		Method[] methods = Utils.getClassMethods(this.getClass());
		for (Method m : methods) {
			if (m.isAnnotationPresent(CometDescription.class)) {
				try {
					Object description = m.invoke(this);
					return description + "";
				}
				catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
				}
			}
		}
		// The fallback used when no annotated method succeeds is the id plus the simple class
		// name, for example "42 [CometTemplate]".
		return this.getId() + " [" + this.getClass().getSimpleName() + "]";
	}

	// Works the same way as getEntityDescription but looks for @CometLabel, and has the same "id
	// [SimpleName]" fallback.
	@XmlTransient
	public final String getEntityLabel() {
		Method[] methods = Utils.getClassMethods(this.getClass());
		for (Method m : methods) {
			if (m.isAnnotationPresent(CometLabel.class)) {
				try {
					Object label = m.invoke(this);
					return label + "";
				}
				catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
				}
			}
		}
		return this.getId() + " [" + this.getClass().getSimpleName() + "]";
	}

	public int getId() {
		return this.id;
	}

	// Excluded from XML binding because the list is rebuilt from class annotations on every call.
	@XmlTransient
	public List<CometReference> getReferenceConstraints() {
		List<CometReference> result = new ArrayList<CometReference>();
		// The walk runs from the runtime class up to Object, so a subclass's own references come
		// first and the CometIndex parent reference declared on this base class comes last.
		// Entries are appended without removing duplicates.
		for (Class<?> clazz = this.getClass();	clazz != null; clazz = clazz.getSuperclass()) {
			if (clazz.isAnnotationPresent(CometTypeConstraints.class)) {
				CometTypeConstraints constraints = clazz.getAnnotation(CometTypeConstraints.class);
				for (CometReference ref : constraints.dependencies().references()) {
					result.add(ref);
				}
			}
		}
		return result;
	}

	/**
	 * @return the filename for the serialisation of the entity.
	 * @throws CometException
	 *            if {@link #getRepositoryFilename()} is not overridden.
	 */
	public String getRepositoryFilename() throws CometException {
		// The base implementation always throws, so a subclass that forgets the override fails on
		// first use with a message naming that subclass.
		throw new CometException(
				this,
				"Type integrity error in class '"
						+ this.getClass().getSimpleName()
						+ "': classes derived from CometEntity MUST override the getRepositoryFilename method.");
	}

	/**
	 * @return the relative repository path that should be added to the configuration repository directory for locating
	 *         documents containing data of the referenced entity.
	 * @throws CometException
	 *            if {@link #getRepositoryPath()} is not overridden.
	 */
	@XmlTransient
	public String getRepositoryPath() throws CometException {
		// Like getRepositoryFilename, this throws until a subclass overrides it; a subclass's
		// result is a path relative to the configuration repository directory.
		throw new CometException(
				this,
				"Type integrity error in class '"
						+ this.getClass().getSimpleName()
						+ "': classes derived from CometEntity MUST override the getRepositoryPath method.");
	}

	// Built from the same two inputs entityEquals compares, the id and the runtime class, so
	// entities that are equal under the base rule always share a hash code. Integer overflow in
	// the sum simply wraps around.
	@Override
	public int hashCode() {
		return this.id + this.getClass().hashCode();
	}

	// Hands this entity and the shared type-to-default table to ConfigUtils.initializeObject and
	// returns whatever that call returns.
	public CometEntity initDefaultValues() {
		return ConfigUtils.initializeObject(this, defaultPrimitiveValues);
	}

	// Fields are matched to map keys by exact field name. Keys that match no field are ignored,
	// and fields with no key keep their current value. Returns this, so the call can be chained
	// after construction.
	public CometEntity initDefaultValues(Map<String, Object> initialValues) throws CometException {
		Field[] fields = Utils.getClassFields(this.getClass());
		for (Field f : fields) {
			if (initialValues.containsKey(f.getName())) {
				// The original accessibility flag is saved so the finally block can restore it,
				// leaving the field as it was found even when the cast or assignment fails.
				boolean isAccessible = f.isAccessible();
				try {
					f.setAccessible(true);
					// ConfigUtils.cast converts the supplied value to the field's type before it
					// is assigned, for example when a map holds a value whose type differs from
					// the field's.
					Object o = ConfigUtils.cast(f, initialValues.get(f.getName()));
					f.set(this, o);
				}
				catch (RuntimeException | IllegalAccessException e) {
					// Any RuntimeException from the cast or the assignment, and any
					// IllegalAccessException, is rethrown as a CometException. The message names
					// the offending value and property, and the source is attributed to
					// CometConfigurationRemote.
					throw new CometException(CometConfigurationRemote.class.getName(), "Unable to set initial value '"
							+ initialValues.get(f.getName()) + "' for property '" + f.getName() + "'", e);
				}
				finally {
					f.setAccessible(isAccessible);
				}
			}
		}

		return this;
	}

	// A non-zero id is needed for the entity to pass checkMinimalConstraints; changing the id also
	// changes equals and hashCode, so an entity already stored in a hash-based collection may no
	// longer be found there.
	public void setId(final int id) {
		this.id = id;
	}

	// Shared, mutable table mapping each listed type to the default value initDefaultValues()
	// hands to ConfigUtils. It is filled once, in the static block below, when the class is
	// initialized.
	static Map<Class<?>, Object> defaultPrimitiveValues = new HashMap<Class<?>, Object>();
	static {
		// Strings default to the empty string rather than null.
		defaultPrimitiveValues.put(String.class, "");
		// Booleans, both primitive and boxed, default to true, unlike the JVM's default of false
		// for a primitive boolean field.
		defaultPrimitiveValues.put(boolean.class, true);
		defaultPrimitiveValues.put(short.class, (short) 0);
		defaultPrimitiveValues.put(char.class, ' ');
		defaultPrimitiveValues.put(byte.class, (byte) 0);
		defaultPrimitiveValues.put(int.class, 0);
		defaultPrimitiveValues.put(long.class, 0l);
		defaultPrimitiveValues.put(float.class, 0f);
		defaultPrimitiveValues.put(double.class, 0d);
		// The boxed types get the same values as their primitives, so a Boolean or Integer field
		// receives a value instead of staying null.
		defaultPrimitiveValues.put(Boolean.class, true);
		defaultPrimitiveValues.put(Short.class, (short) 0);
		defaultPrimitiveValues.put(Character.class, ' ');
		defaultPrimitiveValues.put(Byte.class, (byte) 0);
		defaultPrimitiveValues.put(Integer.class, 0);
		defaultPrimitiveValues.put(Long.class, 0l);
		defaultPrimitiveValues.put(Float.class, 0f);
		defaultPrimitiveValues.put(Double.class, 0d);
	}

}
