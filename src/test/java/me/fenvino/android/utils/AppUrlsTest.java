/*
 * Switches the static env config between two flavours and checks the answers AppUrls gives in
 * each; the @After method restores the first flavour so later tests see the default config.
 */
package me.fenvino.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import me.fenvino.android.utils.env.config;

public class AppUrlsTest {
    @After
    public void reset() {
        config.envType = 0;
        config.envName = "fenvino";
    }

    @Test
    public void pagesFollowTheFlavour() {
        config.envType = 0;
        assertFalse(AppUrls.isZxqx());
        assertTrue(AppUrls.homeSchoolClickable());
        assertEquals("fenvino_home", AppUrls.getHomeBusinessName());
        // A blank given address (a single space) is expected to fall back to this flavour's own
        // page.
        assertEquals("http://www.portal.example/nw/mine", AppUrls.getAppDownAddress(" "));

        config.envType = 1;
        config.envName = "qiyinbeta";
        assertTrue(AppUrls.isZxqx());
        assertFalse(AppUrls.loginIconVisiable());
        assertEquals("qiyin_home", AppUrls.getHomeBusinessName());
        assertEquals("http://test.partner.example/nw/download", AppUrls.getAppDownAddress());
        // A non-blank given address is expected to be returned unchanged, even when a flavour page
        // exists.
        assertEquals("https://given.example/app", AppUrls.getAppDownAddress("https://given.example/app"));
    }
}
