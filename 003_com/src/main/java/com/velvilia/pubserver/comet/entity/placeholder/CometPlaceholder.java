/*
 * Models a placeholder definition. It holds the label, type and category, the bound entity, the
 * prefix and postfix text, eight plugin context rules, and how content is loaded, synced and
 * stored through script ids, method names and processing lists. It implements the data-provider
 * and context-rule interfaces, so code written against them reads the DataProvider, the processing
 * lists and the rules from here. The three script ids refer to CometScript entities, and the
 * compare script is a sibling found through compareScriptId. processPlaceholderContentTag combines
 * the quote style and content tag into one bracketed tag string.
 */
package com.velvilia.pubserver.comet.entity.placeholder;

import com.velvilia.pubserver.comet.config.CometDescription;
import com.velvilia.pubserver.comet.config.CometId;
import com.velvilia.pubserver.comet.config.CometLabel;
import com.velvilia.pubserver.comet.config.CometReference;
import com.velvilia.pubserver.comet.config.CometTypeConstraints;
import com.velvilia.pubserver.comet.config.ReferenceBinding;
import com.velvilia.pubserver.comet.entity.CometContextRuleConfiguration;
import com.velvilia.pubserver.comet.entity.CometDataProviderLink;
import com.velvilia.pubserver.comet.entity.CometEntity;
import com.velvilia.pubserver.comet.entity.statement.CometScript;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.config.PluginConfigDependencyRestriction;
import com.velvilia.pubserver.entity.Entity;
import com.velvilia.pubserver.plugin.PluginMethod;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

/**
 * No accessor type is declared, so JAXB maps the public getter and setter pairs. propOrder must
 * name every such mapped property, so adding a property means adding its name here.
 * getPlaceholderLabel and getCompareScript are left out because they are XmlTransient.
 */
@CometTypeConstraints(referenceBinding = ReferenceBinding.TIGHT, hasEmbeddedEntities = true)
@XmlType(name = "cometPlaceholder", propOrder = { "label", "description", "type", "category",
		"entityId", "entityClass", "useParent", "colorId", "loadConstraint",
		"active", "prefix", "postfix", "prefixIfEmpty", "postfixIfEmpty", "contextRuleLanguage",
		"contextRuleCountry", "contextRuleWell", "contextRuleAssortment", "contextRuleDocument",
		"contextRulePublication", "contextRuleTargetGroup", "contextRuleMarketName", "useProjectDefault",
		"dataProvider", "loadId", "loadMethod", "syncId", "syncMethod", "autoSync", "syncStateVisible",
		"storeId", "storeMethod", "storeAllowed", "dataProcessingLoad", "dataProcessingStore",
		"storeImagePlacement", "placeholderContentTag", "placeholderContentQuoteStyle", "tag", "compareScriptId" })
@XmlRootElement(name = "placeholder")
public class CometPlaceholder extends CometEntity implements CometDataProviderLink, CometContextRuleConfiguration {

	private static final long serialVersionUID = -5640306677709643793L;

	// The text made of two single quote characters, which is a quoted tag with nothing inside.
	public static final String EMPTY_TAG = "''";

	// Describes the provider a placeholder takes its data from. The identifier names the provider,
	// and the result entity id and search string narrow what it returns.
	@XmlType(name = "dataprovider", propOrder = { "identifier", "description", "resultEntityId", "searchString" })
	public static class DataProvider implements Serializable {
		private static final long serialVersionUID = 2023377273426708116L;

		private String description;
		private String identifier;
		private String resultEntityId;
		private String searchString;

		@CometDescription
		public String getDescription() {
			return description;
		}

		public String getIdentifier() {
			return identifier;
		}

		// Because the element is nillable, a null value is written as an element marked xsi:nil
		// instead of being left out.
		@XmlElement(nillable = true)
		public String getResultEntityId() {
			return resultEntityId;
		}

		@XmlElement(nillable = true)
		public String getSearchString() {
			return searchString;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public void setIdentifier(String identifier) {
			this.identifier = identifier;
		}

		public void setResultEntityId(String resultEntityId) {
			this.resultEntityId = resultEntityId;
		}

		public void setSearchString(String searchString) {
			this.searchString = searchString;
		}

	}

