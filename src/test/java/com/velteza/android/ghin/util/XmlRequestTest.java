/*
 * Checks that a PublicFacilitiesRequest reads an XML reply into its own state. The helper feeds a
 * literal string, as UTF-8 bytes, straight to the handler that fetch() returns, with no network
 * involved. Each test then checks the request's getters or expects NetException.
 */
package com.velteza.android.ghin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velteza.android.ghin.client.PublicFacilitiesRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class XmlRequestTest {

    private static PublicFacilitiesRequest read(String xml) throws Exception {
        PublicFacilitiesRequest request = new PublicFacilitiesRequest("https://h/nsm-gaclub", "k", "u");
        request.fetch().handler.readStream(
                new BufferedInputStream(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))));
        return request;
    }

    @Test
    public void readsPublicFacilitySubscriptionsIntoTheRequest() throws Exception {
        PublicFacilitiesRequest request = read("<gpfd all=\"false\"><vdpf mcid=\"12\"/><vdpf mcid=\"7\"/></gpfd>");
        assertFalse(request.isAllFacilities());
        // Ids come back in document order, 12 before 7, not sorted.
        assertEquals(Arrays.asList(12L, 7L), request.getFacilityIds());

        assertTrue(read("<gpfd all=\"true\"/>").isAllFacilities());
    }

    @Test(expected = NetException.class)
    public void aCutOffReplyFailsTheRequest() throws Exception {
        // The reply stops mid-tag with gpfd unclosed; the test passes only if this surfaces as
        // NetException.
        read("<gpfd all=\"false\"><vdpf mcid=\"12\"/><vd");
    }
}
