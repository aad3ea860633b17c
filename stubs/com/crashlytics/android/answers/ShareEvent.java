/* Stand-in for Fabric Answers' ShareEvent (the Fabric SDK and its service are not served here):
 * the content's name, type and id, for Answers.logShare to log. */
package com.crashlytics.android.answers;

public class ShareEvent extends AnswersEvent {

    public ShareEvent putContentName(String contentName) {
        attributes.put("contentName", contentName);
        return this;
    }

    public ShareEvent putContentType(String contentType) {
        attributes.put("contentType", contentType);
        return this;
    }

    public ShareEvent putContentId(String contentId) {
        attributes.put("contentId", contentId);
        return this;
    }
}
