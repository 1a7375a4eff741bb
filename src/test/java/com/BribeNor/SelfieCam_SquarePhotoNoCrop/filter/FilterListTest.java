package com.BribeNor.SelfieCam_SquarePhotoNoCrop.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FilterListTest {

    /** Each screen starts on its first look, which must be free and leave the picture as it is. */
    @Test
    public void firstLookIsFreeAndUnfilteredAndLaterLooksNeedPremium() {
        for (FilterItem[] looks : new FilterItem[][]{FilterList.all, FilterList.items, FilterList.filters}) {
            assertTrue(looks[0].isFree());
            assertEquals("", looks[0].getConfig());
            assertFalse(looks[looks.length - 1].isFree());
            for (FilterItem look : looks) {
                assertTrue(look.getConfig().isEmpty() || look.getConfig().startsWith("@"));
            }
        }
    }

    /** Screens change their items in place, so each screen's catalogue holds items of its own. */
    @Test
    public void screensDoNotShareLooks() {
        assertNotSame(FilterList.all[1], FilterList.items[1]);
        assertNotSame(FilterList.items[1], FilterList.filters[1]);
        FilterList.filters[0].setConfig(FilterList.filters[1].getConfig());
        assertEquals("", FilterList.all[0].getConfig());
        FilterList.filters[0].reset();
    }

    /** The adjust screen blanks every rule and resets: each slider's rule comes back at its default. */
    @Test
    public void adjustmentRuleTakesTheSliderValueAndResetRestoresIt() {
        FilterItem contrast = FilterList.adjustments[2];
        contrast.value = 1.5f;
        assertEquals("@adjust contrast 1.500", contrast.getConfig());
        contrast.setConfig("");
        assertEquals("", contrast.getConfig());
        contrast.reset();
        assertEquals("@adjust contrast 1.000", contrast.getConfig());
        contrast.setEnabled(false);
        assertEquals("", contrast.getConfig());
        contrast.setEnabled(true);
    }

    /** A look copied into another item keeps that rule when its strength is refreshed. */
    @Test
    public void refreshKeepsTheRuleAndRestoresFullStrength() {
        FilterItem target = new FilterItem("Target", 0, "", true);
        target.setConfig(FilterList.filters[2].getConfig());
        target.intensity = 0.3f;
        target.refresh();
        assertEquals(FilterList.filters[2].getConfig(), target.getConfig());
        assertEquals(1f, target.intensity, 0f);
    }
}
