/*
 * Lists withdrawal accounts from a list of WithdrawAccountDTO. Row 0 is marked as selected with a
 * check icon, and every row can show a delete icon. getView points selectView at the selected
 * row's check icon and records each newly inflated delete icon in deleteViews. showDeleteButton
 * and switchSelectedView then toggle those views directly, without rebinding. notifyData swaps in
 * a new list and display mode: bank mode shows a shortened bank name plus the last four digits,
 * and the other mode shows the raw number.
 */
package com.pelmedor.gold.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.util.DensityUtil;
import com.pelmedor.commonlib.goldapp.R;
import com.pelmedor.gold.dto.WithdrawAccountDTO;

import java.util.ArrayList;
import java.util.List;

public class AcountAdapter extends BaseAdapter{
	private Context con;
	/**
	 * Replaced wholesale by notifyData; getCount and getView always read the current list.
	 */
	private List<WithdrawAccountDTO> acntInfos;
	/**
	 * Delete icons of every row inflated so far. Recycled rows reuse their holder, so each
	 * inflated icon is added only once and showDeleteButton can toggle them all.
	 */
	private ArrayList<View> deleteViews = new ArrayList<View>();
	/**
	 * Check icon currently shown as selected; it is set when row 0 binds and moved by
	 * switchSelectedView.
	 */
	private View selectView;
	/**
	 * True while delete icons are shown; getView reads it so rows bound later follow the same
	 * mode.
	 */
	private boolean isDelete;
	private boolean isBank = true;

	public AcountAdapter(Context con, List<WithdrawAccountDTO> acntInfos) {
		this.con = con;
		this.acntInfos = acntInfos;
	}

	@Override
	public int getCount() {
		return acntInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		ViewHolder holder = null;
		if(convertView == null) {
			holder = new ViewHolder();
			view = View.inflate(con, R.layout.acount_item_view, null);
			holder.acntNum = (TextView)view.findViewById(R.id.tv_number);
			holder.bank = (TextView)view.findViewById(R.id.tv_bank);
			holder.checkView = (ImageView)view.findViewById(R.id.iv_checked);
			holder.deleteView = (ImageView)view.findViewById(R.id.iv_delete);
			deleteViews.add(holder.deleteView);
			view.setTag(holder);
		} else {
			holder =  (ViewHolder)convertView.getTag();
			view = convertView;
		}
		
		// Every bind first hides the check, so a recycled row that was selected does not keep its
		// mark; only row 0 gets it back below.
		holder.checkView.setVisibility(View.INVISIBLE);
		holder.deleteView.setVisibility(isDelete ? View.VISIBLE : View.INVISIBLE);
		// Row 0 gets the top background and, outside delete mode, the check mark; rebinding row 0
		// moves the selection back to it.
		if(position == 0) {
			view.setBackgroundResource(R.drawable.org_item_bg_up);
			holder.checkView.setVisibility(isDelete ? View.INVISIBLE : View.VISIBLE);
			selectView = holder.checkView;
		} else {
			view.setBackgroundResource(R.drawable.org_item_bg_middle);
		}
		int padding = DensityUtil.dip2px(con, 10);
		view.setPadding(padding, padding, padding, padding);
		
		WithdrawAccountDTO dto = acntInfos.get(position);
		if(isBank) {
			String tmpBank = dto.getBank();
			// Spaces are stripped before the last four characters are taken. For example, "6222
			// 0000 1234" becomes "622200001234" and shows the lastnumber text followed by "1234".
			// The number needs at least four characters.
			String tmpNum = dto.getNumber().replace(" ", "");
			int index = tmpBank.indexOf(con.getString(R.string.bank));
			// Keeps the bank name up to two characters past the start of the match for the bank
			// string resource.
			String bank = tmpBank.substring(0, index+2);
			String acntNum = con.getString(R.string.lastnumber) + tmpNum.substring(tmpNum.length()-4, tmpNum.length());
			holder.bank.setText(bank);
			holder.acntNum.setText(acntNum);
			holder.acntNum.setPadding(0, 0, 0, 0);
		} else {
			holder.bank.setText(dto.getNumber());
			holder.acntNum.setText("");
			// With no account number text, right padding keeps the row's layout from collapsing on
			// that side.
			int tmpPadding = DensityUtil.dip2px(con, 40);
			holder.acntNum.setPadding(0, 0, tmpPadding, 0);
		}
		return view;
	}
	
	public void notifyData(List<WithdrawAccountDTO> list, boolean isBank) {
		this.acntInfos = list;
		this.isBank = isBank;
		// An empty list leaves nothing to delete, so delete mode is switched off before redrawing.
		if(list.size() == 0) {
			isDelete = false;
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Passing true leaves delete mode: the check mark returns and every tracked delete icon hides,
	 * and false does the reverse. Only views already inflated are touched; isDelete makes later
	 * binds agree.
	 */
	public void showDeleteButton(boolean isShow) {
		isDelete = !isShow;
		selectView.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
		for(View v : deleteViews) {
			v.setVisibility(isShow ? View.INVISIBLE : View.VISIBLE);
		}
	}
	
	/**
	 * 切换选中
	 * @param view 新的选中view
	 */
	public void switchSelectedView(View view) {
		// The view must be a row created by getView, whose tag is its ViewHolder. The old mark is
		// hidden before the new one shows, so only one check is visible.
		ViewHolder tmp = (ViewHolder) view.getTag();
		selectView.setVisibility(View.INVISIBLE);
		tmp.checkView.setVisibility(View.VISIBLE);
		selectView = tmp.checkView;
	}
	
	public static class ViewHolder {
		private TextView acntNum;
		private TextView bank;
		private ImageView checkView;
		private ImageView deleteView;
	}
}
