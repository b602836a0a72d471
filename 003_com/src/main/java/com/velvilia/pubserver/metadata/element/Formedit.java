/*
 * Collects the settings of a form field: flags for print visibility, required, password,
 * read-only, multiline and scrolling, font, size and color, export and default values, list
 * options, tab and article order, a tooltip and the attached actions.
 */
package com.velvilia.pubserver.metadata.element;

import java.io.Serializable;
import java.util.List;

/**
 * Implements the axf xml schema describing form edits.
 */
public interface Formedit extends Serializable {

	/**
	 * The flags are int values, not booleans, just as Action keeps its enabled field.
	 */
	public int getPrintvisible();

	public void setPrintvisible(int printvisible);

	public int getRequired();

	public void setRequired(int required);

	public int getPassword();

	public void setPassword(int password);

	public int getReadonly();

	public void setReadonly(int readonly);

	public int getMultiline();

	public void setMultiline(int multiline);

	public int getScrollable();

	public void setScrollable(int scrollable);

	public String getFont();

	public void setFont(String font);

	/**
	 * Font size is a double while the font and font color are strings.
	 */
	public double getFontsize();

	public void setFontsize(double fontsize);

	public String getExportvalue();

	public void setExportvalue(String exportvalue);

	public int getDefaultSelected();

	public void setDefaultSelected(int defaultSelected);

	public String getDefaultValue();

	public void setDefaultValue(String defaultValue);

	public int getListMultiselect();

	public void setListMultiselect(int listMultiselect);

	public int getListEditable();

	public void setListEditable(int listEditable);

	public int getListSort();

	public void setListSort(int listSort);

	/**
	 * List entries come as one string, unlike actions, which are a list of Action objects.
	 */
	public String getListEntries();

	public void setListEntries(String listEntries);

	public int getTabOrder();

	public void setTabOrder(int tabOrder);

	public int getArticleOrder();

	public void setArticleOrder(int articleOrder);

	public String getTooltip();

	public void setTooltip(String tooltip);

	public List<Action> getActions();

	public void setActions(List<Action> actions);

	public void setFontcolor(String fontcolor);

	public String getFontcolor();


}
