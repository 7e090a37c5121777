/*
 * Checks how JSONHelper reads fields from the app's JSON answers, including the defaults it gives
 * for missing or unparsable text, and how getAdView reads the ad list.
 */
package com.velvodor.library;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class JSONHelperTest {

    @Test
    public void readsTheAnswersFieldsAndTheirFallbacks() {
        String login = "{\"success\":true,\"msg\":\"登录成功\",\"data\":{\"userId\":\"7\",\"token\":\"t7\"},\"totalSize\":3}";
        assertTrue(JSONHelper.getsuccess(login));
        assertEquals("登录成功", JSONHelper.getMsg(login));
        assertEquals("7", JSONHelper.getUserId(login));
        assertEquals("t7", JSONHelper.getToken(login));
        // totalSize sits at the top level beside data, not inside it.
        assertEquals(3, JSONHelper.getTotalsize(login));
        // "Success" stands in for a missing "success"; broken text is a failure
        assertTrue(JSONHelper.getsuccess("{\"Success\":true}"));
        assertFalse(JSONHelper.getsuccess("not json"));
        assertEquals("", JSONHelper.getMsg("{}"));
        assertEquals(0, JSONHelper.getTotalsize("{}"));
        // a data of null reads as the text "null": the follow tab hides its dot on it
        assertEquals("null", JSONHelper.getDataSmall("{\"success\":true,\"data\":null}"));
        assertEquals("", JSONHelper.getDataSmall("{\"success\":true}"));
    }

    @Test
    public void noAdRowsReadAsNoList() {
        // A null rows array gives null, not an empty list, while an empty object inside rows still
        // counts as an entry.
        assertNull(JSONHelper.getAdView("{\"rows\":null}"));
        assertEquals(2, JSONHelper.getAdView("{\"rows\":[{\"position_code\":\"a\",\"app_ad_wait\":3},{}]}").size());
        assertEquals(3, JSONHelper.getAdView("{\"rows\":[{\"position_code\":\"a\",\"app_ad_wait\":3}]}").get(0).getApp_ad_wait());
    }
}
