/*
 * Checks the two template setters of CometElementFunctions on a list of elements built by template
 * id; both change the elements they are given.
 */
package com.velvilia.pubserver.comet.bridge.dataprocessing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.velvilia.pubserver.comet.bridge.entitydata.Element;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class CometElementFunctionsTest {

    /**
     * The list comes from Arrays.asList, so it has a fixed size, and it holds one new Element for
     * each given id in order.
     */
    private static List<Element> elements(int... templateIds) {
        Element[] result = new Element[templateIds.length];
        for (int i = 0; i < templateIds.length; i++) {
            result[i] = new Element();
            result[i].setTemplateId(templateIds[i]);
        }
        return Arrays.asList(result);
    }

    private static int[] ids(List<Element> elements) {
        return elements.stream().mapToInt(Element::getTemplateId).toArray();
    }

    @Test
    void setTemplateOverwritesAllTemplateIdsInPlace() {
        List<Element> in = elements(0, 3);
        // assertSame shows that setTemplate returns the very list it was given, not a copy.
        assertSame(in, new CometElementFunctions().setTemplate(in, 7));
        assertEquals("[7, 7]", Arrays.toString(ids(in)));
    }

    @Test
    void setFallbackTemplateOnlyFillsUndefinedTemplateIds() {
        // A template id of 0 counts as undefined. The 0s become the fallback 5 and the 3 is kept,
        // which gives [5, 3, 5].
        List<Element> in = elements(0, 3, 0);
        new CometElementFunctions().setFallbackTemplate(in, 5);
        assertEquals("[5, 3, 5]", Arrays.toString(ids(in)));
    }
}
