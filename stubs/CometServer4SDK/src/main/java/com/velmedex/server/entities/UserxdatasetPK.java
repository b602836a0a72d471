// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.entities;

import java.io.Serializable;
import javax.persistence.Embeddable;

@Embeddable
public class UserxdatasetPK implements Serializable {

    private static final long serialVersionUID = 1L;

    private String dataset;
    private String login;

    public UserxdatasetPK(String login, String dataset) {
        this.login = login;
        this.dataset = dataset;
    }

    public UserxdatasetPK() {
    }

    public String getDataset() {
        return dataset;
    }

    public void setDataset(String dataset) {
        this.dataset = dataset;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }
}
