/*
 * Binds a list of AccountDTO to rows that show a bank name and the last four digits, both split
 * from M_Item2, plus either a check mark or a delete icon. The isDelete flag picks the icon.
 * showDeleteButton flips the flag and updates every delete icon inflated so far, and notifyData
 * swaps in a new list. Rows are recycled through a ViewHolder stored in each view's tag.
 */
package com.pelmedor.gold.cash;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.util.DensityUtil;
import com.pelmedor.commonlib.goldapp.R;

import java.util.ArrayList;
import java.util.List;

public class AcountAdapterNew extends BaseAdapter{
	
	private List<AccountDTO> acntInfos;
	private Context con;
	/**
	 * True while the list is in delete mode, when rows show the delete icon instead of the check
	 * mark.
	 */
	private boolean isDelete;
	/**
	 * Every delete icon inflated so far, kept so showDeleteButton can update rows already on
	 * screen before the refresh rebinds them.
	 */
	private ArrayList<View> deleteViews = new ArrayList<View>();
	
	/**
	 * The owning activity serves as the Context for inflating rows and reading strings.
	 */
	public AcountAdapterNew(AcountSelectActivityNew con, List<AccountDTO> acntInfos) {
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
		ViewHolder holder = null;
		// Child views are looked up once per inflated row and cached in the tag, so recycled rows
		// skip findViewById.
		if(convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(con, R.layout.acount_item_view, null);
			holder.acntNum = (TextView) convertView.findViewById(R.id.tv_number);
			holder.bank = (TextView) convertView.findViewById(R.id.tv_bank);
			holder.checkView = (ImageView) convertView.findViewById(R.id.iv_checked);
			holder.deleteView = (ImageView) convertView.findViewById(R.id.iv_delete);
			deleteViews.add(holder.deleteView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.checkView.setVisibility(View.INVISIBLE);
		holder.deleteView.setVisibility(isDelete ? View.VISIBLE : View.INVISIBLE);
		
		// The first row gets the "up" background and all later rows the "middle" one.
		if(position == 0) {
			convertView.setBackgroundResource(R.drawable.org_item_bg_up);
		} else {
			convertView.setBackgroundResource(R.drawable.org_item_bg_middle);
		}
		
		// Padding is set again after the background, because setting a background can replace the
		// view's padding with the drawable's.
		int padding = DensityUtil.dip2px(con, 10);
		convertView.setPadding(padding, padding, padding, padding);
		final AccountDTO dto = acntInfos.get(position);
		
		// The check mark appears only for the account with checked == 1, and only outside delete
		// mode, where the delete icon is invisible.
		if(dto.getChecked() == 1 && holder.deleteView.getVisibility() == View.INVISIBLE) {
			holder.checkView.setVisibility(View.VISIBLE);
		} else {
			holder.checkView.setVisibility(View.INVISIBLE);
		}
		
		// 名称格式为"银行名尾号卡号"，按"尾号"拆分
		String m_Item2 = dto.getM_Item2();
		
		// M_Item2 must contain "尾号" with at least four characters after it, or the split or
		// substring throws. For example, "XBank尾号00112233" gives bankName "XBank" and the
		// lastnumber string followed by "2233".
		String text = m_Item2.split("尾号")[1];
		String bankName = m_Item2.split("尾号")[0];
		String acntNum = con.getString(R.string.lastnumber)+text.substring(text.length() - 4, text.length());
		
        holder.bank.setText(bankName);
		
		holder.acntNum.setText(acntNum);
		holder.acntNum.setPadding(0, 0, 0, 0);
		
		return convertView;
	}
	
	public static class ViewHolder {
		private TextView acntNum;
		private TextView bank;
		private ImageView checkView;
		private ImageView deleteView;
	}

	/**
	 * Replaces the bound list. An empty list forces delete mode off, so adding an account later
	 * doesn't open in delete mode.
	 */
	public void notifyData(List<AccountDTO> resDto) {
		this.acntInfos = resDto;
		if(acntInfos.size() == 0){
			isDelete = false;
		}
		notifyDataSetChanged();
		
	}

	/**
	 * The argument is the activity's selection-mode flag, so true hides the delete icons and sets
	 * isDelete false, and false shows them.
	 */
	public void showDeleteButton(boolean visble) {
		this.isDelete = !visble;
		for(View view : deleteViews) {
			view.setVisibility(visble ? View.INVISIBLE : View.VISIBLE);
		}
		notifyDataSetChanged();
	}

	public void switchSelectedView(View view) {
	}
	
}
