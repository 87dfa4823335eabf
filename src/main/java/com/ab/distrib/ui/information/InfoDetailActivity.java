/*
 * Shows one information article by id, with its HTML body, like state, liker avatars, paged
 * comments and suggested articles. onCreate reads the "id" extra and starts a type 21 request; its
 * result fills the header and body and starts a type 22 request, whose result builds the liker
 * strip and both lists. Every request sets fields on the shared GlobalData.user, passes
 * InformationAsynctask.copyOf of it to a task, and gets its answer back in dataFinishSuccessfully,
 * which dispatches on the result type. Liking the article, posting comments and liking comments
 * each send another typed request, and the last two arrive as EventBus events; each success path
 * refreshes the matching part of the screen.
 */
package com.ab.distrib.ui.information;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.distrib.R;
import com.ab.distrib.adapter.InfoDetailCmtAdapter;
import com.ab.distrib.adapter.InfoDetailSuggestAdapter;
import com.ab.distrib.data.GlobalData;
import com.ab.distrib.dataprovider.asyncs.InformationAsynctask;
import com.ab.distrib.dataprovider.bean.CommentInfo;
import com.ab.distrib.dataprovider.bean.CommentItem;
import com.ab.distrib.dataprovider.bean.InfoResult;
import com.ab.distrib.dataprovider.bean.NewInfo;
import com.ab.distrib.dataprovider.bean.NewInfoDetail;
import com.ab.distrib.dataprovider.bean.SuggestItem;
import com.ab.distrib.dataprovider.domain.OnClickChange;
import com.ab.distrib.dataprovider.domain.User;
import com.ab.distrib.dataprovider.service.impl.InfomationServiceImpl;
import com.ab.distrib.ui.activities.BaseActivity;
import com.ab.distrib.utils.Options;
import com.meyki.distrib.ui.views.InputSheetDialog;
import com.meyki.distrib.ui.views.XListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * Acts as the listener for its own tasks, for the two XListViews' pull callbacks and for the
 * suggestion list's item clicks, so all asynchronous results and list events come back to this one
 * object.
 */
