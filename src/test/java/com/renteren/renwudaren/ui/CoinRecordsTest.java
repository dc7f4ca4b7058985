/*
 * Builds up coin records on the server through plain POSTs as a logged-in user, then opens the
 * records pager from the home tab or the "my" tab and reads its pages by collecting every visible
 * text under a view. page switches the pager and runs the looper so a page's view exists, and
 * waitForText polls it until a reply has filled it in. network swaps a fragment presenter's API
 * client for one pointed at a port nothing answers, so a test can make a request fail and then
 * restore the real client; settleReplies has to run between the two so the failing call ends
 * before the swap back.
 */
package com.renteren.renwudaren.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renteren.renwudaren.AppTestCase;
import com.renteren.renwudaren.R;
import com.renteren.renwudaren.mvp.BasePresenter;
import com.renteren.renwudaren.mvp.MvpFragment;
import com.renteren.renwudaren.net.retrofit.ApiClient;
import com.renteren.renwudaren.net.retrofit.ApiStores;
import com.renteren.renwudaren.ui.activity.BusLog2Activity;
import com.renteren.renwudaren.ui.activity.BusLogActivity;
import com.renteren.renwudaren.ui.activity.MainActivity;
import com.renteren.renwudaren.ui.activity.ShoppingDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import retrofit2.Retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The coin records opened from the home tab's earnings and from the "my" tab. */
public class CoinRecordsTest extends AppTestCase {

