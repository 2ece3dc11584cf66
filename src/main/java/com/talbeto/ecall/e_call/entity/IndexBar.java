/*
 * Splits the view's height into equal bands, one per navigator string, draws each string centred
 * in its band, and maps a touch's y position back to a band to pick the letter. setNavigators
 * replaces the list and redraws. Touches are handled only while the list is non-empty and a
 * listener is set; otherwise the base View gets them. mFocusIndex keeps the band last reported, so
 * a move within one band stays quiet.
 */
package com.talbeto.ecall.e_call.entity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical strip of index letters. Touching it reports the letter under the finger: start on
 * down, a change on down and whenever the letter changes, end on up or cancel.
 */
public class IndexBar extends View {

    public interface OnTouchingLetterChangeListener {
        void onTouchingLetterChanged(String s);

        void onTouchingStart(String s);

        void onTouchingEnd(String s);
    }

    private List<String> mNavigators = new ArrayList<>();
    private OnTouchingLetterChangeListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means no gesture is in progress. It is set on down and reset on up or cancel.
     */
    private int mFocusIndex = -1;

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xFF666666);
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().density);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setNavigators(List<String> navigators) {
        mNavigators = navigators;
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mNavigators.isEmpty()) {
            return;
        }
        float cellHeight = (float) getHeight() / mNavigators.size();
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        for (int i = 0; i < mNavigators.size(); i++) {
            // Ascent is negative, so this baseline puts the text's middle at the band's middle:
            // top + h/2.
            float baseline = cellHeight * i + (cellHeight - fm.ascent - fm.descent) / 2;
            canvas.drawText(mNavigators.get(i), getWidth() / 2f, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mNavigators.isEmpty() || mListener == null) {
            return super.onTouchEvent(event);
        }
        // For example, with height 260 and 26 letters, y 135 gives 135/260*26 = 13.5, which
        // truncates to 13, the fourteenth letter.
        int index = (int) (event.getY() / getHeight() * mNavigators.size());
        // A finger dragged above the top or below the bottom gives an index out of range, which is
        // clamped to the first or last letter.
        index = Math.max(0, Math.min(mNavigators.size() - 1, index));
        String letter = mNavigators.get(index);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mFocusIndex = index;
                mListener.onTouchingStart(letter);
                mListener.onTouchingLetterChanged(letter);
                break;
            case MotionEvent.ACTION_MOVE:
                if (index != mFocusIndex) {
                    mFocusIndex = index;
                    mListener.onTouchingLetterChanged(letter);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mFocusIndex = -1;
                mListener.onTouchingEnd(letter);
                break;
            default:
                break;
        }
        // Every event is consumed once active, so the view keeps receiving the move and up events
        // of the same gesture.
        return true;
    }
}
