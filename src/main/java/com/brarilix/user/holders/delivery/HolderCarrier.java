/*
 * Each row decides whether it is selected by comparing its own bean, by reference, with the tag of
 * the shared PlaceHolderView. A tap stores the row's bean as that tag and refreshes the list so
 * every row re-resolves its highlight, then it notifies the listener. A bean from a newer reply
 * never matches a tag set from an older one.
 */
package com.brarilix.user.holders.delivery;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.brarilix.user.R;
import com.brarilix.user.models.delivery.response.ModelResponseCarrier;
import com.sam.placer.PlaceHolderView;
import com.sam.placer.annotations.Click;
import com.sam.placer.annotations.Layout;
import com.sam.placer.annotations.Resolve;
import com.sam.placer.annotations.View;

/**
 * One carrier row; the chosen one (kept as the list's tag) is highlighted and handed to the
 * listener.
 */
@Layout(R.layout.holder_carrier)
public class HolderCarrier {

    /**
     * Called once for each tap with the tapped bean, even when that bean was already the selected
     * one.
     */
    public interface HolderCarrierListeners {
        void selectedCarrier(ModelResponseCarrier.DataBean dataBean);
    }

    private final ModelResponseCarrier.DataBean dataBean;
    private final HolderCarrierListeners listener;
    private final PlaceHolderView placeHolderView;

    @View(R.id.root_carrier)
    LinearLayout rootCarrier;

    @View(R.id.tv_carrier_name)
    TextView tvCarrierName;

    public HolderCarrier(Context context, ModelResponseCarrier.DataBean dataBean, HolderCarrierListeners listener, PlaceHolderView placeHolderView, FragmentManager fragmentManager) {
        this.dataBean = dataBean;
        this.listener = listener;
        this.placeHolderView = placeHolderView;
    }

    @Resolve
    void setData() {
        tvCarrierName.setText(dataBean.getVehicleTypeName());
        // Reference comparison; while no tag is set, no row is highlighted.
        rootCarrier.setSelected(placeHolderView.getTag() == dataBean);
    }

    @Click(R.id.root_carrier)
    void onCarrierClick() {
        placeHolderView.setTag(dataBean);
        placeHolderView.refresh();
        listener.selectedCarrier(dataBean);
    }
}
