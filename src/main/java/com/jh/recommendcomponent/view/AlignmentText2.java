/*
 * Lays out its text itself instead of relying on TextView wrapping. setText only stores the text.
 * The first onDraw afterwards measures each character with the view's paint, breaks the text into
 * lines that fit the current width, cuts the last allowed line with "..." and hands the joined
 * lines to TextView. The firstFlag field links the two steps, and the field buffer and textLen
 * list are scratch state that every split rewrites.
 */
package com.jh.recommendcomponent.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class AlignmentText2 extends TextView {
	StringBuffer buffer;
	List<CharSequence> textLen;
	/**
	 * Set by setText and cleared on the next draw, so the text is split once per setText call,
	 * using the width at that draw.
	 */
	boolean firstFlag = true;
	private CharSequence tmpText;
	private BufferType type;
	TextPaint paint;
	int m_iTextHeight;
	/**
	 * Maximum number of lines kept before truncation; a value of zero or less turns truncation
	 * off.
	 */
	private int lines = 2;

	public AlignmentText2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private int color = -1;

	/**
	 * Creates the scratch buffer and line list only once; later calls do nothing, so divideText
	 * can call it before every split.
	 */
	private void init() {
		if (textLen == null) {
			buffer = new StringBuffer();
			textLen = new ArrayList<CharSequence>();
			lines = 2;
		}
	}

	public AlignmentText2(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();

	}

	public AlignmentText2(Context context) {
		super(context);
		init();
	}

	/**
	 * 设置行数
	 * 
	 * @param lines
	 */
	@Override
	public void setLines(int lines) {
		// Only stored for divideText's truncation check; it is not passed on to TextView.
		this.lines = lines;
	}

	/**
	 * 重新设置文件内容
	 * 
	 * @param width
	 */
	private void refreshText(float width) {
		// Local buffer for the joined result, separate from the field buffer that divideText uses
		// as its working line.
		StringBuffer buffer = new StringBuffer();
		if (!TextUtils.isEmpty(tmpText)) {
			divideText(tmpText, width);
			if (textLen.size() > 0) {
				for (int i = 0; i < textLen.size(); i++) {
					buffer.append(textLen.get(i).toString());
					if (i < textLen.size() - 1) {
						buffer.append("\n");
					}
				}
			}
		}
		// Calls the TextView method directly, not the override, so firstFlag stays false and this
		// draw does not start another split. Empty or null text gives an empty result.
		super.setText(buffer, type);
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		// Only records the text, because the split needs the laid-out width, which is known at
		// draw time.
		firstFlag = true;
		this.tmpText = text;
		this.type = type;
		super.setText(buffer, type);
	}

	private int measureHeight(int widthMeasureSpec, int heightMeasureSpec) {
		int specModeh = MeasureSpec.getMode(widthMeasureSpec);
		int specSizeh = MeasureSpec.getSize(widthMeasureSpec);
		initHeight(heightMeasureSpec);
		Log.i("textSize", "" + getLineCount());
		int height = m_iTextHeight;
		if (lines > 0) {
			return height;
		} else if (specModeh == MeasureSpec.EXACTLY
				|| specModeh == MeasureSpec.AT_MOST) {
			return specSizeh;

		} else
			return height;
	}

	/**
	 * 初始化高度
	 * 
	 * @param heightMeasureSpec
	 */
	private void initHeight(int heightMeasureSpec) {
		m_iTextHeight = 0;
		initTextHeight();

		if (lines > 0) {
			m_iTextHeight = lines * textHeight;
		} else {// 未设置
			m_iTextHeight = textLen.size() * (textHeight + 1);
		}
	}

	private int measureWidth(int widthMeasureSpec) {
		int specModew = MeasureSpec.getMode(widthMeasureSpec);
		int specSizew = MeasureSpec.getSize(widthMeasureSpec);
		if (specModew == MeasureSpec.EXACTLY
				|| specModew == MeasureSpec.AT_MOST) {
			return specSizew;
		}
		return 500;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (firstFlag) {
			firstFlag = false;
			// Splitting here uses getWidth(), the width the view actually has at this draw.
			refreshText(getWidth());
		}
		super.onDraw(canvas);
	}

	int textHeight = 0;
	private int bottom;

	private void initTextHeight() {
		if (paint == null) {
			paint = getPaint();
			paint.setColor(getCurrentTextColor());
			paint.setTextSize(getTextSize());
			Paint.FontMetricsInt fm = new Paint.FontMetricsInt();
			paint.getFontMetricsInt(fm);
			// Line height is the font's top-to-bottom extent plus 3 px; it and the paint are
			// computed only on the first call.
			textHeight = fm.bottom - fm.top + 3;
			bottom = fm.bottom;
		}
	}

	/**
	 * 缩放文本
	 * 
	 * @param text
	 *            内容
	 * @param width
	 *            最大宽度
	 */
	private void divideText(CharSequence text, float width) {
		String str = text.toString();
		init();
		initTextHeight();
		textLen.clear();
		buffer.delete(0, buffer.length());
		char[] chars = str.toCharArray();
		float w = 0;
		int lineCount = 0;
		// 暂停点的长度
		float suspensionPoints = paint.measureText("...");
		for (int i = 0; i < chars.length; i++) {
			if (chars[i] == '\n') {
				textLen.add(buffer.toString());
				buffer.delete(0, buffer.length());
				lineCount++;
				w = 0;
			} else {
				float temp = paint.measureText(chars, i, 1);
				// 如果达到第lines行，而且已经字符长度加上暂停点字符串长度超过了文本宽度，则截断文本
				if (lines > 0
						&& lineCount + 1 == lines
						&& w + temp + suspensionPoints > width) {
					buffer.append("...");
					textLen.add(buffer.toString());
					return;
				}
				w += temp;
				// A character that brings the width to exactly the limit or beyond starts the next
				// line instead.
				if (w < width) {
					buffer.append(str.charAt(i));
				} else {
					char c = str.charAt(i);
					textLen.add(buffer.toString());
					buffer.delete(0, buffer.length());
					buffer.append(c);
					lineCount++;
					w = temp;
				}
			}
		}
		// Reached only when the text was not truncated; the last partial line is flushed below.
		firstFlag = false;
		if (buffer.length() > 0) {
			textLen.add(buffer.toString());
		}
	}
}
