/*
 * Turns IM typing-status callbacks into TypingInfo objects and publishes them as LiveData for a
 * conversation screen. The constructor registers a listener on the IMManager singleton, and
 * onCleared detaches it by passing null. Every callback posts a TypingInfo carrying the
 * conversation type and target id. A typing list is added only when statuses exist.
 */
package com.norvivel.live.ui.chat;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.norvivel.live.im.IMManager;
import com.norvivel.live.im.model.TypingInfo;

import io.rong.imlib.MessageTag;
import io.rong.imlib.typingmessage.TypingStatus;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.List;

public class ConversationViewModel extends AndroidViewModel {
    private MutableLiveData<TypingInfo> typingStatusInfo;

    private IMManager imManager;

    public ConversationViewModel(Application application) {
        super(application);
        typingStatusInfo = new MutableLiveData<>();

        imManager = IMManager.getInstance();
        imManager.setTypingStatusListener((type, targetId, typingStatuses) -> {
            TypingInfo typingInfo = new TypingInfo();
            typingInfo.conversationType = type;
            typingInfo.targetId = targetId;

            // With an empty status list, typingList keeps its default value, but the info is still
            // posted.
            if (typingStatuses.size() > 0) {
                List<TypingInfo.Typing> typingList = new ArrayList<>();
                for (TypingStatus status : typingStatuses) {
                    TypingInfo.Typing typing = new TypingInfo.Typing();
                    String objectName = status.getTypingContentType();
                    // The content type is matched against the MessageTag values on the TextMessage
                    // and VoiceMessage classes. Any other content type leaves typing.type unset
                    // while sendTime and userId are still filled in.
                    MessageTag textTag = TextMessage.class.getAnnotation(MessageTag.class);
                    MessageTag voiceTag = VoiceMessage.class.getAnnotation(MessageTag.class);
                    if (objectName.equals(textTag.value())) {
                        typing.type = TypingInfo.Typing.Type.text;
                    } else if (objectName.equals(voiceTag.value())) {
                        typing.type = TypingInfo.Typing.Type.voice;
                    }
                    typing.sendTime = status.getSentTime();
                    typing.userId = status.getUserId();
                    typingList.add(typing);
                }

                typingInfo.typingList = typingList;
            }

            // postValue is used so the callback can publish from a non-main thread. Only the
            // latest pending value reaches observers.
            typingStatusInfo.postValue(typingInfo);
        });
    }

    public LiveData<TypingInfo> getTypingStatusInfo() {
        return typingStatusInfo;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Detaching here stops IMManager from calling back into a ViewModel that has been cleared.
        imManager.setTypingStatusListener(null);
    }
}
