/*
 * Single method that takes an Android Intent and returns nothing, usable as a lambda.
 */
package com.soldetia.app.callback;

import android.content.Intent;

public interface IntentSettor {
    void setupIntent(Intent intent);
}
