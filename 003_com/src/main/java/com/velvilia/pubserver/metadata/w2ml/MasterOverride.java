/*
 * Three ints, page, master and local; Masters keeps a list of these beside its Master list.
 */
package com.velvilia.pubserver.metadata.w2ml;

import java.io.Serializable;

public interface MasterOverride extends Serializable {

    public int getPage();
    public void setPage(int page);

    public int getMaster();
    public void setMaster(int master);

    public int getLocal();
    public void setLocal(int local);
}
