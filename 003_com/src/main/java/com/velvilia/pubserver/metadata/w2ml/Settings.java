/*
 * Holds document-wide settings as one flat set of scalar properties: default page size,
 * facing-page and first-page options, start and restart page numbers, column and margin defaults,
 * bleed and slug distances, the last used uid and the color profile names. W2MLDocument keeps a
 * single instance under its settings element, while each page carries its own Columns and Margins
 * objects, so these values are document defaults beside the per-page ones.
 */
package com.velvilia.pubserver.metadata.w2ml;

import java.io.Serializable;

public interface Settings extends Serializable {

    public double getDefaultPagewidth();
    public void setDefaultPagewidth(double default_pagewidth);
    public double getDefaultPageheight();
    public void setDefaultPageheight(double default_pageheight);
    public boolean isFacingPages();
    public void setFacingPages(boolean facing_pages);
    public String getFirstPageType();
    public void setFirstPageType(String first_page_type);
    public String getIntention();
    public void setIntention(String intention);
    public String getBlendingspace();
    public void setBlendingspace(String blendingspace);
    public int getStartpage();
    public void setStartpage(int startpage);
    public int getRestartPagenum();
    public void setRestartPagenum(int restart_pagenum);
    public int getPagebinding();
    public void setPagebinding(int pagebinding);
    /**
     * Column defaults are separate scalars, a count, a gutter, a direction, a color and a locked
     * value, rather than a Columns object, so no column positions are kept here.
     */
    public int getColumnsNum();
    public void setColumnsNum(int columns_num);
    public double getColumnsGutter();
    public void setColumnsGutter(double columns_gutter);
    public int getColumnsDirection();
    public void setColumnsDirection(int columns_direction);
    public int getColumnsColor();
    public void setColumnsColor(int columns_color);
    public int getColumnsLocked();
    public void setColumnsLocked(int columns_locked);
    /**
     * Margins here use left and right, whereas the per-page Margins type uses insideLeft and
     * outsideRight, so code that moves values between the two has to pair the names itself.
     */
    public double getMarginLeft();
    public void setMarginLeft(double margin_left);
    public double getMarginTop();
    public void setMarginTop(double margin_top);
    public double getMarginRight();
    public void setMarginRight(double margin_right);
    public double getMarginBottom();
    public void setMarginBottom(double margin_bottom);
    public int getMarginColor();
    public void setMarginColor(int margin_color);
    public int getUniformMargin();
    public void setUniformMargin(int uniform_margin);
    /**
     * The four bleed edges are named top, bottom, inner and outer, each a double, with an int
     * uniform value beside them.
     */
    public double getBleedTop();
    public void setBleedTop(double bleed_top);
    public double getBleedBottom();
    public void setBleedBottom(double bleed_bottom);
    public double getBleedInner();
    public void setBleedInner(double bleed_inner);
    public double getBleedOuter();
    public void setBleedOuter(double bleed_outer);
    public int getUniformBleed();
    public void setUniformBleed(int uniform_bleed);
    /**
     * The slug group follows the same pattern: four edge doubles and an int uniform value.
     */
    public double getSlugTop();
    public void setSlugTop(double slug_top);
    public double getSlugBottom();
    public void setSlugBottom(double slug_bottom);
    public double getSlugInner();
    public void setSlugInner(double slug_inner);
    public double getSlugOuter();
    public void setSlugOuter(double slug_outer);
    public int getUniformSlug();
    public void setUniformSlug(int uniform_slug);
    public int getLastUsedUid();
    public void setLastUsedUid(int last_used_uid);
    public int getPageelementsShown();
    public void setPageelementsShown(int pageelements_shown);
    public String getRgbColorprofile();
    public void setRgbColorprofile(String rgb_colorprofile);
    public String getCmykColorprofile();
    public void setCmykColorprofile(String cmyc_colorprofile);
    public String getColorPriority();
    public void setColorPriority(String color_priority);
}
