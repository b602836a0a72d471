package com.velvilia.pubserver.metadata.w2ml;

import java.io.Serializable;

/**
 * Plain text document information. The setters take final parameters, which has no effect on
 * callers.
 */
public interface Metadata extends Serializable {

    public String getTitle();
    public String getAuthor();
    public String getAuthorTitle();
    public String getDescription();
    public String getDescriptionAuthor();
    public String getKeys();
    public String getCopyright();

    public void setTitle(final String title);
    public void setAuthor(final String author);
    public void setAuthorTitle(final String author_title);
    public void setDescription(final String description);
    /**
     * The setter name is spelled differently from getDescriptionAuthor, so bean tools do not pair
     * them.
     */
    public void setDescrptionAuthor(final String description_author);
    public void setKeys(final String keys);
    public void setCopyright(final String copyright);
}