	// Each constant has a numeric id from 0 to 4 in declaration order. getId returns the stored
	// number and not ordinal(), so reordering the constants would not change the ids.
	public static enum LoadConstraint {
		UNKNOWN(0), RELOADABLE(1), PROMPT(2), NEVER(3), LOCKED(4);

		int id;

		LoadConstraint(int id) {
			this.id = id;
		}

		public int getId() {
			return id;
		}
	}

	// Every constant returns its own name from toString except MULTIFRAMES, which returns MULTI
	// FRAMES with a space. That string does not match the constant name for valueOf.
	public static enum PlaceholderType {
		TEXT {
			@Override
			public String toString() {
				return "TEXT";
			}
		},
		TEXTFRAME {
			@Override
			public String toString() {
				return "TEXTFRAME";
			}
		},
		IMAGEFRAME {
			@Override
			public String toString() {
				return "IMAGEFRAME";
			}
		},
		MULTIFRAMES {
			@Override
			public String toString() {
				return "MULTI FRAMES";
			}
		},
		TABLE {
			@Override
			public String toString() {
				return "TABLE";
			}
		},
		CROSSREF {
			@Override
			public String toString() {
				return "CROSSREF";
			}
		}
	}

	// Each constant carries the lowercase text that processPlaceholderContentTag puts inside angle
	// brackets. The text is used exactly as written and is not built from the constant name.
	public static enum PlaceholderContentTag {
		TEXT("text"),
		TEXTPLUS("textplus"),
		TEXT_NOTYPOGRAPICS("text_notypografics"),
		TEXTPLUS_NOTYPOGRAPHICS("textplus_notypografics"),
		TAGGED_TEXT("taggedtext"),
		TTTEXT("tttext"),
		W2TEXT("w2text"),
		UNITEXT("unitext"),
		UNITEXTPLUS("unitexplus"),
		XUNITEXT("xunitext"),
		XUNITEXTPLUS("xunitexplus"),
		XMLUNITEXT("xmlunitext"),
		XMLUNITEXTPLUS("xmlunitexplus"),
		RTFTEXT("rtftext"),
		TEXTLEN("textlen");

		private String tag;

		PlaceholderContentTag(String tag) {
			this.tag = tag;
		}

		public String getTag() {
			return tag;
		}
	}

	// The prefix goes in front of the content tag text. STANDARD adds nothing, so STANDARD with
	// TEXT yields <text>, while UNQUOTED with TEXT yields <Unquoted_text>.
	public static enum PlaceholderContentQuoteStyle {
		STANDARD(""),
		UNQUOTED("Unquoted_"),
		CONTENT("Content_");

		private String prefix;

		PlaceholderContentQuoteStyle(String prefix) {
			this.prefix = prefix;
		}

		public String getPrefix() {
			return prefix;
		}
	}

	private String label;
	private String description;
	private PlaceholderType type;
	private Category category;
	private String entityId;
	private Entity.DataClass entityClass;
	private Boolean useParent;
	private Integer colorId;
	// A new placeholder starts as UNKNOWN (id 0) rather than null.
	private LoadConstraint loadConstraint = LoadConstraint.UNKNOWN;

	// active, autoSync and syncStateVisible start TRUE and storeAllowed starts FALSE. useParent
	// and storeImagePlacement start null, so readers must allow for null there.
	private Boolean active = Boolean.TRUE;
	private String prefix;
	private String postfix;
	private String prefixIfEmpty;
	private String postfixIfEmpty;
	// A null context rule means that rule is not set. supportsExtendedContextCriteria looks only
	// at the target group and market name rules.
	private PluginMethod contextRuleLanguage = null;
	private PluginMethod contextRuleCountry = null;
	private PluginMethod contextRuleWell = null;
	private PluginMethod contextRuleAssortment = null;
	private PluginMethod contextRuleDocument = null;
	private PluginMethod contextRulePublication = null;
	private PluginMethod contextRuleTargetGroup = null;
	private PluginMethod contextRuleMarketName = null;
	// This is a primitive boolean, so it starts false and can never be null, unlike the Boolean
	// flags.
	private boolean useProjectDefault;
	private DataProvider dataProvider;
	// The load, sync and store script ids each start at 0 rather than null. Each is a TIGHT
	// reference to a CometScript and is paired with a method name field for the same step.
	@CometId(targetClass = CometScript.class, referenceBinding = ReferenceBinding.TIGHT)
	private Integer loadId = 0;
	private String loadMethod;
	// The two processing lists stay null until set. Their getters return the stored list and their
	// setters keep the caller's list.
	private List<PluginMethod> dataProcessingLoad;

