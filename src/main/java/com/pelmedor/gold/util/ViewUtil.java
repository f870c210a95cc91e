/*
 * Static UI helpers: one sizes a ListView to show all its rows, two route loading indicators to a
 * host that implements IDialog, and one shows a one-button message dialog.
 */
package com.pelmedor.gold.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jh.common.dialog.CommonDialogBuilder;
import com.jh.common.dialog.ProgressDialog;
import com.jh.dialog.IDialog;
import com.pelmedor.commonlib.goldapp.R;

public class ViewUtil {

    /**
     * Sums each row's height measured with unspecified size, plus the dividers between rows; three
     * 40px rows with a 1px divider give 120 + 2 = 122. Rows are built fresh from the adapter, so
     * this must be called again after the data changes.
     */
    public static void setListViewHeight(ListView listView) {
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
        params.height = totalHeight
                + (listView.getDividerHeight() * (listView.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    private static ProgressDialog progressDialog;

    public synchronized static void showProgressView(Context context, int dialogText) {
        try {
            // A context that does not implement IDialog makes this cast fail; the exception is
            // only printed, so no loading view appears.
            IDialog dialog = (IDialog) context;
            dialog.showLoading(context.getString(dialogText));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public synchronized static void dimissProgressView(Context context) {
        try {
            IDialog dialog = (IDialog) context;
            dialog.hideLoading();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void showMessageAlert(Context context, String gram){
        CommonDialogBuilder builder = new CommonDialogBuilder(context);
        View view = View.inflate(context, R.layout.message_dialog_view,null);
        // The gram value is placed between the two string resources with no added spacing.
        String message = context.getString(R.string.nin_tixian) + gram
                + context.getString(R.string.jinbideshenqing_beituihui);
        TextView tvMessage = (TextView) view.findViewById(R.id.tv_message);
        tvMessage.setText(message);
        builder.setView(view)
                .setNegativeButton(context.getString(R.string.I_have_known), null);
        builder.create().show();
    }

}
