/*
 * Shows shop goods in a three-column staggered grid, grouping the items that the presenter
 * returns. initView binds the views, builds the adapter over the shared shopList, then asks
 * ShopPresenter to load goods. The presenter answers through the ShopView callbacks, where
 * onGoodsLoaded rebuilds shopList in place and notifies the adapter. Tapping an entry opens
 * GoodsDetailActivity with that grouped entry.
 */
package com.renteren.renwudaren.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renteren.renwudaren.R;
import com.renteren.renwudaren.adapter.ShopAdapter;
import com.renteren.renwudaren.base.util.ToastUtil;
import com.renteren.renwudaren.model.dao.GoodsBean;
import com.renteren.renwudaren.model.dao.NormalBean;
import com.renteren.renwudaren.model.dao.ShopBean;
import com.renteren.renwudaren.mvp.BasePresenter;
import com.renteren.renwudaren.mvp.MvpForLazyFragment;
import com.renteren.renwudaren.net.ShopPresenter;
import com.renteren.renwudaren.net.ShopView;
import com.renteren.renwudaren.ui.activity.GoodsDetailActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ShopListFragment extends MvpForLazyFragment implements ShopView {

    /**
     * Scratch flag for the inner search in onGoodsLoaded; it is set once the current item has been
     * placed and reset before the break, so it is false again at the start of each item.
     */
    boolean merged;
    @BindView(R.id.lv_shop_goods)
    RecyclerView lvShopGoods;

    private View rootView;
    /**
     * The adapter receives this same list instance, so it is only cleared and refilled, never
     * replaced, and click positions index straight into it.
     */
    private List<ShopBean> shopList = new ArrayList<>();

    private ShopAdapter adapter;

    @Override
    protected BasePresenter createPresenter() {
        // initView casts presenter to ShopPresenter, which holds as long as newPresenter returns
        // one.
        return newPresenter();
    }

    @Override
    public void initView(View rootView) {
        this.rootView = rootView;
        // Binding must come before setupList, which uses lvShopGoods.
        ButterKnife.bind(this, this.rootView);
        // The adapter exists before the load request, so onGoodsLoaded can always notify it.
        setupList();
        ((ShopPresenter) presenter).loadGoods(getActivity());
    }

    private void setupList() {
        adapter = new ShopAdapter(getActivity(), shopList);
        lvShopGoods.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        lvShopGoods.setAdapter(adapter);

        adapter.setOnItemClickListener(new ShopAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Passes the grouped entry, which carries the remarks of every item merged into
                // it.
                startActivity(new Intent(getActivity(), GoodsDetailActivity.class)
                        .putExtra("data", shopList.get(position)));
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    protected ShopPresenter newPresenter() {
        return new ShopPresenter(this);
    }

    @Override
    public void onGoodsLoaded(GoodsBean bean) {
        // Only status 0 rebuilds the list; any other status keeps the previous entries and shows
        // the message and details as a toast.
        if (bean.getStatus() == 0) {
            shopList.clear();
            if (bean.getData().size() > 0) {
                // Items sharing type and category are grouped into one entry as remarks
                for (ShopBean shop : bean.getData()) {
                    if (shopList.size() > 0) {
                        // The item merges into the first entry with the same type and category, or
                        // is appended when the last index is reached with no match. Example:
                        // A(type 1, category 1), B(1, 1), C(2, 1) gives A holding remarks of A and
                        // B, then C holding its own remark.
                        for (int i = 0; i < shopList.size(); i++) {
                            if (shop.getType() == shopList.get(i).getType()
                                    && shop.getCategory() == shopList.get(i).getCategory()) {
                                shopList.get(i).addRemarkData(Objects.requireNonNull(shop)
                                        .new RemarkBean(shop.getRemark(), shop.getId(), shop.getCoin()));
                                merged = true;
                            } else {
                                if (i == shopList.size() - 1) {
                                    shop.addRemarkData(Objects.requireNonNull(shop)
                                            .new RemarkBean(shop.getRemark(), shop.getId(), shop.getCoin()));
                                    // The list grows during the loop, and the flag forces a break
                                    // right after, so the new entry is not compared against.
                                    shopList.add(shop);
                                    merged = true;
                                }
                            }
                            if (merged) {
                                merged = false;
                                break;
                            }
                        }
                    } else {
                        // The first item starts the list and holds its own remark.
                        shop.addRemarkData(Objects.requireNonNull(shop).new RemarkBean(shop.getRemark(),
                                shop.getId(), shop.getCoin()));
                        shopList.add(shop);
                    }
                }
            }
            // Also runs when data is empty, which leaves the grid empty.
            adapter.notifyDataSetChanged();
        } else {
            ToastUtil.showShortToast(getActivity(), bean.getMessage() + "," + bean.getDetails());
        }
    }

    @Override
    public void showError(String error) {
        showToast(error);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_shop_list;
    }

    @Override
    public void onExchangeResult(NormalBean result) {

    }

    @Override
    public void onChannelsLoaded(Object result) {

    }
}
