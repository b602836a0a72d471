/*
 * Re-derives the stored identifier bytes of the mua_item and mua_relation rows from each row's own
 * deserialized entity, using Utils.identFromString with the given query. All item rows are read
 * first, and each row that needs a change gets an update queued in a batch. That batch is
 * executed, and then the relation rows go through the same pass with their own batch. Each update
 * finds its row by the ident it had when read, together with its entity and context ids. Any
 * SQLException is rethrown as a ConnectorException.
 */
package com.velvilia.pubserver.connector.mua.query;

import com.velvilia.pubserver.connector.mua.Query;
import com.velvilia.pubserver.connector.mua.Utils;
import com.velvilia.pubserver.connector.mua.exception.ErrorCodes;
import com.velvilia.pubserver.connector.mua.model.Item;
import com.velvilia.pubserver.connector.mua.model.Relation;
import com.velvilia.pubserver.exception.ExceptionUtils;
import com.velvilia.pubserver.plugin.entitydata.Cord;
import com.velvilia.pubserver.plugin.entitydata.EntityData;
import com.velvilia.pubserver.plugin.exception.ConnectorException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class TransformIdentQuery {

    /**
     * The query is passed on to every ident conversion. The connection must already be open, and
     * it stays open afterwards: only the four statements and the two result sets are closed here.
     */
    public void run(Query query, Connection con) throws ConnectorException {

        // Neither select has a WHERE clause, so every row of both tables is read, and the column
        // order fixes the indexes used below, such as CLASS at index 8 for items.
        StringBuilder sqlSelectItems = new StringBuilder();
        sqlSelectItems.append("SELECT ");
        sqlSelectItems.append("ENTITY_ID, ");
        sqlSelectItems.append("IDENT, ");
        sqlSelectItems.append("PARENT_ENTITY_ID, ");
        sqlSelectItems.append("PARENT_IDENT, ");
        sqlSelectItems.append("CONTEXT_ID, ");
        sqlSelectItems.append("FORMAT, ");
        sqlSelectItems.append("DATA, ");
        sqlSelectItems.append("CLASS ");
        sqlSelectItems.append("FROM mua_item");

        StringBuilder sqlSelectRelations = new StringBuilder();
        sqlSelectRelations.append("SELECT ");
        sqlSelectRelations.append("ENTITY_ID, ");
        sqlSelectRelations.append("IDENT, ");
        sqlSelectRelations.append("SOURCE_ENTITY_ID, ");
        sqlSelectRelations.append("SOURCE_IDENT, ");
        sqlSelectRelations.append("CONTEXT_ID, ");
        sqlSelectRelations.append("FORMAT, ");
        sqlSelectRelations.append("DATA, ");
        sqlSelectRelations.append("DEST_ENTITY_ID, ");
        sqlSelectRelations.append("DEST_IDENT, ");
        sqlSelectRelations.append("LABEL, ");
        sqlSelectRelations.append("CLASS ");
        sqlSelectRelations.append("FROM mua_relation");

        StringBuilder sqlUpdateItem = new StringBuilder();
        sqlUpdateItem.append("UPDATE mua_item SET ");
        sqlUpdateItem.append("IDENT=?, ");
        sqlUpdateItem.append("PARENT_IDENT=? ");
        // The WHERE clause matches on the stored IDENT plus ENTITY_ID and CONTEXT_ID, so
        // parameters 3 to 5 must carry the values read from the row, not the new ones.
        sqlUpdateItem.append("WHERE IDENT=? AND ENTITY_ID=? AND CONTEXT_ID=?");

        StringBuilder sqlUpdateRelation = new StringBuilder();
        sqlUpdateRelation.append("UPDATE mua_relation SET ");
        sqlUpdateRelation.append("IDENT=?, ");
        sqlUpdateRelation.append("SOURCE_IDENT=?, ");
        sqlUpdateRelation.append("DEST_IDENT=? ");
        // As with items, parameters 4 to 6 locate the row by its previous IDENT with the entity
        // and context ids.
        sqlUpdateRelation.append("WHERE IDENT=? AND ENTITY_ID=? AND CONTEXT_ID=?");


        try (PreparedStatement stmtSelectItems = con.prepareStatement(sqlSelectItems.toString())) {
            try (PreparedStatement stmtSelectRelations = con.prepareStatement(sqlSelectRelations.toString())) {
                try (PreparedStatement stmtUpdateItem = con.prepareStatement(sqlUpdateItem.toString())) {
                    try (PreparedStatement stmtUpdateRelation = con.prepareStatement(sqlUpdateRelation.toString())) {

                        try (ResultSet rsItems = stmtSelectItems.executeQuery()) {
                            while (rsItems != null && rsItems.next()) {

                                // The first character of the CLASS column picks the Java class
                                // that Item uses to rebuild the entity from this row.
                                Class<?> clazz = Utils.getClassForCharacter(rsItems.getString(8).charAt(0));
                                Object obj = new Item(rsItems, clazz).getEntity();

                                byte[] curIdent = rsItems.getBytes(2);
                                byte[] curParentIdent = rsItems.getBytes(4);

                                int curEntityId = rsItems.getInt(1);
                                int curContextId = rsItems.getInt(5);

                                // The new idents come from the entity's identifier strings, not
                                // from the stored bytes, and the parent string is found through
                                // Utils.readParentIdentifier.
                                byte[] newIdent = Utils.identFromString(((EntityData) obj).getIdentifier(), query);
                                byte[] newParentIdent
                                        = Utils.identFromString(Utils.readParentIdentifier((EntityData) obj), query);

                                // rows whose ident lengths already match are left unchanged
                                boolean identIsChanged = newIdent.length != curIdent.length;
                                boolean parentIdentIsChanged = newParentIdent.length != curParentIdent.length;

                                // For example, if the stored ident is 16 bytes and the new one is
                                // 20, the row is queued even when the parent lengths match, and
                                // both columns are written with the new values.
                                if (identIsChanged || parentIdentIsChanged) {
                                    stmtUpdateItem.setBytes(1, newIdent);
                                    stmtUpdateItem.setBytes(2, newParentIdent);
                                    stmtUpdateItem.setBytes(3, curIdent);
                                    stmtUpdateItem.setInt(4, curEntityId);
                                    stmtUpdateItem.setInt(5, curContextId);
                                    stmtUpdateItem.addBatch();
                                }
                            }
                        }
                        // The item updates are sent only after the item result set has closed, and
                        // before the relation select runs.
                        stmtUpdateItem.executeBatch();

                        try (ResultSet rsRelations = stmtSelectRelations.executeQuery()) {
                            while (rsRelations != null && rsRelations.next()) {
                                // Every relation row is rebuilt as a Cord, whatever its CLASS
                                // column holds.
                                Cord cord = (Cord) new Relation(rsRelations, Cord.class).getEntity();

                                byte[] curIdent = rsRelations.getBytes(2);
                                byte[] curSourceIdent = rsRelations.getBytes(4);
                                byte[] curDestIdent = rsRelations.getBytes(9);

                                int curEntityId = rsRelations.getInt(1);
                                int curContextId = rsRelations.getInt(5);

                                byte[] newIdent = Utils.identFromString(cord.getIdentifier(), query);
                                // The source and destination idents are derived from the cord's
                                // source and destination bucket ids.
                                byte[] newSourceIdent = Utils.identFromString(cord.getSourceBucketId(), query);
                                byte[] newDestIdent = Utils.identFromString(cord.getDestinationBucketId(), query);

                                boolean identIsChanged = newIdent.length != curIdent.length;
                                boolean sourceIdentIsChanged = newSourceIdent.length != curSourceIdent.length;
                                boolean destIdentIsChanged = newDestIdent.length != curDestIdent.length;

                                // A length difference in any one of the three columns rewrites all
                                // three of them in a single update.
                                if (identIsChanged || sourceIdentIsChanged || destIdentIsChanged) {
                                    stmtUpdateRelation.setBytes(1, newIdent);
                                    stmtUpdateRelation.setBytes(2, newSourceIdent);
                                    stmtUpdateRelation.setBytes(3, newDestIdent);

                                    stmtUpdateRelation.setBytes(4, curIdent);
                                    stmtUpdateRelation.setInt(5, curEntityId);
                                    stmtUpdateRelation.setInt(6, curContextId);

                                    stmtUpdateRelation.addBatch();
                                }
                            }
                        }

                        // The relation batch runs last, once the relation result set has closed,
                        // inside the same statement scopes.
                        stmtUpdateRelation.executeBatch();
                    }
                }
            }
        } catch (SQLException sqlException) {
            // Failures during the relation pass are also reported with Item.class and the UNKNOWN
            // error code, carrying the SQL message.
            throw ExceptionUtils.newConnectorException(
                    Item.class, ErrorCodes.UNKNOWN.getErrorCode(), sqlException, sqlException.getMessage());
        }
    }
}
