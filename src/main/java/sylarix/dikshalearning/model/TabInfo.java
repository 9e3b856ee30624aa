package sylarix.dikshalearning.model;

import android.os.Bundle;

/**
 * A tab: its tag, the page's fragment class and its arguments.
 */
public class TabInfo {
    public String tag;
    public Class<?> clss;
    public Bundle args;

    public TabInfo(String tag, Class<?> clazz, Bundle args) {
        this.tag = tag;
        this.clss = clazz;
        this.args = args;
    }
}
