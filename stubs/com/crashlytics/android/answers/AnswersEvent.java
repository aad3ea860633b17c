/* Part of the stand-in for Fabric Answers (the Fabric SDK and its service are not served here):
 * the attributes an event carries, in the order they were put, for the log. */
package com.crashlytics.android.answers;

import java.util.LinkedHashMap;
import java.util.Map;

abstract class AnswersEvent {

    final Map<String, Object> attributes = new LinkedHashMap<>();

    @Override
    public String toString() {
        return getClass().getSimpleName() + attributes;
    }
}
