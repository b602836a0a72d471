package com.velvilia.pubserver.comet.entity.table;

import com.velvilia.pubserver.comet.config.CometTypeConstraints;
import com.velvilia.pubserver.comet.config.ReferenceBinding;
import com.velvilia.pubserver.comet.entity.CometContextRuleConfiguration;
import com.velvilia.pubserver.comet.entity.CometDataProviderLink;
import com.velvilia.pubserver.comet.entity.placeholder.CometPlaceholder;
import com.velvilia.pubserver.comet.entity.statement.CometScript;
import com.velvilia.pubserver.comet.entity.statement.Statement;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.plugin.PluginMethod;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

/**
 * This script is a script for the insertion of a table.
 * 
 *
 */
@XmlType(
    name = "cometTableInsertMethod"
)
@XmlRootElement(name = "tableInsertMethod")
@CometTypeConstraints(
        referenceBinding = ReferenceBinding.TIGHT
)
public class CometTableInsertMethod extends CometScript implements CometDataProviderLink, CometContextRuleConfiguration {

    /**
     * <p>
     * The serial version UID for the instance of this class.
     * </p>
     */
    private static final long serialVersionUID = 6872427940651430897L;
    
    /**
     * Enumeration for the target of the table insert method for which the script can be defined for.
     */
    public enum ScriptTarget {
        /**
         * To table 
         */
        TABLE("RootTable"),
        /**
         * To columns of the table
         */
        COLUMN("Column"),
        /**
         * To rows of the table
         */
        ROW("Row"),
        /**
         * To cells of the table
         */
        CELL("Cell");

        /**
         * Prefix for the tag names tied to each target, e.g. TABLE gives "RootTable" and CELL
         * gives "Cell".
         */
        String tagPrefix;
        
        ScriptTarget( String tagPrefix) {
            this.tagPrefix = tagPrefix;
        }
        
        public String getTagPrefix() {
            return tagPrefix;
        }
        
    }
    
    /**
     * The instance variable for the target of the table insert method.
     */
    private ScriptTarget target;
    
    /**
     * The instance variable for the use parent property.
     */
    private Boolean useParent;
    
    /**
     * <p>
     * The instance variable for the context rule Language property.
     * </p>
     */
    private PluginMethod contextRuleLanguage;
    
    /**
     * <p>
     * The instance variable for the context rule Country property.
     * </p>
     */
    private PluginMethod contextRuleCountry;
    
    /**
     * <p>
     * The instance variable for the context rule Well property.
     * </p>
     */
    private PluginMethod contextRuleWell;
    
    /**
     * <p>
     * The instance variable for the context rule Assortment property.
     * </p>
     */
    private PluginMethod contextRuleAssortment;
    
    /**
     * <p>
     * The instance variable for the context rule Publication property.
     * </p>
     */
    private PluginMethod contextRulePublication;
    
    /**
     * <p>
     * The instance variable for the context rule Document property.
     * </p>
     */
    private PluginMethod contextRuleDocument;
    
    /**
     * <p>
     * The instance variable for the context rule target group property.
     * </p>
     */
    private PluginMethod contextRuleTargetGroup = null;
    
    /**
     * <p>
     * The instance variable for the context rule market name property.
     * </p>
     */
    private PluginMethod contextRuleMarketName = null;
    
    /**
     * A plain boolean, so it defaults to false unless set, while the Boolean fields here default
     * to null.
     */
    private boolean useProjectDefault;
    
    /**
     * <p>
     * The instance variable for the data provider property.
     * </p>
     */
    private CometPlaceholder.DataProvider dataProvider;
    /**
     * <p>
     * The instance variable for the data processing load property.
     * </p>
     */

    private List<PluginMethod> dataProcessingLoad;
    
    /**
     * <p>
     * The default constructor.
     * </p>
     */
    public CometTableInsertMethod() {
        // Fixes the statement type to TABLE_INSERT_METHOD for instances created through this
        // constructor.
        super(Statement.StatementDescriptor.TABLE_INSERT_METHOD);
    }
    
