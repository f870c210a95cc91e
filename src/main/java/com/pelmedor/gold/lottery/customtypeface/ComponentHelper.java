/*
 * Reads the fontFace attribute from a TextView's XML attributes, looks it up in the typeface
 * properties, and sets that font family. If any step yields nothing, the view keeps the font it
 * had.
 */
package com.pelmedor.gold.lottery.customtypeface;

import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.pelmedor.commonlib.goldapp.R;

/**
 * 按xml属性fontFace设置字体：fontFace是assets/typeface.properties中的key，其值为字体名
 */
public class ComponentHelper {
	private static final String TYPEFACE_PROPERTIES = "typeface.properties";

	public static void setFontFace(TextView textView, AttributeSet attrs) {
		TypedArray array = textView.getContext().obtainStyledAttributes(attrs, R.styleable.HondaTextView);
		String fontFace = array.getString(R.styleable.HondaTextView_fontFace);
		// Recycled right after the read, so neither early return can skip it.
		array.recycle();
		if (TextUtils.isEmpty(fontFace)) {
			return;
		}
		String family = PropertiesHelper.getInstance(textView.getContext()).getProperty(TYPEFACE_PROPERTIES, fontFace, null);
		if (!TextUtils.isEmpty(family)) {
			// Typeface.create resolves the family name, and the style is always NORMAL.
			textView.setTypeface(Typeface.create(family, Typeface.NORMAL));
		}
	}
}
