/*
 * Static helpers that expose an EditText's focus state to data binding. One reads the state and
 * one reports changes.
 */
package com.cyrabex.qyb.focus;

import android.databinding.InverseBindingListener;
import android.view.View;
import android.widget.EditText;

public class EditTextFocusHelper {

    //不做任何处理
    public static void setTextFocusable(EditText textField, boolean focusable) {
    }

    //获取textfield是否获取焦点
    public static boolean isTextFocused(EditText textField) {
        return textField.isFocused();
    }

    //设置textfield焦点监听
    public static void setFocusListener(EditText textField, final InverseBindingListener listener) {
        // Replaces any earlier focus listener on the field, and signals on both gaining and losing
        // focus.
        textField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                listener.onChange();
            }
        });
    }
}
