/*
 * Describes one layer by name and uid. Its visible, uilayer, printable, locked and selected values
 * are ints, not booleans, unlike Guide's isShort, so callers compare them as numbers. Its color is
 * kept as both a coloruid and a colorindex.
 */
package com.velvilia.pubserver.metadata.w2ml;

import java.io.Serializable;

public interface Layer extends Serializable {

    public String getName();
    public void setName(String name);

    public int getUid();
    public void setUid(int uid);

    public int getVisible();
    public void setVisible(int visible);

    public int getUilayer();
    public void setUilayer(int uilayer);

    public int getPrintable();
    public void setPrintable(int printable);

    public int getLocked();
    public void setLocked(int locked);

    public int getSelected();
    public void setSelected(int selected);

    public int getColoruid();
    public void setColoruid(int coloruid);

    public int getColorindex();
    public void setColorindex(int colorindex);
}
