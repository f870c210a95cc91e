/*
 * Shows recommended goods as image-and-price items in a RecyclerView, reading the count and each
 * item from the IViewAction given at construction. When setShow(true) has been called, the last
 * item also shows its end_tv block. Tapping an item opens goods detail through the goods
 * component's IGoodsShowInterface when one is registered. The price color follows the theme index
 * and is set once, when a holder is created.
 */
package com.jh.recommendcomponent.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jh.common.app.util.CommonUtils;
import com.jh.common.image.ImageLoader;
import com.jh.component.getImpl.ImplerControl;
import com.jh.qgp.goodsinterface.constants.GoodsContants;
import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;
import com.jh.qgp.goodsinterface.interfaces.IGoodsShowInterface;
import com.jh.qgp.utils.NumberUtils;
import com.jh.recommendcomponent.R;
import com.jh.recommendcomponent.dto.ViewDisPlayDTO;
import com.jh.recommendcomponent.interfaces.IDataBind;
import com.jh.recommendcomponent.interfaces.IViewAction;

public class RecyclerViewHAdapter extends RecyclerView.Adapter<RecyclerViewHAdapter.MHiewHolder> {
    private Context mContext;
    private IViewAction iViewAction;
    /**
     * Fetched once in the constructor. A null IViewAction leaves it null, so getItemCount reports
     * zero items.
     */
    private IDataBind dataBind;
    /**
     * False until setShow is called, so by default no item shows the end block.
     */
    private boolean isShow;

    public RecyclerViewHAdapter(Context context, IViewAction iViewAction) {
        this.mContext = context;
        this.iViewAction = iViewAction;
        if (iViewAction != null) {
            dataBind = iViewAction.getDataBind();
        }
    }

    /**
     * Does not notify the adapter, so the change only affects items bound after the call.
     */
    public void setShow(boolean show) {
        isShow = show;
    }

    @Override
    public int getItemCount() {
        return dataBind != null ? dataBind.getDataCount() : 0;
    }

    @Override
    public MHiewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = View.inflate(viewGroup.getContext(), R.layout.item_recommend, null);

        MHiewHolder viewHolder = new MHiewHolder(view);


        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MHiewHolder mHiewHolder, int i) {
        final ViewDisPlayDTO disPlayDTO = iViewAction.getItemDataBind(i);
        // The money symbol is prepended before setTextSize formats the text, so the symbol shares
        // the formatting.
        mHiewHolder.mTextView.setText(NumberUtils.setTextSize(NumberUtils.getMoneySymbol() + disPlayDTO.getPrice()));
        ImageLoader.load(mContext, mHiewHolder.image, disPlayDTO.getImageUrl()
                , R.drawable.default_goods);
        // For example, with five items and isShow true, only position 4 shows mLr. Every other
        // position sets it to GONE, because holders are reused.
        if (isShow && (dataBind.getDataCount() - 1 == i)) {
            mHiewHolder.mLr.setVisibility(View.VISIBLE);
        } else {
            mHiewHolder.mLr.setVisibility(View.GONE);
        }
        // A new listener is set on every bind and captures this position's item, so a recycled
        // view opens the goods it currently shows.
        mHiewHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsTransInfo goodsTransInfo = new GoodsTransInfo(
                        disPlayDTO.getItemId(),
                        disPlayDTO.getName(), disPlayDTO.getAppId(),
                        false);
                goodsTransInfo.setHomeShopAppId(iViewAction.getHomeAppid());
                IGoodsShowInterface impl = (IGoodsShowInterface) ImplerControl.getInstance()
                        .getImpl(GoodsContants.QGPGOODSCOMPONENTNAME,
                                "IGoodsShowInterface", null);
                if (impl != null) {
                    impl.gotoGoodsDetailActivity(mContext,
                            goodsTransInfo);
                }
            }
        });
    }

    public class MHiewHolder extends RecyclerView.ViewHolder {
        public TextView mTextView;
        public View view;
        public ImageView image;
        public LinearLayout mLr;

        public MHiewHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.tv_title);
            NumberUtils.setRMBShow(mTextView.getContext(), mTextView);
            image = (ImageView) itemView.findViewById(R.id.img_goods);
            mLr = (LinearLayout) itemView.findViewById(R.id.end_tv);
            view = itemView;
            // The color is set in the constructor, so it uses the theme index at the time the
            // holder is created.
            getPriceColoer(mTextView);
        }
    }

    /**
     * Maps the theme index to a price color: 1 and 4 give red, 2 gives green, 3 gives blue, and 5
     * or any other value gives white.
     */
    private void getPriceColoer(TextView mTextView) {
        int type = CommonUtils.getThemeIndex(mContext);
        switch (type) {
            case 1:
                mTextView.setTextColor(mContext.getResources().getColorStateList(R.color.price_red));
                break;
            case 2:
                mTextView.setTextColor(mContext.getResources().getColorStateList(R.color.price_green));
                break;
            case 3:
                mTextView.setTextColor(mContext.getResources().getColorStateList(R.color.price_blue));
                break;
            case 4:
                mTextView.setTextColor(mContext.getResources().getColorStateList(R.color.price_red));
                break;
            case 5:
                mTextView.setTextColor(mContext.getResources().getColorStateList(R.color.price_white));
                break;
            default:
                mTextView.setTextColor(mContext.getResources().getColorStateList(R.color.price_white));
                break;
        }
    }
}
