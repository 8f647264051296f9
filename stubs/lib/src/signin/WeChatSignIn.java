// Stand-in for the WeChat sign-in (the WeChat app's authorisation and WeChat's user info): with no
// WeChat app, this device signs in as one WeChat account of its own, whose openId is made on the
// first sign-in and kept on the device, and hands that identity to the listener.
package signin;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class WeChatSignIn {

    public interface Listener {
        void onSignedIn(String openId, String nickName, String headImg);
    }

    public static void signIn(Context context, Listener listener) {
        SharedPreferences prefs = context.getSharedPreferences("wechat_sign_in", Context.MODE_PRIVATE);
        String openId = prefs.getString("openId", null);
        if (openId == null) {
            openId = "o" + UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("openId", openId).apply();
        }
        listener.onSignedIn(openId, "微信用户" + openId.substring(openId.length() - 4), null);
    }
}
