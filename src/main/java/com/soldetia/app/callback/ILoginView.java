package com.soldetia.app.callback;

import com.soldetia.app.bean.User;
import com.soldetia.app.bean.LoginUser;

/**
 * onLoginSucceed delivers LoginUser, while onWXLoginSucceed and bindMobile deliver User.
 */
public interface ILoginView {

    void onLoginSucceed(LoginUser b);

    void onWXLoginSucceed(User b);

    void bindMobile(User b);
}
