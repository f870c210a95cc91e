/*
 * Builds a titled, horizontally scrolling recommendation strip of fixed height, with optional
 * spacer views above and below. Loading is delegated: getData records the action type and forwards
 * it to the IViewAction given through setChageUtils. That delegate answers through showView,
 * showNoDataView or showWebFailed, which toggle visibility, notify the IViewCallBack and create or
 * refresh the adapter. While attached, the view listens for login changes, reloads with INIT_LOAD
 * on login or logout, and keeps the delegate registered with EventControler.
 */
package com.jh.recommendcomponent.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jh.common.app.util.CommonUtils;
import com.jh.common.login.callback.LoginCallback;
import com.jh.common.login.callback.LoginReceiver;
import com.jh.eventControler.EventControler;
import com.jh.recommendcomponent.R;
import com.jh.recommendcomponent.adapter.RecommendForHTJYAdapter;
import com.jh.recommendcomponent.dto.ViewDisPlayDTO;
import com.jh.recommendcomponent.interfaces.IDataBind;
import com.jh.recommendcomponent.interfaces.IViewAction;
import com.jh.recommendcomponent.interfaces.IViewInit;
import com.jh.recommendcomponent.utils.ActionTypeEnum;
import com.jh.recommendcomponent.utils.BaseUtils;
import com.jh.templateinterface.interfaces.IViewCallBack;

/**
 * 自定义View
 * 
 */
