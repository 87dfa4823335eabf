/*
 * ListView with a pull-down refresh header and a tap-to-load footer. The header's visible height
 * is the height in its layout params, which grows with downward finger movement while the list is
 * at its top. Releasing past the full header height starts a refresh and calls onRefresh;
 * otherwise the header collapses. Tapping the footer calls onLoadMore. mPullRefreshing and
 * mPullLoading stay true until the owner calls stopRefresh or stopLoadMore, and until then they
 * block a second refresh or load.
 */
package com.meyki.distrib.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ab.distrib.R;

/**
 * 下拉刷新、点击底部加载更多的 ListView。
 * 头部是列表的第一个位置，所以数据的第 i 项在列表中的位置是 i + 1；头部和底部不响应条目点击。
 */
public class XListView extends ListView {

	/**
	 * For example, a 90 px finger movement opens the header by 50 px.
	 */
	private final static float OFFSET_RATIO = 1.8f; // 手指移动距离与头部拉开高度之比

	/**
	 * -1 means no earlier Y is known for the current gesture.
	 */
	private float mLastY = -1;
	private IXListViewListener mListViewListener;

	// 头部
	private LinearLayout mHeaderView;
	private TextView mHeaderHint;
	private TextView mHeaderTime;
	private ProgressBar mHeaderProgress;
	private int mHeaderViewHeight; // 头部内容的高度，拉过它松手即刷新
	private String mHeaderTip;
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;

	// 底部
	private View mFooterContent;
	private TextView mFooterHint;
	private ProgressBar mFooterProgress;
	private boolean mEnablePullLoad;
	private boolean mPullLoading;

	public XListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		mHeaderView = (LinearLayout) inflater.inflate(R.layout.xlistview_header, null);
		mHeaderHint = (TextView) mHeaderView.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderTime = (TextView) mHeaderView.findViewById(R.id.xlistview_header_time);
		mHeaderProgress = (ProgressBar) mHeaderView.findViewById(R.id.xlistview_header_progressbar);
		// The refresh threshold is the height declared in the layout params of the header's first
		// child.
		mHeaderViewHeight = mHeaderView.getChildAt(0).getLayoutParams().height;
		// 外包一层，头部按可见高度显示
		LinearLayout headerWrap = new LinearLayout(context);
		// The header starts at height 0, so it stays hidden until pulled.
		headerWrap.addView(mHeaderView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		// Added as not selectable, so item clicks never report it.
		addHeaderView(headerWrap, null, false);

		View footer = inflater.inflate(R.layout.xlistview_footer, null);
		mFooterContent = footer.findViewById(R.id.xlistview_footer_content);
		mFooterHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
		mFooterProgress = (ProgressBar) footer.findViewById(R.id.xlistview_footer_progressbar);
		mFooterContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(footer, null, false);
		// The footer stays hidden until the owner turns loading on.
		setPullLoadEnable(false);
	}

	/**
	 * 是否可以下拉刷新
	 */
	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
	}

	/**
	 * 是否可以加载更多，不可以时隐藏底部
	 */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (enable) {
			// Turning loading on also clears a load that is still marked as running.
			mPullLoading = false;
			mFooterContent.setVisibility(View.VISIBLE);
			mFooterHint.setVisibility(View.VISIBLE);
			mFooterProgress.setVisibility(View.INVISIBLE);
		} else {
			mFooterContent.setVisibility(View.GONE);
		}
	}

	/**
	 * 刷新结束，收起头部
	 */
	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			mHeaderProgress.setVisibility(View.INVISIBLE);
			setVisibleHeight(0);
		}
	}

	/**
	 * 加载结束，底部恢复
	 */
	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			mFooterHint.setVisibility(View.VISIBLE);
			mFooterProgress.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 上次刷新时间
	 */
	public void setRefreshTime(String time) {
		mHeaderTime.setText(time);
	}

	/**
	 * 代替“下拉刷新”的提示文字
	 */
	public void setHeaderTip(String tip) {
		mHeaderTip = tip;
		if (!mPullRefreshing) {
			mHeaderHint.setText(tip);
		}
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	private int getVisibleHeight() {
		return mHeaderView.getLayoutParams().height;
	}

	private void setVisibleHeight(int height) {
		// Negative heights are stored as 0.
		mHeaderView.getLayoutParams().height = Math.max(height, 0);
		mHeaderView.requestLayout();
		// While a refresh runs, the hint keeps its loading text.
		if (!mPullRefreshing) {
			// Once the pull passes the full header height, the hint switches to its
			// release-to-refresh text.
			if (height > mHeaderViewHeight) {
				mHeaderHint.setText(R.string.xlistview_header_hint_ready);
			} else if (mHeaderTip != null) {
				mHeaderHint.setText(mHeaderTip);
			} else {
				mHeaderHint.setText(R.string.xlistview_header_hint_normal);
			}
		}
	}

	private void startLoadMore() {
		// A second tap while a load is running does nothing.
		if (mEnablePullLoad && !mPullLoading) {
			mPullLoading = true;
			mFooterHint.setVisibility(View.INVISIBLE);
			mFooterProgress.setVisibility(View.VISIBLE);
			if (mListViewListener != null) {
				mListViewListener.onLoadMore();
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// A move that arrives without a preceding down takes its own point as the start, so
			// its first delta is 0.
			if (mLastY == -1) {
				mLastY = ev.getRawY();
			}
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// The header only changes while the first row is visible. Once it is open, an upward
			// move (negative delta) may shrink it.
			if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
					&& (getVisibleHeight() > 0 || deltaY > 0)) {
				// 在顶部下拉：拉开头部
				setVisibleHeight(getVisibleHeight() + (int) (deltaY / OFFSET_RATIO));
				// Keeps the list scrolled to the header while it is being pulled.
				setSelection(0);
			}
			break;
		default:
			// Every action other than down and move, including up and cancel, ends the gesture
			// here.
			mLastY = -1;
			if (mEnablePullRefresh && !mPullRefreshing && getVisibleHeight() > mHeaderViewHeight) {
				// 松手时拉过了头部高度：刷新
				mPullRefreshing = true;
				mHeaderHint.setText(R.string.xlistview_header_hint_loading);
				mHeaderProgress.setVisibility(View.VISIBLE);
				// While loading, the header snaps to exactly its full height.
				setVisibleHeight(mHeaderViewHeight);
				if (mListViewListener != null) {
					mListViewListener.onRefresh();
				}
			} else if (!mPullRefreshing) {
				setVisibleHeight(0);
			}
			break;
		}
		// The list's own scrolling still receives every event.
		return super.onTouchEvent(ev);
	}

	/**
	 * 下拉刷新、加载更多的回调
	 */
	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}
}
