/*
 * Styles short numeric-looking strings in text views and buttons with text-appearance spans, and
 * formats card numbers into groups of four. Strings that are blank or shorter than four characters
 * are left unset.
 */
package me.andpay.apos.fln.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.widget.Button;
import android.widget.TextView;

import me.andpay.apos.R;
import me.andpay.ti.util.StringUtil;

public class TextViewUtil
{
    /**
     * The last two characters get style1 and the first length-3 characters get style0. The
     * character at length-3 stays unstyled. For example, in "12.34" the "12" uses style0, "." is
     * plain, and "34" uses style1.
     */
    public static void setSpanText(Context context, TextView textView, String text)
    {
        if (StringUtil.isBlank(text) || text.length() < 4)
        {
            return;
        }
        
        SpannableString mSS = new SpannableString(text);

        TextAppearanceSpan textspan = new TextAppearanceSpan(context, R.style.style1);
        mSS.setSpan(textspan, text.length() - 2, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextAppearanceSpan textspan1 = new TextAppearanceSpan(context, R.style.style0);
        mSS.setSpan(textspan1, 0, text.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(mSS, TextView.BufferType.SPANNABLE);
        
    }
    /**
     * Same span layout as setSpanText, using style2 for the leading part and style3 for the last
     * two characters.
     */
    public static void setSpanTextSmall(Context context, TextView textView, String text)
    {
        if (StringUtil.isBlank(text) || text.length() < 4)
        {
            return;
        }

        SpannableString mSS = new SpannableString(text);

        TextAppearanceSpan textspan = new TextAppearanceSpan(context, R.style.style3);
        mSS.setSpan(textspan, text.length() - 2, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextAppearanceSpan textspan1 = new TextAppearanceSpan(context, R.style.style2);
        mSS.setSpan(textspan1, 0, text.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(mSS, TextView.BufferType.SPANNABLE);

    }

    /**
     * Both spans use the same style, split at index 3. The length check guarantees that index 3
     * exists.
     */
    public static void setD0SpanText(Context context, Button button, String text)
    {

        if (StringUtil.isBlank(text) || text.length() < 4)
        {
            return;
        }

        SpannableString mSS = new SpannableString(text);

        TextAppearanceSpan textspan = new TextAppearanceSpan(context, R.style.style6);
        mSS.setSpan(textspan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextAppearanceSpan textspan1 = new TextAppearanceSpan(context, R.style.style6);
        mSS.setSpan(textspan1, 3, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        button.setText(mSS, TextView.BufferType.SPANNABLE);

    }

    /**
     * Spaces are stripped first. Numbers shorter than five characters are returned as-is, without
     * a trailing space. Longer ones are cut into groups of four, each followed by a space,
     * including the last group. For example, "1234567890" gives "1234 5678 90 ".
     */
    public static String segementCardNo(String cardNo)
    {
        if (StringUtil.isBlank(cardNo))
        {
            return  "";
        }
        
        StringBuilder segCardNo = new StringBuilder();

        String cardNoImpl = StringUtil.replace(cardNo, " ", "");

        int cardNoLen = cardNoImpl.length();
        
        if (cardNoLen < 5)
        {
            segCardNo.append(cardNoImpl);
        }
        else
        {
            int beginIndex = 0;
            int endIndex = 4;

            while (beginIndex < cardNoLen)
            {
                CharSequence segment = cardNoImpl.subSequence(beginIndex, endIndex);    
                segCardNo.append(segment);
                segCardNo.append(" ");
            
                beginIndex += 4;
                endIndex += 4;
                // Clamping keeps the last group within bounds. For a length of 10, the third
                // group's end drops from 12 to 10, giving "90".
                endIndex = (endIndex > cardNoLen ? cardNoLen : endIndex);
            
            }
        }
        
        return segCardNo.toString();
        
    }

    
}
