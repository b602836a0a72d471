// Stands in for the comet server: its bean of comet actions (scripts of the comet project).
package com.velmedex.server.ejb.actions;

import com.velmedex.server.exception.ServerException;
import com.velvilia.pubserver.comet3.entity.Actions;
import javax.ejb.Stateless;

/**
 * The comet actions of the server's own data: it keeps none, the comet project's actions come
 * from the PubServer configuration.
 */
@Stateless
public class ActionsBean implements ActionsLocal {

    @Override
    public Actions getActions(final String sessionId, final int number, final int number2, final int actionClassId) throws ServerException {
        return new Actions();
    }
}
