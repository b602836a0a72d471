// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.ejb.actions;

import com.velmedex.server.exception.ServerException;
import com.velvilia.pubserver.comet3.entity.Actions;
import javax.ejb.Local;

@Local
public interface ActionsLocal {
    Actions getActions(String sessionId, int number, int number2, int actionClassId) throws ServerException;
}
