/*
 * Draws a button label as outlined text. On each draw it paints the text twice at the same spot:
 * first with a stroke paint in a chosen colour, then filled in white on top. setTypeface must run
 * before the first draw, because it builds both paints and onDraw uses them without a check. The
 * label is centred horizontally and is either centred vertically and raised by a delta, or placed
 * on the bottom padding edge.
 */
package com.eltetia.game.fishjoy.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class StrokeButton extends AppCompatButton {
    private float stroke_Width;            //描边笔画宽度
    private int stroke_Color;            //描边颜色

    private Paint textPaint, strokePaint;

    /**
     * Pixels subtracted from the centred baseline; it is 10 until setTypeface replaces it.
     */
    private int m_delta = 10;
    private Typeface m_typeface;
    private int m_fontSize;
    private String m_colorHex;

    private boolean m_isBottom = false;

    public StrokeButton(Context context) {
        super(context);
    }

    public StrokeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StrokeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Both paints share the same size and typeface so their glyphs line up; the stroke width is
     * fixed at 8, and half of it falls outside each glyph edge.
     */
    private void init() {
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // colorHex must be a format Color.parseColor accepts, such as "#FF8800", or it throws
        // IllegalArgumentException.
        strokePaint.setColor(Color.parseColor(m_colorHex));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(8);
        strokePaint.setTextSize(m_fontSize);
        strokePaint.setTypeface(m_typeface);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(m_fontSize);
        textPaint.setTypeface(m_typeface);

    }

    /**
     * Sets all styling in one call and rebuilds both paints; it does not call invalidate, so a
     * visible button redraws only when something else triggers it.
     */
    public void setTypeface(Typeface typeface, String colorHex, int fontSize, int delta, boolean isBottom) {
        m_typeface = typeface;
        m_colorHex = colorHex;
        m_fontSize = fontSize;

        m_delta = delta;
        m_isBottom = isBottom;

        init();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect rect = new Rect();

        // Bounds are measured with textPaint, so the stroke's extra width is not counted when
        // centring.
        textPaint.getTextBounds(getText().toString(), 0, getText().length(), rect);


        // Centred case: the baseline is (height + textHeight) / 2 − delta; e.g. height 100, text
        // height 40 and delta 10 give 70 − 10 = 60.
        if(m_isBottom){
            // rect.bottom is the descent below the baseline, so subtracting it puts the lowest
            // glyph pixel on the bottom padding edge.
            int bottom = getHeight() - getPaddingBottom() - rect.bottom;

            // Stroke first, then fill, so the white fill covers the inner half of the outline.
            canvas.drawText(getText().toString(), (getWidth() - rect.width()) / 2.0F, bottom, strokePaint);
            canvas.drawText(getText().toString(), (getWidth() - rect.width()) / 2.0F, bottom, textPaint);
        }
        else {
            // 绘制文字的描边
            canvas.drawText(getText().toString(), 0, getText().length(), (getWidth() - rect.width()) / 2.0F, (getHeight() + rect.height()) / 2.0F - m_delta, strokePaint);
            // 绘制文字
            canvas.drawText(getText().toString(), 0, getText().length(), (getWidth() - rect.width()) / 2.0F, (getHeight() + rect.height()) / 2.0F - m_delta, textPaint);
        }
    }
}
