/*
 * Adapts TextWatcher to a one-method callback: each onTextChanged call passes the whole current
 * text to the listener given in the constructor, while the before and after callbacks do nothing.
 */
package com.pelmedor.gold.util;

import android.text.Editable;
import android.text.TextWatcher;

public class NewTextWatcher implements TextWatcher {

    private onTextChangedListener textChangedListener;

    public NewTextWatcher(onTextChangedListener textChangedListener) {
        this.textChangedListener = textChangedListener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        textChangedListener.onTextChanged(s);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public interface onTextChangedListener{
        void onTextChanged(CharSequence charSequence);
    }
}
