/*
 * Maps a post tag name to a pair of colour ints. Each tag with hex codes gets a fixed colour and a
 * darker variant of it. A null or unrecognised tag falls back to the app's primary and
 * primary-dark colour resources.
 */
package com.renbenia.onboard.utils;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;

import com.renbenia.onboard.R;

public class ToolBarColour {
    /**
     * Every call returns a new two-element array, with the normal colour at index 0 and the dark
     * one at index 1; matching is exact and case-sensitive, so "sports" takes the default branch.
     */
    public static int[] getToolColourForTag(Context context,String tag){
        // Null is mapped to "All Posts" before the switch, because switching on a null String
        // throws a NullPointerException.
        tag = tag == null ? "All Posts" : tag;
        int[] toolColourNormalPrimaryDark = new int[2];
        switch (tag){
            case "All Posts" :
                toolColourNormalPrimaryDark[0] = ContextCompat.getColor(context,R.color.colorPrimary);
                toolColourNormalPrimaryDark[1] = ContextCompat.getColor(context,R.color.colorPrimaryDark);
                break;
            case "National"  :
                // Color.parseColor turns "#RRGGBB" into an opaque ARGB int, so these tags need no
                // resource lookup through the context.
                toolColourNormalPrimaryDark[0] = Color.parseColor("#F44336");
                toolColourNormalPrimaryDark[1] = Color.parseColor("#E53935");
                break;
            case "International":
                toolColourNormalPrimaryDark[0] = Color.parseColor("#2196F3");
                toolColourNormalPrimaryDark[1] = Color.parseColor("#1E88E5");
                break;
            case "Education":
                toolColourNormalPrimaryDark[0] = Color.parseColor("#009688");
                toolColourNormalPrimaryDark[1] = Color.parseColor("#00796B");
                break;
            case "Technology":
                toolColourNormalPrimaryDark[0] = Color.parseColor("#3F51B5");
                toolColourNormalPrimaryDark[1] = Color.parseColor("#3949AB");
                break;
            case "Sports":
                toolColourNormalPrimaryDark[0] = Color.parseColor("#F4511E");
                toolColourNormalPrimaryDark[1] = Color.parseColor("#E64A19");
                break;
            case "Business":
                toolColourNormalPrimaryDark[0] = Color.parseColor("#4CAF50");
                toolColourNormalPrimaryDark[1] = Color.parseColor("#2E7D32");
                break;
            case "This day in history":
                toolColourNormalPrimaryDark[0] = Color.parseColor("#E91E63");
                toolColourNormalPrimaryDark[1] = Color.parseColor("#D81B60");
                break;
            case "IIMUN Announcements":
                toolColourNormalPrimaryDark[0] = Color.parseColor("#8E24AA");
                toolColourNormalPrimaryDark[1] = Color.parseColor("#7B1FA2");
                break;

            default:
                // Any other tag gets the same resource colours as "All Posts", so an unknown tag
                // still yields a usable pair.
                toolColourNormalPrimaryDark[0] = ContextCompat.getColor(context,R.color.colorPrimary);
                toolColourNormalPrimaryDark[1] = ContextCompat.getColor(context,R.color.colorPrimaryDark);
                break;
        }
        return toolColourNormalPrimaryDark;
    }
}
