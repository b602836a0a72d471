package com.velvilia.parser.tabledata.html;

import com.velvilia.pubserver.plugin.entitydata.*;
import com.velvilia.pubserver.plugins.datamapping.DataMappingTableDataToHtml;
import java.util.*;
import org.junit.jupiter.api.Test;

class ExploreTest {
    @Test
    void explore() throws Exception {
        TableDataCell c = new TableDataCell(); c.setValue("<b>x</b> \" & \u00e4 \u2002 \u20ac"); c.setIdentifier("c1");
        TableDataCell c2 = new TableDataCell(); c2.setValue("http://img/x.png"); c2.setColspan(2); c2.setWidth(12.7f);
        TableDataRow r = new TableDataRow(); r.setIdentifier("r1"); r.setHeight(5.5f); r.setTableDataCells(new ArrayList<>(Arrays.asList(c, c2)));
        TableData td = new TableData(); td.setTableDataRows(new ArrayList<>(Arrays.asList(r))); td.setTableStyle("ts");
        System.out.println("TD2HTML=" + new td2HtmlParser().td2html(td));
        System.out.println("TD2XML=" + new td2HtmlParser().td2htmlXML(td, "<x><SkipEntities val='0x26'/><TableParams name='id' val='t'/><StyleByCell id='c1' name='color' val='red'/><ParamsByRow id='r1' name='class' val='rr'/></x>"));
        System.out.println("TOHTML=" + new DataMappingTableDataToHtml().tableDataToHtml(Arrays.asList(td)));
    }
}
