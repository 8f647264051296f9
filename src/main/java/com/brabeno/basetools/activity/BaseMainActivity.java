/*
 * Handles the back key so that one press only shows a hint and a second press within two seconds
 * ends the process.
 */
package com.brabeno.basetools.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.view.KeyEvent;
import android.widget.Toast;

public class BaseMainActivity extends BaseActivity {
	private long secondTime = 0;//记录第二次按下时间

	//重写按钮返回事件，两次按下退出程序
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			long firstTime=System.currentTimeMillis();
			long intervalTime=firstTime-secondTime;//当前系统的时间-final秒  2s,保证间隔在2秒以上不会推出应用
			secondTime=firstTime;
			// secondTime starts at 0, so the first press always shows the hint; presses at 10000
			// ms and then 11500 ms give 1500, which exits.
			if(intervalTime > 2000){
				Toast.makeText(BaseMainActivity.this,"再按一次退出程序", Toast.LENGTH_SHORT).show();
				return false;
			}else{
				AppExit(this);//彻底退出
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	public void AppExit(Context context) {
		try {
			ActivityManager activityMgr = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
			activityMgr.killBackgroundProcesses(context.getPackageName());
			// Exit is called here and again in the catch, so the process ends even if the kill
			// call throws.
			System.exit(0);
		} catch (Exception e) {
			StackTraceElement[] stackTrace = e.getStackTrace();
			StringBuffer buffer = new StringBuffer();
			for (StackTraceElement stackTraceElement : stackTrace) {
				buffer.append(stackTraceElement.toString() + "\n");
			}
			System.exit(0);
		}

	}

}
