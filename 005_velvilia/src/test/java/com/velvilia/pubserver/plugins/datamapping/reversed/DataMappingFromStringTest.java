/*
 * Checks that DataMappingFromString throws InvalidArgumentException both for an empty list and for
 * a null list of edited values.
 */
package com.velvilia.pubserver.plugins.datamapping.reversed;

import static org.junit.jupiter.api.Assertions.assertThrows;

import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.exception.InvalidArgumentException;

import java.util.Collections;

import org.junit.jupiter.api.Test;

/**
 * Every reversed mapping rejects an empty edit before it looks up any target entity.
 */
class DataMappingFromStringTest {

    private final DataMappingFromString m = new DataMappingFromString();

    @Test
    void emptyOrNullInputIsRejectedBeforeAnyLookup() {
        Context c = new Context();
        // The other arguments are arbitrary strings and an empty Context, since the call must fail
        // on the list alone.
        assertThrows(InvalidArgumentException.class,
                () -> m.stringToBucketLabel(Collections.emptyList(), "m", "e", "p", "g", "r", c, ""));
        assertThrows(InvalidArgumentException.class,
                () -> m.stringsToKeyValues(null, "m", "e", "p", "g", "r", c, ""));
    }
}
