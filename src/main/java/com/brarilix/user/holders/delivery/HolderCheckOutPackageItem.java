/*
 * A PlaceHolderView row bound to one checkout package bean. When resolved, the row shows the
 * package name, and it has no click handling.
 */
package com.brarilix.user.holders.delivery;

import android.content.Context;
import android.widget.TextView;

import com.brarilix.user.R;
import com.brarilix.user.models.delivery.response.ModelResponseCheckOut;
import com.sam.placer.annotations.Layout;
import com.sam.placer.annotations.Resolve;
import com.sam.placer.annotations.View;

/**
 * One package row of the checkout.
 */
@Layout(R.layout.holder_checkout_package_item)
public class HolderCheckOutPackageItem {
    /**
     * Read only in setData, each time the row is resolved.
     */
    private final ModelResponseCheckOut.DataBean.PackagesBean packagesBean;

    @View(R.id.tv_package_name)
    TextView tvPackageName;

    public HolderCheckOutPackageItem(Context context, ModelResponseCheckOut.DataBean.PackagesBean packagesBean) {
        this.packagesBean = packagesBean;
    }

    @Resolve
    void setData() {
        tvPackageName.setText(packagesBean.getName());
    }
}