    /**
     * <p>
     * The getter method for the context rule Assortment property.
     * </p>
     * 
     * @see com.velvilia.pubserver.comet.entity.CometContextRuleConfiguration#getContextRuleAssortment()
     */
    @Override
    public PluginMethod getContextRuleAssortment() {
        return this.contextRuleAssortment;
    }
    
    
    /**
     * <p>
     * The getter method for the context rule Country property.
     * </p>
     * 
     * @see com.velvilia.pubserver.comet.entity.CometContextRuleConfiguration#getContextRuleCountry()
     */
    @Override
    public PluginMethod getContextRuleCountry() {
        return this.contextRuleCountry;
    }
    
    
    /**
     * <p>
     * The getter method for the context rule Document property.
     * </p>
     * 
     * @see com.velvilia.pubserver.comet.entity.CometContextRuleConfiguration#getContextRuleDocument()
     */
    @Override
    public PluginMethod getContextRuleDocument() {
        return this.contextRuleDocument;
    }
    
    
    /**
     * <p>
     * The getter method for the context rule Language property.
     * </p>
     * 
     * @see com.velvilia.pubserver.comet.entity.CometContextRuleConfiguration#getContextRuleLanguage()
     */
    @Override
    public PluginMethod getContextRuleLanguage() {
        return this.contextRuleLanguage;
    }
    
    
    /**
     * <p>
     * The getter method for the context rule Publication property.
     * </p>
     * 
     * @see com.velvilia.pubserver.comet.entity.CometContextRuleConfiguration#getContextRulePublication()
     */
    @Override
    public PluginMethod getContextRulePublication() {
        return this.contextRulePublication;
    }
    
    
    /**
     * <p>
     * The getter method for the context rule Well property.
     * </p>
     * 
     * @see com.velvilia.pubserver.comet.entity.CometContextRuleConfiguration#getContextRuleWell()
     */
    @Override
    public PluginMethod getContextRuleWell() {
        return this.contextRuleWell;
    }
    
    
    /**
     * The getter method for the data processing load property.
     * 
     * @see com.velvilia.pubserver.comet.entity.CometDataProviderLink#getDataProcessingLoad()
     */
    @Override
    public List<PluginMethod> getDataProcessingLoad() {
        // Returns the stored list itself, so changes made through it change this entity. It may be
        // null if never set.
        return this.dataProcessingLoad;
    }
    
    
    /**
     * The getter method for the data processing store property.
     * 
     * @return <code>null</code> as there is no data processing store defined for this script.
     * 
     * @see com.velvilia.pubserver.comet.entity.CometDataProviderLink#getDataProcessingStore()
     */
    @Override
    @XmlTransient
    public List<PluginMethod> getDataProcessingStore() {
        // Always null and transient. This script only loads data, so callers must handle a null
        // store list.
        return null;
    }
    
    
    /**
     * The getter method for the data provider property.
     * 
     * @see com.velvilia.pubserver.comet.entity.CometDataProviderLink#getDataProvider()
     */
    @Override
    public CometPlaceholder.DataProvider getDataProvider() {
        return this.dataProvider;
    }

    /**
     * Files are named by the numeric ID, e.g. ID 12 gives "12.xml" under the table insert method
     * folder.
     */
    @Override
    public String getRepositoryFilename() throws CometException {
        return getId() + ".xml";
    }
    
    @Override
    public String getRepositoryPath() throws CometException {
        return "table/tableinsertmethod/";
    }
    
    /**
     * @return the target
     */
    public ScriptTarget getTarget() {
        return target;
    }
    
    /**
     * @return the useParent
     */
    public Boolean getUseParent() {
        // A Boolean that may be null when never set, so unboxing it directly can throw.
        return useParent;
    }

