/*
 * Builds the same kind of titled, horizontally scrolling recommendation strip as a fixed-height
 * LinearLayout, without spacer views. getData records the action type and forwards loading to the
 * IViewAction set through setChageUtils. That delegate answers via showView, showNoDataView or
 * showWebFailed, which toggle visibility, inform the IViewCallBack and create or refresh the
 * adapter. For the GuessULike business, reaching the end of the list while idle requests an
 * UP_LOAD page when the last showView allowed auto loading. Login changes store or clear the user
 * id through UserIdUtils before reloading, and the ViewFactory is registered only while the view
 * is attached.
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
import com.jh.recommendcomponent.R;
import com.jh.recommendcomponent.adapter.RecommendForHTJYAdapter;
import com.jh.recommendcomponent.dto.ViewDisPlayDTO;
import com.jh.recommendcomponent.factory.ViewFactory;
import com.jh.recommendcomponent.interfaces.IDataBind;
import com.jh.recommendcomponent.interfaces.IViewAction;
import com.jh.recommendcomponent.interfaces.IViewInit;
import com.jh.recommendcomponent.utils.ActionTypeEnum;
import com.jh.recommendcomponent.utils.BaseUtils;
import com.jh.recommendcomponent.utils.UserIdUtils;
import com.jh.recommendcomponentinterface.constants.RecommendcomponentConstants;
import com.jh.templateinterface.interfaces.IViewCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义View
 * 
 */
public class RecyclerViewH extends LinearLayout implements IViewAction,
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
	/**
	 * Registered on attach and unregistered on detach, so it must be set before the view is
	 * attached to take effect for that attach.
	 */
	private ViewFactory viewFactory;
	/**
	 * Copied from each showView call. It is false until the first call, so scrolling to the end
	 * loads nothing before data has been shown.
	 */
	private boolean isAutoLoadMore;

	public RecyclerViewH(Context context, String business,
			String componentName, IViewCallBack callBack) {
		super(context);
		this.mContext = context;
		this.business = business;
		this.componentName = componentName;
		this.callBack = callBack;
		initView(context);
	}
	
	public RecyclerViewH(Context context, AttributeSet attributeSet) {
		// When the view is inflated from XML, business stays null, so no load-more listener is
		// added and the layout's title is kept.
		super(context, attributeSet);
		this.mContext = context;
		initView(context);
	}

	public RecyclerViewH(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.mContext = context;
		initView(context);
	}

	public void setViewFactory(ViewFactory viewFactory) {
		this.viewFactory = viewFactory;
	}
	
	private void initView(Context context) {
		View rootView = LayoutInflater.from(context).inflate(R.layout.view_recomm_htjy, this, true);
		title = (TextView) rootView.findViewById(R.id.tv_view_recomm_htjy_title);
		int deviceWidth = BaseUtils.getScreenPix(mContext);
		int rcIconHeight = (int) (deviceWidth / 3.5);
		int totalPadHeight = CommonUtils.dp2px(mContext, 145);
		// The root height is fixed: the BaseUtils.getScreenPix value divided by 3.5 and truncated,
		// plus 145dp. For example, a value of 720 gives 205 px before the dp part is added.
		LinearLayout.LayoutParams rootParmas = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, rcIconHeight + totalPadHeight);
		rootParmas.gravity = Gravity.CENTER;
		rootView.setLayoutParams(rootParmas);
		
		setTitle();
		initHorizaontal(context,rootView);
	}
	
	
	private void setTitle() {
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
		LinearLayoutManager layoutManager = new LinearLayoutManager(context);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		
		// The business check runs once during construction, so only the constructor that takes a
		// business can enable load-more; the comparison ignores case.
		if("GuessULike".equalsIgnoreCase(business)){
			recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
					super.onScrollStateChanged(recyclerView, newState);
					// The check runs only when scrolling stops, so each return to the idle state
					// makes at most one request.
					if(newState==RecyclerView.SCROLL_STATE_IDLE){
						
						// Any exception, such as a layout manager that is not a
						// LinearLayoutManager, is swallowed and the check is skipped.
						try {
							int lastVisibleItem = ((LinearLayoutManager)recyclerView.getLayoutManager()).findLastVisibleItemPosition();
							int totalItemCount = ((LinearLayoutManager)recyclerView.getLayoutManager()).getItemCount();
							// 滑动到最后一项时加载更多
							if (lastVisibleItem >= totalItemCount -1){
								if(isAutoLoadMore){
									getData(ActionTypeEnum.UP_LOAD);
								}
							}
						}catch (Exception e){
						
						}
					}
				}
			});
		}
		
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
		// Stored first so the scroll listener uses the latest permission.
		this.isAutoLoadMore = isAutoLoadMore;
		if(callBack!=null){
			callBack.setVisible();
		}
		ll_recommend_htjy.setVisibility(View.VISIBLE);
		recyclerView.setVisibility(View.VISIBLE);

		// Adapter work happens only on a first show. A missing adapter is created and bound to the
		// delegate. An UP_LOAD refresh notifies the attached adapter. Any other action type
		// re-attaches the existing adapter so every item is bound again.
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
		// The delegate receives every getData request and is passed to the adapter when the
		// adapter is first created.
		this.iViewAction = (IViewAction) iViewAction;
	}

	@Override
	public void logout(String userId) {
		// The related goods go back to an anonymous user. Reloads on logout only for the Recommend
		// business, unlike login, which always reloads.
		UserIdUtils.getInstance(mContext).saveUserId(null);
		if(RecommendcomponentConstants.Recommend.equals(business)){
			getData(ActionTypeEnum.INIT_LOAD);
		}

	}

	@Override
	public void login(String message, boolean isQuick) {
		// Only a normal login carries a JSON message with a userId; a quick login keeps the stored
		// id. A missing or malformed userId is printed and leaves the stored id as it is, but the
		// list still reloads.
		if (!isQuick) { // 普通登录
			try {
				JSONObject jsonObj = new JSONObject(message);
				String userId = jsonObj.getString("userId");
				UserIdUtils.getInstance(mContext).saveUserId(userId);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		getData(ActionTypeEnum.INIT_LOAD);
	}

	@Override
	public void loginCancel() {

	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// For down, up and move events the parent is told it may intercept again; the interception
		// decision itself is left to LinearLayout.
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
		// Both registrations are undone in onDetachedFromWindow.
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
		// Does nothing when no ViewFactory has been set.
		if (viewFactory != null)
			viewFactory.unRegister();
	}

	private void register() {
		if (viewFactory != null)
			viewFactory.register();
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
