/*
 * Runtime-retained annotation holding a title, a full-screen flag, a tag and a status-bar color,
 * defaulting to empty, false and zero.
 */
package com.ixvodor.hichat88.function.chatroom;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface DecorateFragment {
   String title() default "";
   boolean isFullScreen() default false;
   String tag() default "";
   int stateBarColor() default 0;

}
