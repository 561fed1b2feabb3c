/*
 * Declares the layout, injection and view-setup hooks a screen supplies.
 */
package com.example.leagues.base;

import android.view.View;

public interface IBase {
    int getContentLayout();

    void inject();

    void initView(View view);
}
