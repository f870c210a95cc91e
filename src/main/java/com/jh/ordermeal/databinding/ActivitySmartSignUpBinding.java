/*
 * Connects the activity_smart_sign_up layout to typed references for its root and its fourteen
 * id-tagged child views. Either inflate method creates the view tree and passes it to bind. bind
 * looks up each required view by id and builds the instance only when every lookup succeeds.
 * Otherwise it throws a NullPointerException that names the first view it could not find. The
 * constructor is private, so every instance comes from bind and has no null fields.
 */
package com.jh.ordermeal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jh.jhstyle.view.JHTitleBar;
import com.jh.ordermeal.R;

public final class ActivitySmartSignUpBinding implements ViewBinding {
  /**
   * The inflated root; getRoot returns it, and bind casts the passed view to LinearLayout to fill
   * it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clLay1;

  @NonNull
  public final EditText edtDiscount;

  @NonNull
  public final ImageView ivAgree;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final ImageView ivShopIcon;

  @NonNull
  public final JHTitleBar jhTitleBar;

  @NonNull
  public final LinearLayout llLay1;

  @NonNull
  public final TextView tvAgreeTip;

  @NonNull
  public final TextView tvDiscountOffTitle;

  @NonNull
  public final TextView tvShopAddress;

  @NonNull
  public final TextView tvShopModel;

  @NonNull
  public final TextView tvShopModelInfo;

  @NonNull
  public final TextView tvShopName;

  @NonNull
  public final TextView tvSure;

  private ActivitySmartSignUpBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clLay1, @NonNull EditText edtDiscount, @NonNull ImageView ivAgree,
      @NonNull ImageView ivSelect, @NonNull ImageView ivShopIcon, @NonNull JHTitleBar jhTitleBar,
      @NonNull LinearLayout llLay1, @NonNull TextView tvAgreeTip,
      @NonNull TextView tvDiscountOffTitle, @NonNull TextView tvShopAddress,
      @NonNull TextView tvShopModel, @NonNull TextView tvShopModelInfo,
      @NonNull TextView tvShopName, @NonNull TextView tvSure) {
    this.rootView = rootView;
    this.clLay1 = clLay1;
    this.edtDiscount = edtDiscount;
    this.ivAgree = ivAgree;
    this.ivSelect = ivSelect;
    this.ivShopIcon = ivShopIcon;
    this.jhTitleBar = jhTitleBar;
    this.llLay1 = llLay1;
    this.tvAgreeTip = tvAgreeTip;
    this.tvDiscountOffTitle = tvDiscountOffTitle;
    this.tvShopAddress = tvShopAddress;
    this.tvShopModel = tvShopModel;
    this.tvShopModelInfo = tvShopModelInfo;
    this.tvShopName = tvShopName;
    this.tvSure = tvSure;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySmartSignUpBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is not attached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySmartSignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the view by hand, so bind receives the layout root
    // itself rather than the parent. If attachToParent is true with a null parent, parent.addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_smart_sign_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySmartSignUpBinding bind(@NonNull View rootView) {
    // Name of the first required view that is not found
    String missingName;
    // Each step sets missingName before its lookup, so a break carries the name of the view that
    // failed. For example, if cl_lay1 and edt_discount are found but iv_agree is not, the break
    // happens with missingName "ivAgree". The message then reads "Missing required view with ID:
    // ivAgree".
    missingId: {
      missingName = "clLay1";
      ConstraintLayout clLay1 = rootView.findViewById(R.id.cl_lay1);
      if (clLay1 == null) {
        break missingId;
      }

      missingName = "edtDiscount";
      EditText edtDiscount = rootView.findViewById(R.id.edt_discount);
      if (edtDiscount == null) {
        break missingId;
      }

      missingName = "ivAgree";
      ImageView ivAgree = rootView.findViewById(R.id.iv_agree);
      if (ivAgree == null) {
        break missingId;
      }

      missingName = "ivSelect";
      ImageView ivSelect = rootView.findViewById(R.id.iv_select);
      if (ivSelect == null) {
        break missingId;
      }

      missingName = "ivShopIcon";
      ImageView ivShopIcon = rootView.findViewById(R.id.iv_shop_icon);
      if (ivShopIcon == null) {
        break missingId;
      }

      missingName = "jhTitleBar";
      JHTitleBar jhTitleBar = rootView.findViewById(R.id.jh_title_bar);
      if (jhTitleBar == null) {
        break missingId;
      }

      missingName = "llLay1";
      LinearLayout llLay1 = rootView.findViewById(R.id.ll_lay1);
      if (llLay1 == null) {
        break missingId;
      }

      missingName = "tvAgreeTip";
      TextView tvAgreeTip = rootView.findViewById(R.id.tv_agree_tip);
      if (tvAgreeTip == null) {
        break missingId;
      }

      missingName = "tvDiscountOffTitle";
      TextView tvDiscountOffTitle = rootView.findViewById(R.id.tv_discount_off_title);
      if (tvDiscountOffTitle == null) {
        break missingId;
      }

      missingName = "tvShopAddress";
      TextView tvShopAddress = rootView.findViewById(R.id.tv_shop_address);
      if (tvShopAddress == null) {
        break missingId;
      }

      missingName = "tvShopModel";
      TextView tvShopModel = rootView.findViewById(R.id.tv_shop_model);
      if (tvShopModel == null) {
        break missingId;
      }

      missingName = "tvShopModelInfo";
      TextView tvShopModelInfo = rootView.findViewById(R.id.tv_shop_model_info);
      if (tvShopModelInfo == null) {
        break missingId;
      }

      missingName = "tvShopName";
      TextView tvShopName = rootView.findViewById(R.id.tv_shop_name);
      if (tvShopName == null) {
        break missingId;
      }

      missingName = "tvSure";
      TextView tvSure = rootView.findViewById(R.id.tv_sure);
      if (tvSure == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with a ClassCastException, after all the id
      // lookups have succeeded.
      return new ActivitySmartSignUpBinding((LinearLayout) rootView, clLay1, edtDiscount, ivAgree,
          ivSelect, ivShopIcon, jhTitleBar, llLay1, tvAgreeTip, tvDiscountOffTitle, tvShopAddress,
          tvShopModel, tvShopModelInfo, tvShopName, tvSure);
    }
    // Reached only through a break, since a successful pass returns from inside the labeled block.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
