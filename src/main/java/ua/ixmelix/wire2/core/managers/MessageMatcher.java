/*
 * A shared two-argument predicate that tests whether a Gson JSON element's String.valueOf text
 * equals an expected string.
 */
package ua.ixmelix.wire2.core.managers;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class MessageMatcher extends Lambda implements Function2 {
   public static final MessageMatcher INSTANCE = new MessageMatcher();

   MessageMatcher() {
      super(2);
   }

   public final boolean matchesString(com.google.gson.JsonElement element, String expected) {
      // String.valueOf turns a null element into "null", so a missing field matches only the
      // expected text "null", and a null expected value never matches.
      return Intrinsics.areEqual((Object)String.valueOf(element), (Object)expected);
   }

   @Override
   public Object invoke(Object element, Object expected) {
      return Boolean.valueOf(this.matchesString((com.google.gson.JsonElement)element, (String)expected));
   }
}
