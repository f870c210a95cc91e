/*
 * Shows recommended goods as fixed-width cards in a RecyclerView, each with an image, a title, the
 * current price and a struck-through market price. The item count and each position's data come
 * from the IViewAction passed in and the IDataBind it returns once at construction. Each image is
 * tagged with its bound position, so one shared click listener can look up the item and open goods
 * detail through the goods component's IGoodsShowInterface when one is registered.
 */
package com.jh.recommendcomponent.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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
import com.jh.recommendcomponent.interfaces.IViewAction;
import com.jh.recommendcomponent.utils.BaseUtils;

public class RecommendForHTJYAdapter extends RecyclerView.Adapter<RecommendForHTJYAdapter.MHiewHolder> {

    private Context mContext;
    private IViewAction iViewAction;
    /**
     * Fetched once in the constructor. A null IViewAction leaves it null, so getItemCount reports
     * zero items.
     */
    private IDataBind dataBind;
    /**
     * Rewritten each time a holder is created, and holds the card width last used.
     */
    private int perheight;

    public RecommendForHTJYAdapter(Context context, IViewAction iViewAction) {
        this.mContext = context;
        this.iViewAction = iViewAction;
        if (iViewAction != null) {
            dataBind = iViewAction.getDataBind();
        }
    }


    @Override
    public int getItemCount() {
        return dataBind != null ? dataBind.getDataCount() : 0;
    }

    @Override
    public MHiewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = View.inflate(viewGroup.getContext(), R.layout.item_recommend_htjy, null);

        int screenWidth = BaseUtils.getScreenPix(mContext);
        MHiewHolder mHiewHolder = new MHiewHolder(view);

        // For example, if getScreenPix returns 1080, 1080 / 3.5 = 308.57, which truncates to 308,
        // giving a 308×308 image and a card 308 wide whose height wraps its content.
        perheight = (int) ((screenWidth) / 3.5);
        ViewGroup.LayoutParams para = mHiewHolder.image.getLayoutParams();
        para.height = perheight;
        para.width = perheight;
        mHiewHolder.image.setLayoutParams(para);
        // The view was inflated with no parent, so it is given RecyclerView layout params here.
        view.setLayoutParams(new RecyclerView.LayoutParams(perheight, ViewGroup.LayoutParams.WRAP_CONTENT));
        return mHiewHolder;
    }

    @Override
    public void onBindViewHolder(MHiewHolder mHiewHolder, int i) {
        // A null item returns before any view is touched, so the holder keeps whatever it showed
        // at its previous bind.
        ViewDisPlayDTO displayDTO = iViewAction.getItemDataBind(i);
        if (displayDTO == null) {
            return;
        }
        String name = displayDTO.getName();
        if (!TextUtils.isEmpty(name)) {
            mHiewHolder.mTextView.setVisibility(View.VISIBLE);
            mHiewHolder.mTextView.setText(name);
        } else {
            // INVISIBLE rather than GONE keeps the title's space in the layout.
            mHiewHolder.mTextView.setVisibility(View.INVISIBLE);
        }

        String price = displayDTO.getPrice();
        if (!TextUtils.isEmpty(price)) {
            mHiewHolder.mTVPrice.setVisibility(View.VISIBLE);
            mHiewHolder.mRmbSign.setVisibility(View.VISIBLE);
            // The money symbol goes in its own view, so the price text is formatted without it.
            mHiewHolder.mRmbSign.setText(""+NumberUtils.getMoneySymbol());

            mHiewHolder.mTVPrice.setText(NumberUtils.setTextSizeNotSymbol( price));
        } else {
            mHiewHolder.mTVPrice.setVisibility(View.INVISIBLE);
            mHiewHolder.mRmbSign.setVisibility(View.INVISIBLE);
        }
         String marketPricr=displayDTO.getMarketPrice();
        if (!TextUtils.isEmpty(marketPricr)) {
            mHiewHolder.mTVPriceOld.setVisibility(View.VISIBLE);
            mHiewHolder.mTVPriceOld.setText(NumberUtils.getMoneySymbol() +marketPricr);
            // setFlags replaces the paint's flags, turning on strike-through and anti-aliasing for
            // the old price.
            mHiewHolder.mTVPriceOld.getPaint().setFlags(Paint. STRIKE_THRU_TEXT_FLAG| Paint.ANTI_ALIAS_FLAG); //中划线
        } else {
            mHiewHolder.mTVPriceOld.setVisibility(View.INVISIBLE);

        }


        ImageLoader.load(mContext, mHiewHolder.image, displayDTO.getImageUrl(),
                R.drawable.default_goods);
        // The tag is rewritten on every bind, so after recycling it holds the position the view
        // shows now.
        mHiewHolder.image.setTag(R.id.img_goods_htjy, i);
        mHiewHolder.image.setOnClickListener(onClickListener);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reads back the position stored in onBindViewHolder and fetches that item again, so a
            // null item makes the click do nothing.
            int position = (int) v.getTag(R.id.img_goods_htjy);
            ViewDisPlayDTO displayDTO = iViewAction.getItemDataBind(position);
            if (displayDTO == null) {
                return;
            }
            GoodsTransInfo goodsTransInfo = new GoodsTransInfo(
                    displayDTO.getItemId(),
                    displayDTO.getName(), displayDTO.getAppId(),
                    false);
            goodsTransInfo.setHomeShopAppId(iViewAction.getHomeAppid());
            IGoodsShowInterface impl = (IGoodsShowInterface) ImplerControl.getInstance()
                    .getImpl(GoodsContants.QGPGOODSCOMPONENTNAME,
                            "IGoodsShowInterface", null);
            // If the goods component has no registered implementation, the click does nothing.
            if (impl != null) {
                impl.gotoGoodsDetailActivity(mContext,
                        goodsTransInfo);
            }
        }
    };

    public class MHiewHolder extends RecyclerView.ViewHolder {
        public TextView mTextView;
        public TextView mTVPrice;
        public TextView mTVPriceOld;
        public View view;
        public ImageView image;
        public TextView mRmbSign;

        public MHiewHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.tv_title_htjy);
            mTVPrice = (TextView) itemView.findViewById(R.id.tv_price_htjy);
            mTVPriceOld=(TextView) itemView.findViewById(R.id.tv_price_htjy_oldprice);//老价格
            mRmbSign=(TextView) itemView.findViewById(R.id.rmb_sign);
            NumberUtils.setRMBShow(mTVPrice.getContext(),mTVPrice);
            image = (ImageView) itemView.findViewById(R.id.img_goods_htjy);
            view = itemView;
        }
    }

    /**
     * Maps the theme index to a price color: 1 and 4 give red, 2 gives green, 3 gives blue, and 5
     * or any other value gives white.
     */
    private void getPriceColoer(TextView mTextView){
        int type = CommonUtils.getThemeIndex(mContext);
        switch (type){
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
