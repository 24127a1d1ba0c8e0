// Stand-in for PageIndicatorView (com.romandanylyk:pageindicatorview, package com.rd), which no
// registry serves here: a plain View that draws one dot per page and highlights the selected one.
// Members: the XML constructors, setCount/getCount, setSelection/getSelection. From the layout it
// reads the attributes piv_count, piv_select, piv_selectedColor and piv_unselectedColor by name.
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class PageIndicatorView extends View {
    private int count;
    private int selection;
    private int selectedColor = Color.WHITE;
    private int unselectedColor = 0x66FFFFFF;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float padding;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 3 * density;
        padding = 8 * density;
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if ("piv_count".equals(name)) {
                    count = Math.max(0, attrs.getAttributeIntValue(i, 0));
                } else if ("piv_select".equals(name)) {
                    selection = attrs.getAttributeIntValue(i, 0);
                } else if ("piv_selectedColor".equals(name)) {
                    selectedColor = attrs.getAttributeIntValue(i, selectedColor);
                } else if ("piv_unselectedColor".equals(name)) {
                    unselectedColor = attrs.getAttributeIntValue(i, unselectedColor);
                }
            }
        }
        selection = clamp(selection);
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        if (count < 0) {
            count = 0;
        }
        if (this.count != count) {
            this.count = count;
            selection = clamp(selection);
            requestLayout();
            invalidate();
        }
    }

    public int getSelection() {
        return selection;
    }

    public void setSelection(int position) {
        position = clamp(position);
        if (selection != position) {
            selection = position;
            invalidate();
        }
    }

    private int clamp(int position) {
        if (count == 0) {
            return 0;
        }
        return Math.max(0, Math.min(position, count - 1));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) Math.ceil(count * 2 * radius + Math.max(0, count - 1) * padding)
                + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count == 0) {
            return;
        }
        float contentWidth = count * 2 * radius + (count - 1) * padding;
        float startX = getPaddingLeft()
                + (getWidth() - getPaddingLeft() - getPaddingRight() - contentWidth) / 2 + radius;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selection ? selectedColor : unselectedColor);
            canvas.drawCircle(startX + i * (2 * radius + padding), centerY, radius, paint);
        }
    }
}
