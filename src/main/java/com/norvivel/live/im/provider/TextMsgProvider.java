/*
 * Renders standard text messages and can add a translation under received ones. bindView shows the
 * text, reads the auto-translate setting, and for received text looks up a stored translation
 * keyed by the MD5 of the text. A stored translation is shown at once. Otherwise the translation
 * is requested at once on a worker thread when auto-translate is on, or offered through a
 * translate button when it is off. A successful translation is stored under the same key and
 * posted to the UI thread, and it is shown only if the holder still displays the original text.
 * Sent messages get the right bubble with the translation views hidden.
 */
package com.norvivel.live.im.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvivel.live.LiveApp;
import com.norvivel.live.R;
import com.norvivel.live.http.TranslateAPI;
import com.norvivel.live.http.request.TranslateListener;
import com.norvivel.live.manager.ThreadManager;
import com.norvivel.live.util.MD5Util;
import com.norvivel.live.util.ResUtils;
import com.norvivel.live.util.StorageUtil;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

@ProviderTag(messageContent = TextMessage.class)
public class TextMsgProvider extends IContainerItemProvider.MessageProvider<TextMessage> {

    private Context context;

    /**
     * Holds the views found in newView, plus per-bind flags that bindView recomputes.
     */
    static class ViewHolder {
        TextView mContent;
        TextView tv_trans_msg;
        TextView tv_trans;
        LinearLayout mLayout;
        LinearLayout ll_trans_btn;
        LinearLayout ll_trans_tv;
        boolean isCache = false;  //缓存中是否已存相同翻译
        /**
         * Reset on every bind from storage, so a change to the setting applies to the next bind.
         */
        boolean isAutoTranslate = false; //是否开启自动翻译

        private ViewHolder() {}
    }

