// Stands in for the comet server: its bean of page items.
package com.velmedex.server.ejb.pageitems;

import com.velmedex.server.exception.ServerException;
import com.velmedex.server.store.PageItemRecord;
import com.velmedex.server.store.StoreBean;
import com.velvilia.pubserver.comet3.entity.PageItem;
import java.util.ArrayList;
import java.util.List;
import javax.ejb.Stateless;

/**
 * The page items (templates) of the server's own data, kept in its table srv_pageitem.
 */
@Stateless
public class PageItemsBean extends StoreBean implements PageItemsLocal {

    /** Null when there is no page item of this number. */
    @Override
    public PageItem getPageItem(final String sessionId, final int number) throws ServerException {
        final PageItemRecord row = em.find(PageItemRecord.class, number);
        return row == null ? null : row.toPageItem();
    }

    /** Every page item; the planner asks with no filter. */
    @Override
    public List<PageItem> getPageItems(final String sessionId, final boolean flag, final String value, final String value3,
            final Class<?> entityClass) throws ServerException {
        final List<PageItem> result = new ArrayList<>();
        for (final PageItemRecord row : select(PageItemRecord.class)) {
            result.add(row.toPageItem());
        }
        return result;
    }
}
