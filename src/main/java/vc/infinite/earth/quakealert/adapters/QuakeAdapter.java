/*
 * Binds a list of Quake records to RecyclerView cards and narrows that list in place with a
 * country-name search. The constructor uses the caller's list as the displayed list and keeps a
 * separate full copy. filter() clears the displayed list, refills it from that copy, sorts it by
 * where the query occurs, and tells the view the data changed. Row clicks send the displayed list
 * and the clicked position to a listener set through setClickListener.
 */
package vc.infinite.earth.quakealert.adapters;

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
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import vc.infinite.earth.quakealert.R;
import vc.infinite.earth.quakealert.activities.Quake_item_click;
import vc.infinite.earth.quakealert.models.Quake;
import vc.infinite.earth.quakealert.utilities.Utility;

/**
 * Shows hlist, the filtered list, while allQuakes keeps an unfiltered copy taken at construction
 * for filter() to rebuild from.
 */
public class QuakeAdapter extends RecyclerView.Adapter<QuakeAdapter.MyViewHolder> {
    Context context;
    private List<Quake> hlist;
    private Quake_item_click clickListener;
    private ArrayList<Quake> allQuakes;

    /**
     * hlist is the caller's own list object, so filter() clears and refills it for the caller too;
     * only the copy in allQuakes keeps every entry after a clear.
     */
    public QuakeAdapter(Context context, List<Quake> list) {
        hlist = list;
        this.context = context;
        allQuakes = new ArrayList<>();
        allQuakes.addAll(list);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.list_item_quake, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The card color comes from the magnitude. The view held in depth shows getFormattedPlace
        // and the view held in place shows the country text, so a layout change must keep these
        // pairings.
        Quake quake = hlist.get(position);
        holder.bac_magnitude.setCardBackgroundColor(Utility.getTextColorFromMagnitude(quake.getMagnitude()));
        holder.depth.setText("" + quake.getFormattedPlace());
        holder.time.setText("" + quake.getFormattedTime());
        holder.place.setText("" + quake.getFormattedcountry());
        holder.magnitude.setText("" + quake.getMagnitude());
    }


    /**
     * With an empty query every entry is restored. The later sort then gives each entry index 0,
     * and because Collections.sort is stable the original order is kept.
     */
    public void filter(CharSequence charText) {
        final String fCharacter = charText.toString().toLowerCase(Locale.getDefault());
        // Clearing before refilling is why hlist and allQuakes must be separate lists. If they
        // were the same object, the clear would also empty the source.
        hlist.clear();
        if (charText.length() == 0) {
            hlist.addAll(allQuakes);
        } else {
            for (Quake quake : allQuakes) {
                // Matching ignores case, and so does the sort below.
                charText = charText.toString().toLowerCase();
                // An entry is kept only if its country contains the query, so the sort below never
                // meets an index of -1 while the query is non-empty.
                if (quake.getFormattedcountry().toLowerCase(Locale.getDefault()).contains(charText)) {
                    quake.getFormattedcountry().indexOf((String) charText);
                    hlist.add(quake);
                }
            }
        }
        // Order results by where the query occurs in the country name
        Collections.sort(hlist, new Comparator<Quake>() {
            @Override
            public int compare(Quake o1, Quake o2) {
                // Both sides are lower-cased, so for query "ja", "Japan" gives 0 and "Near Jakarta"
                // gives 5.
                int left = o1.getFormattedcountry().toLowerCase(Locale.getDefault()).indexOf(fCharacter);
                int right = o2.getFormattedcountry().toLowerCase(Locale.getDefault()).indexOf(fCharacter);
                // Entries whose query index is equal keep the order they were added in.
                return Double.compare(left, right);
            }
        });
        // The whole list may have changed, so a full refresh is used rather than notices for
        // single items.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        Log.e("kakkwkwkwkwk", "getItemCount: " + hlist.size());
        // The count follows hlist, so it reflects the last filter.
        return hlist.size();
    }

    public void setClickListener(Quake_item_click clickListener) {
        this.clickListener = clickListener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView depth, latttide, lognitude, magnitude, time, place;
        LinearLayout no_match;
        CardView bac_magnitude;

        public MyViewHolder(View itemView) {
            super(itemView);
            place = itemView.findViewById(R.id.place);
            time = itemView.findViewById(R.id.time);
            depth = itemView.findViewById(R.id.depth);
            magnitude = itemView.findViewById(R.id.magnitude);
            bac_magnitude = itemView.findViewById(R.id.bac_magnitude);
            // CardView.setRadius takes pixels, so the corner size does not scale with screen
            // density.
            bac_magnitude.setRadius(10);
            no_match = itemView.findViewById(R.id.no_match);

            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // Clicks do nothing until setClickListener has been called.
            if (clickListener != null)
                clickListener.OnQuakeClick(view, hlist, getAdapterPosition());
        }
    }

}
