// Stand-in for RongCloud IM (io.rong.imkit.model.ConversationProviderTag): which conversation type (its getName())
// a conversation-list provider draws, and on which side of the row the portrait sits (1 left, 2 right). Inherited, so
// a subclass of a provider draws the same type unless it says otherwise.
package io.rong.imkit.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ConversationProviderTag {
    String conversationType();

    int portraitPosition() default 1;
}
