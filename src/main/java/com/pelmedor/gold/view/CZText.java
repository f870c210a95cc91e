/*
 * TextView that breaks and draws its own text: divideText splits it into lines by measured
 * character widths and newlines, onMeasure turns the line count into a height, and onDraw paints
 * the stored lines. initTextHeight must set the shared paint before any split. setText marks the
 * lines stale for the next draw, while each measure pass re-splits.
 */
package com.pelmedor.gold.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class CZText extends TextView {
    StringBuffer buffer = new StringBuffer();
    List<CharSequence> textLen = new ArrayList<CharSequence>();
    TextPaint paint;
    boolean firstFlag = true;
    /**
     * A value of 0 or less means no line limit; only a positive value from setLines fixes the
     * height.
     */
    private int lines = -1;
    private int color = -1;

    public CZText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CZText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CZText(Context ctx) {
        super(ctx);
    }


    @Override
    public void setLines(int maxLines) {
        lines = maxLines;
    }


    @Override
    public void setText(CharSequence text, BufferType type) {
        firstFlag = true;
        super.setText(text, type);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure runs first so that the size set below replaces TextView's own
        // measurement.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec, width);
        setMeasuredDimension(width, height);
    }

    private int measureHeight(int heightMeasureSpec, int width) {
        int specModeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int specSizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        initHeight(width);
        Log.i("textSize", getLineCount()+"");
        int currentHeight = m_iTextHeight;
        //如果设置行数限制，就应用固定高度
        if (lines > 0) {
            return currentHeight;
        }

        // Without a line limit, a bounded spec wins even under AT_MOST, so the view takes all
        // offered height.
        if (specModeHeight == MeasureSpec.EXACTLY
                || specModeHeight == MeasureSpec.AT_MOST) {
            return specSizeHeight;
        }

        return currentHeight;
    }

    private void initHeight(int width) {
        m_iTextHeight = 0;
        initTextHeight();
        divideText(width);
        if (lines > 0) {
            m_iTextHeight = lines * textHeight;
        } else {
            // Without a limit each line gets one extra pixel; three lines with textHeight 28 give
            // 87.
            m_iTextHeight = textLen.size() * (textHeight + 1);
        }
    }



    private int measureWidth(int widthMeasureSpec) {
        int specModeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int specSizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        if (specModeWidth == MeasureSpec.EXACTLY
                || specModeWidth == MeasureSpec.AT_MOST) {
            return specSizeWidth;
        }
        return 500;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        initTextHeight();
        // Skips the split when measurement already did it and the text has not changed since.
        if(firstFlag) divideText(getWidth());
        if (textLen.size() > 0) {
            int line = 1;
            for(int i=0; i<textLen.size(); i++){
                // Each baseline sits bottom pixels above its cell's lower edge, at x 0; with
                // textHeight 28 and bottom 5 the first baseline is at 23.
                canvas.drawText(textLen.get(i).toString(), 0, line * textHeight - bottom, paint);
                line++;
            }
        }
        canvas.save();
    }

    int m_iTextHeight;	//文字高度
    int textHeight = 0;
    private int bottom;

    private void initTextHeight() {
        if (paint == null) {
            paint = this.getPaint();
            paint.setColor(this.getCurrentTextColor());
            paint.setTextSize(this.getTextSize());
            Paint.FontMetricsInt fontMetricsInt = new Paint.FontMetricsInt();
            paint.getFontMetricsInt(fontMetricsInt);
            // Three pixels are added to the font's full extent; top -20 and bottom 5 give 28.
            textHeight = fontMetricsInt.bottom - fontMetricsInt.top + 3;
            bottom = fontMetricsInt.bottom;
        }
    }

    /**
     * A character joins the current line while the running width stays below width; otherwise the
     * line is stored and the character starts the next. For width 100 and 30px characters, the
     * fourth reaches 120, so three characters form a line and the running width restarts at 30.
     */
    private void divideText(int width) {
        textLen.clear();
        buffer.delete(0, buffer.length());
        CharSequence text = getText();
        char[] textChars = text.toString().toCharArray();
        float tempLen = 0;
        for (int i = 0; i < textChars.length; i++) {
            // A newline stores the current line even when empty, so two in a row yield a blank
            // line.
            if(textChars[i] == '\n'){
                textLen.add(buffer.toString());
                buffer.delete(0, buffer.length());
                tempLen = 0;
                continue;
            }
            float widths = paint.measureText(textChars, i, 1);
            tempLen += widths;
            if (tempLen < width) {
                buffer.append(text.charAt(i));
            } else {
                char a = text.charAt(i);
                textLen.add(buffer.toString());
                buffer.delete(0, buffer.length());
                buffer.append(a);
                tempLen = widths;
            }
        }
        firstFlag = false;
        if (buffer.length() > 0)
            textLen.add(buffer.toString());
    }

}
