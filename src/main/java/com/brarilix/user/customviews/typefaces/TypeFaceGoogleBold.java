/*
 * Sets the platform default bold typeface after the superclass has read the layout attributes, so
 * it replaces any typeface given there.
 */
package com.brarilix.user.customviews.typefaces;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView in the app's bold face.
 */
public class TypeFaceGoogleBold extends AppCompatTextView {

    public TypeFaceGoogleBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.DEFAULT_BOLD);
    }
}
