/*
 * Binds each NewsData item to a video row: a title that expands on tap, like and store toggles, a
 * share action, a duration badge and an embedded player. Tapping the player either plays the
 * source URL directly (isAnalysis 1) or asks the host's OnclickListener to resolve it, then plays
 * the resolved path or opens NewsDetailActivity when resolving fails. Every resolve attempt is
 * sent to the server by postAnalyReq as a VideosAnalyReq filled in step by step: id at bind,
 * elapsed time, status, resolved URL and play time later. Duration reading runs on plain
 * background threads, and the tag on tv_duration tells them whether the row still shows the same
 * item.
 */
package com.renteren.renwudaren.adapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import anet.channel.util.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.renteren.renwudaren.R;
import com.renteren.renwudaren.base.util.PicassoUtils;
import com.renteren.renwudaren.base.util.ToastUtil;
import com.renteren.renwudaren.base.util.UIUtils;
import com.renteren.renwudaren.model.dao.NormalBean;
import com.renteren.renwudaren.model.dao.news.NewsData;
import com.renteren.renwudaren.model.dto.VideosAnalyReq;
import com.renteren.renwudaren.net.retrofit.ApiClient;
import com.renteren.renwudaren.net.retrofit.ApiStores;
import com.renteren.renwudaren.net.retrofit.RetrofitCallback;
import com.renteren.renwudaren.service.BaseService;
import com.renteren.renwudaren.ui.activity.NewsDetailActivity;
import com.renteren.renwudaren.view.MyVideoPlayer;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.OnVideoClickListener;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import wseemann.media.FFmpegMediaMetadataRetriever;

public class VideoListAdapter extends BaseQuickAdapter<NewsData, BaseViewHolder> {

    /**
     * Host callbacks for share, like, store and URL resolving; only the two-argument constructor
     * sets it.
     */
    OnclickListener listener;
    /**
     * Adapter-wide, not per row: set on every play tap in any row and read when a resolve reports
     * back, so the elapsed time runs from the most recent tap.
     */
    long analyStartTime = 0;
    long analyEndTime = 0;

    public VideoListAdapter(@Nullable List<NewsData> data) {
        super(R.layout.item_video_list, data);
    }