	@CometId(targetClass = CometScript.class, referenceBinding = ReferenceBinding.TIGHT)
	private Integer syncId = 0;
	private String syncMethod;
	private Boolean autoSync = Boolean.TRUE;
	private Boolean syncStateVisible = Boolean.TRUE;

	@CometId(targetClass = CometScript.class, referenceBinding = ReferenceBinding.TIGHT)
	private Integer storeId = 0;
	private String storeMethod;
	private Boolean storeAllowed = Boolean.FALSE;
	private List<PluginMethod> dataProcessingStore;

	private Boolean storeImagePlacement;

	// Both content tag settings may be null, and processPlaceholderContentTag then uses a default
	// instead of failing.
	private PlaceholderContentTag placeholderContentTag;
	private PlaceholderContentQuoteStyle placeholderContentQuoteStyle;
	private String tag;

	// compare script
	private Integer compareScriptId;

	// Only compareScriptId is part of the XML because the getter for this object is XmlTransient.
	// The SIBLING reference links the object through that id field.
	@CometReference(targetClass = CometPlaceholderCompareScript.class, restriction = PluginConfigDependencyRestriction.SIBLING, idFieldName = "compareScriptId")
	private CometPlaceholderCompareScript compareScript;

	// Passes 0 to the CometEntity constructor and sets the type to TEXT, so a new placeholder is
	// TEXT until setType is called.
	public CometPlaceholder() {
		super(0);
		type = PlaceholderType.TEXT;
	}

	public Boolean getActive() {
		return active;
	}

	public Boolean getAutoSync() {
		return autoSync;
	}

	public Integer getColorId() {
		return colorId;
	}

	@Override
	public PluginMethod getContextRuleAssortment() {
		return contextRuleAssortment;
	}

	@Override
	public PluginMethod getContextRuleCountry() {
		return contextRuleCountry;
	}

	@Override
	public PluginMethod getContextRuleDocument() {
		return contextRuleDocument;
	}

	@Override
	public PluginMethod getContextRuleLanguage() {
		return contextRuleLanguage;
	}

	@Override
	public PluginMethod getContextRulePublication() {
		return contextRulePublication;
	}

	@Override
	public PluginMethod getContextRuleWell() {
		return contextRuleWell;
	}

	@Override
	public List<PluginMethod> getDataProcessingLoad() {
		return dataProcessingLoad;
	}

	@Override
	public List<PluginMethod> getDataProcessingStore() {
		return dataProcessingStore;
	}

	@Override
	public DataProvider getDataProvider() {
		return dataProvider;
	}

	@CometDescription
	public String getDescription() {
		return description;
	}

	public String getEntityId() {
		return entityId;
	}

	@Override
	public String getLabel() {
		return label;
	}

	public LoadConstraint getLoadConstraint() {
		return loadConstraint;
	}

	public Integer getLoadId() {
		return loadId;
	}

	public String getLoadMethod() {
		return loadMethod;
	}

	// Gives the label when it is non-null and non-empty. Otherwise it builds the id plus the
	// runtime simple class name, so id 17 with an empty label gives "17 [CometPlaceholder]", and a
	// subclass would show its own name. XmlTransient keeps this computed value out of the XML.
	@CometLabel
	@XmlTransient
	public String getPlaceholderLabel() {
		if (label != null && !label.isEmpty()) {
			return label;
		} else {
			return getId() + " [" + getClass().getSimpleName() + "]";
		}
	}

