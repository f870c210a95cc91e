/*
 * Shows the gold-coin tab as a LinearLayout: a user header with balance, rank, today's income, a
 * marquee and the recharge and cash buttons, placed as the ListView header above a paged income
 * ranking. Construction inflates the layouts, binds the widgets and attaches an empty
 * SimpleAdapter. excuteWebTask then starts loading by submitting BaseTask subclasses through the
 * hosting activity, so the view must be built with a GoldMainActivity as its context. Each task
 * fetches in doTask and updates widgets in success or fail. The ranking is filled from a RankDao
 * cache first, then page by page from the network on footer refresh, with the shared index counter
 * deciding whether a page replaces the rows and refreshes the cache.
 */
package com.pelmedor.gold.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.jh.app.util.BaseTask;
import com.jh.app.util.BaseToastV;
import com.jh.common.about.view.PullToRefreshView;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.exception.JHException;
import com.pelmedor.commonlib.goldapp.R;
import com.pelmedor.gold.EarnGoldMethodsActivity;
import com.pelmedor.gold.GoldMainActivity;
import com.pelmedor.gold.RechargeActivityNew;
import com.pelmedor.gold.cash.AccountDTO;
import com.pelmedor.gold.cash.AccountsListInfoDTO;
import com.pelmedor.gold.cash.AcountSelectActivityNew;
import com.pelmedor.gold.cash.BundBankAccountActivity;
import com.pelmedor.gold.cash.CashTaskManager;
import com.pelmedor.gold.controller.INotifyGoldMainCallBack;
import com.pelmedor.gold.controller.NewEarnGoldMethodMessageManager;
import com.pelmedor.gold.db.RankDao;
import com.pelmedor.gold.dto.AccountSummaryDTO;
import com.pelmedor.gold.dto.DynamicDTO;
import com.pelmedor.gold.dto.GoldItem;
import com.pelmedor.gold.dto.GoldNumberResDTO;
import com.pelmedor.gold.dto.GoldSummaryDTO;
import com.pelmedor.gold.dto.UserIncomeDTO;
import com.pelmedor.gold.service.GoldService;
import com.pelmedor.gold.service.IGoldRequestServer;
import com.pelmedor.gold.task.RefreshMainGoldNumberTask;
import com.pelmedor.gold.util.EditUtil;
import com.pelmedor.gold.util.NetUtils;
import com.pelmedor.gold.util.ViewUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * MainTab 我的金币界面
 *
 */
