package com.soldetia.app.callback;

import com.soldetia.app.bean.User;
import com.soldetia.app.bean.User1;

/**
 * onLoginSucceed delivers User1, while onWXLoginSucceed and bindMobile deliver User.
 */
public interface ILoginView {

    void onLoginSucceed(User1 b);

    void onWXLoginSucceed(User b);

    void bindMobile(User b);
}
