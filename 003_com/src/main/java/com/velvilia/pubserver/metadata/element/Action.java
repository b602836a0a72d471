/*
 * Describes one form action: the event it belongs to, its sequence and task, an int enabled flag,
 * and five numbered string and five numbered int slots plus a list value.
 */
package com.velvilia.pubserver.metadata.element;

import java.io.Serializable;

/**
 * Implements the axf xml schema describing an action, eg. defined form actions.
 */
public interface Action extends Serializable {

	public String getSequence();

	public void setSequence(String sequence);

	public String getEvent();

	public void setEvent(String event);

	public String getTask();

	public void setTask(String task);

	/**
	 * Enabled is an int rather than a boolean, so callers compare it numerically.
	 */
	public int getEnabled();

	public void setEnabled(int enabled);

	/**
	 * The numbered string and int slots are generic parameters; the interface itself gives them no
	 * fixed meaning.
	 */
	public String getStringValue1();

	public void setStringValue1(String stringValue1);

	public String getStringValue2();

	public void setStringValue2(String stringValue2);

	public String getStringValue3();

	public void setStringValue3(String stringValue3);

	public String getStringValue4();

	public void setStringValue4(String stringValue4);

	public String getStringValue5();

	public void setStringValue5(String stringValue5);

	public int getIntValue1();

	public void setIntValue1(int intValue1);

	public int getIntValue2();

	public void setIntValue2(int intValue2);

	public int getIntValue3();

	public void setIntValue3(int intValue3);

	public int getIntValue4();

	public void setIntValue4(int intValue4);

	public int getIntValue5();

	public void setIntValue5(int intValue5);

	public String getListValue();

	public void setListValue(String listValue);

}
