/*
 * Works in three passes per frame. getItemOffsets reserves bar height above each titled adapter
 * position, onDraw paints bars into those gaps for visible children, and onDrawOver paints the
 * current section's bar over the list. The current section is the last map key not after the first
 * visible child's position, found by walking the map in insertion order, so keys must be inserted
 * in ascending position order. drawBar is shared by both drawing passes.
 */
package com.talbeto.ecall.e_call.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Draws a header bar above each position that is a key of the map, and keeps the current
 * section's bar floating at the top of the list. The map is read live, so the caller may refill it.
 */
public class FloatingBarItemDecoration extends RecyclerView.ItemDecoration {
    private final LinkedHashMap<Integer, String> mTitles;
    private final int mBarHeight;
    private final int mTextLeft;
    private final Paint mBarPaint;
    private final Paint mTextPaint;

    public FloatingBarItemDecoration(Context context, LinkedHashMap<Integer, String> titles) {
        mTitles = titles;
        float density = context.getResources().getDisplayMetrics().density;
        mBarHeight = (int) (28 * density);
        mTextLeft = (int) (16 * density);
        mBarPaint = new Paint();
        mBarPaint.setColor(0xFFF2F2F2);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(0xFF666666);
        mTextPaint.setTextSize(14 * density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        // Only a top gap is set. Positions without a title get zero.
        outRect.set(0, mTitles.containsKey(pos) ? mBarHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int pos = parent.getChildAdapterPosition(child);
            if (mTitles.containsKey(pos)) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Places the bar in the gap getItemOffsets left, just above the child's top
                // margin.
                drawBar(c, left, right, child.getTop() - params.topMargin - mBarHeight, mTitles.get(pos));
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildCount() == 0) {
            return;
        }
        View first = parent.getChildAt(0);
        int pos = parent.getChildAdapterPosition(first);
        String title = null;
        for (Map.Entry<Integer, String> entry : mTitles.entrySet()) {
            // Iteration stops at the first key past the first visible position. For example, with
            // keys 0, 5 and 12 and position 7, title ends as key 5's value.
            if (entry.getKey() > pos) {
                break;
            }
            title = entry.getValue();
        }
        // When no key is at or before the first visible position, nothing floats.
        if (title == null) {
            return;
        }
        int top = parent.getPaddingTop();
        // The next section's bar pushes this one up.
        if (mTitles.containsKey(pos + 1) && first.getBottom() < top + mBarHeight) {
            // For example, with a 28 px bar, no top padding and the first child's bottom at 20,
            // top becomes -8, so 8 px of the bar slide out of view.
            top = first.getBottom() - mBarHeight;
        }
        drawBar(c, parent.getPaddingLeft(), parent.getWidth() - parent.getPaddingRight(), top, title);
    }

    private void drawBar(Canvas c, int left, int right, int top, String title) {
        c.drawRect(left, top, right, top + mBarHeight, mBarPaint);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Uses the same centring as the baseline in IndexBar: the text's middle lands at top plus
        // half the bar height.
        float baseline = top + (mBarHeight - fm.ascent - fm.descent) / 2;
        c.drawText(title, left + mTextLeft, baseline, mTextPaint);
    }
}
