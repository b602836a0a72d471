/*
 * Checks that textListToItemTable lays out its rows by the first text, even when a later text's
 * identifier has a different form. Every row must hold one value per column, and the second row's
 * first value is its identifier B2@7, unchanged.
 */
package com.velvilia.pubserver.connector.ipim.beans;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.heiler.pim.webservice.client.list.EntityItemTable;
import com.heiler.pim.webservice.client.list.EntityItemTableRow;
import com.velvilia.pubserver.connector.ipim.pojos.IPIMConnectorEntity;
import com.velvilia.pubserver.plugin.entitydata.Text;

import java.util.List;

import org.junit.jupiter.api.Test;

class PubServerEntityToIPIMRestTest {

    @Test
    void textListRowsFollowTheRootColumnOfTheFirstText() {
        IPIMConnectorEntity conEntity = new IPIMConnectorEntity();
        conEntity.entityName = "Structure";
        conEntity.subEntityName = "-";
        conEntity.fieldName = "Structure.Name";
        EntityItemTable table = PubServerEntityToIPIMRest.textListToItemTable(null,
                List.of(text("A1", "first"), text("B2@7", "second")), conEntity, "a");
        // Two columns are expected, and each row must have exactly as many values, so no row is
        // longer or shorter than the header.
        assertEquals(2, table.getColumns().size());
        for (EntityItemTableRow row : table.getRows()) {
            assertEquals(table.getColumns().size(), row.getValues().size());
        }
        assertEquals("B2@7", table.getRows().get(1).getValues().get(0));
    }

    /**
     * Builds a Text with only its identifier and content set.
     */
    private static Text text(String identifier, String content) {
        Text text = new Text();
        text.setIdentifier(identifier);
        text.setText(content);
        return text;
    }
}
