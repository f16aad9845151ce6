// Stand-in for RongCloud IM (io.rong.imkit.fragment.ConversationFragment): the chat page of one conversation, named
// by its activity's intent data rong://<package>/conversation/<type>?targetId=..&title=.. (as RongIM.startConversation
// builds it). A list of the stored messages, each drawn by the message template registered for its content class
// (received on the left, sent on the right), and an EditText + Send button that sends a TextMessage through RongIM
// (so the app's OnSendMessageListener sees it). While shown, the conversation's unread count is cleared.
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ConversationFragment extends Fragment {

    private final List<Message> messages = new ArrayList<>();
    private final Runnable refresh = this::refresh;
    private Conversation.ConversationType conversationType;
    private String targetId;
    private BaseAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Uri data = requireActivity().getIntent().getData();
        conversationType = Conversation.ConversationType.valueOf(data.getLastPathSegment().toUpperCase(Locale.US));
        targetId = data.getQueryParameter("targetId");
        Context context = requireContext();

        ListView listView = new ListView(context);
        listView.setDivider(null);
        listView.setStackFromBottom(true);
        // Each refresh reloads the conversation's whole stored history into the list, whereas
        // IMKit's own fragment loads history in pages and fetches older messages when the user
        // pulls down.
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        adapter = new MessageAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, row, position, id) -> {
            Message message = messages.get(position);
            IContainerItemProvider.MessageProvider provider = RongIM.getInstance().getMessageTemplate(message.getContent().getClass());
            if (provider != null) {
                provider.onItemClick(((ViewGroup) row).getChildAt(0), position, message.getContent(), new UIMessage(message));
            }
        });

        // The input bar here is only a text field and a Send button that sends a TextMessage,
        // whereas IMKit's input bar also offers emoji, voice recording and plugin panels.
        EditText input = new EditText(context);
        Button send = new Button(context);
        send.setText("Send");
        send.setOnClickListener(v -> {
            String text = input.getText().toString();
            if (text.trim().isEmpty()) return;
            Message message = Message.obtain(targetId, conversationType, TextMessage.obtain(text));
            RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
                @Override
                public void onAttached(Message message) {
                }

                @Override
                public void onSuccess(Message message) {
                    input.setText("");
                }

                @Override
                public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                }
            });
        });
        LinearLayout inputBar = new LinearLayout(context);
        inputBar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        inputBar.addView(send);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(inputBar);
        RongIMClient.getInstance().addChangeObserver(refresh);
        refresh();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onDestroyView() {
        RongIMClient.getInstance().removeChangeObserver(refresh);
        super.onDestroyView();
    }

    private void refresh() {
        messages.clear();
        messages.addAll(RongIMClient.getInstance().getHistoryMessages(conversationType, targetId));
        adapter.notifyDataSetChanged();
        if (isResumed()) RongIMClient.getInstance().clearMessagesUnreadStatus(conversationType, targetId);
    }

    private class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return messages.get(position).getMessageId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Message message = messages.get(position);
            IContainerItemProvider.MessageProvider provider = RongIM.getInstance().getMessageTemplate(message.getContent().getClass());
            FrameLayout row = (FrameLayout) convertView;
            if (row == null || row.getTag() != provider) {
                // a row holds the view of one template; the template's own view keeps its own tag
                row = new FrameLayout(parent.getContext());
                int dp = Math.round(parent.getResources().getDisplayMetrics().density);
                row.setPadding(8 * dp, 4 * dp, 8 * dp, 4 * dp);
                row.setTag(provider);
                row.addView(provider != null ? provider.newView(parent.getContext(), row) : new TextView(parent.getContext()),
                        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            View item = row.getChildAt(0);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) item.getLayoutParams();
            params.gravity = message.getMessageDirection() == Message.MessageDirection.RECEIVE ? Gravity.START : Gravity.END;
            item.setLayoutParams(params);
            if (provider != null) {
                provider.bindView(item, position, new UIMessage(message));
            } else {
                // no template registered for this type: show its object name
                ((TextView) item).setText("[" + message.getContent().getClass().getAnnotation(MessageTag.class).value() + "]");
            }
            return row;
        }
    }
}
