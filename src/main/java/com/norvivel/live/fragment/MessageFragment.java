/*
 * Fills this fragment with the RongCloud IM kit's conversation list by building that list
 * fragment, setting its configuration URI and placing it in the layout's container.
 */
package com.norvivel.live.fragment;

import android.net.Uri;

import com.norvivel.live.R;
import com.norvivel.live.base.BaseFragment;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;

/**
 * 消息页：单聊会话列表
 */
public class MessageFragment extends BaseFragment {

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void init() {
        ConversationListFragment conversationListFragment = new ConversationListFragment();
        Uri uri = Uri.parse("rong://" + mContext.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")
                .build();
        conversationListFragment.setUri(uri);
        // The child fragment manager ties the list to this fragment's lifecycle, and replace
        // removes anything already in the container.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.container, conversationListFragment)
                .commit();
    }
}
