/*
 * One-shot flag: after setNeedClearOnLoad, the next clearIfneed empties the given list, and every
 * call resets the flag, so later calls leave the list alone.
 */
package com.soldetia.app.common.utils;

import java.util.List;

public class Clearer {

    private boolean needClear = false;

    public void setNeedClearOnLoad() {
        needClear = true;
    }

    public void clearIfneed(List data) {
        if (needClear)
            data.clear();
        needClear = false;
    }

}
