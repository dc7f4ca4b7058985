/*
 * Drives the coin shop end to end. Each test logs in a new user, earns coins by posting task
 * results to the server, and opens the shop from the home screen. It then works the two pages of
 * the shop's pager: cash at index 0 and goods at index 1. openShop keeps the shop's controller in
 * shopScreen so a test can pause and resume it, and goods finds a goods row by its text and
 * returns the detail screen that row starts. Outcomes are read from toasts, the latest popup
 * window, started screens and, once, the server's shopping log.
 */
package com.renteren.renwudaren.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renteren.renwudaren.AppTestCase;
import com.renteren.renwudaren.R;
import com.renteren.renwudaren.net.retrofit.ApiClient;
import com.renteren.renwudaren.net.retrofit.ApiStores;
import com.renteren.renwudaren.service.BaseService;
import com.renteren.renwudaren.ui.activity.GoodsDetailActivity;
import com.renteren.renwudaren.ui.activity.MainActivity;
import com.renteren.renwudaren.ui.activity.ShopActivity;
import com.renteren.renwudaren.ui.activity.SuccessWXActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.renteren.renwudaren.ui.CoinRecordsTest.page;
import static com.renteren.renwudaren.ui.CoinRecordsTest.texts;
import static com.renteren.renwudaren.ui.CoinRecordsTest.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The coin shop's withdrawal to WeChat and its goods exchange. */
public class ShopTest extends AppTestCase {

    /**
     * Set on every openShop call, so after a second call it refers to the newer shop; the first
     * test pauses and resumes it before opening another.
     */
    private ActivityController<ShopActivity> shopScreen;

