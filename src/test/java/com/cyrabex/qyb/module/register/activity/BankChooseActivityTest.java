/*
 * Tests the bank picker. Head banks are listed for a city, grouped as hot banks first and then by
 * pinyin initial, and a letter sidebar scrolls the list. Choosing a head bank lists its branches,
 * which typed text filters, and the choice comes back as result extras. The stub server is shared
 * by the class and every test logs in first, because the bank lists come from it. listShows is
 * polled through waitFor because each list arrives asynchronously, and tap idles the looper so the
 * list change after an item click has run. The last test covers intents without a usable city id.
 */
package com.cyrabex.qyb.module.register.activity;

import static com.cyrabex.qyb.module.main.MainTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrabex.qyb.R;
import com.cyrabex.qyb.data.entity.register.HeadBankInfo;
import com.cyrabex.qyb.module.register.adapter.HeadBankAdapter;
import com.cyrabex.stub.server.StubServer;
import com.cyrabex.qyb.module.main.MainTestSupport;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BankChooseActivityTest {
    private static StubServer server;
    private BankChooseActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        server = MainTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        MainTestSupport.stopServer(server);
    }

    @Before
    public void logIn() {
        MainTestSupport.logIn(server, RuntimeEnvironment.getApplication());
    }

    /**
     * May return null, which is why listShows checks the list and its adapter before counting;
     * this lets it be polled before the first response arrives.
     */
    private ListView list() {
        return (ListView) activity.findViewById(R.id.mListView);
    }

    private boolean listShows(int count) {
        return list() != null && list().getAdapter() != null && list().getAdapter().getCount() == count;
    }

    /**
     * Clicks the row at the given position through the ListView's item click path with a null
     * view, then drains the looper so the next list or the result is in place.
     */
    private void tap(int position) {
        list().performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void choosesHeadBankThenFilteredBranch() throws Exception {
        // City id 110100 selects the city whose branches are listed later.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("qyb://view-signup-bank?cityid=110100"));
        assertEquals(BankChooseActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name);
        activity = Robolectric.buildActivity(BankChooseActivity.class, intent).setup().get();
        // 12 head banks: four hot ones and eight grouped by initial.
        waitFor(() -> listShows(12));
        // Without bank extras there is no suggestion, so the suggestion bar stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_advice_bank_info).getVisibility());

        // hot banks first, then every bank by pinyin initial; each group's first row shows its title
        HeadBankAdapter adapter = (HeadBankAdapter) list().getAdapter();
        List<String> letters = new ArrayList<>();
        List<Integer> titled = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            HeadBankInfo.RecordsEntity bank = adapter.getRecord(i);
            // Records the hot flag for the first four rows and the initial for the rest, so one
            // list can be compared with the expected order.
            letters.add(i < 4 ? String.valueOf(bank.getIscommon()) : bank.getFirstLetter());
            if (adapter.getView(i, null, list()).findViewById(R.id.group_title).getVisibility() == View.VISIBLE) {
                titled.add(i);
            }
        }
        // Four hot rows flagged 1, then B, J, P, S and four Z banks. A title shows at row 0 for
        // the hot group and at the first row of each letter group, so rows 9 to 11 share the Z
        // title at row 8.
        assertEquals(Arrays.asList("1", "1", "1", "1", "B", "J", "P", "S", "Z", "Z", "Z", "Z"), letters);
        assertEquals(Arrays.asList(0, 4, 5, 6, 7, 8), titled);

        // touching J (index 10 of 热A-Z) on the sidebar scrolls the list to J's group
        View blade = activity.findViewById(R.id.mLetterListView);
        assertEquals(View.VISIBLE, blade.getVisibility());
        // The sidebar holds 27 equal slots, and 10.5/27 of its height is the middle of slot 10.
        // Example: with a height of 540 the touch lands at y = 210.
        float y = blade.getHeight() * 10.5f / 27;
        long now = SystemClock.uptimeMillis();
        blade.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        blade.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // Rows 0-3 are hot and row 4 is B, so row 5 is the first J bank.
        assertEquals(5, list().getFirstVisiblePosition());

        // 中国工商银行 (hot row 0): its two branches in 北京, narrowed by typing
        tap(0);
        // Tapping head bank row 0 lists its two branches in this city.
        waitFor(() -> listShows(2));
        EditText search = (EditText) activity.findViewById(R.id.et_search_content);
        assertEquals("搜索中国工商银行的支行", search.getHint().toString());
        // Filtering needs no server round trip: listShows(1) is asserted right away rather than
        // awaited.
        search.setText("海淀");
        assertTrue(listShows(1));
        tap(0);

        // The result carries the head bank's name and numeric id plus the branch's name, code and
        // phone, and the picker finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("中国工商银行", result.getStringExtra("head_bank_name"));
        assertEquals(1, result.getIntExtra("head_bank_id", -1));
        assertEquals("中国工商银行北京海淀支行", result.getStringExtra("bank_name"));
        assertEquals("102100000012", result.getStringExtra("bank_id"));
        assertEquals("95588", result.getStringExtra("bank_phone"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void suggestedBankConfirmsOnTap() throws Exception {
        // Uses extras instead of a deep link: a numeric city id plus a suggested head bank given
        // by id and name.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BankChooseActivity.class)
                .putExtra("cityid", 310100).putExtra("bank_id", 5).putExtra("bank_name", "招商银行");
        activity = Robolectric.buildActivity(BankChooseActivity.class, intent).setup().get();
        waitFor(() -> listShows(12));
        View advice = activity.findViewById(R.id.ll_advice_bank_info);
        // With a suggested bank, the suggestion bar shows its name.
        assertEquals(View.VISIBLE, advice.getVisibility());
        assertEquals("招商银行", ((TextView) activity.findViewById(R.id.tv_advice_bank)).getText().toString());

        // Clicking the suggestion goes straight to that bank's branches without a head bank tap;
        // this city has one branch.
        advice.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> listShows(1));
        tap(0);
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(5, result.getIntExtra("head_bank_id", -1));
        assertEquals("招商银行", result.getStringExtra("head_bank_name"));
        assertEquals("308290000021", result.getStringExtra("bank_id"));
    }

    @Test
    public void missingCityIdShowsErrorAndFinishes() {
        String error = RuntimeEnvironment.getApplication().getString(R.string.data_error_please_retry);
        // Three bad inputs: a link with no cityid, a cityid that is not a number, and an explicit
        // intent with no extras. Each must show the data error toast and finish.
        for (Intent intent : new Intent[]{
                new Intent(Intent.ACTION_VIEW, Uri.parse("qyb://view-signup-bank?bank=1")),
                new Intent(Intent.ACTION_VIEW, Uri.parse("qyb://view-signup-bank?cityid=abc")),
                new Intent(RuntimeEnvironment.getApplication(), BankChooseActivity.class)}) {
            // Reset so each case's toast is checked on its own, not left over from the previous
            // case.
            ShadowToast.reset();
            activity = Robolectric.buildActivity(BankChooseActivity.class, intent).setup().get();
            assertEquals(error, ShadowToast.getTextOfLatestToast());
            assertTrue(activity.isFinishing());
        }
    }
}
