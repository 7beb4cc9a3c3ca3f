package com.lannoria.justrun.model;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

/**
 * 表情: a comment writes an emoji as "[emoji_N]"; getExpressionString shows each such code as the
 * drawable of that name, where the app has one, and leaves the text as it is otherwise.
 */
public class Emotion {

    private static final Pattern CODE = Pattern.compile("\\[(emoji_\\d+)\\]");
    private static ArrayList<String> defaultList;
    private static Emotion instance;

    /**
     * The emoji names, emoji_1..emoji_71 and emoji_179..emoji_224; built once.
     */
    public static ArrayList<String> getDefaultList() {
        if (defaultList == null) {
            defaultList = new ArrayList<String>();
            for (int i = 1; i <= 71; i++) {
                defaultList.add("emoji_" + i);
            }
            for (int i = 179; i <= 224; i++) {
                defaultList.add("emoji_" + i);
            }
        }
        return defaultList;
    }

    public static Emotion getInstace() {
        if (instance == null) {
            instance = new Emotion();
        }
        return instance;
    }

    public SpannableString getExpressionString(Context context, String str) {
        SpannableString ss = new SpannableString(str);
        Matcher m = CODE.matcher(str);
        while (m.find()) {
            int id = context.getResources().getIdentifier(m.group(1), "drawable", context.getPackageName());
            if (id == 0) {
                continue;
            }
            Drawable d = context.getResources().getDrawable(id);
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            ss.setSpan(new ImageSpan(d), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

}