    @Override
    public void bindView(View v, int position, TextMessage content, UIMessage data) {
        ViewHolder holder = (ViewHolder) v.getTag();
        // Each view is null-checked because findViewById returns null when the inflated layout
        // lacks that id.
        if (!TextUtils.isEmpty(content.getContent())) {
            if (holder.mContent != null)
                holder.mContent.setText(content.getContent());
        }
        // A new StorageUtil is made on every bind; both the setting and the cached translations
        // are read from it.
        StorageUtil storageUtil = new StorageUtil(LiveApp.getContext());
        String autoTranslate = storageUtil.loadAutoTranslate();
        // Only the stored value "0" turns auto-translate on; null, empty or any other value leaves
        // it off.
        if (!TextUtils.isEmpty(autoTranslate) && autoTranslate.equals("0"))
            holder.isAutoTranslate = true;
        else
            holder.isAutoTranslate = false;

        //对方的消息
        if (data.getMessageDirection() == Message.MessageDirection.RECEIVE) {
            // Captured by the callbacks below, which use it as the cache key and to detect a
            // recycled view.
            String contentText = content.getContent();

            if (!TextUtils.isEmpty(contentText)) {
                // The cache key is the MD5 of the exact text, so identical messages share one
                // stored translation; two received "hello" messages both reuse it.
                String translateText = storageUtil.loadString(MD5Util.getMd5(contentText));
                //已有翻译缓存
                if (!TextUtils.isEmpty(translateText)) {
                    // Cache hit: the translation is shown and the button hidden, with no request
                    // made.
                    if (null != holder.tv_trans_msg)
                        holder.tv_trans_msg.setText(new SpannableString(translateText));
                    if (null != holder.ll_trans_tv)
                        holder.ll_trans_tv.setVisibility(View.VISIBLE);
                    if (null != holder.ll_trans_btn)
                        holder.ll_trans_btn.setVisibility(View.GONE);
                }
                //无翻译缓存
                else {
                    //开启自动翻译
                    if (holder.isAutoTranslate) {
                        // Auto mode hides both the button and the translation until a result
                        // arrives.
                        if (null != holder.ll_trans_btn)
                            holder.ll_trans_btn.setVisibility(View.GONE);
                        if (null != holder.ll_trans_tv)
                            holder.ll_trans_tv.setVisibility(View.GONE);
                        // The request runs on a worker thread; an exception while building or
                        // posting it is only printed, and nothing is shown.
                        ThreadManager.getInstance().runOnWorkThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    TranslateAPI translateAPI = new TranslateAPI();
                                    TranslateListener translationListener = new TranslateListener() {
                                        @Override
                                        public void onSuccess(String mTranslateText) {
                                            //存储翻译
                                            String md5 = MD5Util.getMd5(contentText);
                                            // The translation is stored before the UI check, so it
                                            // is cached for the next bind even if this view now
                                            // shows another message.
                                            storageUtil.storeString(md5, mTranslateText);
                                            ThreadManager.getInstance().runOnUIThread(() -> {
                                                // The holder may have been rebound to other text by
                                                // now; comparing its current text with the captured
                                                // text drops stale results.
                                                if (!contentText.equals(String.valueOf(holder.mContent.getText())))
                                                    return;
                                                if (null != holder.tv_trans_msg)
                                                    holder.tv_trans_msg.setText(new SpannableString(mTranslateText));
                                                if (null != holder.ll_trans_tv)
                                                    holder.ll_trans_tv.setVisibility(View.VISIBLE);
                                            });
                                        }

                                        // In auto mode a failure leaves both views hidden, so this
                                        // bind shows no translate button.
                                        @Override
                                        public void onError() {
                                        }

                                    };
                                    //翻译请求结果反馈
                                    translateAPI.Post(contentText, translationListener);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {
                        // Manual mode shows the translate label and button and hides any
                        // translation.
                        if (null != holder.tv_trans)
                            holder.tv_trans.setText(ResUtils.getStr("translate"));
                        if (null != holder.ll_trans_tv)
                            holder.ll_trans_tv.setVisibility(View.GONE);
                        if (null != holder.ll_trans_btn) {
                            holder.ll_trans_btn.setVisibility(View.VISIBLE);
                            // The listener is replaced on each bind, so a click always uses the
                            // text and holder of the latest bind.
                            holder.ll_trans_btn.setOnClickListener(v1 -> {
                                // The button is hidden on the UI thread before the request starts
                                // on a worker thread.
                                ThreadManager.getInstance().runOnUIThread(() -> {
                                    try {
                                        if (null != holder.ll_trans_btn)
                                            holder.ll_trans_btn.setVisibility(View.GONE);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                });

                                ThreadManager.getInstance().runOnWorkThread(() -> {
                                    try {
                                        TranslateAPI translateAPI = new TranslateAPI();
                                        TranslateListener translateListener = new TranslateListener() {
                                            @Override
                                            public void onSuccess(String mTranslateText) {
                                                //存储翻译
                                                String md5 = MD5Util.getMd5(contentText);
                                                storageUtil.storeString(md5, mTranslateText);
                                                ThreadManager.getInstance().runOnUIThread(() -> {
                                                    // Same recycling guard as in auto mode: stale
                                                    // results for text that is no longer shown are
                                                    // dropped.
                                                    if (!contentText.equals(String.valueOf(holder.mContent.getText())))
                                                        return;
                                                    if (null != holder.tv_trans_msg)
                                                        holder.tv_trans_msg.setText(new SpannableString(mTranslateText));
                                                    if (null != holder.ll_trans_tv)
                                                        holder.ll_trans_tv.setVisibility(View.VISIBLE);
                                                });
                                            }

                                            @Override
                                            public void onError() {
                                                // A failed request shows the button again;
                                                // ll_trans_btn is known to be non-null here, because
                                                // the enclosing block checked it.
                                                ThreadManager.getInstance().runOnUIThread(() -> holder.ll_trans_btn.setVisibility(View.VISIBLE));
                                            }
                                        };
                                        //翻译请求结果反馈
                                        translateAPI.Post(contentText, translateListener);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                });
                            });
                        }
                    }
                }
            }

            // The bubble side is set after the translation branch; a received message always gets
            // the left bubble.
            if (null != holder.mLayout) {
                holder.mLayout.setBackgroundResource(R.drawable.rc_ic_bubble_left);
            }
        } else {
            //自己的消息不显示翻译按钮
            if (null != holder.mLayout) {
                // Sent messages get the right bubble, and both translation views are hidden so a
                // reused view does not keep a translation.
                holder.mLayout.setBackgroundResource(R.drawable.rc_ic_bubble_right);
            }
            if (null != holder.ll_trans_btn) {
                holder.ll_trans_btn.setVisibility(View.GONE);
            }
            if (null != holder.ll_trans_tv) {
                holder.ll_trans_tv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public Spannable getContentSummary(TextMessage data) {
        // The summary is the raw text; null or empty content gives an empty spannable.
        String content = data.getContent();
        if (!TextUtils.isEmpty(content)) {
            return new SpannableString(content);
        }
        return new SpannableString("");
    }

    @Override
    public void onItemClick(View view, int position, TextMessage content, UIMessage message) {

    }

    @Override
    public View newView(Context context, ViewGroup group) {
        // The text layout holds the message text and the translation views looked up below.
        View view = LayoutInflater.from(context).inflate(R.layout.lc_item_text_message, null);
        ViewHolder holder = new ViewHolder();
        holder.mContent = view.findViewById(R.id.rc_msg);
        holder.tv_trans_msg = view.findViewById(R.id.tv_trans_msg);
        holder.tv_trans = view.findViewById(R.id.tv_trans);
        holder.mLayout = view.findViewById(R.id.rc_layout);

        holder.ll_trans_btn = view.findViewById(R.id.ll_trans_btn);
        holder.ll_trans_tv = view.findViewById(R.id.ll_trans_tv);


        // Stores the context from the latest newView call; each call overwrites it.
        this.context = context;
        view.setTag(holder);
        return view;
    }
}
