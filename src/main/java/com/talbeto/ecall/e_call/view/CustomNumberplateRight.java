package com.talbeto.ecall.e_call.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The right-hand ("to") floor picker; it behaves as CustomNumberplate.
 */
public class CustomNumberplateRight extends CustomNumberplate {

    public CustomNumberplateRight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
