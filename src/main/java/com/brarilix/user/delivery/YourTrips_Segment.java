/*
 * Describes one item of a Placer-driven segment list in trip history. The library inflates
 * nav_history_view, injects image_view and the item's position, calls onResolve to draw the item
 * and calls onRootClick when root_view is tapped. The image depends only on the position. The
 * click depends on the segment's slag and forwards its id to TripHistoryActivity.Data.
 */
package com.brarilix.user.delivery;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatImageView;

import com.brarilix.user.R;
import com.brarilix.user.activities.TripHistoryActivity;
import com.brarilix.user.models.ModelAppConfiguration;
import com.sam.placer.annotations.Click;
import com.sam.placer.annotations.Layout;
import com.sam.placer.annotations.Position;
import com.sam.placer.annotations.Resolve;
import com.sam.placer.annotations.View;

@Layout(R.layout.nav_history_view)
public class YourTrips_Segment {
    Context mContext;
    ModelAppConfiguration.DataBean.SegmentsBean segmentsBean;
    @Position
    int pos;

    public YourTrips_Segment(Context mContext, ModelAppConfiguration.DataBean.SegmentsBean segmentsBean) {
        this.mContext = mContext;
        this.segmentsBean = segmentsBean;
    }

    @View(R.id.image_view)
    AppCompatImageView imageView;

    @Resolve
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onResolve() {
        // Index 0 gets the taxi image and index 1 the delivery image. Any other index keeps
        // whatever background the layout gives. The image follows list order, not the segment's
        // slag.
        if (pos == 0) {
            imageView.setBackgroundResource(R.drawable.holder_taxi);
        }
        if (pos == 1) {
            imageView.setBackgroundResource(R.drawable.ic_delivery);
        }
    }

    @Click(R.id.root_view)
    public void onRootClick() {

        // Both matched slags, compared ignoring case, forward the same segment id, and only when
        // the host context is a TripHistoryActivity. Any other slag or host makes the tap do
        // nothing.
        if (segmentsBean.getSlag().equalsIgnoreCase("TAXI")) {
            if (mContext instanceof TripHistoryActivity) {
                ((TripHistoryActivity) mContext).Data(segmentsBean.getId());
                Log.d("id999", segmentsBean.getId()+"");
            }
        } else if (segmentsBean.getSlag().equalsIgnoreCase("DELIVERY")) {
            if (mContext instanceof TripHistoryActivity) {
                ((TripHistoryActivity) mContext).Data(segmentsBean.getId());
                Log.d("id1", segmentsBean.getId()+"");
            }
        }
    }
}
