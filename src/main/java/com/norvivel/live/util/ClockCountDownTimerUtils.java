/*
 * Countdown timer that writes the remaining time into a TextView on each tick, formatting it
 * through TimeUtil.millisToTime. When time runs out it shows 00:00:00, makes the view clickable
 * and notifies an optional TimeListener. Starting and cancelling come from CountDownTimer.
 */
package com.norvivel.live.util;

import android.os.CountDownTimer;
import android.text.SpannableString;
import android.widget.TextView;

/**
 * Describe:
 * 倒计时工具类
 */
public class ClockCountDownTimerUtils extends CountDownTimer {

    private TimeListener timeListener;

    private TextView mTextView;

    public ClockCountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
    }

    public ClockCountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval,
                               TimeListener timeListener) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
        this.timeListener = timeListener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // A null TextView is skipped on ticks, so the timer can run without updating a view.
        if (mTextView != null) {
            mTextView.setText(new SpannableString(TimeUtil.millisToTime(millisUntilFinished)));
        }
    }

    @Override
    public void onFinish() {
        mTextView.setText(new SpannableString("00:00:00"));
        mTextView.setClickable(true);
        // The listener is null when the three-argument constructor is used.
        if (timeListener != null) {
            timeListener.onTimeFinish();
        }
    }

    public interface TimeListener{
        void onTimeFinish();
    }

}
