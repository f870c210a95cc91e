package com.pelmedor.gold.lottery.customtypeface;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that applies a font face from its XML attributes through ComponentHelper. The
 * code-only constructor has no attributes, so it applies no face.
 */
public class HondaTextView extends TextView {


    /**
     * Simple constructor to use when creating a view from code.
     *
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     * @see #TextView(Context, AttributeSet)
     */
    public HondaTextView(Context context) {
        super(context);
    }

    /**
     * Constructor that is called when inflating a view from XML. This is called
     * when a view is being constructed from an XML file, supplying attributes
     * that were specified in the XML file. This version uses a default style of
     * 0, so the only attribute values applied are those in the Context's Theme
     * and the given AttributeSet.
     * <p/>
     * <p/>
     * The method onFinishInflate() will be called after all children have been
     * added.
     *
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     * @param attrs   The attributes of the XML tag that is inflating the view.
     * @see #TextView(Context, AttributeSet, int)
     */
    public HondaTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This runs after TextView has applied its own attributes and style, so the face set here
        // is the last one applied during construction.
        ComponentHelper.setFontFace(this, attrs);
    }

    /**
     * Perform inflation from XML and apply a class-specific base style. This
     * constructor of View allows subclasses to use their own base style when
     * they are inflating. For example, a Button class's constructor would call
     * this version of the super class constructor and supply
     * <code>R.attr.buttonStyle</code> for <var>defStyle</var>; this allows the
     * theme's button style to modify all of the base view attributes (in
     * particular its background) as well as the Button class's attributes.
     *
     * @param context  The Context the view is running in, through which it can
     *                 access the current theme, resources, etc.
     * @param attrs    The attributes of the XML tag that is inflating the view.
     * @param defStyle The default style to apply to this view. If 0, no style
     *                 will be applied (beyond what is included in the theme). This may
     *                 either be an attribute resource, whose value will be retrieved
     *                 from the current theme, or an explicit style resource.
     * @see #TextView(Context, AttributeSet)
     */
    public HondaTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Same as the two-argument constructor: the face is applied after the defStyle-based
        // setup.
        ComponentHelper.setFontFace(this,attrs);
    }


}
