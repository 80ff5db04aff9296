package com.market.club.view.indexlib.IndexBar.bean;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * 索引数据的基类：由getTarget()的首字得出所属的索引字母
 */
public abstract class BaseIndexPinyinBean {

    public static final String INDEX_OTHER = "#";

    /**
     * 需要转成拼音的文字
     */
    public abstract String getTarget();

    public abstract boolean isNeedToPinyin();

    /**
     * 是否在列表中显示悬停的字母标题
     */
    public abstract boolean isShowSuspension();

    /**
     * The index letter: the upper-case first letter of the target, the initial of its pinyin
     * for a Chinese character (the first reading of a character with several), "#" otherwise.
     */
    public String getBaseIndexTag() {
        String target = getTarget();
        if (target == null || target.length() == 0) {
            return INDEX_OTHER;
        }
        char first = target.charAt(0);
        if (isNeedToPinyin()) {
            String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(first);
            if (pinyins != null && pinyins.length > 0 && pinyins[0].length() > 0) {
                first = pinyins[0].charAt(0);
            }
        }
        first = Character.toUpperCase(first);
        if (first >= 'A' && first <= 'Z') {
            return String.valueOf(first);
        }
        return INDEX_OTHER;
    }
}
