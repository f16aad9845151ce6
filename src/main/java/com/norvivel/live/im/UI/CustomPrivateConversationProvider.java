package com.norvivel.live.im.UI;

import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.widget.provider.PrivateConversationProvider;

/**
 * 会话列表中的单聊条目
 */
@ConversationProviderTag(conversationType = "private", portraitPosition = 1)
public class CustomPrivateConversationProvider extends PrivateConversationProvider {
}
