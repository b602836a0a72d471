package com.velvilia.pubserver.connector.ipim.pojos;

/**
 * A PIM unit in one language: its id, the language, the unit name and its symbol.
 */
public class Unit {

	/**
	 * Set only by the constructor and no setters exist, so a Unit does not change after creation.
	 */
	private String id;

	private String lang;

	private String name;

	private String symbol;

	/**
	 * No argument is checked; any of them may be null.
	 */
	public Unit(String id, String lang, String name, String symbol) {
		this.id = id;
		this.lang = lang;
		this.name = name;
		this.symbol = symbol;
	}

	public String getId() {
		return id;
	}

	public String getLang() {
		return lang;
	}

	public String getName() {
		return name;
	}

	public String getSymbol() {
		return symbol;
	}

	@Override
	public String toString() {
		return "Unit [id=" + id + ", lang=" + lang + ", name=" + name + ", symbol=" + symbol + "]";
	}
}