    public VideoListAdapter(List<NewsData> data, OnclickListener listener) {
        super(R.layout.item_video_list, data);
        this.listener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final NewsData data) {
        final TextView t_title = holder.getView(R.id.tv_title);
        t_title.setText(data.getWbody());

        t_title.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A title is collapsed while it is ellipsized, so each row toggles its own state.
                if (t_title.getEllipsize() != null) {
                    // Expanded allows up to 10 lines; the else branch restores the collapsed
                    // 2-line, end-ellipsized form.
                    t_title.setEllipsize(null);
                    t_title.setMaxLines(10);
                } else {
                    t_title.setEllipsize(TextUtils.TruncateAt.END);
                    t_title.setMaxLines(2);
                }
            }
        });
        // Drawables are loaded on every bind so that each row's click handlers hold their own
        // instances.
        final Drawable good = mContext.getResources().getDrawable(R.mipmap.ic_good);
        final Drawable good_red = mContext.getResources().getDrawable(R.mipmap.ic_good_red);
        final Drawable like = mContext.getResources().getDrawable(R.mipmap.ic_like);
        final Drawable liked = mContext.getResources().getDrawable(R.mipmap.ic_liked);

        // setCompoundDrawables draws nothing for a drawable without bounds, so each icon is sized
        // here to an 18dp square.
        good.setBounds(0, 0, UIUtils.dip2px(18), UIUtils.dip2px(18));
        good_red.setBounds(0, 0, UIUtils.dip2px(18), UIUtils.dip2px(18));
        like.setBounds(0, 0, UIUtils.dip2px(18), UIUtils.dip2px(18));
        liked.setBounds(0, 0, UIUtils.dip2px(18), UIUtils.dip2px(18));
        holder.setText(R.id.tv_watch_count, data.getPublishTimeStr());
        // Made on every bind for this row's video, so its resolve callback reports under this
        // video's id whatever rows are bound meanwhile.
        final VideosAnalyReq analyReq = new VideosAnalyReq();
        analyReq.setId(data.getId());

        holder.setOnClickListener(R.id.ll_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onShare(data);
            }
        });
        final TextView tv_good = holder.getView(R.id.tv_good);
        tv_good.setText(data.getLikeCount() + "");
        final TextView tv_like = holder.getView(R.id.tv_like);
        tv_like.setText(data.getStoreCount() + "");
        tv_good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host is told first, whatever the login state; the flag, count and icon
                // change here only when logged in, otherwise a short toast is shown.
                listener.onLike(data, holder.getLayoutPosition());
                if (BaseService.getInstance().isLogin) {
                    // Example: likeCount 7 with likeFlag true; a tap sets the flag false, stores
                    // 6, shows "6" and swaps to the plain icon.
                    if (data.isLikeFlag()) {
                        data.setLikeFlag(false);
                        // The model's count moves with the flag, so a rebind shows the same count.
                        data.setLikeCount(data.getLikeCount() - 1);
                        tv_good.setText(data.getLikeCount() + "");
                        tv_good.setCompoundDrawables(good, null, null, null);

                    } else {
                        data.setLikeFlag(true);
                        data.setLikeCount(data.getLikeCount() + 1);
                        tv_good.setText(data.getLikeCount() + "");
                        tv_good.setCompoundDrawables(good_red, null, null, null);
                    }
                } else {
                    ToastUtil.showShortToast(mContext, "点赞需要先登录");
                }
            }
        });
        tv_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As with likes the host is told first, but only the flag and icon change here;
                // the count shown in tv_like stays as bound.
                listener.onStore(data, holder.getLayoutPosition());
                if (BaseService.getInstance().isLogin) {
                    if (data.isStoreFlag()) {
                        data.setStoreFlag(false);
                        tv_like.setCompoundDrawables(like, null, null, null);
                    } else {
                        data.setStoreFlag(true);
                        tv_like.setCompoundDrawables(liked, null, null, null);
                    }
                } else {
                    ToastUtil.showShortToast(mContext, "收藏需要先登录");
                }
            }
        });
        // Logged-out rows always show the plain icons, whatever the item's flags say.
        if (BaseService.getInstance().isLogin) {
            if (data.isLikeFlag()) {
                tv_good.setCompoundDrawables(good_red, null, null, null);
            } else {
                tv_good.setCompoundDrawables(good, null, null, null);
            }
        } else {
            tv_good.setCompoundDrawables(good, null, null, null);
        }
        if (BaseService.getInstance().isLogin) {
            if (data.isStoreFlag()) {
                tv_like.setCompoundDrawables(liked, null, null, null);
            } else {
                tv_like.setCompoundDrawables(like, null, null, null);
            }
        } else {
            tv_like.setCompoundDrawables(like, null, null, null);
        }
        final MyVideoPlayer player = holder.getView(R.id.video_player);
        PicassoUtils.loadImage(mContext, data.getVpicSmall(), player.thumbImageView);
        player.setAllControlsVisible(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE, View.GONE);
        player.tinyBackImageView.setVisibility(View.GONE);
        // The position is taken at bind time and is not updated if the row moves without a rebind.
        player.setPosition(holder.getAdapterPosition());

        // For items with isAnalysis 1 the duration is read from the source itself, which opens the
        // URL, so it is read on a worker thread and shown only if the row still shows this item.
        holder.getView(R.id.tv_duration).setTag(data);
        if (data.getIsAnalysis() == 1) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Each thread gets its own retriever, released in finally whether or not the
                    // read succeeded.
                    FFmpegMediaMetadataRetriever mmr = new FFmpegMediaMetadataRetriever();
                    try {
                        // Any failure, such as the source not opening or parseInt throwing on a
                        // missing duration, is swallowed; the badge then keeps whatever visibility
                        // the recycled row last had.
                        mmr.setDataSource(data.getVsourceUrl());
                        // Treats the metadata as milliseconds: only minutes are zero-padded, so
                        // 754000 gives 754000/1000/60 = 12 and 754000/1000%60 = 34, showing
                        // "12:34".
                        final String duration = (Integer.parseInt(mmr.extractMetadata("duration"))/1000/60<10?
                                "0"+Integer.parseInt(mmr.extractMetadata("duration"))/1000/60:
                                ""+Integer.parseInt(mmr.extractMetadata("duration"))/1000/60)+":"+Integer.parseInt(mmr.extractMetadata("duration"))/1000%60;
                        UIUtils.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                if (holder.getView(R.id.tv_duration).getTag() == data) {
                                    holder.setVisible(R.id.ll_duration, true).setText(R.id.tv_duration, duration);
                                }
                            }
                        });
                    } catch (Exception e) {
                    } finally {
                        mmr.release();
                    }
                }
            }).start();
        } else if (StringUtils.isNotBlank(data.getPlayTime())) {
            holder.setVisible(R.id.ll_duration, true).setText(R.id.tv_duration, data.getPlayTime());
        } else {
            holder.setVisible(R.id.ll_duration, false);
        }
        // Resetting title and state on every bind keeps a recycled player from carrying over the
        // previous item's playback state.
        player.titleTextView.setText("");
        player.setState(JCVideoPlayer.CURRENT_STATE_NORMAL);
        player.setOnVideoClickListener(new OnVideoClickListener() {
            @Override
            public void onVideoClick() {
                // The duration badge is hidden as soon as playback is requested, and a duration
                // still being read no longer shows it.
                holder.setVisible(R.id.ll_duration, false);
                holder.getView(R.id.tv_duration).setTag(null);
                //解析接口回调
                Log.e("解析过程：", "开始点击解析");
                // Stamped on the shared field before either branch, though only the resolve branch
                // reads it.
                analyStartTime = System.currentTimeMillis();
                // Items with isAnalysis 1 play their source URL at once; no resolve happens and no
                // report is sent.
                if (data.getIsAnalysis() == 1) {
                    player.setUp(data.getVsourceUrl(),
                            JCVideoPlayer.SCREEN_LAYOUT_LIST,
                            data.getWbody());
                    player.startVideo();

                } else {
                    // The host resolves the source URL using the site code and must call
                    // onDecodeSuccess with the playable path, a blank value or "nil".
                    listener.onDecodeRequest(data.getVsourceUrl(), data.getSiteCode(), new PathDecodeSuccessLisenter() {
                        @Override
                        public void onDecodeSuccess(final String path) {
                            Log.e("解析过程：", "解析完成开始播放");
                            // Elapsed time is taken on the callback's thread before the UI post; a
                            // tap at 1000 ms and a callback at 3500 ms record 2500.
                            analyEndTime = System.currentTimeMillis();
                            analyReq.setVideoAnalyTime(analyEndTime - analyStartTime);
                            UIUtils.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A blank result or the literal "nil" counts as a failed
                                    // resolve: status 0 is recorded and the detail screen opens
                                    // with index -2 instead of playing.
                                    // Posted on both success and failure, so every resolve attempt
                                    // is reported once; on success only once the worker thread
                                    // has read the resolved video's duration.
                                    if (!StringUtils.isNotBlank(path)||path.equals("nil")) {
                                        analyReq.setAnalyStatus(0);
                                        player.setState(JCVideoPlayer.CURRENT_STATE_NORMAL);
                                        // The item goes to the detail screen as the "data" extra,
                                        // with "index" set to -2.
                                        mContext.startActivity(new Intent(mContext, NewsDetailActivity.class).putExtra("data", data).putExtra("index", -2));
                                        postAnalyReq(analyReq);
                                    } else {
                                        // The player is set up with the resolved path, not the
                                        // original source URL.
                                        player.setUp(path,
                                                JCVideoPlayer.SCREEN_LAYOUT_LIST,
                                                data.getWbody());
                                        player.startVideo();
                                        analyReq.setVideoAnalyUrl(path);
                                        analyReq.setAnalyStatus(1);

                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                FFmpegMediaMetadataRetriever mmr = new FFmpegMediaMetadataRetriever();
                                                try {
                                                    mmr.setDataSource(path);
                                                    // Stores the raw duration string, the same
                                                    // millisecond value the badge code divides; if
                                                    // reading fails it stays unset and the report still
                                                    // goes out.
                                                    analyReq.setVideoPlayTime(mmr.extractMetadata("duration"));
                                                } catch (Exception e) {
                                                } finally {
                                                    mmr.release();
                                                }
                                                postAnalyReq(analyReq);
                                            }
                                        }).start();
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Implemented by the host screen; onLike and onStore get the holder's layout position at click
     * time.
     */
    public interface OnclickListener {
        void onShare(NewsData data);

        void onStore(NewsData data, int position);

        /**
         * The listener argument is how the resolved path returns to the row that asked for it.
         */
        void onDecodeRequest(String url, String type, PathDecodeSuccessLisenter lisenter);

        void onLike(NewsData data, int position);
    }

    /**
     * Carries a resolve result back; the adapter posts its UI work itself, so this may be called
     * from any thread.
     */
    public interface PathDecodeSuccessLisenter {
        void onDecodeSuccess(String path);
    }


    /**
     * Asks ApiClient's shared instance for an ApiStores service on every call.
     */
    public ApiStores getApiStores() {
        return ApiClient.getInstance().create(ApiStores.class);
    }


    private void postAnalyReq(VideosAnalyReq analyReq) {
        // Serializes the request with Gson into a JSON body and enqueues it asynchronously; the
        // result is only logged, and nothing is retried.
        getApiStores().postVideoAnaly(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(analyReq))).enqueue(new RetrofitCallback<NormalBean>() {
            @Override
            public void onSuccess(NormalBean normalBean) {
                Log.e("返回结果", normalBean.toString());
            }

            @Override
            public void onFailure(int code, String msg) {
                Log.e("返回结果", code + msg);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

}
