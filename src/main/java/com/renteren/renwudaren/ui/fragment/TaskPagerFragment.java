/*
 * Shows one channel's task list a page at a time and acts on taps on its tasks; every presenter
 * reply comes back through showResult, which branches on the reply's class. A refresh from
 * startRefresh, onResume or an EventBus "read"/"quit" event sets pageIndex to 1 and replaces
 * taskList, while the adapter's load-more raises pageIndex and appends, and a failed load-more
 * lowers it again. Tapping a task can sign in, post a read event, open a web page or show a steps
 * popup; the popup's start button stores selectedTask and asks for phone-state permission, the
 * grant fetches the task link, and handleTaskAction turns that reply into launching an app,
 * downloading an APK or opening a page. Share details wait in pendingResult until storage
 * permission is granted and then open a share panel.
 */
package com.renteren.renwudaren.ui.fragment;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import anet.channel.util.StringUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renteren.renwudaren.R;
import com.renteren.renwudaren.adapter.TaskBeforeAdapter;
import com.renteren.renwudaren.adapter.TaskPagerAdapter;
import com.renteren.renwudaren.base.util.DeviceUtil;
import com.renteren.renwudaren.base.util.NetWorkUtils;
import com.renteren.renwudaren.base.util.ToastUtil;
import com.renteren.renwudaren.message.EventMesage;
import com.renteren.renwudaren.model.dao.MoreWorkBean;
import com.renteren.renwudaren.model.dao.NormalBean;
import com.renteren.renwudaren.model.dao.NoteInfoBean;
import com.renteren.renwudaren.mvp.BasePresenter;
import com.renteren.renwudaren.mvp.MvpForLazyFragment;
import com.renteren.renwudaren.net.MainPresenter;
import com.renteren.renwudaren.net.MainView;
import com.renteren.renwudaren.service.BaseService;
import com.renteren.renwudaren.ui.activity.ForWebActivity;
import com.renteren.renwudaren.ui.activity.ForWebDemoActivity;
import com.renteren.renwudaren.ui.activity.LoginActivity;
import com.renteren.renwudaren.view.Mylayout;
import com.renteren.renwudaren.view.uikit.powerfulrecyclerview.PowerfulRecyclerView;
import cn.bingoogolapple.refreshlayout.BGAMoocStyleRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Class: 普通任务列表页
 */
