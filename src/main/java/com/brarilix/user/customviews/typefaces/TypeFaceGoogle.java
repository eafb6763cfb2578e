/*
 * Sets the platform default typeface after the superclass has read the layout attributes, so it
 * replaces any typeface given there.
 */
package com.brarilix.user.customviews.typefaces;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView in the app's regular face.
 */
public class TypeFaceGoogle extends AppCompatTextView {

    public TypeFaceGoogle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.DEFAULT);
    }
}
