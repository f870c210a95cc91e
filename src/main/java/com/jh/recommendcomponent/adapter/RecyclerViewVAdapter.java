/*
 * Shows recommended goods in a two-column grid. The item count comes from the IDataBind taken from
 * IViewAction, and each item comes from IViewAction.getItemDataBind. Each cell shows a price, a
 * name and a square image, and a tap opens the goods detail screen through a component looked up
 * at click time. The first item view laid out with a nonzero width records its size once.
 * setGridViewSize() then reports the whole grid size to the listener registered with
 * setGridViewSize(IGridViewSize), so that listener should be registered before the first layout
 * pass.
 */
package com.jh.recommendcomponent.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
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
import com.jh.recommendcomponent.interfaces.IGridViewSize;
import com.jh.recommendcomponent.interfaces.IViewAction;
import com.jh.util.DensityUtil;

public class RecyclerViewVAdapter extends RecyclerView.Adapter<RecyclerViewVAdapter.MViewHolder> {

    private Context mContext;
    private IViewAction iViewAction;
    private IDataBind dataBind;
    private int itemheight;

    /**
     * dataBind is read only once, here; with a null iViewAction it stays null and the adapter
     * reports zero items.
     */
    public RecyclerViewVAdapter(Context mContext,IViewAction iViewAction) {
        this.mContext = mContext;
        this.iViewAction = iViewAction;
        if (iViewAction != null){
            dataBind = iViewAction.getDataBind();
        }
    }

    @Override
    public int getItemCount() {
        return dataBind != null ? dataBind.getDataCount() : 0;
    }

    @Override
    public void onBindViewHolder(MViewHolder holder, int position) {
        // With a null dataBind the count is zero, so this is not reached through normal binding.
        final ViewDisPlayDTO disPlayDTO = iViewAction.getItemDataBind(position);
        // The money symbol is prepended before NumberUtils.setTextSize formats the whole string.
        holder.mPrice.setText(NumberUtils.setTextSize(NumberUtils.getMoneySymbol()+disPlayDTO.getPrice()));
        holder.mTitle.setText(disPlayDTO.getName());
        ViewGroup.LayoutParams lp = holder.image.getLayoutParams();
        // Width and height get the same value, so the image is square; for example, a 1080px
        // display at density 3 gives (1080 - 36) / 2 = 522px.
        lp.width = initImageWidth();
        lp.height = initImageWidth();
        holder.image.setLayoutParams(lp);
        ImageLoader.load(mContext, holder.image,disPlayDTO.getImageUrl(), R.drawable.default_goods);
        // The listener is replaced on every bind, so a recycled view always opens the item at its
        // current position.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsTransInfo goodsTransInfo = new GoodsTransInfo(disPlayDTO.getItemId(),
                        disPlayDTO.getName(), disPlayDTO.getAppId(), false);
                goodsTransInfo.setHomeShopAppId(iViewAction.getHomeAppid());
                // The goods component is resolved on each click; if it is not available, the click
                // does nothing.
                IGoodsShowInterface iGoodsShowInterface=(IGoodsShowInterface) ImplerControl.getInstance().getImpl
                        (GoodsContants.QGPGOODSCOMPONENTNAME,
                        "IGoodsShowInterface", null);
                if (iGoodsShowInterface!=null){
                    iGoodsShowInterface.gotoGoodsDetailActivity(mContext,goodsTransInfo);
                }
            }
        });
    }

    @Override
    public MViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = View.inflate(parent.getContext(),
                R.layout.item_relatedview, null);
        final MViewHolder viewHolder = new MViewHolder(view);
        // After one successful measurement, later views get no layout listener.
        if (!isJisuan){
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    itemWidth = view.getMeasuredWidth();
                    // A zero width means the view has not been laid out yet, so the listener stays
                    // attached and retries on the next layout pass.
                    if (itemWidth == 0){
                        return;
                    }
                    isJisuan = true;
                    // The listener is removed here so each listener measures only once; the height
                    // is read in the same pass as the width.
                    view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    itemheight = view.getMeasuredHeight();
                    setGridViewSize();
                }
            });
        }
        return viewHolder;
    }


    /**
     * Holds the cell's views; the RMB display setting and the theme price color are applied once
     * when the holder is created, not on every bind.
     */
    public class MViewHolder extends RecyclerView.ViewHolder {

        public TextView mTitle;
        public TextView mPrice;
        public ImageView image;
        public View view;

        public MViewHolder(View itemView) {
            super(itemView);
            mPrice = (TextView) itemView.findViewById(R.id.related_goodslist_newprice);
            NumberUtils.setRMBShow(mPrice.getContext(), mPrice);
            mTitle = (TextView) itemView.findViewById(R.id.related_goodslist_title);
            image = (ImageView) itemView.findViewById(R.id.related_goodslist_image);
            view = itemView;
            getPriceColoer(mPrice );
        }
    }

    /**
     * Maps the theme index to a price color: 1 and 4 give red, 2 green, 3 blue, and 5 or any other
     * value white.
     */
    private void getPriceColoer( TextView price ) {
        int index = CommonUtils.getThemeIndex( mContext );
        switch ( index ) {
            case 2 :
                price.setTextColor( mContext.getResources().getColorStateList(R.color.price_green ) );
                break;
            case 3 :
                price.setTextColor( mContext.getResources().getColorStateList(R.color.price_blue ) );
                break;
            case 4 :
                price.setTextColor( mContext.getResources().getColorStateList(R.color.price_red ) );
                break;
            case 5 :
                price.setTextColor( mContext.getResources().getColorStateList( R.color.price_white ) );
                break;
            case 1 :
                price.setTextColor( mContext.getResources().getColorStateList( R.color.price_red ) );
                break;
            default:
                price.setTextColor( mContext.getResources().getColorStateList( R.color.price_white ) );
                break;
        
        }
        
    }
    
    /**
     * Computed from the current display width on each call: half of what is left after 12dp.
     */
    private int  initImageWidth(){
        WindowManager wm = (WindowManager)
                mContext.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        return  (width - DensityUtil.dip2px(mContext,12)) / 2;
    }

    /**
     * 宽度s
     */
    private int itemWidth;

    /**
     * 是否计算过
     */
    private boolean isJisuan;


    /**
     * Receives the computed grid size; while it is null, setGridViewSize() does nothing.
     */
    private IGridViewSize mGridViewSize;

    public void setGridViewSize(IGridViewSize gridViewSize){
        mGridViewSize = gridViewSize;
    }

    /**
     * The checks run in order: no listener means nothing happens, no data reports 0 by 0 even
     * before any measurement, and no measured width waits for the layout listener.
     */
    public void setGridViewSize(){
        if (mGridViewSize == null){
            return;
        }
        if (dataBind.getDataCount() == 0){
            mGridViewSize.setGridViewSize(0,0);
            return ;
        }
        if (itemWidth == 0){
            return;
        }
        int columnCount = 2;
        // 两列布局，行数向上取整
        int rowCount = dataBind.getDataCount() / 2 + (dataBind.getDataCount() % 2 == 0 ? 0 : 1);
        // Each row adds 13px to the measured item height; for example, 5 items of 500 by 600 give
        // 3 rows and a size of 1000 by 1839.
        mGridViewSize.setGridViewSize(itemWidth*columnCount,rowCount*(itemheight + 13));
    }

}
