// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.ejb.pageitems;

import com.velmedex.server.exception.ServerException;
import com.velvilia.pubserver.comet3.entity.PageItem;
import java.util.List;
import javax.ejb.Local;

@Local
public interface PageItemsLocal {
    PageItem getPageItem(String sessionId, int number) throws ServerException;
    List<PageItem> getPageItems(String sessionId, boolean flag, String value, String value3, Class<?> entityClass) throws ServerException;
}
