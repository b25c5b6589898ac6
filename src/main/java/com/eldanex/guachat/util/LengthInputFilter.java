/*
 * Caps edited text at maxLength as measured by StringUtils.calcLength, shortening the inserted
 * source when its measure plus that of the text kept outside the replaced range would exceed the
 * cap.
 */
package com.eldanex.guachat.util;

import android.text.InputFilter;
import android.text.Spanned;

import com.eldanex.modules.util.StringUtils;

public final class LengthInputFilter implements InputFilter {

    int maxLength;

    public LengthInputFilter(int max) {
        this.maxLength = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
            int dstart, int dend) {
        int sl = StringUtils.calcLength(source.toString());
        int dl = StringUtils.calcLength(dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length()).toString());
        if (sl + dl > maxLength) {
            // Keeps the first (maxLength - dl) / 2 source characters, using integer division: with
            // maxLength 20 and dl 14, 3 characters are kept.
            int nStart = (int) Math.floor((maxLength - dl) / 2);
            return source.subSequence(0, nStart);
        }else {
            return source;
        }
    }
}