public class ReCommendViewForHTJY extends LinearLayout implements IViewAction,
		IViewInit, LoginCallback{

	private TextView title;
	private IViewAction iViewAction;
	private Context mContext;
	private String business;
	private RecommendForHTJYAdapter adapter;
	private String componentName;
	private RecyclerView recyclerView;
	private LinearLayout ll_recommend_htjy;
	private ActionTypeEnum actionType;
	private IViewCallBack callBack;
	private View topMarginView;
	private View bottomMarginView;
	/**
	 * Spacer heights in px; a height of zero hides the matching spacer view. They must be set
	 * before initView runs, because it reads them only once.
	 */
	private int extraTopHeight = 0;
	private int extraBottomHeight = 0;

	public ReCommendViewForHTJY(Context context, String business,
			String componentName, IViewCallBack callBack) {
		super(context);
		this.mContext = context;
		this.business = business;
		this.componentName = componentName;
		this.callBack = callBack;
		initView(context);
	}
	
	/**
	 *  bootomExtraHeight 为0时默认3.5dp
	 * @param context
	 * @param business
	 * @param componentName
	 * @param callBack
	 * @param topExtraHeight 顶部间隔高度，单位是px
	 * @param bootomExtraHeight 底部间隔高度，单位是px
	 */
	public ReCommendViewForHTJY(Context context, String business,
			String componentName, IViewCallBack callBack,int topExtraHeight,int bootomExtraHeight) {
		super(context);
		this.mContext = context;
		this.business = business;
		this.componentName = componentName;
		this.callBack = callBack;
		// Fields are assigned before initView because it reads extraTopHeight, extraBottomHeight
		// and componentName.
		extraTopHeight = topExtraHeight;
		// A bottom height of 0 is replaced by 3.5dp. The four-argument constructor leaves both
		// heights at 0, which hides both spacers.
		if(bootomExtraHeight == 0){
			extraBottomHeight =CommonUtils.dp2px(context, 3.5f);
		}else{
			extraBottomHeight = bootomExtraHeight;
		}
		initView(context);
	}

	public ReCommendViewForHTJY(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		// When the view is inflated from XML, business, componentName and callBack stay null, so
		// the layout's own title text is kept and visibility changes are not reported to a host.
		this.mContext = context;
		initView(context);
	}

	public ReCommendViewForHTJY(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.mContext = context;
		initView(context);
	}
	
	private void initView(Context context) {
		View rootView = LayoutInflater.from(context).inflate(R.layout.view_recomm_htjy, this, true);
		title = (TextView) rootView.findViewById(R.id.tv_view_recomm_htjy_title);
		topMarginView=rootView.findViewById(R.id.top_margin_view);
		if(extraTopHeight == 0){
			topMarginView.setVisibility(View.GONE);
		}else{
			topMarginView.setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) topMarginView.getLayoutParams();
			params.height = extraTopHeight;
			topMarginView.setLayoutParams(params);
		}
		bottomMarginView = rootView.findViewById(R.id.bottom_margin_view);
		if(extraBottomHeight == 0){
			bottomMarginView.setVisibility(View.GONE);
		}else{
			bottomMarginView.setVisibility(View.VISIBLE);
			LayoutParams params = (LayoutParams) bottomMarginView.getLayoutParams();
			params.height = extraBottomHeight;
			bottomMarginView.setLayoutParams(params);
		}
		int deviceWidth = BaseUtils.getScreenPix(mContext);
		int rcIconHeight = (int) (deviceWidth / 3.5);
		int totalPadHeight = CommonUtils.dp2px(mContext, 138.5f);
		// The root height is fixed: the BaseUtils.getScreenPix value divided by 3.5 and truncated,
		// plus 138.5dp, plus both spacers. For example, a value of 1080 gives 308 px before the dp
		// part and the spacers are added.
		LinearLayout.LayoutParams rootParmas = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, rcIconHeight + totalPadHeight + extraBottomHeight + extraTopHeight);
		rootParmas.gravity = Gravity.CENTER;
		rootView.setLayoutParams(rootParmas);
		
		setTitle();
		initHorizaontal(context,rootView);
	}
	
	
	private void setTitle() {
		// An empty or null name leaves the title that the layout defines.
		if(!TextUtils.isEmpty(componentName)){
			title.setText(componentName);
		}
	}

	/**
	 * 初始化水平滑动的布局
	 * 
	 * @param context
	 * @param rootView
	 */
	private void initHorizaontal(Context context,View rootView) {
		ll_recommend_htjy = (LinearLayout) rootView.findViewById(R.id.ll_recommend_htjy);
		recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview_horizontal_htjy);
		// Horizontal linear layout; the adapter is attached later, in showView.
		LinearLayoutManager layoutManager = new LinearLayoutManager(context);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		
	}

	// --------------------- IViewAction -----------------------//
	@Override
	public void showWebFailed() {
		// 在失败之后 先不加view
		recyclerView.setVisibility(View.GONE);
	}

	@Override
	public void showNoDataView(String returns) {
		// Hides the whole strip container and, if a host callback exists, asks it to hide this
		// component.
		ll_recommend_htjy.setVisibility(View.GONE);
		if(callBack!=null){
			callBack.setGone();
		}
	}

	@Override
	public void showView(boolean isAutoLoadMore, boolean isFirstShow,String returns) {
		
		// The host and both containers are made visible on every call, whether or not it is a
		// first show.
		if(callBack!=null){
			callBack.setVisible();
		}
		ll_recommend_htjy.setVisibility(View.VISIBLE);
		recyclerView.setVisibility(View.VISIBLE);

		// Adapter work happens only on a first show. With no adapter yet, one is created and bound
		// to the delegate. An UP_LOAD refresh keeps the attached adapter and notifies it. Any
		// other action type re-attaches the existing adapter so every item is bound again. Calls
		// with isFirstShow false only change visibility.
		if (isFirstShow) {
			if (adapter == null ) {
				adapter = new RecommendForHTJYAdapter(mContext, iViewAction);
				recyclerView.setAdapter(adapter);
			} else if(ActionTypeEnum.UP_LOAD.equals(actionType)){
				adapter.notifyDataSetChanged();
			}else{
				recyclerView.setAdapter(adapter);
			}
		}
	}

	@Override
	public void getData(Object actionType) {
		// The cast accepts only ActionTypeEnum values or null. The recorded type decides how
		// showView refreshes the adapter. Without a delegate, nothing is loaded.
		this.actionType = (ActionTypeEnum) actionType;
		if (iViewAction != null) {
			iViewAction.getData(actionType);
		}
	}

	@Override
	public void setChageUtils(Object iViewAction) {
		// Must be called before the view is attached, since the delegate is registered with
		// EventControler only in onAttachedToWindow.
		this.iViewAction = (IViewAction) iViewAction;
	}

	@Override
	public void logout(String userId) {
		// Logout and login both reload the list from scratch.
		getData(ActionTypeEnum.INIT_LOAD);
	}

	@Override
	public void login(String message, boolean isQuick) {
		getData(ActionTypeEnum.INIT_LOAD);
	}

	@Override
	public void loginCancel() {

	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// For down, up and move events the parent is told it may intercept again, which undoes any
		// earlier disallow request from a child. The interception decision itself is left to
		// LinearLayout.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			getParent().requestDisallowInterceptTouchEvent(false);
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			getParent().requestDisallowInterceptTouchEvent(false);
		}
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			getParent().requestDisallowInterceptTouchEvent(false);
		}
		return super.onInterceptTouchEvent(event);
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Login callbacks and event registration last only while the view is attached and are
		// undone in onDetachedFromWindow.
		LoginReceiver.registerCallBack(mContext, this);
		register();
	}
	

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		LoginReceiver.unregisterCallBack(mContext, this);
		unregister();
	}

	public void unregister() {
		// Does nothing when no delegate has been set.
		if(iViewAction!=null)
		EventControler.getDefault().unregister(iViewAction);
	}

	public void register() {
		if(iViewAction!=null)
		EventControler.getDefault().register(iViewAction);
	}

	@Override
	public IDataBind getDataBind() {
		// This view supplies no data binding, home app id or item data; all three return null.
		return null;
	}

	@Override
	public String getHomeAppid() {
		return null;
	}

	@Override
	public ViewDisPlayDTO getItemDataBind(int position) {
		return null;
	}
	
	
}
