/*
 * Serializable SOAP-side base for entity values. The argument constructor copies content metadata,
 * identifiers and context values from plugin entity data into flat fields. createContentMetaDatas
 * and createContext rebuild plugin-side objects from those same fields. Subclasses therefore use
 * the constructor when converting an incoming entity and the two create methods when converting
 * back, with the fields holding the state between the two directions. The no-arg constructor and
 * accessors let the same fields be filled bean-style.
 */
package com.velvilia.pubserver.webservice.ison;

import com.velvilia.pubserver.plugin.entitydata.ContentMetaData;
import com.velvilia.pubserver.plugin.entitydata.Context;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

abstract public class Entity4Soap implements Serializable {
	/**
	 * The logger is shared by all subclasses and logs under the IsonSOAPService class name, not
	 * this class's name.
	 */
	static Logger logger = LoggerFactory.getLogger(IsonSOAPService.class);

	private static final long serialVersionUID = 4822576005233793455L;
	/**
	 * Null when the source list was null; otherwise it holds one converted entry for each non-null
	 * source entry.
	 */
	private java.util.List<ContentMetaData4Soap> contentMetaDatas = null;
	/**
	 * These string fields start empty and keep that value only when no context is given. The
	 * constructor stores whatever the identifier arguments or context getters return, including
	 * null.
	 */
	private String identifier = "";
	private String groupIdentifier = "";
	private String assortment = "";
	private String country = "";
	private String language = "";
	private String market = "";
	private String publication = "";
	private String targetGroup = "";
	private String well = "";

	public Entity4Soap() {
		super();
	}

	/**
	 * A null list leaves contentMetaDatas null, and an empty list gives an empty list. Null
	 * entries are dropped, so [a, null, b] becomes two entries. grouptIdentifier is stored as
	 * groupIdentifier.
	 */
	public Entity4Soap(List<ContentMetaData> contentMetaDatas, String identifier, String grouptIdentifier, Context context) {
		super();

		if (null != contentMetaDatas) {
			this.contentMetaDatas = new ArrayList<ContentMetaData4Soap>(contentMetaDatas.size());
			
			for (ContentMetaData cmd : contentMetaDatas) {

				if (null != cmd) {
					this.contentMetaDatas.add(new ContentMetaData4Soap(cmd));
				}
			}
		}
		this.identifier = identifier;
		this.groupIdentifier = grouptIdentifier;

		if (null != context) {
			this.assortment = context.getAssortmentName();
			this.country = context.getCountry();
			this.language = context.getLanguage();
			this.market = context.getMarketName();
			this.publication = context.getPublication();
			this.targetGroup = context.getTargetGroup();
			this.well = context.getWellName();
		}
	}

	/**
	 * Returns null when the field is null, so a null list converts back as null. Otherwise it
	 * keeps one entry per element in order; a null element set through setContentMetaDatas maps to
	 * null rather than being dropped.
	 */
	protected java.util.List<ContentMetaData> createContentMetaDatas()
	{
		if (null == this.contentMetaDatas)
			return null;
		
		List<ContentMetaData> result = new ArrayList<ContentMetaData>(this.contentMetaDatas.size());
		
		for (ContentMetaData4Soap cmd4Soap : this.contentMetaDatas) {
			
			result.add((cmd4Soap != null) ? cmd4Soap.toContentMetaData() : null);
		}			
		
		return result;
	}

	/**
	 * Builds the context from language and country. If that factory throws, the exception is
	 * logged as a warning and an empty Context is used, so the exception does not reach the
	 * caller.
	 */
	protected Context createContext()
	{
		Context result = null;
		
		try {
			result = Context.fromLanguageAndCountry(this.language, this.country);
		} 
		catch(Exception e)
		{
			logger.warn("Swallowed exception: ", e);
			result = new Context();
		}
		
		// These five fields are copied onto whichever context was produced above.
		result.setAssortmentName(this.assortment);
		result.setMarketName(this.market);
		result.setPublication(this.publication);
		result.setTargetGroup(this.targetGroup);
		result.setWellName(this.well);
		
		return result;
	}
	
	
	public java.util.List<ContentMetaData4Soap> getContentMetaDatas() {
		return contentMetaDatas;
	}
	public void setContentMetaDatas(java.util.List<ContentMetaData4Soap> contentMetaDatas) {
		this.contentMetaDatas = contentMetaDatas;
	}
	public String getIdentifier() {
		return identifier;
	}
	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}
	public String getGroupIdentifier() {
		return groupIdentifier;
	}
	public void setGroupIdentifier(String groupIdentifier) {
		this.groupIdentifier = groupIdentifier;
	}
	public String getAssortment() {
		return assortment;
	}
	public void setAssortment(String assortment) {
		this.assortment = assortment;
	}
	public String getCountry() {
		return country;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public String getLanguage() {
		return language;
	}
	public void setLanguage(String language) {
		this.language = language;
	}
	public String getMarket() {
		return market;
	}
	public void setMarket(String market) {
		this.market = market;
	}
	public String getPublication() {
		return publication;
	}
	public void setPublication(String publication) {
		this.publication = publication;
	}
	/**
	 * The accessor pair is spelled Targetgroup, so a bean property name derived from it differs
	 * from the field name targetGroup.
	 */
	public String getTargetgroup() {
		return targetGroup;
	}
	public void setTargetgroup(String targetgroup) {
		this.targetGroup = targetgroup;
	}
	public String getWell() {
		return well;
	}
	public void setWell(String well) {
		this.well = well;
	}

	
	
	
}
