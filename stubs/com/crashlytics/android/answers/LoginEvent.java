/* Stand-in for Fabric Answers' LoginEvent (the Fabric SDK and its service are not served here): a
 * login's method, success and custom attributes, for Answers.logLogin to log. */
package com.crashlytics.android.answers;

public class LoginEvent extends AnswersEvent {

    public LoginEvent putMethod(String method) {
        attributes.put("method", method);
        return this;
    }

    public LoginEvent putSuccess(boolean success) {
        attributes.put("success", success);
        return this;
    }

    public LoginEvent putCustomAttribute(String key, String value) {
        // In this stub one map holds both custom and predefined attributes, so a custom "method"
        // or "success" key replaces that value; Answers keeps the two apart.
        attributes.put(key, value);
        return this;
    }
}
