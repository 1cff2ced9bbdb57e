/*
 * Applies colour schemes to views. setTitleBar picks title-bar colours from the integer that
 * SpUtil stores under "theme", and the other helpers apply one background resource or text colour
 * passed in by the caller.
 */
package com.zenrolio.wisdombox.util;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenrolio.wisdombox.R;

public class ChangeThemeUtil {

    public static void setTitleBar(Context context, RelativeLayout parent, ImageView backImg, TextView townText,TextView cameraTxt, ImageView cameraImg){
        // SpUtil.getInt returns -1 when no theme is stored, so a fresh install falls through to
        // the last branch, as does any value other than 1 or 2.
        int themeType = SpUtil.getInt(context, "theme");
        // Theme 1 puts white icons and text on a theme_1 background. Theme 2 and the default both
        // use a white background with a black back icon and black text, and differ only in the
        // camera icon tint.
        if(1 == themeType){
            parent.setBackgroundColor(ContextCompat.getColor(context, R.color.theme_1));
            backImg.setColorFilter(ContextCompat.getColor(context, R.color.white));
            cameraImg.setColorFilter(ContextCompat.getColor(context, R.color.white));
            townText.setTextColor(ContextCompat.getColor(context, R.color.white));
            cameraTxt.setTextColor(ContextCompat.getColor(context, R.color.white));
        }else if(2 == themeType){
            parent.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            backImg.setColorFilter(ContextCompat.getColor(context, R.color.black));
            cameraImg.setColorFilter(ContextCompat.getColor(context, R.color.theme_2));
            townText.setTextColor(ContextCompat.getColor(context, R.color.black));
            cameraTxt.setTextColor(ContextCompat.getColor(context, R.color.black));
        }else{
            parent.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            backImg.setColorFilter(ContextCompat.getColor(context, R.color.black));
            cameraImg.setColorFilter(ContextCompat.getColor(context, R.color.main));
            townText.setTextColor(ContextCompat.getColor(context, R.color.black));
            cameraTxt.setTextColor(ContextCompat.getColor(context, R.color.black));
        }


    }


    /**
     * setTheme is a resource id, such as a drawable or colour resource, not a colour value.
     */
    public static void setLayoutTheme(ViewGroup viewGroup,int setTheme){
        viewGroup.setBackgroundResource(setTheme);
    }

    /**
     * setTextColor takes a resolved ARGB colour, so pass the result of ContextCompat.getColor
     * rather than a raw R.color id.
     */
    public static void setTextTheme(TextView view,int setTextColor){
        view.setTextColor(setTextColor);
    }


    /**
     * Has the same effect as setTextTheme: it sets the TextView's text colour to the given ARGB
     * value.
     */
    public static void setImageTheme(TextView view,int setTextColor){
        view.setTextColor(setTextColor);
    }

}
