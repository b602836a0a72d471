/*
 * Bundles what one connector operation needs: the connector, the target entity, the model taken
 * from the entity's instance, that model's configuration, an optional list of objects, and a
 * connection the caller sets later. The first constructor serves entity-only work, and the second
 * derives the entity from the list.
 */
package com.velvilia.pubserver.connector.mua;

import com.velvilia.pubserver.plugin.entitydata.ConnectorEntity;
import com.velvilia.pubserver.plugin.entitydata.EntityData;
import com.velvilia.pubserver.plugin.exception.ConnectorException;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

public class Query {

    private MuaConnector connector;
    private ConnectorEntity connectorEntity;
    private String model;
    private MuaConfiguration configuration;
    private List<? extends EntityData> objects;
    private Connection connection;

    public Query(MuaConnector connector, ConnectorEntity connectorEntity) throws ConnectorException {
        this.connector = connector;
        this.connectorEntity = connectorEntity;
        this.model = this.connectorEntity.getInstance();
        // The instance config is cast, so a configuration of another type fails here with
        // ClassCastException.
        this.configuration = (MuaConfiguration) connector.getInstanceConfig(model);
    }

    public Query(MuaConnector connector, List<? extends EntityData> objects) throws ConnectorException {
        this.connector = connector;
        // An empty list throws here. The entity, and with it the model and configuration, come
        // from the first object only.
        this.connectorEntity = Utils.connectorEntity(objects.get(0));
        this.model = this.connectorEntity.getInstance();
        this.configuration = (MuaConfiguration) connector.getInstanceConfig(model);
        this.objects = objects;
    }

    public String getModel() {
        return model;
    }

    public MuaConfiguration getConfiguration() {
        return configuration;
    }

    public Connection getConnection() {
        return connection;
    }

    public void setConnection(Connection con) {
        connection = con;
    }

    public MuaConnector getConnector() {
        return connector;
    }

    public ConnectorEntity getConnectorEntity() {
        return connectorEntity;
    }

    public List<EntityData> getObjects() {
        // Returns a new copy on each call, so callers cannot change the stored list. After the
        // first constructor, objects is null and the copy throws NullPointerException.
        return new ArrayList<EntityData>(objects);
    }

}
