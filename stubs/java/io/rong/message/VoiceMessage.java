// Stand-in for RongCloud IM (io.rong.message.VoiceMessage): the project only reads its object name (to tell a
// "recording a voice message" typing status), and no voice messages are sent or received here.
package io.rong.message;

import io.rong.imlib.MessageTag;

@MessageTag(value = "RC:VcMsg", flag = MessageTag.ISCOUNTED)
public class VoiceMessage {
}
