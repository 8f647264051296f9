/*
 * Receives a SongQuhuoBean through retrievingList, plus two no-argument notices.
 */
package com.soldetia.app.callback;

import com.soldetia.app.bean.SongQuhuoBean;

public interface ISQuoView {

    void updatestatus();

    void onFinish();

    void retrievingList(SongQuhuoBean obj);
}