public class MyGoldView extends LinearLayout implements View.OnClickListener,
        PullToRefreshView.OnFooterRefreshListener {

    private View view;
    private Context context;
    private RankDao rankDao;

    // view 组件=======================

    // 用户信息
    private TextView tv_owner_pos;// 当前用户排名
    private TextView tv_owner_name;// 当前用户昵称
    private TextView tv_owner_golds;// 当前用户收益
    private ImageView iv_owner_state;// 当前用户趋势
    private ImageView iv_userphoto;// 用户头像
    private TextView tv_username; // 用户昵称
    private TextView tv_balance;// 账户金币数
    private TextView tv_rank;// 用户排名
    private TextView tv_todayincome;// 今日收益
    private TextView tv_marquee;// 跑马灯

    // 底部
    private Button bt_recharge;// 充值按钮
    private Button bt_cash;// 提现按钮
    private ListView lv_acount; // ListView
    private TextView tv_obtain_gold; //赚取金币
    private TextView tv_usernum;    //注册用户数
    private TextView tv_globaincome; //总赚取金币数
    private TextView tv_cash_freeze; //提现冻结金币数
    private RelativeLayout addid_islogin_rl;
    private RelativeLayout addid_isnotlogin_rl;
    private LinearLayout addid_ll_income;
    private RelativeLayout addid_userself_line;

    private RelativeLayout rl_reload;

    private PullToRefreshView mPullToRefreshView;

    private SimpleAdapter simpleAdapter;
    /**
     * Rows backing simpleAdapter; they are changed in place and followed by notifyDataSetChanged,
     * so this must stay the same list instance the adapter was built with.
     */
    private ArrayList<HashMap<String, Object>> maps;
    /**
     * Number of ranking pages loaded from the network so far; it sets the next page offset (index
     * * 30) and makes InitCacheTask skip filling once any network page has arrived.
     */
    private int index = 0;
    /**
     * Indexed by rank trend + 1, so a trend of -1 maps to acount_down, 0 to acount_h and 1 to
     * acount_up; trend values are expected to stay within -1..1.
     */
    private int[] images = new int[]{R.drawable.acount_down,R.drawable.acount_h, R.drawable.acount_up};
    private IGoldRequestServer goldService;

    private ImageView iv_gold_has_new_items;
    // ============有新项目提醒标志=============

    public MyGoldView(Context context) {
        super(context);
        initView(context);
    }

    public MyGoldView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private boolean isUserLogin() {

        return ILoginService.getIntance().isUserLogin();
    }

    private void initView(Context context) {
        this.context = context;
        rankDao = new RankDao(context);
        // Inflated with no parent and then attached with addView, so this LinearLayout holds the
        // whole layout as one child.
        view = View.inflate(context, R.layout.my_gold_view, null);
        addView(view);

        mPullToRefreshView = (PullToRefreshView) view
                .findViewById(R.id.main_pull_refresh_viewa);
        mPullToRefreshView.setNoRefresh(true);
        lv_acount = (ListView) view.findViewById(R.id.lv_acount);

        // Looked up from this layout's own tree, not from userView, because the reload panel
        // belongs to my_gold_view.
        rl_reload = (RelativeLayout) findViewById(R.id.rl_reload);

        View userView = View.inflate(context, R.layout.user_info_view, null);
        // The header is added here, before initData sets the adapter, an order that older Android
        // versions require for addHeaderView.
        lv_acount.addHeaderView(userView);
        // findViewId must run before the visibility toggle and the listener setup below, because
        // both use the fields it assigns.
        findViewId(userView);
        initLoginOrNotHeadView();
        addid_ll_income.setOnClickListener(this);

        bt_recharge.setOnClickListener(this);
        bt_cash.setOnClickListener(this);
        tv_obtain_gold.setOnClickListener(this);
        rl_reload.setOnClickListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);

        // Runs last because it writes to tv_obtain_gold and iv_userphoto, which findViewId has
        // just bound.
        initData();

    }

    /**
     * Shows either the logged-in or the logged-out header block; it runs at construction and again
     * on every excuteWebTask, so the header follows later login changes.
     */
    private void initLoginOrNotHeadView() {
        if (isUserLogin()) {
            addid_islogin_rl.setVisibility(View.VISIBLE);
            addid_isnotlogin_rl.setVisibility(View.GONE);
            addid_userself_line.setVisibility(View.VISIBLE);
        } else {
            addid_islogin_rl.setVisibility(View.GONE);
            addid_isnotlogin_rl.setVisibility(View.VISIBLE);
            addid_userself_line.setVisibility(View.GONE);
        }
    }

    private void findViewId(View userView) {
        tv_owner_pos = (TextView) userView.findViewById(R.id.tv_owner_pos);
        tv_owner_name = (TextView) userView.findViewById(R.id.tv_owner_name);
        tv_owner_golds = (TextView) userView.findViewById(R.id.tv_owner_golds);
        iv_owner_state = (ImageView) userView
                .findViewById(R.id.iv_owner_state);
        iv_userphoto = (ImageView) userView.findViewById(R.id.iv_user_header);
        tv_username = (TextView) userView.findViewById(R.id.tv_user_name);
        tv_balance = (TextView) userView.findViewById(R.id.tv_user_golds);
        tv_rank = (TextView) userView.findViewById(R.id.tv_user_grade);
        tv_todayincome = (TextView) userView.findViewById(R.id.tv_todayincome);
        bt_recharge = (Button) userView.findViewById(R.id.bt_chongzhi);
        bt_cash = (Button) userView.findViewById(R.id.bt_tixian);
        tv_marquee = (TextView) userView.findViewById(R.id.tv_marquee);
        tv_obtain_gold = (TextView) userView.findViewById(R.id.tv_obtain_gold);
        tv_globaincome = (TextView) userView.findViewById(R.id.tv_globaincome);
        tv_usernum = (TextView) userView.findViewById(R.id.tv_usernum);
        tv_cash_freeze = (TextView) userView.findViewById(R.id.tv_cash_freeze);

        addid_islogin_rl = (RelativeLayout) userView.findViewById(R.id.addid_islogin_rl);
        addid_isnotlogin_rl = (RelativeLayout) userView.findViewById(R.id.addid_isnotlogin_rl);
        addid_ll_income = (LinearLayout) userView.findViewById(R.id.addid_ll_income);
        addid_userself_line = (RelativeLayout) userView.findViewById(R.id.addid_userself_line);

        iv_gold_has_new_items = (ImageView) userView
                .findViewById(R.id.iv_gold_has_new_items);
    }

    private void initData() {
        goldService = new GoldService();
        maps = new ArrayList<HashMap<String, Object>>();
        tv_obtain_gold.setText(Html.fromHtml("<u>" + context.getString(R.string.make_gold) + ">></u>"));
        simpleAdapter = new SimpleAdapter(context, maps,
                R.layout.totalincome_item_view, new String[]{"grade", "name",
                "acount", "state"}, new int[]{R.id.tv_acount_pos,
                R.id.tv_acount_name, R.id.tv_acount_golds, R.id.iv_acount_state});
        lv_acount.setAdapter(simpleAdapter);
        iv_userphoto.setImageResource(R.drawable.user_header_image);
    }

    /**
     * INVISIBLE rather than GONE keeps the red dot's space in the layout, so the header does not
     * shift when it toggles.
     */
    public void showNewItemSpot() {
        NewEarnGoldMethodMessageManager newEarnGoldMethodMessageManager = NewEarnGoldMethodMessageManager.getManager(context);
        boolean newItem = newEarnGoldMethodMessageManager.showNewEarnSpot();
        if (newItem) {
            iv_gold_has_new_items.setVisibility(VISIBLE);
        } else
            iv_gold_has_new_items.setVisibility(INVISIBLE);
    }

    /**
     * Fills the name and starts the photo download only for a logged-in user, then always
     * refreshes the account summary and loads the cached ranking.
     */
    public void excuteWebTask() {
        initLoginOrNotHeadView();
        if (isUserLogin()) {
            // 初始化昵称和头像
            if (!TextUtils.isEmpty(GoldMainActivity.userName)) {
                tv_username.setText(GoldMainActivity.userName);
                tv_owner_name.setText(GoldMainActivity.userName);
            } else {
                String userName = ILoginService.getIntance().getLoginUserName();
                tv_username.setText(userName);
                tv_owner_name.setText(userName);
            }
            excuteTask(new InitPhotoTask());
        }

        notifyViewData();

        excuteTask(new InitCacheTask());
    }

    /**
     * All tasks run through the host activity; a context of any other type would fail this cast.
     */
    private void excuteTask(BaseTask task) {
        ((GoldMainActivity) context).excuteTask(task);
    }

    /**
     * 刷新UI数据.
     */
    public void notifyViewData() {
        excuteTask(new InitUserInfoTask());// 刷新用户信息
    }

    public void notifyGoldNumber() {
        RefreshMainGoldNumberTask notifyGoldNumberTask = new RefreshMainGoldNumberTask();
        notifyGoldNumberTask.setCallBack(new INotifyGoldMainCallBack() {

            @Override
            public void notifyGoldNumber(GoldNumberResDTO goldNumberResDTO) {
                // M_Item1 is used as the total balance and M_Item2 as today's income; nothing
                // changes when the response carries no data.
                GoldItem goldItem = goldNumberResDTO.getData();
                if (goldItem != null) {
                    long totalGold = goldItem.getM_Item1();
                    long todayGold = goldItem.getM_Item2();
                    // Below 100000 the full amount is formatted; from 100000 up it is divided by
                    // 10000 with the remainder dropped, so 250000 becomes 25 followed by 万+.
                    if (totalGold < 10 * 10000) {//如果收益不足10W
                        String totalGoldFormat = EditUtil.goldFormat(totalGold + "");
                        tv_balance.setText(totalGoldFormat);
                    } else {
                        String totalGoldFormat = EditUtil.goldFormat(totalGold / 10000 + "");
                        tv_balance.setText(totalGoldFormat + "万+");
                    }
                    tv_todayincome.setText(todayGold + "");
                }
            }
        });
        ((GoldMainActivity) context).excuteTask(notifyGoldNumberTask);
    }

    @Override
    public void onClick(View v) {
        // Clicks are matched by view identity against the bound widgets.
        if (bt_recharge == v) {
            startNewActivity(RechargeActivityNew.class, true);

        } else if (bt_cash == v) {
            // The cash button stays disabled and a progress view is shown until the bound-accounts
            // callback runs, which re-enables the button and dismisses the progress.
            bt_cash.setEnabled(false);
            ViewUtil.showProgressView(context, R.string.loading);
            CashTaskManager cashTaskManager = CashTaskManager.getInstance((GoldMainActivity) context);
            cashTaskManager.execGetBundAccountsTask(cashTaskManager.new GetBundBankAccountsTask(
                    new CashTaskManager.IGetBundBankAccountsCallBack() {
                        @Override
                        public void doTaskWithAccountsList(
                                AccountsListInfoDTO dto) {
                            bt_cash.setEnabled(true);
                            ViewUtil.dimissProgressView(context);
                            if (dto != null) {
                                List<AccountDTO> data = dto.getData();
                                // A null or empty account list sends the user to bind an account;
                                // otherwise the whole DTO goes to the account picker under the
                                // extra "bankinfo".
                                if (data == null || data.size() <= 0) {
                                    //没绑账号的话,先跳去绑账号
                                    startNewActivity(BundBankAccountActivity.class, false);
                                } else {
                                    //有绑账号的话,先跳账号列表
                                    Intent intent = new Intent(context, AcountSelectActivityNew.class);
                                    intent.putExtra("bankinfo", dto);
                                    context.startActivity(intent);
                                }
                            } else {
                                BaseToastV.getInstance(context).showToastShort("提现账号获取失败");
                            }
                        }
                    }));

        } else if (tv_obtain_gold == v) {
            startNewActivity(EarnGoldMethodsActivity.class, false);

        } else if (rl_reload == v) {
            rl_reload.setVisibility(View.VISIBLE);
            ViewUtil.showProgressView(context, R.string.loading);
            // Retrying reloads only the account summary; InitUserInfoTask.success hides this panel
            // and shows the list again.
            notifyViewData();
        } else if (addid_ll_income == v){
            // Tapping the income area while logged out opens the login screen.
            LoginActivity.startLogin(context);
        }
    }

    /**
     * When forResult is true, the result arrives in GoldMainActivity with request code 1. Otherwise no
     * result is returned.
     */
    public void startNewActivity(Class<?> cls, boolean forResult) {
        Intent intent = new Intent(context, cls);
        if (forResult) {
            ((GoldMainActivity) context).startActivityForResult(intent, 1);
        } else
            context.startActivity(intent);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Each footer pull requests the next page of 30 ranking rows.
        excuteTask(new InitIncomeTask());

    }

    /**
     * Replaces the local ranking cache: the table is cleared before the batch insert, so the cache
     * holds only the list passed in, which is the first network page.
     */
    class CacheTask extends BaseTask {
        private List<UserIncomeDTO> incomes;

        CacheTask(List<UserIncomeDTO> incomes) {
            this.incomes = incomes;
        }

        @Override
        public void doTask() throws JHException {
            rankDao.cleardb();
            rankDao.add4Batch(incomes);

        }

    }

    /**
     * Loads the cached ranking; an empty cache throws "localnodata" so that fail shows a loading
     * indicator instead of an empty list.
     */
    class InitCacheTask extends BaseTask {
        private List<UserIncomeDTO> incomeDTOs;

        @Override
        public void doTask() throws JHException {
            incomeDTOs = rankDao.getListInfo();
            if (incomeDTOs == null || incomeDTOs.size() == 0)
                throw new JHException("localnodata");
        }

        @Override
        public void fail(String err) {
            // Only the empty-cache failure thrown in doTask shows the progress view; any other
            // failure does nothing here.
            if ("localnodata".equalsIgnoreCase(err))
                ViewUtil.showProgressView(context, R.string.loading);
        }

        @Override
        public void success() {
            // Cached rows are used only while no network page has loaded (index is 0), so stale
            // cache data never replaces fresher rows.
            if (incomeDTOs == null || incomeDTOs.size() == 0 || index > 0)
                return;
            // Cleared first so the cached rows replace rather than append to existing ones.
            maps.clear();
            notifyListView(incomeDTOs);
        }

    }

    /**
     * Position 0 is the user header, so this scrolls back to the very top.
     */
    public void fromBack2Top() {
        lv_acount.setSelection(0);
    }

    /**
     * 刷新用户信息
     */
    class InitUserInfoTask extends BaseTask {
        private GoldSummaryDTO summaryDTO;
        private AccountSummaryDTO account;
        private List<DynamicDTO> dynamicDTOs;

        @Override
        public void doTask() throws JHException {
            ((GoldMainActivity) context).registerTask();

            // get info from network
            String userId = GoldMainActivity.userId;
            // The user id stored on GoldMainActivity wins; the login service's id is used only
            // when that one is empty.
            if (TextUtils.isEmpty(userId))
                userId = ILoginService.getIntance().getLoginUserId();
            summaryDTO = goldService.getGoldSummary(userId);
            // data holds the account figures and extBag holds key/value entries read by key in
            // success.
            account = summaryDTO.getData();
            dynamicDTOs = summaryDTO.getExtBag();
        }

        /**
         * On failure the list is hidden and the reload panel is shown, so the user can tap to
         * retry.
         */
        @Override
        public void fail(String err) {
            ((GoldMainActivity) context).stopAnimation();
            rl_reload.setVisibility(View.VISIBLE);
            mPullToRefreshView.setVisibility(View.GONE);
            ((GoldMainActivity) context).showToast(R.string.account_load_fail);
        }

        @Override
        public void success() {
            rl_reload.setVisibility(View.GONE);
            mPullToRefreshView.setVisibility(View.VISIBLE);

            // Account figures are written only for a logged-in user with a non-null account, while
            // the extBag entries below are processed either way.
            if (account != null && isUserLogin()) {
                long freezedCount = account.getFreezedCount();
                long totalBalance = account.getTotalBalance();
                // Same rule as notifyGoldNumber: 99999 is shown in full, while 123456 becomes 12
                // followed by 万+.
                if (totalBalance < 10 * 10000) {//如果收益不足10W
                    String totalGoldFormat = EditUtil.goldFormat(totalBalance + "");
                    tv_balance.setText(totalGoldFormat);
                } else {
                    String totalGoldFormat = EditUtil.goldFormat(totalBalance / 10000 + "");
                    tv_balance.setText(totalGoldFormat + "万+");
                }

                long incomeRank = account.getIncomeRank();// 全网排名
                tv_owner_pos.setText(incomeRank + "");
                // Ranks below 1000 are shown exactly; 1000 and above show 999+, for example 1500
                // appears as 999+.
                if (incomeRank < 1000) {
                    tv_rank.setText("我的排名   " + incomeRank + "");
                } else {
                    tv_rank.setText("我的排名  999+");
                }
                String formatFreezedCount = EditUtil.goldFormat(freezedCount + "");
                // The freeze line is hidden when the formatted frozen amount is exactly "0".
                if ("0".equals(formatFreezedCount)) {
                    tv_cash_freeze.setVisibility(View.GONE);
                    tv_cash_freeze.setText("");
                } else {
                    tv_cash_freeze.setVisibility(View.VISIBLE);
                    tv_cash_freeze.setText("提现冻结:" + formatFreezedCount + " 金币");
                }
            }

            for (DynamicDTO dto : dynamicDTOs) {

                String key = dto.getKey();
                // 刷新的数据放到这里设置
                if ("TotalGold".equals(key)) {
                    // Values arrive as Double and are truncated to int; above 10000 they are shown
                    // in units of 10000, so 123456 shows 12万+, while exactly 10000 is shown in
                    // full.
                    int value = ((Double) dto.getValue()).intValue();
                    if (value > 10000) {
                        tv_globaincome.setText("，共赚得金币数 " + (value / 10000) + "万+");
                    } else {
                        tv_globaincome.setText("，共赚得金币数 " + value);
                    }
                } else if ("TotalUser".equals(key)) {
                    int value = ((Double) dto.getValue()).intValue();
                    if (value > 10000) {
                        tv_usernum.setText("累计用户数" + (value / 10000) + "万+");
                    } else {
                        tv_usernum.setText("累计用户数 " + value);
                    }
                } else if ("TodayIncome".equals(key)) {
                    // Today's income is left untouched for a logged-out user.
                    if (!isUserLogin()) {// 用户未登陆今日收益不需要刷新
                    } else {
                        String goldFormat = EditUtil.goldFormat((Double) dto.getValue() + "");
                        tv_todayincome.setText(goldFormat + "");// 今日收益
                    }

                } else if ("Dynamic".equals(key)) {
                    String dynamicString = dto.getValue().toString();
                    tv_marquee.setText(EditUtil.marqueeFormat(dynamicString));
                    // Selecting the TextView is what lets a marquee scroll.
                    tv_marquee.setSelected(true);
                } else if ("YestodayIncome".equals(key)) {
                    String goldFormat = EditUtil.goldFormat((Double) dto.getValue() + "");
                    tv_owner_golds.setText(goldFormat + "");// 昨日收益
                } else if ("YestodayIncomeTrend".equals(key)) {
                    int value = ((Double) dto.getValue()).intValue();
                    // The trend picks the arrow image through images[value + 1], so -1 shows down,
                    // 0 level and 1 up.
                    iv_owner_state.setBackgroundResource(images[value + 1]);

                }
            }
            ((GoldMainActivity) context).stopAnimation();
        }

    }

    /**
     * 加载头像
     */
    class InitPhotoTask extends BaseTask {
        private Bitmap bm;

        @Override
        public void doTask() throws JHException {
            try {
                // An IOException is rethrown as JHException, so the empty fail handler runs and
                // the default header image set in initData stays.
                bm = NetUtils.downloadFile(GoldMainActivity.photoUrl);
            } catch (IOException e) {
                e.printStackTrace();
                throw new JHException(e);
            }
        }

        @Override
        public void fail(String err) {

        }

        @Override
        public void success() {
            if (bm != null)
                iv_userphoto.setImageBitmap(bm);
        }

    }

    /**
     * 刷新总收益列表
     */
    class InitIncomeTask extends BaseTask {
        private List<UserIncomeDTO> incomeDTOs;

        @Override
        public void doTask() throws JHException {
            ((GoldMainActivity) context).registerTask();
            // Fetches 30 rows at offset index * 30, so index 0 asks for rows from 0 and index 2
            // for rows from 60.
            incomeDTOs = goldService.getUserRankInfos(30, index * 30);
        }

        @Override
        public void fail(String err) {
            ((GoldMainActivity) context).stopAnimation();
            // Ends the footer refresh on failure too, so the footer does not stay in its loading
            // state.
            mPullToRefreshView.onFooterRefreshComplete();
            ((GoldMainActivity) context)
                    .showToast(R.string.shouyipaihang_loadfail);
        }

        @Override
        public void success() {
            mPullToRefreshView.onFooterRefreshComplete();

            if (incomeDTOs != null && incomeDTOs.size() != 0) {

                // The post-increment tests the old value: the first page (index 0) clears the rows
                // and rewrites the cache, and later pages append. An empty page leaves index
                // unchanged, so the next pull retries the same offset.
                if (index++ == 0) {
                    maps.clear();
                    CacheTask cacheTask = new CacheTask(incomeDTOs);
                    excuteTask(cacheTask);
                }
                notifyListView(incomeDTOs);
            } else {
                ((GoldMainActivity) context).stopAnimation();
                return;
            }

            ((GoldMainActivity) context).stopAnimation();
        }

    }

    /**
     * Appends one row per DTO under the keys the adapter maps to its item views; callers that want
     * to replace the list clear maps first.
     */
    private void notifyListView(List<UserIncomeDTO> infos) {
        for (int i = 0; i < infos.size(); i++) {
            UserIncomeDTO dto = infos.get(i);
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("grade", dto.getRank());
            map.put("name", EditUtil.nameFormat(dto.getUserName()));
            String goldFormat = EditUtil.goldFormat(dto.getTotalIncome() + "");
            map.put("acount", goldFormat);
            map.put("state", images[dto.getRankTrend() + 1]);
            maps.add(map);
        }
        simpleAdapter.notifyDataSetChanged();
    }
}
