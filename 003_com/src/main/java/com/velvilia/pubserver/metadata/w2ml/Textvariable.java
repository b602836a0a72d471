/*
 * Describes one text variable. Apart from the int uid and styleuid, every property is a String:
 * name, type, content, the text placed before and after, scope and use, several options, a
 * basetype, a formatter and a default value. Options such as deleteEndPunctuation,
 * includeExtension and includePath are Strings rather than booleans, so callers read and compare
 * their values as text. DocumentStyles keeps these in its textvariables list.
 */
package com.velvilia.pubserver.metadata.w2ml;

import java.io.Serializable;

public interface Textvariable extends Serializable {

    public int getUid();
    public void setUid(int uid);

    public String getName();
    public void setName(String name);

    public String getType();
    public void setType(String type);

    public int getStyleuid();
    public void setStyleuid(int styleuid);

    public String getContent();
    public void setContent(String content);

    public String getTextBefore();
    public void setTextBefore(String textBefore);

    public String getTextAfter();
    public void setTextAfter(String textAfter);

    public String getScope();
    public void setScope(String scope);

    public String getUse();
    public void setUse(String use);

    public String getDeleteEndPunctuation();
    public void setDeleteEndPunctuation(String deleteEndPunctuation);

    public String getIncludeExtension();
    public void setIncludeExtension(String includeExtension);

    public String getIncludePath();
    public void setIncludePath(String includePath);

    public String getEmperorDate();
    public void setEmperorDate(String emperorDate);

    public String getBasetype();
    public void setBasetype(String basetype);

    public String getFormatter();
    public void setFormatter(String formatter);

    public String getDefaultValue();
    public void setDefaultValue(String defaultValue);
}
