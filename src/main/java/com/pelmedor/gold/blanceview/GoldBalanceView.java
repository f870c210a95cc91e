/*
 * Builds the balance display from the gold_balance_view layout and keeps its text in step with
 * login state and balance events. On creation it shows the cached balance for the logged-in user,
 * then asks GoldBalanceViewController for a fresh one. The fetched value comes back as a
 * GoldResultEvent on EventControler, which this view applies only if it belongs to the current
 * user. Registration with EventControler and LoginReceiver follows window attach and detach, and a
 * flag keeps it from being done twice.
 */
package com.pelmedor.gold.blanceview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.common.login.callback.LoginCallback;
import com.jh.common.login.callback.LoginReceiver;
import com.jh.eventControler.EventControler;
import com.pelmedor.commonlib.goldapp.R;
import com.pelmedor.gold.GoldMainActivity;

/**
 * 金币余额View
 * 点击后已登录时进入我的金币，未登录时进入登录
 * 未登录时显示为0
 */
public class GoldBalanceView extends LinearLayout implements View.OnClickListener,LoginCallback{
	private static final String Gold_Default_Sum="0";
	private Context mContext;
	private GoldBalanceViewController mController;
	private TextView textview;
	private boolean isInitEventListener;

	public GoldBalanceView(Context context) {
		this(context, null);
	}

	public GoldBalanceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
		initMVC();
		// Registers in the constructor as well as on attach, so events arriving before attachment
		// are handled; the flag makes the later call a no-op.
		initEventListener();
		// The cache is read first so a stored value shows at once, before the network result
		// replaces it.
		loadCacheBalanceData();
		getBalanceData();
		
	}

	private void loadCacheBalanceData(){
		// When logged out nothing is read here; getBalanceData sets the default text right after.
		if(ILoginService.getIntance().isUserLogin()){
			String userId = ContextDTO.getCurrentUserId();
			String cacheBalance = mController.getCacheBalance(mContext,userId);
			updataGoldSumView(cacheBalance);
		}
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		initEventListener();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Unregistering on detach stops the event bus and login receiver from holding this view; a
		// later attach registers it again.
		unRegisterEventListener();
	}

	
	private void initView(){
		LayoutInflater layoutInflater = LayoutInflater.from(mContext);
		View rootView = layoutInflater.inflate(R.layout.gold_balance_view, this, true);
		textview = (TextView) rootView.findViewById(R.id.gold_balance_sum_tv);
		rootView.findViewById(R.id.gold_balance_rl).setOnClickListener(this);
	}

	//update 数量
	private void updataGoldSumView(String sum){
		textview.setText(sum);
	}
	
	private void initMVC(){
		mController = new GoldBalanceViewController();
	}
	//需要注册事件 金币数量监听(金币数量改变)
	private void initEventListener(){
		if(!isInitEventListener){
			EventControler.getDefault().register(this);
			LoginReceiver.registerCallBack(mContext, this);
			isInitEventListener = true;
		}
	}
	
	private void unRegisterEventListener(){
		if(isInitEventListener){
			EventControler.getDefault().unregister(this);
			LoginReceiver.unregisterCallBack(mContext, this);
			isInitEventListener = false;
		}
	}
	
	
	/**
	 * 已登录时请求金币余额，未登录时显示默认值
	 */
	private void getBalanceData(){
		if(ILoginService.getIntance().isUserLogin()){
			// The result does not come back here but through the GoldResultEvent handler below.
			mController.getBalanceData();
		}else{
			updataGoldSumView(Gold_Default_Sum);
		}
	}
	
	//点击 根据当前是否登陆了
	//点击进入金币引导界面
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.gold_balance_rl){
			if(ILoginService.getIntance().isUserLogin()){
				GoldMainActivity.startGoldApp(mContext);
			}else{
				LoginActivity.startLogin(mContext);
			}
		}
	}

	@Override
	public void loginCancel() {
	}

	@Override
	public void logout(String userId) {
		// Login and logout both rerun getBalanceData, which fetches or resets depending on the
		// login state at that moment.
		getBalanceData();
	}

	@Override
	public void login(String userId, boolean isFirstLogin) {
		getBalanceData();
	}
	
	/**
	 * 事件监听，用来判断金币余额是否改变
	 * @param event
	 */
	public void onEventMainThread(GoldChangedEvent event){
		//金币余额改变时重新获取一次金币余额
		getBalanceData();
	}
	/**
	 * 当ongoldResult有回应的时候，更改金币余额的实时值
	 * @param event
	 */
	public void onEventMainThread(GoldResultEvent event){
		//只有正在登陆的用户的event才会做出回应
		if(ILoginService.getIntance().isUserLogin()){
			String userId = ContextDTO.getCurrentUserId();
			// Ignores results for another user, for example a request started before the account
			// changed.
			if(userId.equals(event.getGoldChangedUserId())){
				updataGoldSumView(event.getGoldBalanceSum());
			}
		}
	}

	
}
