/*
 * Text view with automatic text resizing whose typeface comes from the knowledgefont XML
 * attribute. Each constructor calls init only outside edit mode, as in a layout editor preview, so
 * no font asset is loaded there. init maps the attribute's integer to one KnowledgeFont style.
 */
package com.dortevan.esslib.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.dortevan.esslib.R;
import com.dortevan.esslib.utils.AutoResizeTextView;

public class KnowledgeTextView extends AutoResizeTextView {

    public KnowledgeTextView(Context context) {
        super(context);
        if (!isInEditMode()) {
            init(context, null);
        }
    }

    public KnowledgeTextView(Context context, AttributeSet attributes) {
        super(context, attributes);
        if (!isInEditMode()) {
            init(context, attributes);
        }
    }

    public KnowledgeTextView(Context context, AttributeSet attributes, int defaultStyle) {
        super(context, attributes, defaultStyle);
        if (!isInEditMode()) {
            init(context, attributes);
        }
    }

    private void init(Context context, AttributeSet attributes) {
        int index = 0;

        if (attributes != null) {
            // Without attributes, as in the one-argument constructor, index stays 0, which selects
            // the regular face.
            TypedArray array = context.obtainStyledAttributes(attributes, R.styleable.KnowledgeTextView);

            index = array.getInt(R.styleable.KnowledgeTextView_knowledgefont, 0);
            array.recycle();
        }

        Typeface typeface;
        switch (index) {
            case 1:
                typeface = KnowledgeFont.bold(getContext());
                break;
            case 2:
                typeface = KnowledgeFont.boldItalic(getContext());
                break;
            case 3:
                typeface = KnowledgeFont.light(getContext());
                break;
            case 4:
                typeface = KnowledgeFont.lightItalic(getContext());
                break;
            case 5:
                typeface = KnowledgeFont.medium(getContext());
                break;
            case 6:
                typeface = KnowledgeFont.mediumItalic(getContext());
                break;
            case 8:
                typeface = KnowledgeFont.regularItalic(getContext());
                break;
            case 9:
                typeface = KnowledgeFont.ultraLight(getContext());
                break;
            case 10:
                typeface = KnowledgeFont.ultraLightItalic(getContext());
                break;
            // Index 0, 7 and any value not listed all select the regular face.
            default:
                typeface = KnowledgeFont.regular(getContext());
                break;
        }
        setTypeface(typeface);
    }
}
