/*
 * Checks ToolBarColour.getToolColourForTag with the app context from AppTestCase: it must return a
 * two-element array, one listed tag giving its own fixed pair and every other case giving the
 * theme's pair in the order colorPrimary, then colorPrimaryDark.
 */
package com.renbenia.onboard.utils;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;

import com.renbenia.onboard.AppTestCase;
import com.renbenia.onboard.R;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;

public class ToolBarColourTest extends AppTestCase {

    @Test
    public void aListedTagHasItsOwnColours() {
        // The order within the pair matters: assertArrayEquals compares element by element.
        assertArrayEquals(new int[]{Color.parseColor("#3F51B5"), Color.parseColor("#3949AB")},
                ToolBarColour.getToolColourForTag(app, "Technology"));
    }

    /** All Posts, no tag, a tag without colours of its own and a tag in another case get the theme's. */
    @Test
    public void otherTagsHaveTheThemesColours() {
        // The expected pair is read from the app's resources, so this test follows the theme
        // instead of fixed values.
        int[] theme = {ContextCompat.getColor(app, R.color.colorPrimary), ContextCompat.getColor(app, R.color.colorPrimaryDark)};
        assertArrayEquals(theme, ToolBarColour.getToolColourForTag(app, "All Posts"));
        assertArrayEquals(theme, ToolBarColour.getToolColourForTag(app, null));
        assertArrayEquals(theme, ToolBarColour.getToolColourForTag(app, "Entertainment"));
        assertArrayEquals(theme, ToolBarColour.getToolColourForTag(app, "technology"));
    }
}