    /**
     * <p>
     * The setter method for the context rule Assortment property.
     * </p>
     * 
     * @see com.velvilia.pubserver.comet.entity.CometContextRuleConfiguration#setContextRuleAssortment(com.velvilia.pubserver.plugin.PluginMethod)
     */
    @Override
    public void setContextRuleAssortment(PluginMethod contextRuleAssortment) {
        this.contextRuleAssortment = contextRuleAssortment;
    }
    
    
    /**
     * <p>
     * The setter method for the context rule Country property.
     * </p>
     * 
     * @see com.velvilia.pubserver.comet.entity.CometContextRuleConfiguration#setContextRuleCountry(com.velvilia.pubserver.plugin.PluginMethod)
     */
    @Override
    public void setContextRuleCountry(PluginMethod contextRuleCountry) {
        this.contextRuleCountry = contextRuleCountry;
    }
    
    
    /**
     * <p>
     * The setter method for the context rule Document property.
     * </p>
     * 
     * @see com.velvilia.pubserver.comet.entity.CometContextRuleConfiguration#setContextRuleDocument(com.velvilia.pubserver.plugin.PluginMethod)
     */
    @Override
    public void setContextRuleDocument(PluginMethod contextRuleDocument) {
        this.contextRuleDocument = contextRuleDocument;
    }
    
    
    /**
     * <p>
     * The setter method for the context rule Language property.
     * </p>
     * 
     * @see com.velvilia.pubserver.comet.entity.CometContextRuleConfiguration#setContextRuleLanguage(com.velvilia.pubserver.plugin.PluginMethod)
     */
    @Override
    public void setContextRuleLanguage(PluginMethod contextRuleLanguage) {
        this.contextRuleLanguage = contextRuleLanguage;
    }
    
    
    /**
     * <p>
     * The setter method for the context rule Publication property.
     * </p>
     * 
     * @see com.velvilia.pubserver.comet.entity.CometContextRuleConfiguration#setContextRulePublication(com.velvilia.pubserver.plugin.PluginMethod)
     */
    @Override
    public void setContextRulePublication(PluginMethod contextRulePublication) {
        this.contextRulePublication = contextRulePublication;
    }
    
    
    /**
     * <p>
     * The setter method for the context rule Well property.
     * </p>
     * 
     * @see com.velvilia.pubserver.comet.entity.CometContextRuleConfiguration#setContextRuleWell(com.velvilia.pubserver.plugin.PluginMethod)
     */
    @Override
    public void setContextRuleWell(PluginMethod contextRuleWell) {
        this.contextRuleWell = contextRuleWell;
    }
    
    
    /**
     * The setter method for the data processing load property.
     */
    public void setDataProcessingLoad(List<PluginMethod> dataProcessingLoad) {
        this.dataProcessingLoad = dataProcessingLoad;
    }
    
    
    /**
     * The setter method for the data provider property.
     */
    public void setDataProvider(CometPlaceholder.DataProvider dataProvider) {
        this.dataProvider = dataProvider;
    }
    
    /**
     * @param target the target to set
     */
    public void setTarget(ScriptTarget target) {
        this.target = target;
    }

    /**
     * @param useParent the useParent to set
     */
    public void setUseParent(Boolean useParent) {
        this.useParent = useParent;
    }

	/**
	 * @return the contextRuleTargetGroup
	 * 
	 * @see com.velvilia.pubserver.comet.entity.CometContextRuleConfiguration#getContextRuleTargetGroup()
	 */
	@Override
	public PluginMethod getContextRuleTargetGroup() {
		return contextRuleTargetGroup;
	}

	/**
	 * @param contextRuleTargetGroup the contextRuleTargetGroup to set
	 * 
	 * @see com.velvilia.pubserver.comet.entity.CometContextRuleConfiguration#setContextRuleTargetGroup(com.velvilia.pubserver.plugin.PluginMethod)
	 */
	@Override
	public void setContextRuleTargetGroup(PluginMethod contextRuleTargetGroup) {
		this.contextRuleTargetGroup = contextRuleTargetGroup;
	}

	
	/**
	 * @return the contextRuleMarketName
	 * 
	 * @see com.velvilia.pubserver.comet.entity.CometContextRuleConfiguration#getContextRuleMarketName()
	 */
	@Override
	public PluginMethod getContextRuleMarketName() {
		return contextRuleMarketName;
	}

	/**
	 * @param contextRuleMarketName the contextRuleMarketName to set
	 * 
	 * @see com.velvilia.pubserver.comet.entity.CometContextRuleConfiguration#setContextRuleMarketName(com.velvilia.pubserver.plugin.PluginMethod)
	 */
	@Override
	public void setContextRuleMarketName(PluginMethod contextRuleMarketName) {
		this.contextRuleMarketName = contextRuleMarketName;
	}

	
	/**
	 * @return whether a target group or market name context rule is set
	 */
	public boolean supportsExtendedContextCriteria() {
		// True as soon as either of the two extra context rules is set. The six base rules do not
		// count.
		return this.contextRuleTargetGroup != null || this.contextRuleMarketName != null;
	}

	
	/**
	 * @return the useProjectDefault
	 */
	@Override
	public boolean getUseProjectDefault() {
		return this.useProjectDefault;
	}

	/**
	 * @param useProjectDefault the useProjectDefault to set
	 */
	@Override
	public void setUseProjectDefault(boolean useProjectDefault) {
		this.useProjectDefault = useProjectDefault;
	}

	/**
	 * @return always <code>true</code>
	 */
	@Override
	public boolean canUseProjectDefault() {
		// This script type always allows the project default, whatever useProjectDefault holds.
		return true;
	}
}
