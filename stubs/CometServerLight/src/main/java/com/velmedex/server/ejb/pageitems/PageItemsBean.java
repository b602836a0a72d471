// Stands in for the comet server: its bean of page items.
package com.velmedex.server.ejb.pageitems;

import com.velmedex.server.exception.ServerException;
import com.velvilia.pubserver.comet3.entity.PageItem;
import java.util.ArrayList;
import java.util.List;
import javax.ejb.Stateless;

/**
 * The page items of the server's own data: it keeps none, the comet project's page items come
 * from the PubServer configuration.
 */
@Stateless
public class PageItemsBean implements PageItemsLocal {

    /** None is kept, so none is found. */
    @Override
    public PageItem getPageItem(final String sessionId, final int number) throws ServerException {
        return null;
    }

    @Override
    public List<PageItem> getPageItems(final String sessionId, final boolean flag, final String value, final String value3,
            final Class<?> entityClass) throws ServerException {
        return new ArrayList<>();
    }
}
