// Stands in for the comet server: its bean of publication sequence numbers.
package com.velmedex.server.ejb.admin;

import com.velmedex.server.store.StoreBean;
import javax.ejb.Stateless;

/**
 * Numbers within a publication: each publication has its own sequence, counting from 1.
 */
@Stateless
public class PublicationSequenceUtilsBean extends StoreBean implements PublicationSequenceUtilsLocal {

    @Override
    public int getNextSequenceValue(final String publicationID) {
        return nextId("publication-" + publicationID, 1);
    }
}