    /** Every text shown under a view, one per line. */
    static String texts(View view) {
        // An invisible or gone view hides its whole subtree, so nothing under it is counted.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        // A view's own text comes before its children's, depth first; buttons and edit fields are
        // TextViews and are included too.
        StringBuilder s = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "\n" : "");
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                s.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return s.toString();
    }

    /** Waits until the page shows the text. */
    static void waitForText(final View page, final String text) throws Exception {
        waitFor(text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(page).contains(text);
            }
        });
    }

    /** The view of a pager's page, once its fragment has made it. */
    static View page(ViewPager pager, int position) {
        pager.setCurrentItem(position);
        // The looper run lets the fragment of the new current page build its view before getView
        // is read.
        idle();
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    /** Takes the screen's requests off the network (a connection that nothing answers) or puts them back. */
    static void network(Fragment screen, boolean on) throws Exception {
        Field presenter = MvpFragment.class.getDeclaredField("presenter");
        presenter.setAccessible(true);
        Field stores = BasePresenter.class.getDeclaredField("apiStores");
        stores.setAccessible(true);
        // Port 1 on the local host answers nothing, so every request through the replaced client
        // fails; with on true the app's own client is put back.
        Retrofit retrofit = on ? ApiClient.getInstance() : ApiClient.getInstance().newBuilder().baseUrl("http://127.0.0.1:1/").build();
        stores.set(presenter.get(screen), retrofit.create(ApiStores.class));
    }

    @Test
    public void recordsShowSignInTaskAndExchange() throws Exception {
        loginNewUser();
        // These POSTs carry the logged-in session's auth header, so the records belong to the
        // account loginNewUser just made.
        post("api/task/sign", "");
        post("api/task/apk", "apkId=com.example.weather&status=3");
        post("api/shop/exchange", "id=6");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_get_today).performClick();
        BusLogActivity log = startedFrom(main, BusLogActivity.class);
        ViewPager pager = log.findViewById(R.id.view_pager_message);
        // The text expected on each of the five pages, in pager order.
        String[] shown = {"+310钱币", "100钱币", "+300钱币", "下载天气助手", "数据线"};
        for (int i = 0; i < shown.length; i++) {
            waitForText(page(pager, i), shown[i]);
        }
        RecyclerView orders = page(pager, 4).findViewById(R.id.recycle_service_info);
        // The first row of the exchange page stands for the exchange made at 798 and opens its
        // detail screen.
        orders.getChildAt(0).performClick();
        ShoppingDetailActivity detail = startedFrom(log, ShoppingDetailActivity.class);
        assertEquals("已提交", ((TextView) detail.findViewById(R.id.tv_status)).getText().toString());
        assertTrue(texts(detail.getWindow().getDecorView()).contains("数据线 1米"));

        main.findViewById(R.id.rl_my_fragment).performClick();
        idle();
        main.findViewById(R.id.ll_shopping).performClick();
        BusLog2Activity spent = startedFrom(main, BusLog2Activity.class);
        waitForText(spent.findViewById(R.id.recycle_apply), "数据线");
    }

    @Test
    public void emptyRecordsShowNoData() throws Exception {
        loginNewUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_get_allday).performClick();
        BusLogActivity log = startedFrom(main, BusLogActivity.class);
        final ViewPager pager = log.findViewById(R.id.view_pager_message);
        // A fresh account has no records, so every one of the five pages ends on its no-data view.
        for (int i = 0; i < 5; i++) {
            final View page = page(pager, i);
            waitFor("no data on page " + i, new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return page.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE;
                }
            });
        }
    }

    @Test
    public void recordsAfterAnEmptyStartPageOnAfterAFailureAndRefresh() throws Exception {
        loginNewUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_get_allday).performClick();
        ViewPager pager = startedFrom(main, BusLogActivity.class).findViewById(R.id.view_pager_message);
        final View spent = page(pager, 1);
        waitFor("no data", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return spent.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE;
            }
        });
        for (String app : new String[]{"weather", "notes", "reader", "music", "camera", "map", "shop", "fitness", "calendar", "translate"}) {
            post("api/task/apk", "apkId=com.example." + app + "&status=3");
        }
        // Twenty-one exchanges: the test expects a first page of 20 rows, leaving exactly one for
        // a load-more.
        for (int i = 0; i < 21; i++) {
            post("api/shop/exchange", "id=6");
        }
        // A pull brings the spending in over the no-data view; a next page that failed comes on the next pull.
        BGARefreshLayout pull = spent.findViewById(R.id.swip_layout);
        pull.beginRefreshing();
        RecyclerView list = spent.findViewById(R.id.recycle_apply);
        waitForRows(list, 20);
        assertEquals(View.GONE, spent.findViewById(R.id.ll_no_data).getVisibility());
        Fragment spending = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1);
        // With the network off the load-more fails; settleReplies waits for the failed call to
        // finish before the real client is put back.
        network(spending, false);
        pull.beginLoadingMore();
        settleReplies();
        network(spending, true);
        pull.beginLoadingMore();
        // The retried load-more brings the twenty-first row.
        waitForRows(list, 21);

        // Scrolling while a refresh of the task records is on its way finds the rows it cleared gone.
        RecyclerView tasks = page(pager, 3).findViewById(R.id.recycle_apply);
        // Ten rows, one for each task posted at 851.
        waitForRows(tasks, 10);
        Fragment taskRecords = ((FragmentPagerAdapter) pager.getAdapter()).getItem(3);
        ((SwipeRefreshLayout.OnRefreshListener) taskRecords).onRefresh();
        // The scroll comes before the refresh reply, while the old rows have been cleared; the
        // list still ends with all ten.
        tasks.scrollBy(0, 300);
        waitForRows(tasks, 10);
        // A refresh of the task records that fails only says so.
        int toasts = ShadowToast.shownToastCount();
        network(taskRecords, false);
        ((SwipeRefreshLayout.OnRefreshListener) taskRecords).onRefresh();
        settleReplies();
        network(taskRecords, true);
        // A failed refresh adds exactly one toast and nothing else is checked to change.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());

        // A pull-up on the timeline asks for its next page of days, which leaves today's entries.
        View timeline = page(pager, 0);
        BGARefreshLayout days = timeline.findViewById(R.id.swip_layout);
        // A refresh first, so the timeline holds the latest entries, including today's translate
        // task.
        days.beginRefreshing();
        settleReplies();
        waitForText(timeline, "下载翻译官");
        days.beginLoadingMore();
        settleReplies();
        // After the next page of days is loaded, today's entry is still shown.
        waitForText(timeline, "下载翻译官");
    }
}
