/*
 * Recolours the picker in two places: the EditText child showing the selected value, and, through
 * reflection on NumberPicker's private paint, the other wheel values.
 */
package com.talbeto.ecall.e_call.view;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import java.lang.reflect.Field;

/**
 * Floor picker whose text colour can be changed; the caller invalidates it afterwards.
 */
public class CustomNumberplate extends NumberPicker {

    public CustomNumberplate(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void changeColor(int colorRes) {
        // colorRes is a colour resource id, not a colour value.
        int color = ContextCompat.getColor(getContext(), colorRes);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof EditText) {
                ((EditText) child).setTextColor(color);
            }
        }
        // The wheel's other values are drawn with this paint.
        try {
            // This is a private framework field. Where it is missing, the exception is printed and
            // only the selected value changes colour.
            Field field = NumberPicker.class.getDeclaredField("mSelectorWheelPaint");
            field.setAccessible(true);
            ((Paint) field.get(this)).setColor(color);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
