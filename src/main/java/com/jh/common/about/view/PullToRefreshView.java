/*
 * Turns a vertical drag on the wrapped child into refresh or load-more calls.
 * onInterceptTouchEvent takes the gesture over only when the drag passes the touch slop, the child
 * cannot scroll further that way, and a listener is set. onTouchEvent then shows the matching line
 * and changes its text once the drag passes trigger. On release it calls the listener.
 */
package com.jh.common.about.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Wraps a list (its one child in the layout). Pulling the list down past its top asks the header
 * listener for newer data; pulling it up past its end asks the footer listener for more. The
 * header or footer line shows until the matching ...RefreshComplete() call.
 */
public class PullToRefreshView extends LinearLayout {

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }

    /**
     * pull records which of these the current gesture is in. It is reset on every down, and on
     * release or cancel.
     */
    private static final int PULL_NONE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;

    private TextView header;
    private TextView footer;
    private CharSequence lastUpdated = "";
    private OnHeaderRefreshListener headerListener;
    private OnFooterRefreshListener footerListener;
    private boolean noRefresh;
    private boolean noAddMore;
    private float downY;
    private int pull = PULL_NONE;
    private final int touchSlop;
    /**
     * 60 dp in pixels. At density 2.0 that is 120 px, the drag needed before a release fires a
     * listener.
     */
    private final int trigger;

    public PullToRefreshView(Context context) {
        this(context, null);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        trigger = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Added after inflation so the layout's own child sits between them: header at index 0,
        // the list at 1, footer last.
        header = newLine();
        footer = newLine();
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private TextView newLine() {
        TextView tv = new TextView(getContext());
        // A quarter of trigger, so the lines scale with the screen: 30 px of padding at density
        // 2.0.
        int pad = trigger / 4;
        tv.setPadding(pad, pad, pad, pad);
        tv.setGravity(Gravity.CENTER);
        tv.setVisibility(GONE);
        return tv;
    }

    private View content() {
        // With the layout's one child the count is 3, and index 1 is that child. With no child the
        // count is 2, and there is nothing to check.
        return getChildCount() > 2 ? getChildAt(1) : null;
    }

    private boolean atTop() {
        View v = content();
        if (v instanceof AbsListView) {
            AbsListView list = (AbsListView) v;
            // An empty list counts as at the top; otherwise the first item must be visible and its
            // top must not be above the list's top padding.
            return list.getChildCount() == 0
                    || (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop());
        }
        return v == null || v.getScrollY() == 0;
    }

    private boolean atBottom() {
        View v = content();
        if (v instanceof AbsListView) {
            AbsListView list = (AbsListView) v;
            int n = list.getChildCount();
            return n == 0 || (list.getLastVisiblePosition() == list.getCount() - 1
                    && list.getChildAt(n - 1).getBottom() <= list.getHeight() - list.getPaddingBottom());
        }
        // A child that is not a list always counts as at the bottom, so an upward drag on it loads
        // more whenever a footer listener is set.
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The start point is kept for the whole gesture, so every later distance includes
                // the slop already travelled.
                downY = ev.getY();
                pull = PULL_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && !noRefresh && headerListener != null && atTop()) {
                    pull = PULL_DOWN;
                } else if (dy < -touchSlop && !noAddMore && footerListener != null && atBottom()) {
                    pull = PULL_UP;
                }
                // Returning true takes the rest of the gesture from the child, which then gets a
                // cancel, and sends later events to onTouchEvent.
                return pull != PULL_NONE;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pull == PULL_NONE) {
            return super.onTouchEvent(ev);
        }
        float dy = ev.getY() - downY;
        // far decides the outcome. With trigger at 120 px, releasing a downward pull at dy 150
        // fires the header listener, while at dy 90 it only hides the line. A cancel never fires a
        // listener.
        boolean far = pull == PULL_DOWN ? dy > trigger : -dy > trigger;
        TextView line = pull == PULL_DOWN ? header : footer;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                line.setVisibility(VISIBLE);
                line.setText(far ? "松开刷新" : pull == PULL_DOWN ? "下拉刷新" : "上拉加载更多");
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The direction is saved before pull is reset, so the gesture counts as over
                // before the listener runs.
                int which = pull;
                pull = PULL_NONE;
                if (!far || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                    line.setVisibility(GONE);
                } else if (which == PULL_DOWN) {
                    // The line stays visible after this; only onHeaderRefreshComplete hides it.
                    header.setText(lastUpdated.length() > 0 ? "正在刷新…\n" + lastUpdated : "正在刷新…");
                    headerListener.onHeaderRefresh(this);
                } else {
                    footer.setText("正在加载…");
                    footerListener.onFooterRefresh(this);
                }
                return true;
            default:
                return true;
        }
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        headerListener = listener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        footerListener = listener;
    }

    /** true: pulling down does nothing. */
    public void setNoRefresh(boolean noRefresh) {
        this.noRefresh = noRefresh;
    }

    /** true: there is nothing more to load, so pulling up does nothing. */
    public void setNoAddMore(boolean noAddMore) {
        this.noAddMore = noAddMore;
    }

    public void setLastUpdated(CharSequence lastUpdated) {
        this.lastUpdated = lastUpdated == null ? "" : lastUpdated;
        // Only a visible header is rewritten, so a refresh already showing picks up the new text
        // at once; otherwise the text is used at the next refresh.
        if (header != null && header.getVisibility() == VISIBLE) {
            header.setText(this.lastUpdated.length() > 0 ? "正在刷新…\n" + this.lastUpdated : "正在刷新…");
        }
    }

    public void onHeaderRefreshComplete() {
        // Does nothing before inflation, while header is still null.
        if (header != null) {
            header.setVisibility(GONE);
        }
    }

    public void onFooterRefreshComplete() {
        if (footer != null) {
            footer.setVisibility(GONE);
        }
    }
}
