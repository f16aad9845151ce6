// Stand-in for RongCloud IM (io.rong.imkit.fragment.ConversationListFragment): the list of the connected user's
// conversations (pinned first, then newest), each row drawn by the conversation template registered for its type,
// with the latest message summarised by its message template. setUri(rong://<package>/conversationlist?private=false)
// names the conversation types shown (all when no uri is set). A tap goes to the app's ConversationListBehaviorListener
// and, unless it returns true, opens the conversation; a long press likewise, else offers pin/unpin and delete.
package io.rong.imkit.fragment;

import android.app.AlertDialog;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

public class ConversationListFragment extends Fragment {

    private static final RongIMClient.ResultCallback<Boolean> NO_RESULT = new RongIMClient.ResultCallback<Boolean>() {
        @Override
        public void onSuccess(Boolean done) {
        }

        @Override
        public void onError(RongIMClient.ErrorCode errorCode) {
        }
    };

    private final List<UIConversation> conversations = new ArrayList<>();
    private final Runnable refresh = this::refresh;
    private Uri uri;
    private BaseAdapter adapter;

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(requireContext());
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return conversations.size();
            }

            @Override
            public Object getItem(int position) {
                return conversations.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                UIConversation conversation = conversations.get(position);
                IContainerItemProvider.ConversationProvider<UIConversation> provider =
                        RongIM.getInstance().getConversationTemplate(conversation.getConversationType());
                View view = convertView != null ? convertView : provider.newView(parent.getContext(), parent);
                provider.bindView(view, position, conversation);
                return view;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            UIConversation conversation = conversations.get(position);
            RongIM.ConversationListBehaviorListener listener = RongIM.getInstance().getConversationListBehaviorListener();
            if (listener == null || !listener.onConversationClick(requireContext(), view, conversation)) {
                RongIM.getInstance().startConversation(requireContext(), conversation.getConversationType(),
                        conversation.getConversationTargetId(), conversation.getUIConversationTitle(), null);
            }
        });
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            UIConversation conversation = conversations.get(position);
            RongIM.ConversationListBehaviorListener listener = RongIM.getInstance().getConversationListBehaviorListener();
            if (listener != null && listener.onConversationLongClick(requireContext(), view, conversation)) return true;
            Conversation.ConversationType type = conversation.getConversationType();
            String targetId = conversation.getConversationTargetId();
            new AlertDialog.Builder(requireContext())
                    .setItems(new String[]{conversation.isTop() ? "Unpin" : "Pin", "Delete"}, (dialog, which) -> {
                        if (which == 0) {
                            RongIM.getInstance().setConversationToTop(type, targetId, !conversation.isTop(), NO_RESULT);
                        } else {
                            RongIM.getInstance().removeConversation(type, targetId, NO_RESULT);
                        }
                    }).show();
            return true;
        });
        RongIMClient.getInstance().addChangeObserver(refresh);
        refresh();
        return listView;
    }

    @Override
    public void onDestroyView() {
        RongIMClient.getInstance().removeChangeObserver(refresh);
        super.onDestroyView();
    }

    private void refresh() {
        conversations.clear();
        for (Conversation conversation : RongIMClient.getInstance().getConversationList()) {
            Conversation.ConversationType type = conversation.getConversationType();
            // Only whether the type's query parameter is present matters here, and its value is
            // ignored. In IMKit, "true" collapses all conversations of that type into one
            // aggregated row, and "false" lists them one by one.
            if (uri != null && uri.getQueryParameter(type.getName()) == null) continue;
            IContainerItemProvider.ConversationProvider<UIConversation> provider = RongIM.getInstance().getConversationTemplate(type);
            String targetId = conversation.getTargetId();
            conversations.add(new UIConversation(conversation, provider.getTitle(targetId), provider.getPortraitUri(targetId),
                    summary(RongIMClient.getInstance().getHistoryMessages(type, targetId))));
        }
        adapter.notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    private Spannable summary(List<Message> history) {
        if (history.isEmpty()) return new SpannableString("");
        Message latest = history.get(history.size() - 1);
        IContainerItemProvider.MessageProvider provider = RongIM.getInstance().getMessageTemplate(latest.getContent().getClass());
        return provider != null ? provider.getContentSummary(latest.getContent()) : new SpannableString("");
    }
}
