/*
 * Binds bookmark entries to rows of the bookmar_list layout and forwards taps to a BookmarkLis set
 * through setClickListener. The list passed to the constructor is stored as given, so changes its
 * owner makes appear after notifyDataSetChanged. Each bound row hands the listener the whole list
 * plus its own position, and the listener picks the entry out itself.
 */
package vc.infinite.earth.quakealert.activities;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import vc.infinite.earth.quakealert.R;
import vc.infinite.earth.quakealert.utilities.Utility;

public class BookMarkListAdpater extends RecyclerView.Adapter<BookMarkListAdpater.MyViewHolder> {
    private ArrayList<BookaMarkList> hlist;
    Context context;

    private BookmarkLis clickListener;

    /**
     * Never changed, so every remove tap reports true to onClickTypeBookmark.
     */
    boolean bookmarked = true;

    public BookMarkListAdpater(Context context, ArrayList<BookaMarkList> hlist) {
        this.hlist = hlist;
        this.context = context;
        Log.d("akakakak", "BookMarkListAdpater: " + hlist.size());
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.bookmar_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final BookaMarkList bookaMarkList = hlist.get(position);
        // The magnitude card's colour comes from Utility, based on the entry's magnitude.
        holder.bac_magnitude.setCardBackgroundColor(Utility.getTextColorFromMagnitude(bookaMarkList.getMagnitude()));
        // The view named depth_b shows the formatted place and place_b the formatted country;
        // concatenating with an empty string turns each value into text.
        holder.depth_b.setText("" + bookaMarkList.getFormattedPlace());
        holder.time_b.setText("" + bookaMarkList.getTime());
        holder.place_b.setText("" + bookaMarkList.getFormattedcountry());
        holder.magnitude_b.setText("" + bookaMarkList.getMagnitude());
        holder.item_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row taps are dropped while no listener is set.
                if (clickListener != null)
                    clickListener.onClickType(v, hlist, position);
            }
        });
        holder.bookmark_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("ksjdf", "onBindViewHolder: " + bookaMarkList.getEventId());
                // position is the one captured when this row was last bound.
                clickListener.onClickTypeBookmark(v, hlist, position, bookmarked);
            }
        });

    }

    @Override
    public int getItemCount() {
        Log.e("kakkwkwkwkwk", "getItemCount: " + hlist.size());
        return hlist.size();
    }

    public void setClickListener(BookmarkLis clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Caches a row's views once per inflated row, so later binds need no further findViewById
     * calls.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView place_b, time_b, magnitude_b, latttide_b, lognitude_b, depth_b;
        CardView bac_magnitude;
        LinearLayout bookmark_remove, item_click;

        public MyViewHolder(View view) {
            super(view);
            bookmark_remove = view.findViewById(R.id.bookmark_remove);
            item_click = view.findViewById(R.id.item_click);
            place_b = view.findViewById(R.id.place_b);
            time_b = view.findViewById(R.id.time_b);
            depth_b = view.findViewById(R.id.depth_b);
            magnitude_b = view.findViewById(R.id.magnitude_b);
            bac_magnitude = view.findViewById(R.id.bac_magnitude);
            // The corner radius is set in code, in pixels, on every new row.
            bac_magnitude.setRadius(10);

        }
    }
}
