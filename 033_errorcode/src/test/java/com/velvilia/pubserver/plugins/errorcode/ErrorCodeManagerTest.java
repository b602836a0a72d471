package com.velvilia.pubserver.plugins.errorcode;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.velvilia.pubserver.errorcode.ErrorCodeInfo;

import org.junit.jupiter.api.Test;

class ErrorCodeManagerTest {

    @Test
    void decodeErrorCodeSplitsNumberAndStopsForModuleZero() {
        ErrorCodeInfo info = new ErrorCodeManager().decodeErrorCode(120000042);
        assertEquals(12, info.getPartnerIdentifier());
        assertEquals(0, info.getModuleNo());
        assertEquals(42, info.getErrorNo());
        assertNull(info.getErrorMessage());
    }
}
