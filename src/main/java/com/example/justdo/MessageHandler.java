package com.example.justdo;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Shows toasts for messages 0 (the text in obj) and 1 (a string resource id in arg1) and passes
 * other messages to the activity.
 */
class MessageHandler extends Handler {

    final BaseActivity activity;

    private String toastText = null;
    private int toastResId;

    MessageHandler(BaseActivity act) {
        activity = act;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages that arrive on an interrupted thread are dropped.
        if (Thread.currentThread().isInterrupted())
            return;
        // Codes 0 and 1 are taken by toasts, so codes the activity handles must avoid them.
        switch (msg.what) {
            case 0:
                toastText = (String) msg.obj;
                Toast.makeText(activity.getBaseContext(), toastText, Toast.LENGTH_LONG).show();
                break;
            case 1:
                toastResId = msg.arg1;
                Toast.makeText(activity.getBaseContext(), toastResId, Toast.LENGTH_LONG).show();
                break;
            default:
                activity.handleMessage(msg.what);
                break;
        }
    }


}
