/*
 * onCreate either sends the game detail request or, when offline, opens MainActivity at once. The
 * handler stores a non-empty answer through GameInfoDbHelper and then opens MainActivity whether
 * or not it stored anything.
 */
package com.garnolia.info.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.draralin.android.self.koudaiyaoguai.R;
import com.garnolia.info.base.BaseActivity;
import com.garnolia.info.config.GameInfoDbHelper;
import com.garnolia.info.util.HttpUtil;
import com.utils.lib.ss.common.CheckHelper;
import com.utils.lib.ss.net.NetStatus;

/**
 * The launcher: asks the game detail, stores it for GameInfo and then opens MainActivity. With no
 * network or no answer MainActivity opens all the same, on the stored or built-in detail.
 */
public class StartActivity extends BaseActivity
{

    private Handler handler = new Handler(Looper.getMainLooper())
    {
        @Override
        public void handleMessage(Message msg)
        {
            // An empty or failed answer is not stored, so only a real answer reaches
            // GameInfoDbHelper.
            if (msg.what == 9999999 && msg.obj != null && !CheckHelper.isNullOrEmpty(msg.obj.toString()))
            {
                GameInfoDbHelper.updateGameInfo(context, msg.obj.toString());
            }
            startMain();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_activity_view);
        if (NetStatus.checkNetWorkStatus(context))
        {
            HttpUtil.getLocalResource(context, handler);
        } else
        {
            startMain();
        }
    }

    private void startMain()
    {
        // Guards against a second open, such as a late answer that arrives after the user has
        // already left this screen.
        if (isFinishing())
        {
            return;
        }
        startActivity(new Intent(context, MainActivity.class));
        // Finishing removes the launcher from the back stack, so pressing back in MainActivity
        // does not return here.
        finish();
    }
}
