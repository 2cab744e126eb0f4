/*
 * Callbacks the bookmark adapter uses to report a row tap and a remove tap, each with list and
 * position.
 */
package vc.infinite.earth.quakealert.activities;

import android.view.View;

import java.util.ArrayList;

public interface BookmarkLis {
    void onClickType(View view, ArrayList<BookaMarkList> list, int position);
    public void onClickTypeBookmark(View view, ArrayList<BookaMarkList> list, int position, boolean removed);

}