public class InfoDetailActivity extends BaseActivity implements View.OnClickListener,
        InformationAsynctask.InfomationDataFinishListener, XListView.IXListViewListener,
        AdapterView.OnItemClickListener {

    private TextView tvComments;
    private Handler mHandler;
    private XListView lvInfoMain;
    private InfoDetailCmtAdapter singleAdapter;
    private XListView lvInfoSuggestMain;
    private InfoDetailSuggestAdapter suggestAdapter;
    private WebView mWebView;
    private WebSettings mWebSettings;
    private InputSheetDialog mInputDialog;
    /**
     * Article id taken from the launching intent, or -1 when the extra is missing; it is sent as a
     * string with every article-level request.
     */
    private long id = -1;
    private DisplayImageOptions options;
    private ImageLoader imageLoader;
    private LinearLayout mHsv;
    /**
     * nextPage and page come from the latest comment page the server returned; more comments can
     * be loaded only while page is below nextPage.
     */
    private int nextPage;
    private int page;
    /**
     * Like state of the current article: 1 means liked and shows agree_checked, and any other
     * value shows unliked. It is -1 until the first article result arrives, and 2 when that
     * result's zan text does not parse.
     */
    private int isZan = -1;
    public static final int REFRESH = 1;
    public static final int MORE = 2;
	public static final int NORMAL = 3;
	public static final int CLICK = 4;
	/**
	 * Decides how a type 23 comment result is applied: MORE appends to the current list and any
	 * other value rebuilds it. onLoadMore sets MORE, and a successful comment post sets it back to
	 * NORMAL.
	 */
	private int op = NORMAL;
	/**
	 * Article from the last type 21 result, handed to the share action; it is null until that
	 * result arrives.
	 */
	private NewInfo mCurInfo;
	private View mSuggestTip;
	private View mCommentTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info_detail);
        id = getIntent().getLongExtra("id", -1L);
        RelativeLayout rlTitle = (RelativeLayout) findViewById(R.id.ll_infor_list_title);
        ImageView ivLeft = (ImageView) rlTitle.findViewById(R.id.iv_title_back);
        ivLeft.setOnClickListener(this);
        TextView tvTitle = (TextView) rlTitle.findViewById(R.id.tv_title_text);
        tvTitle.setText(R.string.title_activity_info_detail);
        ImageView ivShared = (ImageView) findViewById(R.id.iv_title_setting);
        ivShared.setImageResource(R.drawable.detail_share);
        ivShared.setContentDescription("分享");
        ivShared.setOnClickListener(this);
        findViewById(R.id.agree).setOnClickListener(this);
        mHsv = (LinearLayout) findViewById(R.id.agree_userlist_hscroll_ll);
        mWebView = (WebView) findViewById(R.id.webView1);
        tvComments = (TextView) findViewById(R.id.comments);
        tvComments.setOnClickListener(this);
        mSuggestTip = findViewById(R.id.suggest_ll_tip);
        mCommentTip = findViewById(R.id.cmt_ll_tip);

        mWebSettings = mWebView.getSettings();

        // Created here, before any click can reach the share handler that uses it.
        infoService = new InfomationServiceImpl(this);
        options = Options.getListOptions();
        imageLoader = ImageLoader.getInstance();

        mWebView.setScrollContainer(false);
        mWebView.setScrollbarFadingEnabled(false);// 滚动条不会淡出，即永久显示滚动条
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        WebSettings settings = mWebView.getSettings();
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setBuiltInZoomControls(false);
        // Starts the request chain; the loading dialog shown here is dismissed when the type 21
        // result is handled.
        getFirstData(id + "");
        // Paired with the unregister in onDestroy, so events from the comment input dialog reach
        // onEventMainThread only while this activity is alive.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * Rebuilds the comment list from scratch with a new adapter, both for the first comment page
	 * and for any refresh that does not append. isNeedLoadMore enables the pull-to-load footer.
	 */
	public void initListView(ArrayList<CommentItem> data, boolean isNeedLoadMore) {
        lvInfoMain = (XListView) findViewById(R.id.lv_infor_list_comment);
        lvInfoMain.setCacheColorHint(Color.TRANSPARENT);
        lvInfoMain.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                int firstVisibleItemPosition = view.getFirstVisiblePosition();
            }

        });
        singleAdapter = new InfoDetailCmtAdapter(this, data);
        lvInfoMain.setPullLoadEnable(isNeedLoadMore);
        lvInfoMain.setAdapter(singleAdapter);
        // Fixes the list's height to the sum of its rows, so every loaded comment shows in full
        // inside the surrounding layout.
        setListViewHeightBasedOnChildren(lvInfoMain);
        lvInfoMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long rowId) {
				// Tapping a comment opens the input dialog as a reply: the row id becomes the
				// parent comment id, and that comment's text is passed as default text. The
				// adapter is read at position minus one, so list positions run one ahead of
				// adapter rows.
				if (-1 != rowId) {
					MakeInputDlg(String.valueOf(rowId), singleAdapter.getCmtTxt(position - 1));
				}
			}
		});
        // Only loading more is used here; pull-to-refresh is off and onRefresh does nothing.
        lvInfoMain.setPullRefreshEnable(false);
		lvInfoMain.setXListViewListener(this);
    }

    private InfomationServiceImpl infoService;

    /**
     * Builds the suggestion list with both pull actions off; taps go to onItemClick, which opens
     * the chosen article.
     */
    public void initListSuggestView(ArrayList<SuggestItem> si) {
        lvInfoSuggestMain = (XListView) findViewById(R.id.lv_infor_list_suggest);
        lvInfoSuggestMain.setCacheColorHint(Color.TRANSPARENT);
        lvInfoSuggestMain.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                int firstVisibleItemPosition = view.getFirstVisiblePosition();
            }

        });
        suggestAdapter = new InfoDetailSuggestAdapter(this, si);
        lvInfoSuggestMain.setAdapter(suggestAdapter);
        setListViewHeightBasedOnChildren(lvInfoSuggestMain);
        lvInfoSuggestMain.setOnItemClickListener(this);
        lvInfoSuggestMain.setPullLoadEnable(false);
        lvInfoSuggestMain.setPullRefreshEnable(false);
        lvInfoSuggestMain.setXListViewListener(this);
    }

    /**
     * Fields set by earlier requests, such as page or comment, stay on the shared user, because
     * each request method sets only its own fields before the copy is passed to the task.
     */
    public void getFirstData(String id) {
        showDialog();
        InformationAsynctask task = new InformationAsynctask(this, true);
        task.setFinishListener(this);
        GlobalData.user.setInf_id(id);
        GlobalData.user.setType(21);
        task.execute(InformationAsynctask.copyOf(GlobalData.user));
    }
    
    /**
     * Requests the article's like and comment data with page "1". It runs once the article loads,
     * and again after every successful like or unlike so that counts and avatars reload.
     */
    public void getSecondData(String id) {
        InformationAsynctask task = new InformationAsynctask(this, false);
        task.setFinishListener(this);
        GlobalData.user.setInf_id(id);
        GlobalData.user.setType(22);
        GlobalData.user.setPage("1");
        task.execute(InformationAsynctask.copyOf(GlobalData.user));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.iv_title_setting:
				// mCurInfo is still null if the article has not loaded yet.
				infoService.shareInfoById(mCurInfo);
                break;
            case R.id.agree:
                getAgree(id + "");
                break;
            case R.id.comments:
                MakeInputDlg(null, null);
                break;

            default:
                break;
        }
    }

    /**
     * Builds a new input sheet on each call. A null cid means a top-level comment; otherwise the
     * comment replies to that comment id, with defaultTxt prefilled. The posted text comes back as
     * an OnClickChange event.
     */
    public void MakeInputDlg(String cid, String defaultTxt) {
        mInputDialog = null;
        if (mInputDialog == null) {
            mInputDialog = new InputSheetDialog(this, id + "", cid, defaultTxt);
			mInputDialog.builder().setCanceledOnTouchOutside(false);// 点击空白不取消
        }
        mInputDialog.builder().show();
    }

    /**
     * Sends the opposite of the current state: with isZan 1 it sends is_zan 2, and otherwise 1.
     * agreement_type "1" is used for the article, while comment likes use "2". isZan itself
     * changes only when the success result arrives.
     */
    public void getAgree(String id) {
        InformationAsynctask task = new InformationAsynctask(this, false);
        task.setFinishListener(this);
        GlobalData.user.setInf_id(id);
        GlobalData.user.setType(24);
        GlobalData.user.setIs_zan(isZan == 1? 2 : 1);
        GlobalData.user.setAgreement_type("1");
        task.execute(InformationAsynctask.copyOf(GlobalData.user));
    }

    /**
     * updateType 0 reloads page 1. Any other value asks for page plus one and sends nothing once
     * page reaches nextPage; for example, page 2 with nextPage 3 fetches page 3, while page 3 with
     * nextPage 3 sends nothing.
     */
    public void getComments(String id, int updateType) {

        if (updateType == 0) {
            InformationAsynctask task = new InformationAsynctask(this, false);
            task.setFinishListener(this);
            GlobalData.user.setInf_id(id);
            GlobalData.user.setType(23);
            GlobalData.user.setPage("1");
            task.execute(InformationAsynctask.copyOf(GlobalData.user));
        } else {
            if (page < nextPage) {
                InformationAsynctask task = new InformationAsynctask(this, false);
                task.setFinishListener(this);
                GlobalData.user.setInf_id(id);
                GlobalData.user.setType(23);
                GlobalData.user.setPage((page + 1) + "");
                task.execute(InformationAsynctask.copyOf(GlobalData.user));
            }
        }

    }

    /**
     * Runs for every task started here and dispatches on result.getType(), which matches the type
     * set on the request: 21 article, 22 likes and comments, 23 a comment page, 24 article like,
     * 25 comment post and 26 comment like. A null result is ignored.
     */
    @Override
    public void dataFinishSuccessfully(InfoResult result) {
        if (result != null) {
            switch (result.getType()) {
                case 21:
                    if (result instanceof NewInfo) {
                    	mCurInfo = (NewInfo) result;
                    	// The second request starts as soon as the article arrives, so the like
                    	// and comment sections fill in after the body.
                    	getSecondData(id + "");
                        mWebView.loadDataWithBaseURL(null, ((NewInfo) result).comment, "text/html", "utf-8", null);
                        TextView tvTitle = (TextView) findViewById(R.id.detail_title);
                        if (tvTitle != null) {
                            tvTitle.setText(((NewInfo) result).getTitle());
                        }
                        TextView tvTime = (TextView) findViewById(R.id.add_time);
                        if (tvTime != null) {
                            tvTime.setText("发布于  " + ((NewInfo) result).getUpdate_time());
                        }
                        ImageView ivAgree = (ImageView) findViewById(R.id.agree);
                        try {
                            // zan arrives as text; a value that fails to parse is treated as 2,
                            // which shows as not liked.
                            isZan = Integer.parseInt(((NewInfo) result).getZan());
                        } catch (Exception e) {
                            isZan = 2;
                            e.printStackTrace();
                        }
                        if (ivAgree != null) {
                            if (isZan == 1) {
                                ivAgree.setImageResource(R.drawable.agree_checked);
                            } else {
                                ivAgree.setImageResource(R.drawable.agree_uncheck);
                            }
                        }
                        if (tvComments != null) {
                        	if (((NewInfo) result).getCt() != null) {
                        		tvComments.setText(((NewInfo) result).getCt());
							} else {
								tvComments.setText("");
							}
                        }
                    }
                    dismissDialog();
                    break;
                case 22:
                    if (result instanceof NewInfoDetail) {
                    	mCommentTip.setVisibility(View.VISIBLE);
                    	mSuggestTip.setVisibility(View.VISIBLE);
                        NewInfoDetail nd = (NewInfoDetail) result;
                        // The avatar strip is cleared before it is refilled, so the type 22
                        // results that follow each like do not stack images. Null paths are
                        // skipped.
                        if (mHsv != null) {
                        	mHsv.removeAllViews();
							for (int i = 0; i < nd.ai.userImgList.size(); i++) {
								Object path = nd.ai.userImgList.get(i);
								if (path != null) {
									ImageView iv = new ImageView(this);
									imageLoader.displayImage(path.toString(), iv, options);
									mHsv.addView(iv);
								}
							}
						}
                        TextView agree_txt = (TextView) findViewById(R.id.agree_txt);
                        if (agree_txt != null) {
                        	int num = Integer.parseInt(nd.ai.nums);
                        	// A count of zero hides the whole likes frame; a positive count shows
                        	// it, with the checked icon above the number.
                        	if (num > 0) {
                        		findViewById(R.id.agree_ll_frame).setVisibility(View.VISIBLE);
								Drawable top = getResources().getDrawable(R.drawable.agree_checked);
								agree_txt.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
								agree_txt.setText(num + "");
							} else {
								findViewById(R.id.agree_ll_frame).setVisibility(View.GONE);
							}
						}
                        TextView all_cmt_num = (TextView) findViewById(R.id.all_cmt_num);
                        if (nd.ci != null) {
                        	if (all_cmt_num != null) {
                        		all_cmt_num.setText("(共"+nd.ci.count+"条评论)");
                            }
                        	nextPage = Integer.parseInt(nd.ci.nextpage);
                        	page = Integer.parseInt(nd.ci.page);
                        	// The load-more footer is enabled when nextpage differs from page; for
                        	// example, page "1" with nextpage "2" enables it, while page "1" with
                        	// nextpage "1" leaves it off.
                        	initListView(nd.ci.getCmtList(), nextPage != page);
                        	initListSuggestView(nd.suggestList);
                        }
                    }
                    break;
                case 23:
                    if (result instanceof CommentInfo) {
                    	CommentInfo ci = ((CommentInfo) result);
                    	TextView all_cmt_num = (TextView) findViewById(R.id.all_cmt_num);
                        if (ci != null) {
                        	if (all_cmt_num != null) {
                        		all_cmt_num.setText("(共"+ci.count+"条评论)");
                            }
                        	nextPage = Integer.parseInt(ci.nextpage);
                        	page = Integer.parseInt(ci.page);
                        	// In MORE mode the new page is appended, and the footer stays enabled
                        	// only while page is still below nextPage. The list height is then
                        	// recalculated to fit the added rows.
                        	if (op == MORE) {
                        		if (page < nextPage) {
									lvInfoMain.setPullLoadEnable(true);
								} else {
									lvInfoMain.setPullLoadEnable(false);
								}
                            	singleAdapter.addAdapter(ci.cmtList);
                            	setListViewHeightBasedOnChildren(lvInfoMain);
							} else {
								initListView(ci.getCmtList(), nextPage != page);
							}
                        }
                    }
                    // Stops the list's loading indicators after every type 23 result. lvInfoMain
                    // is set only by initListView, so this relies on a comment list already having
                    // been built.
                    onLoad();
                    break;
                case 24:
                    if ("success".equals(result.getResult())) {
                        // The local state flips only on success; for example, 2 becomes 1 and the
                        // icon switches to checked. Both branches then reload the type 22 data to
                        // update the counter and the avatars.
                        isZan = isZan == 1 ? 2 : 1;
                        ImageView ivAgree = (ImageView) findViewById(R.id.agree);
                        if (ivAgree != null) {
                            if (isZan == 1) {
                                ivAgree.setImageResource(R.drawable.agree_checked);
                                Toast.makeText(this, "点赞成功", Toast.LENGTH_SHORT).show();
                                getSecondData(id + "");
                            } else {
                                ivAgree.setImageResource(R.drawable.agree_uncheck);
                                Toast.makeText(this, "取消点赞成功", Toast.LENGTH_SHORT).show();
                                getSecondData(id + "");
                            }
                        }
                    } else {
                        Toast.makeText(this, "点赞失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 25:
					if ("success".equals(result.getResult())) {
						// Resetting op makes the next type 23 result rebuild the list from page 1,
						// so the new comment appears there instead of being appended.
						op = NORMAL;
						getComments(id + "", 0);
						Toast.makeText(this, "发表评论成功", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(this, "发表评论失败", Toast.LENGTH_SHORT).show();
					}
                    break;
                case 26:
					if (result.getResult().equals("success")) {
						if (singleAdapter != null) {
							
							// The adapter updates the comment matched by the internal id carried
							// in the result, and the list is then redrawn.
							singleAdapter.changeAgree(result.getInternal_id());
							singleAdapter.notifyDataSetChanged();
							
							
						}
						Toast.makeText(this, "评论点赞成功", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(this, "评论点赞失败", Toast.LENGTH_SHORT).show();
					}
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
    	// Marks the next comment result for appending; if no further page exists, getComments
    	// sends nothing.
    	op = MORE;
		getComments(id+"", 1);
    }

    /**
     * Clears the XListView's refresh and load-more state and sets its refresh label.
     */
    private void onLoad() {
    	lvInfoMain.stopRefresh();
    	lvInfoMain.stopLoadMore();
    	lvInfoMain.setRefreshTime("刚刚");
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long rowId) {
		// Opens the tapped suggestion in a new instance of this activity, passing its row id as
		// the "id" extra; a row id of -1 is ignored.
		if (-1 != rowId) {
			Intent it = new Intent(this, InfoDetailActivity.class);
			it.putExtra("id", rowId);
			startActivity(it);
		}
	}
    
    /**
     * Measures each adapter row with an unspecified size and sets the list height to the rows' sum
     * plus one divider between each pair. For example, three rows of 100 px with 2 px dividers
     * give 300 + 2 × 2 = 304 px.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

	/**
	 * EventBus delivers OnClickChange here on the main thread. Types 1 and 2 post a comment (type
	 * 25) with the event's id, text and parent comment id, and are skipped when the id is "-1".
	 * Type 0 likes or unlikes a comment (type 26) with agreement_type "2".
	 */
	public void onEventMainThread(OnClickChange event) {
		switch (event.getType()) {
		case 1:
		case 2:
			if (!event.getId().equals("-1")) {
				InformationAsynctask task = new InformationAsynctask(this, false);
				task.setFinishListener(this);
				GlobalData.user.setInf_id(event.getId());
				GlobalData.user.setComment(event.getComment());
				GlobalData.user.setType(25);
				GlobalData.user.setParent_id(event.getCid());
				task.execute(InformationAsynctask.copyOf(GlobalData.user));
			}
			break;
		case 0:
			// This local id shadows the article id field, so the request carries the event's id
			// rather than the article's.
			int id = Integer.parseInt(event.getId());
			InformationAsynctask task = new InformationAsynctask(this, false);
			task.setFinishListener(this);
			GlobalData.user.setInf_id(id+"");
			GlobalData.user.setType(26);
			// Sends the opposite of the comment's current state: iszan 1 sends 2, and any other
			// value sends 1.
			GlobalData.user.setIs_zan(event.getIszan() == 1 ? 2 : 1);
			GlobalData.user.setAgreement_type("2");
			task.execute(InformationAsynctask.copyOf(GlobalData.user));
			break;
		default:
			break;
		}
	}
}
