/*
 * Draws stepCount equal dashes across the view's middle, the first progress of them gray and the
 * rest light gray. setProgress redraws at once; setStepCount only shows at the next draw.
 */
package com.dorlabex.orderofoperationsstepbystep;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

class StepsProgressBar extends View {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int stepCount = 1;
    private int progress = 0;

    public StepsProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Get the width and height of the progress bar
        int width = getWidth();
        int height = getHeight();

        // Draw the progress bar
        if(stepCount == 0) stepCount = 1;
        // A count of 0 becomes 1 to avoid dividing by zero. Each dash fills its slot less 10 px at
        // each end: width 1000 and 4 steps give 250 px slots, with dashes from 10 to 240 and from
        // 260 to 490.
        int stepWidth = width / stepCount;
        paint.setStrokeWidth(10);
        // Uncompleted
        paint.setColor(Color.parseColor("#E9E9E9"));

        for (int i = progress; i < stepCount; i++){
            canvas.drawLine(i * stepWidth + 10, height/2, i * stepWidth + 10 + stepWidth-20, height/2, paint);
        }

        // Completed
        paint.setColor(Color.GRAY);
        // Completed dashes are drawn last, over the light-gray pass.
        for (int i = 0; i < progress; i++){
            canvas.drawLine(i * stepWidth + 10, height/2, i * stepWidth + 10 + stepWidth-20, height/2, paint);
        }

    }
}
