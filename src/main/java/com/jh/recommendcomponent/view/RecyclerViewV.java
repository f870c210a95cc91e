/*
 * Shows recommendation items in a two-column grid under a title, with an empty-state text, and
 * hands every paging request to an outside data source. getData records the action type and
 * delegates to the IViewAction set through setChageUtils. That source answers with showView or
 * showNoDataView, which switch the visible panel, bind or refresh a RecyclerViewVAdapter and post
 * a ListViewEvent so a list host knows loading has ended and whether more pages are expected.
 * Attaching to a window registers a login callback and puts iChageUtilsInit on the event bus, and
 * detaching undoes both. A login or logout starts a fresh INIT_LOAD.
 */
package com.jh.recommendcomponent.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jh.common.login.callback.LoginCallback;
import com.jh.common.login.callback.LoginReceiver;
import com.jh.eventControler.EventControler;
import com.jh.recommendcomponent.R;
import com.jh.recommendcomponent.adapter.RecyclerViewVAdapter;
import com.jh.recommendcomponent.dto.ViewDisPlayDTO;
import com.jh.recommendcomponent.interfaces.IChageUtilsInit;
import com.jh.recommendcomponent.interfaces.IDataBind;
import com.jh.recommendcomponent.interfaces.IGridViewSize;
import com.jh.recommendcomponent.interfaces.IViewAction;
import com.jh.recommendcomponent.interfaces.IViewInit;
import com.jh.recommendcomponent.utils.ActionTypeEnum;
import com.jh.recommendcomponent.utils.GridSpacingItemDecoration;
import com.jh.recommendcomponent.utils.UserIdUtils;
import com.jh.templateinterface.event.ListViewEvent;
import com.jh.util.DensityUtil;
import com.jh.view.IListView;

import org.json.JSONException;
import org.json.JSONObject;

