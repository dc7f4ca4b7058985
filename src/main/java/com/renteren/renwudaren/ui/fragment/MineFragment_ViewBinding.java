/*
 * Finds the ten views MineFragment keeps in fields, and wires eleven clickable views to the
 * fragment's onClick. Nine of those eleven have no fragment field and are known only to this
 * binding. The constructor performs the lookups and attaches a DebouncingOnClickListener to each
 * clickable view, storing that view in a private field. unbind reverses both steps and then clears
 * target, so a second unbind throws. The binding must be created on the UI thread with the layout
 * already inflated.
 */
package com.renteren.renwudaren.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renteren.renwudaren.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * target is the fragment whose fields are filled. It stays non-null from construction until unbind
 * finishes.
 */
public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  protected T target;

  /**
   * Only imgHead and quitOrLogin among these private views also appear as fragment fields. The
   * other nine exist here so that unbind can reach them to clear their listeners.
   */
  private View imgHeadView;

  private View quitOrLoginView;

  private View adviceView;

  private View reportView;

  private View personSettingView;

  private View shoppingView;

  private View likeView;

  private View secretSettingView;

  private View checkVersionView;

  private View cleanCacheView;

  private View aboutView;

  /**
   * Each required lookup throws if its id is absent from source or has the wrong class, so every
   * id below must exist in the fragment's layout.
   */
  @UiThread
  public MineFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // imgHead is found once, cast to CircleImageView for the fragment field, and kept uncast in
    // imgHeadView for unbind.
    view = Utils.findRequiredView(source, R.id.img_head, "field 'imgHead' and method 'onClick'");
    target.imgHead = Utils.castView(view, R.id.img_head, "field 'imgHead'", CircleImageView.class);
    imgHeadView = view;
    // All eleven listeners call the same target.onClick with the clicked view. The fragment has to
    // branch on that view to know which control was pressed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.imgSex = Utils.findRequiredViewAsType(source, R.id.img_sex, "field 'imgSex'", ImageView.class);
    target.tvLikeNum = Utils.findRequiredViewAsType(source, R.id.tv_like_num, "field 'tvLikeNum'", TextView.class);
    target.tvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tvCacheSize'", TextView.class);
    // The field name itv_login_tip is used as it stands in both the id and the message text.
    target.itv_login_tip = Utils.findRequiredViewAsType(source, R.id.itv_login_tip, "field 'itv_login_tip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.quit_or_login, "field 'quitOrLogin' and method 'onClick'");
    target.quitOrLogin = Utils.castView(view, R.id.quit_or_login, "field 'quitOrLogin'", TextView.class);
    quitOrLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.imgNeedUpdate = Utils.findRequiredViewAsType(source, R.id.img_need_update, "field 'imgNeedUpdate'", ImageView.class);
    // From here on, every lookup names only the method. None of these rows is stored in the
    // fragment, so its only reference is the private field set on the next line.
    view = Utils.findRequiredView(source, R.id.ll_advice, "method 'onClick'");
    adviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The view with id tv_baogao is stored in reportView. The private field names here need not
    // match the ids they hold.
    view = Utils.findRequiredView(source, R.id.tv_baogao, "method 'onClick'");
    reportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_person_setting, "method 'onClick'");
    personSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shopping, "method 'onClick'");
    shoppingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_like, "method 'onClick'");
    likeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_secret_setting, "method 'onClick'");
    secretSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_check_version, "method 'onClick'");
    checkVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_clean_cache, "method 'onClick'");
    cleanCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about, "method 'onClick'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated call throws, because target was set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only the ten fragment fields are nulled. The eleven clickable views are handled separately
    // below.
    target.imgHead = null;
    target.tvNick = null;
    target.tvMoney = null;
    target.imgSex = null;
    target.tvLikeNum = null;
    target.tvCacheSize = null;
    target.itv_login_tip = null;
    target.quitOrLogin = null;
    target.tvVersion = null;
    target.imgNeedUpdate = null;

    // Every listener must be cleared before its private field is nulled, since the field is the
    // only handle this binding keeps on the view.
    imgHeadView.setOnClickListener(null);
    imgHeadView = null;
    quitOrLoginView.setOnClickListener(null);
    quitOrLoginView = null;
    adviceView.setOnClickListener(null);
    adviceView = null;
    reportView.setOnClickListener(null);
    reportView = null;
    personSettingView.setOnClickListener(null);
    personSettingView = null;
    shoppingView.setOnClickListener(null);
    shoppingView = null;
    likeView.setOnClickListener(null);
    likeView = null;
    secretSettingView.setOnClickListener(null);
    secretSettingView = null;
    checkVersionView.setOnClickListener(null);
    checkVersionView = null;
    cleanCacheView.setOnClickListener(null);
    cleanCacheView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;

    // Setting target to null last is what arms the already-cleared check.
    this.target = null;
  }
}
