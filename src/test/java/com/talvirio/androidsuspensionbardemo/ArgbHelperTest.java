package com.talvirio.androidsuspensionbardemo;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ArgbHelperTest {

    @Test
    public void blendsInLinearLight() {
        int black = 0xFF000000;
        int white = 0xFFFFFFFF;
        // The end points return the input colours unchanged.
        assertEquals(black, ArgbHelper.evaluate(0f, black, white));
        assertEquals(white, ArgbHelper.evaluate(1f, black, white));
        // half way in linear light is brighter than the sRGB middle 0x80
        assertEquals(0xFFBABABA, ArgbHelper.evaluate(0.5f, black, white));
        // alpha blends linearly, each channel on its own
        assertEquals(0x80FF0000, ArgbHelper.evaluate(0.5f, 0x00FF0000, 0xFFFF0000));
    }
}
