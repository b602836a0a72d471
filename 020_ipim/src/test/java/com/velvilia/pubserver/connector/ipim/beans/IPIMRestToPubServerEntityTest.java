/*
 * Checks that a key value read without a language takes its unit from the default language of the
 * client's own instance. Instances a and b get different default languages, and units are stored
 * only for instance a, one entry per language.
 */
package com.velvilia.pubserver.connector.ipim.beans;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.heiler.pim.webservice.client.EntityItemReference;
import com.heiler.pim.webservice.client.list.EntityItemTable;
import com.heiler.pim.webservice.client.list.EntityItemTableRow;
import com.velvilia.pubserver.connector.ipim.pojos.IPIMClient;
import com.velvilia.pubserver.connector.ipim.pojos.IPIMConnectorEntity;
import com.velvilia.pubserver.connector.ipim.pojos.Unit;

import java.util.List;

import org.junit.jupiter.api.Test;

class IPIMRestToPubServerEntityTest {

    @Test
    void keyValueWithoutLanguageGetsTheUnitInItsOwnInstanceDefaultLanguage() {
        IPIMRestToPubServerEntity.setDefaultLanguage("a", "eng");
        IPIMRestToPubServerEntity.setDefaultLanguage("b", "deu");
        // Instance a's default language eng gives the key a:u_eng and the abbreviation m. Using
        // instance b's deu instead would give a:u_deu and Mtr.
        IPIMRestToPubServerEntity.getPimUnits().put("a:u_eng", new Unit("u", "eng", "metre", "m"));
        IPIMRestToPubServerEntity.getPimUnits().put("a:u_deu", new Unit("u", "deu", "Meter", "Mtr"));
        IPIMClient client = new IPIMClient("a");
        client.setUseDefaultLanguageUnitForKeyValueRequestWithoutLanguage(true);
        EntityItemTable table = new EntityItemTable("Article");
        // The fifth value of the row is the reference to unit u that the converter resolves.
        table.addRow(new EntityItemTableRow(new EntityItemReference("1"),
                List.of("n", "s", "5", "", new EntityItemReference("u"), "", "0", "i", "t")));
        assertEquals("m", IPIMRestToPubServerEntity.itemTableToKeyValueList(table, new IPIMConnectorEntity(), "b1", null, "",
                client).get(0).getRefKeyValue().getValue());
    }
}
