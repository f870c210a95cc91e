/*
 * Shows a view and spins it with the R.anim.tip animation, then hides it and stops the spin. One
 * Animation is loaded per instance and reused by every start.
 */
package com.pelmedor.gold.util;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.pelmedor.commonlib.goldapp.R;

/**
 * 加载时旋转的图标
 */
public class AnimationUtil {
	private View loading;
	private Animation operatingAnim;

	public AnimationUtil(Context context, View loading) {
		this.loading = loading;
		operatingAnim = AnimationUtils.loadAnimation(context, R.anim.tip);
		// A linear interpolator keeps the rotation speed even, with no easing at the ends of each
		// cycle.
		operatingAnim.setInterpolator(new LinearInterpolator());
	}

	public void startAnimation() {
		loading.setVisibility(View.VISIBLE);
		loading.startAnimation(operatingAnim);
	}

	public void stopAnimation() {
		loading.setVisibility(View.GONE);
		loading.clearAnimation();// 停止旋转动画
	}
}
