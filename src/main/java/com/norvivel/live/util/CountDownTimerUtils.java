/*
 * Countdown for a button-like TextView. While running it blocks clicks and shows the whole seconds
 * left in opaque black text. At the end it shows "0s", re-enables clicks and calls the optional
 * TimeListener.
 */
package com.norvivel.live.util;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * Describe:
 * 按钮倒计时工具类
 */
public class CountDownTimerUtils extends CountDownTimer {

    private TimeListener timeListener;

    private TextView mTextView;

    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
    }

    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval,
                               TimeListener timeListener) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
        this.timeListener = timeListener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // This is set on every tick, so clicks stay blocked for the whole countdown.
        mTextView.setClickable(false);
        // Integer division drops the fraction. For example, 59999 ms becomes 59, which is shown as
        // "59s".
        mTextView.setText(millisUntilFinished / 1000 + "s");
        SpannableString spanString = new SpannableString(mTextView.getText().toString());
        // #FF000000 is fully opaque black. The span covers the whole text and is rebuilt each tick
        // from the text that was just set.
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FF000000"));
        spanString.setSpan(span, 0, spanString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTextView.setText(spanString);
    }

    @Override
    public void onFinish() {
        mTextView.setText("0s");
        mTextView.setClickable(true);
        if (timeListener != null) {
            timeListener.onTimeFinish();
        }
    }

    public interface TimeListener{
        void onTimeFinish();
    }

}
