/*
 * Wraps a connection, records its auto-commit and read-only flags when built, and puts them back
 * on close so that changes made while it was in use do not carry over.
 */
package com.velvilia.pubserver.connector.mua;

import java.sql.Connection;
import java.sql.SQLException;

public class MyConnection extends ForwardingConnection {

    private final boolean isAutoCommit;

    private final boolean isReadOnly;

    public MyConnection(Connection connection) throws SQLException {
        super(connection);
        this.isAutoCommit = connection.getAutoCommit();
        this.isReadOnly = connection.isReadOnly();
    }

    @Override
    public void close() throws SQLException {
        // Restore the original autoCommit and readOnly settings before "close"
        setAutoCommit(this.isAutoCommit);
        // Both flags are restored before delegating close, while the wrapped connection still
        // accepts changes.
        setReadOnly(isReadOnly);
        super.close();
    }
}
