package com.velvilia.pubserver.comet.entity;

import com.velvilia.pubserver.comet.entity.placeholder.CometPlaceholder;
import com.velvilia.pubserver.plugin.PluginMethod;

import java.util.List;

/**
 * An entity whose content comes from a data provider (placeholders, table insert methods): the
 * data provider and the data processing methods applied when loading and storing.
 */
public interface CometDataProviderLink {

	public int getId();

	public String getLabel();

	public CometPlaceholder.DataProvider getDataProvider();

	/**
	 * Separate lists for loading and for storing; each list keeps its methods in order.
	 */
	public List<PluginMethod> getDataProcessingLoad();

	public List<PluginMethod> getDataProcessingStore();
}
