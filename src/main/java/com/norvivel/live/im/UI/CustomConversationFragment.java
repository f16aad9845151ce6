package com.norvivel.live.im.UI;

import io.rong.imkit.fragment.ConversationFragment;

/**
 * 会话页（消息列表和输入栏），会话由 ConversationActivity 的 intent data 指定
 */
public class CustomConversationFragment extends ConversationFragment {
}