public class RecyclerViewV extends LinearLayout implements IViewAction,
        IViewInit, IListView, IGridViewSize,LoginCallback {
    /**
     * Inflated once in initVertical and not added to this layout here; it is only handed out by
     * getFooterView.
     */
    private View footerView;
    private RecyclerView recyclerView;
    private IChageUtilsInit iChageUtilsInit;
    private RecyclerViewVAdapter adapter;
    /**
     * Sent as the loaded flag of every ListViewEvent. showView sets it to true when auto-load-more
     * is on, and showNoDataView sets it to true.
     */
    private boolean isShowFootView = false;
    private TextView no_data_text;
    /**
     * The data source. It is null until setChageUtils runs, and until then getData only records
     * the action.
     */
    private IViewAction iViewAction;
    private Context mContext;
    /**
     * The last action passed to getData. showView reads it to tell an appended page (UP_LOAD)
     * apart from other loads.
     */
    private ActionTypeEnum actionType;
    private String ColName;
    /**
     * Set by each showView call; the scroll listener pages further only while it is true.
     */
    private boolean isAutoLoadMore;

    // 构造方法
    public RecyclerViewV(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView(context);
    }

    public RecyclerViewV(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        initView(context);
    }

    public RecyclerViewV(Context context) {
        super(context);
        this.mContext = context;
        initView(context);
    }

    public RecyclerViewV(Context context, String colName) {
        super(context);
        // Assigned before initView because initVertical reads it for the title; the other
        // constructors keep the layout's own title text.
        ColName = colName;
        this.mContext = context;
        initView(context);
    }

    public void setiChageUtilsInit(IChageUtilsInit iChageUtilsInit) {
        this.iChageUtilsInit = iChageUtilsInit;
    }

    private void initView(Context context) {
        // With attachToRoot true, inflate returns this view itself, so the params below size
        // RecyclerViewV. For a screen 1080 px wide the view becomes 1080 x 270 until
        // setGridViewSize replaces the params.
        View rootView = LayoutInflater.from(context).inflate(R.layout.activity_my_v, this, true);

        WindowManager wm = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width,
                width / 4);
        lp.gravity = Gravity.CENTER;
        rootView.setLayoutParams(lp);
        initVertical(context, rootView);
    }

    /**
     * Kept as a field because the scroll listener queries it for the last visible position and the
     * item count.
     */
    private GridLayoutManager layoutManager;

    private void initVertical(Context context, View rootView) {
        footerView = View.inflate(context, R.layout.item_list_footer_related,
                null);
        recyclerView = (RecyclerView) rootView
                .findViewById(R.id.recyclerview_horizontal);
        TextView tv_view_recomm_htjy_title = (TextView) findViewById(R.id.tv_view_recomm_htjy_title);
        if (!TextUtils.isEmpty(ColName)) {
            tv_view_recomm_htjy_title.setText(ColName);
        }
        no_data_text = (TextView) rootView.findViewById(R.id.no_data_text);

        layoutManager = new GridLayoutManager(context, 2);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 13, true, 2));

        // Pages only when scrolling stops and the last item is visible. With 10 items, a last
        // visible index of 9 is at least 10 - 1, so UP_LOAD is requested if isAutoLoadMore is set.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 判断是否滑动到底部
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1) {
                    //允许自动加载更多时加载下一页
                    if(isAutoLoadMore){
                        getData(ActionTypeEnum.UP_LOAD);
                    }
                }
            }
        });

    }

    @Override
    public void changeData(String jsonStr) {
    }


    @Override
    public void showWebFailed() {
        notifyRefreshListener();
    }

    @Override
    public void showNoDataView(String msg) {
        recyclerView.setVisibility(View.GONE);
        no_data_text.setVisibility(View.VISIBLE);
        isShowFootView = true;
        notifyRefreshListener();
    }

    @Override
    public void showView(boolean isAutoLoadMore, boolean refreshEnable, String name) {
        isShowFootView = false;
        this.isAutoLoadMore = isAutoLoadMore;
        if (isAutoLoadMore) {
            isShowFootView = true;
        }
        recyclerView.setVisibility(View.VISIBLE);
        no_data_text.setVisibility(View.GONE);
        if (refreshEnable) {
            // The adapter is built on the first refreshEnable call and receives the iViewAction
            // held at that moment, so setChageUtils has to run before it.
            if (adapter == null) {
                adapter = new RecyclerViewVAdapter(mContext, iViewAction);
                adapter.setGridViewSize(this);
                recyclerView.setAdapter(adapter);
                adapter.setGridViewSize();
            } else {
                // A page appended by UP_LOAD is only notified, which leaves the current views in
                // place; any other action attaches the adapter to the RecyclerView again before
                // notifying.
                if (ActionTypeEnum.UP_LOAD.equals(actionType)) {
                    adapter.notifyDataSetChanged();
                } else {
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
                adapter.setGridViewSize();
            }
        }
        // Posted even when refreshEnable is false and nothing was rebound.
        notifyRefreshListener();
    }

    @Override
    public void getData(Object action) {
        actionType = (ActionTypeEnum) action;
        if (iViewAction != null) {
            iViewAction.getData(action);
        }
    }

    @Override
    public void setChageUtils(Object iViewAction) {
        this.iViewAction = (IViewAction) iViewAction;
    }

    @Override
    public void refreshList(int what) {
        if (what == 1) {
            if (iViewAction != null) {
                getData(ActionTypeEnum.DOWN_LOAD);
            }
        } else if (what == 2) {
            if (iViewAction != null) {
                getData(ActionTypeEnum.UP_LOAD);
            }
        }
    }

    @Override
    public void unregister() {
        if (iChageUtilsInit != null) {
            EventControler.getDefault().unregister(iChageUtilsInit);
        }
    }

    @Override
    public IDataBind getDataBind() {
        return null;
    }

    /**
     * Registers only the instance present at the time. One set after attach waits until the view
     * is attached again.
     */
    public void register() {
        if (iChageUtilsInit != null) {
            EventControler.getDefault().register(iChageUtilsInit);
        }
    }

    @Override
    public View getFooterView() {
        return footerView;
    }

    public void notifyRefreshListener() {
        // success is always true, even when called from showWebFailed. Only the loaded flag
        // changes between calls.
        ListViewEvent listViewEvent = new ListViewEvent("", 0);
        listViewEvent.setSuccess(true);
        listViewEvent.setLoaded(isShowFootView);
        EventControler.getDefault().post(listViewEvent);
    }

    @Override
    public void setGridViewSize(int spanCount, int height) {
        try {
            setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    height
                            + DensityUtil.dip2px(mContext, 33 + 13.3f)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ViewDisPlayDTO getItemDataBind(int pos) {
        return null;
    }

    @Override
    public void setItemClick() {

    }

    @Override
    public void setListView(String colName) {

    }

    @Override
    public void loginCancel() {
    }

    @Override
    public void logout(String userId) {
        UserIdUtils.getInstance(mContext).saveUserId(null);
        getData(ActionTypeEnum.INIT_LOAD);
    }

    @Override
    public void login(String msg, boolean isQuick) {
        if (!isQuick) {
            try {
                String loginUserId = "";
                JSONObject jsonObject = new JSONObject(msg);

                loginUserId = jsonObject.getString("userId");

                UserIdUtils.getInstance(mContext).saveUserId(loginUserId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            getData(ActionTypeEnum.INIT_LOAD);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 按下事件，允许父布局拦截
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        // 移动事件
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        // 抬起事件
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        return super.onInterceptTouchEvent(ev);// 委托父类处理事件
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LoginReceiver.registerCallBack(mContext, this);
        register();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LoginReceiver.unregisterCallBack(mContext, this);
        unregister();
    }

    @Override
    public String getHomeAppid() {
        return null;
    }
}
