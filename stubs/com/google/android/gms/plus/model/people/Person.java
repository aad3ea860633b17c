/* Stand-in for Google+'s Person (play-services-plus and the Google+ service are not served here):
 * the signed-in user's display name and photo as Plus.PeopleApi gives them. */
package com.google.android.gms.plus.model.people;

public interface Person {

    String getDisplayName();

    Image getImage();

    interface Image {
        String getUrl();
    }
}
