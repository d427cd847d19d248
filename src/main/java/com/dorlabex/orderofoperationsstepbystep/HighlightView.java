/*
 * Text view that paints optional side borders, an optional circle and a rounded highlight fill
 * around its first line, then lets the superclass draw the text on top. setHighlight stores the
 * highlight state that onDraw reads. One Paint is reused for every shape, so colour and style
 * changes carry over between shapes and between draws.
 */
package com.dorlabex.orderofoperationsstepbystep;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import androidx.appcompat.widget.AppCompatTextView;

class HighlightView extends AppCompatTextView {

    /**
     * Picks which horizontal ends of the fill are inset 10px from the line bounds and which reach
     * 10px past them.
     */
    public enum HighlightMode {
        all,
        begin,
        middle,
        end
    }

    /**
     * A side line is drawn only when its width is above zero; all four start at 0.
     */
    private int topWidth = 0;
    private int rightWidth = 0;
    private int bottomWidth = 0;
    private int leftWidth = 0;
    private boolean showDot = false;
    private int dotColor = Color.BLACK;
    private boolean highlighted =false;
    private HighlightMode highlightMode = HighlightMode.all;
    private int highlightColor = Color.BLACK;
    private Paint paint;

    public HighlightView(Context context) {
        super(context);
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.BLACK);
    }

    public void setHighlight(boolean highlighted, HighlightMode highlightMode, int highlightColor) {
        this.highlighted = highlighted;
        this.highlightMode = highlightMode;
        this.highlightColor = highlightColor;
        // Text turns white only when highlighted is true; passing false leaves the current text
        // colour.
        if (highlighted) {
            setTextColor(Color.WHITE);
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect rect = new Rect();

        // Bounds of the first text line only, widened by the padding and then trimmed 4px at top
        // and bottom; every shape uses this rect.
        getLineBounds(0, rect);

        rect.top -= getPaddingTop();
        rect.left -= getPaddingLeft();
        rect.bottom += getPaddingBottom();
        rect.right += getPaddingRight();

        rect.top += 4;
        rect.bottom -= 4;

        if (topWidth > 0) {
            paint.setStrokeWidth(topWidth);
            canvas.drawLine(rect.left, rect.top, rect.right, rect.top, paint);
        }

        if (bottomWidth > 0) {
            paint.setStrokeWidth(bottomWidth);
            canvas.drawLine(rect.left, rect.bottom, rect.right, rect.bottom, paint);
        }

        if (leftWidth > 0) {
            paint.setStrokeWidth(leftWidth);
            canvas.drawLine(rect.left, rect.top, rect.left, rect.bottom, paint);
        }

        if (rightWidth > 0) {
            paint.setStrokeWidth(rightWidth);
            canvas.drawLine(rect.right, rect.top, rect.right, rect.bottom, paint);
        }

        if (showDot) {
            paint.setStrokeWidth(2);
            paint.setColor(dotColor);
            // Radius is half the height minus 20, using integer division, and the centre sits 4px
            // below the rect's centre.
            canvas.drawCircle(rect.exactCenterX(), rect.exactCenterY() + 4f, (rect.height() / 2 - 20), paint);

        }

        if (highlighted) {
            // The fill is always inset 8px vertically. all insets both ends by 10px; begin insets
            // only the left end and runs 10px past the right; middle extends both ends; end insets
            // only the right.
            switch (highlightMode) {
                case all:
                    rect.top+=8;
                    rect.left +=10;
                    rect.bottom -=8;
                    rect.right -= 10;
                    break;
                case begin:
                    rect.top+=8;
                    rect.left +=10;
                    rect.bottom -=8;
                    rect.right += 10;
                    break;
                case middle:
                    rect.top+=8;
                    rect.left -=10;
                    rect.bottom -=8;
                    rect.right += 10;
                    break;
                case end:
                    rect.top+=8;
                    rect.left -=10;
                    rect.bottom -=8;
                    rect.right -= 10;
                    break;
            }
            // Style and colour set here stay on the shared paint for the following onDraw calls,
            // including the borders and dot.
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(highlightColor);
            canvas.drawRoundRect(rect.left, rect.top, rect.right, rect.bottom, 10.0f, 10.0f, paint);

        }

        // Called last so the text is drawn over the fill and borders.
        super.onDraw(canvas);
    }
}