	public String getPostfix() {
		return postfix;
	}

	public String getPostfixIfEmpty() {
		return postfixIfEmpty;
	}

	public String getPrefix() {
		return prefix;
	}

	public String getPrefixIfEmpty() {
		return prefixIfEmpty;
	}

	@Override
	public String getRepositoryFilename() throws CometException {
		// The name is the id plus .xml, for example 17.xml, inside the placeholder/ folder from
		// getRepositoryPath.
		return getId() + ".xml";
	}

	@Override
	public String getRepositoryPath() throws CometException {
		return "placeholder/";
	}

	public Boolean getStoreAllowed() {
		return storeAllowed;
	}

	public Integer getStoreId() {
		return storeId;
	}

	public Boolean getStoreImagePlacement() {
		return storeImagePlacement;
	}

	public String getStoreMethod() {
		return storeMethod;
	}

	public Integer getSyncId() {
		return syncId;
	}

	public String getSyncMethod() {
		return syncMethod;
	}

	public Boolean getSyncStateVisible() {
		return syncStateVisible;
	}

	public PlaceholderType getType() {
		return type;
	}

	public Boolean getUseParent() {
		return useParent;
	}

	public String getTag() {
		return tag;
	}

	// The setters store values as given with no checks. For example, setActive(null) makes
	// getActive return null despite the TRUE default.
	public void setActive(Boolean active) {
		this.active = active;
	}

	public void setAutoSync(Boolean autoSync) {
		this.autoSync = autoSync;
	}

	public void setColorId(Integer colorId) {
		this.colorId = colorId;
	}

	@Override
	public void setContextRuleAssortment(PluginMethod contextRuleAssortment) {
		this.contextRuleAssortment = contextRuleAssortment;
	}

	@Override
	public void setContextRuleCountry(PluginMethod contextRuleCountry) {
		this.contextRuleCountry = contextRuleCountry;
	}

	@Override
	public void setContextRuleDocument(PluginMethod contextRuleDocument) {
		this.contextRuleDocument = contextRuleDocument;
	}

	@Override
	public void setContextRuleLanguage(PluginMethod contextRuleLanguage) {
		this.contextRuleLanguage = contextRuleLanguage;
	}

	@Override
	public void setContextRulePublication(PluginMethod contextRulePublication) {
		this.contextRulePublication = contextRulePublication;
	}

	@Override
	public PluginMethod getContextRuleTargetGroup() {
		return contextRuleTargetGroup;
	}

	@Override
	public void setContextRuleTargetGroup(PluginMethod contextRuleTargetGroup) {
		this.contextRuleTargetGroup = contextRuleTargetGroup;
	}

	@Override
	public PluginMethod getContextRuleMarketName() {
		return contextRuleMarketName;
	}

	@Override
	public void setContextRuleMarketName(PluginMethod contextRuleMarketName) {
		this.contextRuleMarketName = contextRuleMarketName;
	}

	@Override
	public void setContextRuleWell(PluginMethod contextRuleWell) {
		this.contextRuleWell = contextRuleWell;
	}

	public void setDataProcessingLoad(List<PluginMethod> dataProcessingLoad) {
		this.dataProcessingLoad = dataProcessingLoad;
	}

	public void setDataProcessingStore(List<PluginMethod> dataProcessingStore) {
		this.dataProcessingStore = dataProcessingStore;
	}

