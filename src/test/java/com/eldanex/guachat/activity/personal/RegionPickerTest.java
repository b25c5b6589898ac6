/*
 * Drives the province list and then the city list through Robolectric. A tap on a province starts
 * the city screen for a result. A tap on a city finishes that screen with result code 100. The
 * province screen, once given that result, finishes with both choices as serializable extras.
 */
package com.eldanex.guachat.activity.personal;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.eldanex.guachat.R;
import com.eldanex.guachat.data.City;
import com.eldanex.guachat.data.Province;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegionPickerTest {

    /**
     * setup() takes the activity through create, start and resume, so its list is already filled
     * when assertions run. The show_not_select extra is what adds the leading no-choice row the
     * tests rely on.
     */
    private static ShowAllProvinceActivity provinces() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowAllProvinceActivity.class).putExtra("show_not_select", true);
        return Robolectric.buildActivity(ShowAllProvinceActivity.class, intent).setup().get();
    }

    /**
     * The ListView shadow calls the item click listener at that position as a real tap would. Both
     * screens use the same list id, so one helper serves both.
     */
    private static void click(Activity activity, int position) {
        ListView list = (ListView) activity.findViewById(R.id.province_show_listview);
        shadowOf(list).performItemClick(position);
    }

    @Test
    public void listsTheProvincesThenTheChosenOnesCitiesAndHandsTheChoiceBack() {
        ShowAllProvinceActivity picker = provinces();
        // The 35 rows include the leading no-choice row.
        assertEquals(35, ((ListView) picker.findViewById(R.id.province_show_listview)).getCount());

        click(picker, 19); // after "不限": 北京 ... 广东 is the 19th province
        // The province screen must start the city screen for a result, or this call would return
        // nothing. The intent carries the chosen province's id as pro_id.
        Intent cityIntent = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals("44", cityIntent.getStringExtra("pro_id"));
        // The city screen is built from that same intent, so it reads the same pro_id.
        ShowAllProvinceItemActivity cities = Robolectric.buildActivity(ShowAllProvinceItemActivity.class, cityIntent).setup().get();
        assertEquals("广州", cities.cities.get(0).name);
        click(cities, 2);
        assertTrue(cities.isFinishing());
        assertEquals(100, shadowOf(cities).getResultCode());

        // receiveResult passes the city screen's result intent to the province screen's
        // onActivityResult, matching the request code by the recorded intent.
        shadowOf(picker).receiveResult(cityIntent, 100, shadowOf(cities).getResultIntent());
        assertTrue(picker.isFinishing());
        Intent choice = shadowOf(picker).getResultIntent();
        assertEquals("广东", ((Province) choice.getSerializableExtra("province")).name);
        assertEquals("深圳", ((City) choice.getSerializableExtra("city")).name);
    }

    @Test
    public void notSelectedAnswersWithoutAPlace() {
        ShowAllProvinceActivity picker = provinces();
        // Position 0 is the no-choice row: it finishes at once with code 100 and no result intent,
        // so a caller must handle null data.
        click(picker, 0);
        assertTrue(picker.isFinishing());
        assertEquals(100, shadowOf(picker).getResultCode());
        assertNull(shadowOf(picker).getResultIntent());
    }
}