    /** The shop opened from the home tab once the customer info has come. */
    private ShopActivity openShop() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("the customer info", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return BaseService.getInstance().userInfo != null;
            }
        });
        // The shop is reached from the home screen's button with this id; the controller of the
        // activity it started is kept for later lifecycle steps.
        main.findViewById(R.id.btn_get_money).performClick();
        shopScreen = screenStartedFrom(main, ShopActivity.class);
        return shopScreen.get();
    }

    /**
     * Robolectric records popups the application shows; the withdrawal confirmation and the
     * exchange results appear here, and it is null until one has been shown, hence the null checks
     * in the wait conditions.
     */
    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Opens the goods entry that shows the name. */
    private static GoodsDetailActivity goods(ShopActivity shop, String name) throws Exception {
        // The name must be on screen before the rows are searched, because only rows already laid
        // out are children of the RecyclerView.
        View goods = page((ViewPager) shop.findViewById(R.id.view_pager_message), 1);
        waitForText(goods, name);
        RecyclerView list = goods.findViewById(R.id.lv_shop_goods);
        // Every laid-out row whose texts contain the name is clicked; an entry scrolled out of
        // view is not among the children and is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(name)) {
                list.getChildAt(i).performClick();
            }
        }
        return startedFrom(shop, GoodsDetailActivity.class);
    }

    @Test
    public void withdrawToWechatThenExchangeGoods() throws Exception {
        loginNewUser();
        post("api/task/sign", "");
        post("api/task/apk", "apkId=com.example.weather&status=3");
        final ShopActivity shop = openShop();
        // A sign-in plus one installed-app task leave the new user with 310 coins in the shop
        // header.
        assertEquals("310", ((TextView) shop.findViewById(R.id.tv_all_money)).getText().toString());
        View cash = page((ViewPager) shop.findViewById(R.id.view_pager_message), 0);
        waitForText(cash, "100钱币可兑换1元");
        // The withdraw button opens a popup whose btn_choose confirms the withdrawal; the result
        // is the next screen started from the shop.
        cash.findViewById(R.id.btn_get_money).performClick();
        latestPopup().getContentView().findViewById(R.id.btn_choose).performClick();
        waitFor("the withdrawal", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(shop).peekNextStartedActivity() != null;
            }
        });
        SuccessWXActivity success = startedFrom(shop, SuccessWXActivity.class);
        assertEquals("1", ((TextView) success.findViewById(R.id.tv_get_num)).getText().toString());
        // Back in the shop, the header shows what the server has left.
        shopScreen.pause().resume();
        // The header falls from 310 to 210, so 100 coins were taken for the 1 that the success
        // screen shows.
        waitForText(shop.findViewById(R.id.tv_all_money), "210");

        // A second shop is opened for the exchange, and the wait accepts only a popup whose text
        // holds the success literal.
        goods(openShop(), "数据线").findViewById(R.id.btn_goods_buy).performClick();
        waitFor("the exchange", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return latestPopup() != null && texts(latestPopup().getContentView()).contains("兑换成功");
            }
        });
    }

    @Test
    public void aWithdrawalThatFailedCanBeTriedAgain() throws Exception {
        loginNewUser();
        post("api/task/apk", "apkId=com.example.weather&status=3");
        ViewPager pager = openShop().findViewById(R.id.view_pager_message);
        View cash = page(pager, 0);
        waitForText(cash, "100钱币可兑换1元");
        // The fragment at pager position 0 has its network turned off, so the confirmed
        // withdrawal's request fails.
        Fragment withdraw = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        CoinRecordsTest.network(withdraw, false);
        cash.findViewById(R.id.btn_get_money).performClick();
        latestPopup().getContentView().findViewById(R.id.btn_choose).performClick();
        // Once the failing reply is settled, the withdraw button must take clicks again so the
        // user can retry.
        settleReplies();
        assertTrue(cash.findViewById(R.id.btn_get_money).isClickable());
    }

    @Test
    public void tooFewCoinsRefuseWithdrawalAndExchange() throws Exception {
        loginNewUser();
        post("api/task/sign", "");
        ShopActivity shop = openShop();
        View cash = page((ViewPager) shop.findViewById(R.id.view_pager_message), 0);
        // With only the sign-in reward, no amount starts checked (-1), and picking the second
        // option is refused by a toast and leaves it unchecked.
        waitForText(cash, "5元");
        RadioGroup amounts = cash.findViewById(R.id.rv_get_money_num);
        assertEquals(-1, amounts.getCheckedRadioButtonId());
        amounts.getChildAt(1).performClick();
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertFalse(((RadioButton) amounts.getChildAt(1)).isChecked());
        // Pressing withdraw with no affordable amount is refused by a toast as well.
        cash.findViewById(R.id.btn_get_money).performClick();
        assertEquals("余额不足，无法提现", ShadowToast.getTextOfLatestToast());

        // The exchange of this goods entry is refused in a popup holding the failure literal.
        goods(shop, "话费充值卡").findViewById(R.id.btn_goods_buy).performClick();
        waitFor("the refusal", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return latestPopup() != null && texts(latestPopup().getContentView()).contains("兑换失败");
            }
        });
    }

    @Test
    public void exchangeTakesTheChosenOption() throws Exception {
        loginNewUser();
        // Three installed-app tasks give the coins for this exchange.
        for (String app : new String[]{"weather", "music", "shop"}) {
            post("api/task/apk", "apkId=com.example." + app + "&status=3");
        }
        GoodsDetailActivity detail = goods(openShop(), "保温杯");
        ((RadioGroup) detail.findViewById(R.id.custom_group)).getChildAt(1).performClick();
        detail.findViewById(R.id.btn_goods_buy).performClick();
        waitFor("the exchange", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return latestPopup() != null && texts(latestPopup().getContentView()).contains("兑换成功");
            }
        });
        // The server's shopping log, page 1 of up to 20 entries, is read synchronously; its first
        // entry joins the goods name and the option picked at index 1 with a space.
        assertEquals("保温杯 黑色", ApiClient.getInstance().create(ApiStores.class).loadShoppingLog(1, 20)
                .execute().body().getData().get(0).getProductInfo());
    }

    @Test
    public void goodsQuantityKeepsWithinOneToNine() throws Exception {
        loginNewUser();
        GoodsDetailActivity detail = goods(openShop(), "保温杯");
        TextView number = detail.findViewById(R.id.et_goods_num);
        TextView price = detail.findViewById(R.id.tv_goods_price);
        // An emptied quantity blocks the purchase with a toast.
        number.setText("");
        detail.findViewById(R.id.btn_goods_buy).performClick();
        assertEquals("请输入购买数量", ShadowToast.getTextOfLatestToast());
        idle();
        // Clicking tv_goods_parse from empty and again from 1 leaves 1 both times: the count never
        // drops below one.
        detail.findViewById(R.id.tv_goods_parse).performClick();
        assertEquals("1", number.getText().toString());
        idle();
        detail.findViewById(R.id.tv_goods_parse).performClick();
        assertEquals("1", number.getText().toString());
        // Setting 8 reprices at once: 6400 coins for 8 means 800 coins per item.
        number.setText("8");
        assertEquals("6400钱币", price.getText().toString());
        idle();
        // Two tv_goods_add clicks from 8 give 9 and then stay at 9, the upper bound.
        detail.findViewById(R.id.tv_goods_add).performClick();
        idle();
        detail.findViewById(R.id.tv_goods_add).performClick();
        assertEquals("9", number.getText().toString());
        // Typing 0 is replaced by 1 together with a toast.
        number.setText("0");
        assertEquals("1", number.getText().toString());
        assertEquals("最少购买一件", ShadowToast.getTextOfLatestToast());
    }
}
