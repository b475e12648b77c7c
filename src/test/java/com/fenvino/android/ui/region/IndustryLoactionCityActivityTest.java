/*
 * Drives the region picker through its steps: a province tap, a city tap, an industry row and the
 * commit. Each gateway answer is queued by method name just before the step that asks for it, so
 * every tap receives the next list. Choosing the city again leaves the industry unpicked, so a
 * commit at that point sends no save. Only after the row is picked again does the commit save the
 * industry and the city, and the screen finish.
 */
package com.fenvino.android.ui.region;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.testing.GatewayTestBase;
import com.fenvino.app.amine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The campus home's region picker (SchoolyardFragment.goChooiseRegion): a province, then a city, then one of the
 * city's industries shown below the list; 提交 saves the choice and closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "gateway")
public class IndustryLoactionCityActivityTest extends GatewayTestBase {

    @Test
    public void thePickedCityAndIndustryAreSaved() throws Exception {
        answerOk("fenvino_public_common_address_area", "[{\"id\":\"340000\",\"name\":\"安徽\"}]");
        answerOk("fenvino_common_address_queryAreaApp", "[{\"appInfoId\":\"i1\",\"appName\":\"电子\",\"appClientId\":\"c1\"}]");
        answerOk("fenvino_common_industry_saveSelected", null);
        IndustryLoactionCityActivity picker = Robolectric.buildActivity(IndustryLoactionCityActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), IndustryLoactionCityActivity.class)).setup().get();
        View root = picker.getWindow().getDecorView();
        assertTrue(inReach(picker.findViewById(R.id.btn_commit)) && inReach(picker.findViewById(R.id.iv_close)));

        waitFor(() -> withText(root, "安徽") != null);
        assertTrue(inReach(withText(root, "安徽")));
        // Queued again before the province tap, so the area query that the tap sends returns the
        // one city, 合肥, with id 340100; that id is the areaCode checked at the end.
        answerOk("fenvino_public_common_address_area", "[{\"id\":\"340100\",\"name\":\"合肥\"}]");
        withText(root, "安徽").performClick();
        waitFor(() -> withText(root, "合肥") != null);
        withText(root, "合肥").performClick();
        waitFor(() -> withText(picker.findViewById(R.id.recyclerView_chanye), "电子") != null);
        RecyclerView industries = picker.findViewById(R.id.recyclerView_chanye);
        assertTrue(inReach(withText(industries, "电子")));
        clickRow(industries, 0);
        picker.findViewById(R.id.tv_chooise_city).performClick(); // the city again: its industry is to be picked again too
        withText(root, "合肥").performClick();
        // The re-chosen city queries its industries again, which makes this the second
        // queryAreaApp call.
        waitFor(() -> count("fenvino_common_address_queryAreaApp") == 2);
        picker.findViewById(R.id.btn_commit).performClick();
        settle();
        // With no industry picked since the city changed, the commit sends nothing.
        assertEquals(0, count("fenvino_common_industry_saveSelected"));
        clickRow(industries, 0);
        picker.findViewById(R.id.btn_commit).performClick();
        // The second commit finishes the screen.
        waitFor(picker::isFinishing);
        String saved = lastSent("fenvino_common_industry_saveSelected");
        // The body joins values from two answers: appClientId c1 from the industry row and 340100
        // from the city.
        assertTrue(saved, saved.contains("\"appClientId\":\"c1\"") && saved.contains("\"areaCode\":\"340100\""));
    }
}