public class TaskPagerFragment extends MvpForLazyFragment implements BaseQuickAdapter.RequestLoadMoreListener, MainView,
		BGARefreshLayout.BGARefreshLayoutDelegate {
	/**
	 * These view fields are filled by the generated binding when initView calls ButterKnife.bind,
	 * and are set to null again when it unbinds.
	 */
	@BindView(R.id.recycle_apply)
	PowerfulRecyclerView recycleApply;
	@BindView(R.id.swip_layout)
	BGARefreshLayout swipLayout;
	@BindView(R.id.ll_bottom_tip)
	LinearLayout ll_bottom_tip;


	/**
	 * The adapter is given this list itself, so each change here needs a notify call before it
	 * shows; besides tasks it can hold blank beans tagged by typeX as marker rows.
	 */
	private List<MoreWorkBean.DataBean.ListBean> taskList = new ArrayList<>();
	private BaseQuickAdapter adapter;
	private View rootView;
	private int lastPage;
	/**
	 * Read once in onCreate and sent with every loadMoreWork request.
	 */
	private String channelCode;
	/**
	 * The page asked for last, counting from 1; a reply while it is 1 replaces the list, and a
	 * reply for a higher page is appended.
	 */
	private int pageIndex = 1;
	/**
	 * The task whose popup start button was pressed last; the permission grant and the later link
	 * reply both read it.
	 */
	private MoreWorkBean.DataBean.ListBean selectedTask;
	/**
	 * True once an end marker row has been appended, so a later short or empty page adds no second
	 * one; each refresh resets it.
	 */
	private boolean reachedEnd;
	/**
	 * Set on the first resume while visible, so only later visible resumes reload.
	 */
	private boolean hasLoaded;
	/**
	 * Holds the NoteInfoBean reply until the storage permissions are granted and onSucceed reads
	 * it.
	 */
	private Object pendingResult;
	DownloadManager downloadManager;

	@Override
	protected BasePresenter createPresenter() {
		// Every use of presenter below casts it to MainPresenter, so an override of newPresenter
		// must return one.
		return newPresenter();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment must be created with an arguments bundle; without one this call throws.
		channelCode = getArguments().getString("channelCode");

	}

	@Override
	public void initView(View view) {
		rootView = view;
		ButterKnife.bind(this, rootView);
		// Paired with unregister in onDestroyInitializedView: the lists reload on "read" and "quit".
		EventBus.getDefault().register(this);
		// A view made again starts empty, so that no load-more runs on the last view's rows
		// while the first page is loading.
		taskList.clear();
		initAdapter();
		swipLayout.setDelegate(this);
		// This replaces the LinearLayoutManager set in initAdapter; a one-column grid still lays
		// rows out as a vertical list.
		recycleApply.setLayoutManager(new GridLayoutManager(getActivity(), 1));
		BGAMoocStyleRefreshViewHolder holder = new BGAMoocStyleRefreshViewHolder(getActivity(), true);
		holder.setOriginalImage(R.mipmap.refresh_style);
		holder.setUltimateColor(R.color.red);
		swipLayout.setRefreshViewHolder(holder);
		swipLayout.shouldHandleRecyclerViewLoadingMore(recycleApply);
		// With pull-down off, refreshes start only from code through startRefresh, which relies on
		// beginRefreshing calling onBGARefreshLayoutBeginRefreshing to send the page-1 request.
		swipLayout.setPullDownRefreshEnable(false);
		adapter.setEnableLoadMore(true);
		// Pages from 2 on come from the adapter calling onLoadMoreRequested when the list is
		// scrolled to its end.
		adapter.setOnLoadMoreListener(this, recycleApply);
		// initView runs when the page is first shown: its first page loads now.
		startRefresh();
	}

	private void initAdapter() {
		adapter = new TaskPagerAdapter(R.layout.item_task_pager, taskList, new TaskPagerAdapter.TaskClickListener() {
			@Override
			public void onTaskClick(final MoreWorkBean.DataBean.ListBean task) {
				// Tasks with status 100 ignore taps; all others branch on their shortName.
				if (task.getTaskStaus() != 100) {
					switch (task.getShortName()) {
						case "dayInviterFriends":
							if (BaseService.getInstance().isLogin) {
								// When logged in, the invite page opens only for a URL starting
								// with "http"; any other URL makes the tap do nothing.
								if (task.getH5Url() != null && task.getH5Url().startsWith("http"))
									startActivity(new Intent(getActivity(), ForWebDemoActivity.class).
											putExtra("type", task.getH5Url()));
							} else {
								startActivity(new Intent(getActivity(), LoginActivity.class));
							}
							break;
						case "daySign":
							if (BaseService.getInstance().isLogin) {
								((MainPresenter) presenter).sign(getActivity());
							} else {
								startActivity(new Intent(getActivity(), LoginActivity.class));
							}
							break;
						case "dayReadInfo":
							if (BaseService.getInstance().isLogin) {
								// This fragment's own handler listens for "read" and "quit", not
								// for this name, so "toRead" only reaches other subscribers.
								EventBus.getDefault().post(new EventMesage("toRead"));
							} else {
								showToast("阅读任务需要登录之后才会有奖励");
							}
							break;
						default:
							if (BaseService.getInstance().isLogin) {
								// Audit type 0 shows the steps popup first; any other type opens
								// the web page at once, with the whole task passed along.
								if (task.getAuditType() == 0) {
									showTaskPopup(task);
								} else {
									startActivity(new Intent(getActivity(), ForWebDemoActivity.class).putExtra("type", task.getH5Url()).putExtra("name", task.getShortName()).putExtra("data", task));
								}
							} else {
								startActivity(new Intent(getActivity(), LoginActivity.class));
							}
							break;
					}
				}
			}
		});

		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
		recycleApply.setLayoutManager(layoutManager);
		recycleApply.setAdapter(adapter);

	}


	private void showTaskPopup(final MoreWorkBean.DataBean.ListBean task) {
		List<String> strMessage = new ArrayList<>();
		// A null or empty step list leaves the popup's step list empty.
		if (task.getTaskStepDesList() != null && task.getTaskStepDesList().size() > 0)
			strMessage.addAll(task.getTaskStepDesList());

		final TaskBeforeAdapter beforeAdapter = new TaskBeforeAdapter(getActivity(), R.layout.item_task_before, strMessage);

		View view = View.inflate(getActivity(), R.layout.pop_task_do_berfore, null);
		TextView tv_title = view.findViewById(R.id.tv_title);
		TextView tv_task_pay = view.findViewById(R.id.tv_task_pay);
		RecyclerView rv_task_before = view.findViewById(R.id.rv_task_before);
		ImageView img_code = view.findViewById(R.id.img_code);
		Button tv_code = view.findViewById(R.id.tv_code);
		ImageView img_close = view.findViewById(R.id.img_close);

		// A blank coin award is shown as "0.00".
		if (StringUtils.isNotBlank(task.getCoinAward())) {
			tv_task_pay.setText(task.getCoinAward() + "钱币");
		} else {
			tv_task_pay.setText("0.00钱币");
		}
		// Status 0 labels the button as a start; any other status shows the server's status
		// description.
		if (task.getTaskStaus() != 0) {
			tv_code.setText(task.getTaskStausDes());
		} else {
			tv_code.setText("开始任务");
		}
		rv_task_before.setLayoutManager(new Mylayout(getActivity()));
		tv_title.setText(task.getName());
		if (StringUtils.isNotBlank(task.getImgIco()))
			Picasso.with(getActivity()).load(task.getImgIco()).into(img_code);
		rv_task_before.setAdapter(beforeAdapter);
		beforeAdapter.notifyDataSetChanged();

		final PopupWindow popupWindow = showPopupWindow(view, Gravity.CENTER);

		img_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				popupWindow.dismiss();
			}
		});
		tv_code.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Stored before the request because the grant arrives later in onSucceed, which
				// needs this task's shortName.
				selectedTask = task;
				// Request code 120 selects the link-loading branch in onSucceed.
				requestPermissions(120, "android.permission.READ_PHONE_STATE");
				popupWindow.dismiss();
			}
		});
	}



	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	private void startRefresh() {
		// Before binding or after unbinding swipLayout is null, and a call then does nothing.
		if (swipLayout != null) {
			swipLayout.beginRefreshing();
		}
	}

	private void handleTaskAction(NormalBean bean) {
		// This is the reply to loadTaskLink; the three daily task names need no action here.
		switch (bean.getMsg()) {
			case "dayInviterFriends": //邀请
			case "daySign":
				break;
			case "dayReadInfo": //阅读资讯
				break;
			default:
				// A link ending in ".apk", for example ".../app.apk", is handled as an app task;
				// any other link is opened as a page.
				if (bean.getData() != null && StringUtils.isNotBlank(bean.getData().toString()) && bean.getData().toString().endsWith(".apk")) {
					if (StringUtils.isNotBlank(selectedTask.getApkId())) {
						// With a package id, an installed app is launched and status 3 is
						// reported; otherwise the APK is downloaded and status 1 is reported.
						boolean hasInstalled = DeviceUtil.isAppInstalled(getActivity(), selectedTask.getApkId());
						if (hasInstalled) {
							Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage(selectedTask.getApkId());
							// getLaunchIntentForPackage returns null for a package with no
							// launcher entry; status 3 is reported in either case.
							if (intent != null) {
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(intent);
							}
							((MainPresenter) presenter).updatePacStatus(selectedTask.getApkId(), 3, getActivity());
						} else {
							showToast("开始下载:" + (selectedTask != null ? selectedTask.getName() : "未知"));
							downloadApk(bean.getData().toString());
							//属于应用的任务 下载开始需要告诉服务器 app的状态 1、开始下载 3、已安装
							if (selectedTask != null && StringUtils.isNotBlank(selectedTask.getApkId())) {
								((MainPresenter) presenter).updatePacStatus(selectedTask.getApkId(), 1, getActivity());
								Log.e("APK下载打点", "开始下载了");
							}
						}
					} else {
						// This branch is reached only when the package id is blank, so the check
						// below is false here and only the download starts.
						showToast("开始下载:" + (selectedTask != null ? selectedTask.getName() : "未知"));
						downloadApk(bean.getData().toString());
						//属于应用的任务 下载开始需要告诉服务器 app的状态 1、开始下载 3、已安装
						if (selectedTask != null && StringUtils.isNotBlank(selectedTask.getApkId())) {
							((MainPresenter) presenter).updatePacStatus(selectedTask.getApkId(), 1, getActivity());
							Log.e("APK下载打点", "开始下载了");
						}
					}

				} else {
					// Any other non-blank link opens in the web page together with the selected
					// task; a blank or missing one only shows an error toast.
					if (bean.getData() != null && StringUtils.isNotBlank(bean.getData().toString()))
						startActivity(new Intent(getActivity(), ForWebActivity.class).putExtra("type", bean.getData().toString()).putExtra("data", selectedTask));
					else showToast("获取任务有误");
				}
				break;
		}

	}

	/**
	 * 下载应用
	 *
	 * @param url 安装包地址
	 */
	private void downloadApk(String url) {
		// The file is saved as the task name plus ".apk" in the app's external Downloads folder;
		// the id returned by enqueue is not kept.
		downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		request.setMimeType("application/vnd.android.package-archive");
		// 在系统下载管理界面中显示
		request.setVisibleInDownloadsUi(true);
		// 保存到应用外部存储的 Downloads 目录
		request.setDestinationInExternalFilesDir(getActivity(), Environment.DIRECTORY_DOWNLOADS, (selectedTask != null ? selectedTask.getName() : "未知") + ".apk");
		// 下载中及完成后在通知栏显示
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		downloadManager.enqueue(request);
	}


	@Override
	protected int getLayoutId() {
		return R.layout.frag_main_work_pager;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only a visible page counts as loaded. On a later resume while visible, the list reloads
		// from page 1.
		if (isVisibleToUser() && hasLoaded) {
			startRefresh();
		}
		// Example: the first visible resume only sets hasLoaded, as initView has already started a
		// refresh; the second visible resume reloads page 1.
		if (isVisibleToUser()) {
			hasLoaded = true;
		}
	}

	@Override
	public void onDestroyInitializedView() {
		super.onDestroyInitializedView();
		// After this, "read" and "quit" events no longer reach onDataSynEvent.
		EventBus.getDefault().unregister(this);
		startRefresh();
	}

	protected MainPresenter newPresenter() {
		return new MainPresenter(this);
	}

	@Override
	public void showResult(Object object) {
		if (object instanceof MoreWorkBean) {
			MoreWorkBean moreWorkBean = (MoreWorkBean) object;
			if (moreWorkBean.getStatus() == 0) {
				// The adapter's load-more spinner ends before any rows are added, whichever branch
				// follows.
				if (adapter.isLoading()) {
					adapter.loadMoreComplete();
				}
				if (moreWorkBean.getData().getList() != null && moreWorkBean.getData().getList().size() > 0) { //数据不为空时
					if (pageIndex == 1) {
						swipLayout.endRefreshing();
						taskList.clear();
						reachedEnd = false;
						taskList.addAll(moreWorkBean.getData().getList());
					} else {
						taskList.addAll(moreWorkBean.getData().getList());
					}
					if (!reachedEnd) {
						// Fewer than 10 rows marks the last page. Example: a first page of 10
						// keeps load-more on, and a second page of 3 leaves 13 tasks plus one
						// marker row with load-more off.
						if (moreWorkBean.getData().getList().size() < 10) { //当前页数据不足10刚时 显示已到最底部提示信息 加载更多置为false
							MoreWorkBean.DataBean.ListBean listBean = new MoreWorkBean.DataBean.ListBean();
							listBean.setTypeX("10000");
							taskList.add(listBean);
							reachedEnd = true;
							adapter.setEnableLoadMore(false);
						} else {
							adapter.setEnableLoadMore(true);
						}
					}
				} else {
					//数据为空时
					if (pageIndex == 1) {
						swipLayout.endRefreshing();
						taskList.clear();
						MoreWorkBean.DataBean.ListBean listBean = new MoreWorkBean.DataBean.ListBean();
						listBean.setTypeX("10086");
						taskList.add(listBean);
					} else {
						if (!reachedEnd) {
							MoreWorkBean.DataBean.ListBean listBean = new MoreWorkBean.DataBean.ListBean();
							listBean.setTypeX("10000");
							taskList.add(listBean);
							reachedEnd = true;
						}
					}
					// Both empty cases turn load-more off, so no further page is asked for until a
					// refresh.
					adapter.setEnableLoadMore(false);
				}
				adapter.notifyDataSetChanged();
			} else {
				// On a non-zero status the refresh or load-more indicator is still ended, matching
				// which request was in flight (a failed load-more gives its page back), and the
				// server message and details are shown together.
				if (pageIndex == 1) {
					swipLayout.endRefreshing();
				} else {
					swipLayout.endLoadingMore();
				}
				if (adapter.isLoading()) {
					adapter.loadMoreComplete();
					pageIndex--;
				}
				ToastUtil.showShortToast(getActivity(), moreWorkBean.getMessage() + "," + moreWorkBean.getDetails());
			}
		} else if (object instanceof NormalBean) {
			NormalBean bean = (NormalBean) object;
			if (bean.getStatus() == 0) {
				if (bean.getType() == MainPresenter.TYPE_SIGN) {
					Toast.makeText(mActivity, "签到成功", Toast.LENGTH_SHORT).show();
					// After a sign-in the list reloads from page 1 straight through the presenter,
					// without starting the refresh animation, and other subscribers get a "sign"
					// event.
					pageIndex = 1;
					((MainPresenter) presenter).loadMoreWork(channelCode, 1, getActivity());
					EventBus.getDefault().post(new EventMesage("sign"));
				} else if (bean.getType() == MainPresenter.TYPE_TASK_LINK) { //下载
					// The reply to loadTaskLink, started from onSucceed with code 120.
					handleTaskAction(bean);
				} else if (bean.getType() == MainPresenter.TYPE_APP_INSTALLED) {
					// An install report also reloads page 1 and posts "update".
					pageIndex = 1;
					((MainPresenter) presenter).loadMoreWork(channelCode, 1, getActivity());
					EventBus.getDefault().post(new EventMesage("update"));
				} else {
					// Other successful types, such as a download status report, only write a log
					// line.
					Log.e("APK下载打点", "下载开始打点成功1");
				}
			} else {
				ToastUtil.showShortToast(getActivity(), bean.getMessage() + "," + bean.getDetails());
			}
		} else if (object instanceof NoteInfoBean) {
			// Stored first because the share panel opens only from the permission callback; code
			// 22 takes the non-120 branch of onSucceed.
			pendingResult = object;
			requestPermissions(22, "android.permission.WRITE_EXTERNAL_STORAGE", "android" +
					".permission.READ_EXTERNAL_STORAGE");
		}
	}

	@Override
	public void showError(String error) {
		showToast(error);
		// Only a running refresh is ended; the call is skipped when no refresh is in progress.
		if (swipLayout.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.REFRESHING) {
			swipLayout.endRefreshing();
		}
		// A failed load-more ends the adapter's loading state and gives its page back, so the
		// next load-more asks for the same page again.
		if (adapter.isLoading()) {
			adapter.loadMoreComplete();
			pageIndex--;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onDataSynEvent(EventMesage eventMesage) {
		// A "read" event reloads the list only for a logged-in user, while "quit" always does.
		if (eventMesage.getName().equals("read")) {
			if (BaseService.getInstance().isLogin) {
				startRefresh();
			}
		} else if (eventMesage.getName().equals("quit")) {
			startRefresh();
		}
	}


	@Override
	public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
		super.onSucceed(requestCode, grantPermissions);
		// Code 120 fetches the link for selectedTask, and its reply comes back as TYPE_TASK_LINK;
		// any other code treats pendingResult as a NoteInfoBean.
		if (requestCode == 120) {
			((MainPresenter) presenter).loadTaskLink(selectedTask.getShortName(), getActivity());
		} else {
			NoteInfoBean noteInfoBean = (NoteInfoBean) pendingResult;
			if (noteInfoBean.getStatus() == 0) {
				UMImage image = new UMImage(getActivity(), R.mipmap.ic_launcher);
				// The time is joined with "&", so the URL is expected to already have a query
				// part; the current milliseconds make each shared link different.
				UMWeb web = new UMWeb(noteInfoBean.getData().getUrl() + "&" + System.currentTimeMillis());
				web.setTitle(noteInfoBean.getData().getNoteName());//标题
				web.setThumb(image);  //缩略图
				web.setDescription(noteInfoBean.getData().getNoteMsg());//描述
				// Opens a share panel with four targets, and the result goes to shareListener.
				new ShareAction(getActivity())
						.withMedia(web)
						.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA)
						.setCallback(shareListener)
						.open();
			}
		}
	}

	@Override
	public void onLoadMoreRequested() {
		// The page number goes up before the request; a failed request puts it back (showResult,
		// showError), so the next load-more asks for that page again.
		pageIndex++;
		((MainPresenter) presenter).loadMoreWork(channelCode, pageIndex, getActivity());
	}


	@Override
	public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
		// Each refresh restarts at page 1 with no end marker seen; offline, the refresh ends
		// without a request and the list stays as it was.
		pageIndex = 1;
		reachedEnd = false;
		if (NetWorkUtils.isNetworkAvailable(getActivity())) {
			((MainPresenter) presenter).loadMoreWork(channelCode, pageIndex, getActivity());
		} else {
			showToast("网络暂不可用！");
			if (refreshLayout.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.REFRESHING) {
				refreshLayout.endRefreshing();
			}
		}
	}

	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
		// Returning false leaves paging to the adapter's load-more listener instead of the refresh
		// layout.
		return false;
	}

	@Override
	protected void requestPermissions(int requestCode, String... permissions) {
		// This fragment is the callback, so a grant reaches onSucceed with the same request code;
		// when the system asks for a rationale, a dialog explains that the task needs the
		// permission.
		AndPermission.with(this)
				.requestCode(requestCode)
				.permission(permissions)
				.callback(this)
				.rationale(new RationaleListener() {
					@Override
					public void showRequestPermissionRationale(int requestCode, Rationale
							rationale) {
						AndPermission.rationaleDialog(getActivity(), rationale).setMessage
								("该任务需要赋予访问手机的权限，不开启将无法正常工作！")
								.show();

					}
				}).start();
	}


	/*
     *分享侦听
    */
	private ShareListener shareListener;

	{
		// The instance initializer creates the listener when the fragment is built, before any
		// share can start.
		shareListener = new ShareListener();
	}

	/**
	 * Shows a toast for success, failure (with the error message) and cancel; nothing happens when
	 * a share starts.
	 */
	private class ShareListener implements UMShareListener {
		@Override
		public void onResult(SHARE_MEDIA platform) {
			Toast.makeText(getActivity(), "分享成功", Toast.LENGTH_LONG).show();
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast.makeText(getActivity(), "失败" + t.getMessage(), Toast.LENGTH_LONG).show();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Toast.makeText(getActivity(), "取消了", Toast.LENGTH_LONG).show();
		}

		@Override
		public void onStart(SHARE_MEDIA share_media) {

		}
	}


}