	public void setDataProvider(DataProvider dataProvider) {
		this.dataProvider = dataProvider;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setEntityId(String entityId) {
		this.entityId = entityId;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setLoadConstraint(LoadConstraint loadConstraint) {
		this.loadConstraint = loadConstraint;
	}

	public void setLoadId(Integer loadId) {
		this.loadId = loadId;
	}

	public void setLoadMethod(String loadMethod) {
		this.loadMethod = loadMethod;
	}

	public void setPostfix(String postfix) {
		this.postfix = postfix;
	}

	public void setPostfixIfEmpty(String postfixIfEmpty) {
		this.postfixIfEmpty = postfixIfEmpty;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public void setPrefixIfEmpty(String prefixIfEmpty) {
		this.prefixIfEmpty = prefixIfEmpty;
	}

	public void setStoreAllowed(Boolean storeAllowed) {
		this.storeAllowed = storeAllowed;
	}

	public void setStoreId(Integer storeId) {
		this.storeId = storeId;
	}

	public void setStoreImagePlacement(Boolean storeImagePlacement) {
		this.storeImagePlacement = storeImagePlacement;
	}

	public void setStoreMethod(String storeMethod) {
		this.storeMethod = storeMethod;
	}

	public void setSyncId(Integer syncId) {
		this.syncId = syncId;
	}

	public void setSyncMethod(String syncMethod) {
		this.syncMethod = syncMethod;
	}

	// A null argument is replaced with TRUE, so getSyncStateVisible does not return null after
	// this setter runs. autoSync and the other Boolean setters keep null as given.
	public void setSyncStateVisible(Boolean syncStateVisible) {
		this.syncStateVisible = syncStateVisible;

		// protect from null
		if (this.syncStateVisible == null) {
			this.syncStateVisible = Boolean.TRUE;
		}
	}

	public void setType(PlaceholderType type) {
		this.type = type;
	}

	public void setUseParent(Boolean useParent) {
		this.useParent = useParent;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public Integer getCompareScriptId() {
		return compareScriptId;
	}

	public void setCompareScriptId(Integer compareScriptId) {
		this.compareScriptId = compareScriptId;
	}

	// Kept out of XML so that only compareScriptId is written. The object is whatever
	// setCompareScript last stored, or null.
	@XmlTransient
	public CometPlaceholderCompareScript getCompareScript() {
		return compareScript;
	}

	public void setCompareScript(CometPlaceholderCompareScript compareScript) {
		this.compareScript = compareScript;
	}

	public PlaceholderContentTag getPlaceholderContentTag() {
		return placeholderContentTag;
	}

	public void setPlaceholderContentTag(PlaceholderContentTag placeholderContentTag) {
		this.placeholderContentTag = placeholderContentTag;
	}

	public PlaceholderContentQuoteStyle getPlaceholderContentQuoteStyle() {
		return placeholderContentQuoteStyle;
	}

	public void setPlaceholderContentQuoteStyle(PlaceholderContentQuoteStyle placeholderContentQuoteStyle) {
		this.placeholderContentQuoteStyle = placeholderContentQuoteStyle;
	}

	public Category getCategory() {
		return category;
	}

	public void setCategory(Category category) {
		this.category = category;
	}

	public Entity.DataClass getEntityClass() {
		return entityClass;
	}

	public void setEntityClass(Entity.DataClass entityClass) {
		this.entityClass = entityClass;
	}

	// Returns true when a target group or market name rule is set. The six other context rules do
	// not change the result.
	public boolean supportsExtendedContextCriteria() {
		return contextRuleTargetGroup != null || contextRuleMarketName != null;
	}

	@Override
	public boolean getUseProjectDefault() {
		return useProjectDefault;
	}
	
	@Override
	public void setUseProjectDefault(boolean useProjectDefault) {
		this.useProjectDefault = useProjectDefault;
	}

	// Returns true in every case, so useProjectDefault always applies to placeholders.
	@Override
	public boolean canUseProjectDefault() {
		return true;
	}

	// Builds the string "<" + quote-style prefix + content tag + ">". A null quote style adds no
	// prefix and a null content tag falls back to TEXT. With both null the result is <text>, and
	// CONTENT with TAGGED_TEXT gives <Content_taggedtext>.
	public String processPlaceholderContentTag() {
		String result = "";
		if (getPlaceholderContentQuoteStyle() != null)
			result = getPlaceholderContentQuoteStyle().getPrefix();
		if (getPlaceholderContentTag() != null)
			result = result + getPlaceholderContentTag().getTag();
		else
			result = result + PlaceholderContentTag.TEXT.getTag();
		result = "<" + result + ">";
		return result;
	}
}
