/*
 * Countdown with no visible output: ticks do nothing, and only the end is reported to an optional
 * TimeListener.
 */
package com.norvivel.live.util;

import android.os.CountDownTimer;

/**
 * Describe:
 * 倒计时工具类
 */
public class SilentCountDownTimerUtils extends CountDownTimer {

    private TimeListener timeListener;
    public SilentCountDownTimerUtils(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public SilentCountDownTimerUtils(long millisInFuture, long countDownInterval,
                               TimeListener timeListener) {
        super(millisInFuture, countDownInterval);
        this.timeListener = timeListener;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        // With the two-argument constructor the listener is null, so reaching the end has no
        // effect.
        if (timeListener != null) {
            timeListener.onTimeFinish();
        }
    }

    public interface TimeListener{
        void onTimeFinish();
    }

}
