/*
 * JPA static metamodel for PluginLib, giving criteria queries typed handles on its uid, vendor,
 * name, active flag, description, last registration date, type and version.
 */
package com.velvilia.pubserver.model;

import com.velvilia.pubserver.plugin.PluginLibraryControl;

import java.util.Date;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(value = PluginLib.class)
public class PluginLib_ {
    public static volatile SingularAttribute<PluginLib, String> uid;
    public static volatile SingularAttribute<PluginLib, String> vendor;
    public static volatile SingularAttribute<PluginLib, String> name;
    public static volatile SingularAttribute<PluginLib, Boolean> active;
    public static volatile SingularAttribute<PluginLib, String> description;
    public static volatile SingularAttribute<PluginLib, Date> lastRegister;
    /**
     * The type attribute uses the plugin type enum nested in PluginLibraryControl.
     */
    public static volatile SingularAttribute<PluginLib, PluginLibraryControl.PluginType> type;
    public static volatile SingularAttribute<PluginLib, String> version;

}
