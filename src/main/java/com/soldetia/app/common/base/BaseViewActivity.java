/*
 * Abstract BaseActivity subclass holding a fixed checked-item id of -1 and a dialog reference.
 */
package com.soldetia.app.common.base;

import androidx.appcompat.app.AlertDialog;

public abstract class BaseViewActivity extends BaseActivity {


    private final int checkedItemId = -1;
    private AlertDialog alertDialog;


}
