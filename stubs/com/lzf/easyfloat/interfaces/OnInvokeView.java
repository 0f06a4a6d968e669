/*
 * Small replacement of EasyFloat, which no registry serves: hands the float's inflated view over.
 */
package com.lzf.easyfloat.interfaces;

import android.view.View;

public interface OnInvokeView {
    void invoke(View view);
}
