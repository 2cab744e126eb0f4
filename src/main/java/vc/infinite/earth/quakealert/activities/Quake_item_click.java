package vc.infinite.earth.quakealert.activities;

import android.view.View;

import java.util.List;

import vc.infinite.earth.quakealert.models.Quake;

/**
 * Callback for clicks on an item of a quake list.
 */
public interface Quake_item_click {
    /**
     * pos is an index into the given arry_list, and the implementation here reads the item with
     * arry_list.get(pos).
     */
    void OnQuakeClick(View view, List<Quake> arry_list, int pos);

}
