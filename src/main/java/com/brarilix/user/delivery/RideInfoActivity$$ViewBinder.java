/*
 * Connects each view field of RideInfoActivity to its layout view by resource id, then clears
 * those fields again. bind looks up every id through the ButterKnife Finder and casts the result
 * to the field's type. A required view missing from the layout makes the lookup fail, and the
 * quoted field description is used in that failure message. unbind nulls the same thirteen fields,
 * so bind must run before the activity touches any of them.
 */
package com.brarilix.user.delivery;

import butterknife.ButterKnife;

import com.brarilix.user.R;

public class RideInfoActivity$$ViewBinder<T extends RideInfoActivity>
        implements ButterKnife.ViewBinder<T> {
    /**
     * source is the object the Finder searches for views. Each assignment looks up and casts one
     * view independently of the others, so their order does not matter.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        target.imgProduct1 = finder.castView(finder.findRequiredView(source,R.id.iv_product1,"field 'imgProduct1'"),R.id.iv_product1,"field 'imgProduct1'");
        target.imgProduct2 = finder.castView(finder.findRequiredView(source,R.id.iv_product2,"field 'imgProduct2'"),R.id.iv_product2,"field 'imgProduct2'");
        target.etReceiverName = finder.castView(finder.findRequiredView(source,R.id.et_receiver_name,"field 'etReceiverName'"),R.id.et_receiver_name,"field 'etReceiverName'");
        target.etReceiverContact = finder.castView(finder.findRequiredView(source,R.id.et_receiver_contact,"field 'etReceiverContact'"),R.id.et_receiver_contact,"field 'etReceiverContact'");
        target.imgDecreaseMover = finder.castView(finder.findRequiredView(source,R.id.iv_decrease_mover,"field 'imgDecreaseMover'"),R.id.iv_decrease_mover,"field 'imgDecreaseMover'");
        target.imgIncreaseMover = finder.castView(finder.findRequiredView(source,R.id.iv_increase_mover,"field 'imgIncreaseMover'"),R.id.iv_increase_mover,"field 'imgIncreaseMover'");
        target.tvMover = finder.castView(finder.findRequiredView(source,R.id.tv_mover,"field 'tvMover'"),R.id.tv_mover,"field 'tvMover'");
        target.etAdditionalNotes = finder.castView(finder.findRequiredView(source,R.id.et_additional_notes,"field 'etAdditionalNotes'"),R.id.et_additional_notes,"field 'etAdditionalNotes'");
        target.btnNext = finder.castView(finder.findRequiredView(source,R.id.btn_next,"field 'btnNext'"),R.id.btn_next,"field 'btnNext'");
        target.placeHolderProducts = finder.castView(finder.findRequiredView(source,R.id.placeHolderProducts,"field 'placeHolderProducts'"),R.id.placeHolderProducts,"field 'placeHolderProducts'");
        target.countryCode = finder.castView(finder.findRequiredView(source,R.id.country_code,"field 'countryCode'"),R.id.country_code,"field 'countryCode'");
        target.additionalMoverCharges =  finder.castView(finder.findRequiredView(source,R.id.additional_mover_charges,"field 'additionalMoverCharges'"),R.id.additional_mover_charges,"field 'additionalMoverCharges'");

        target.progressBar=finder.castView(finder.findRequiredView(source,R.id.linearProgress_bar,"field 'progressBar'"),R.id.linearProgress_bar,"field 'progressBar'");
    }
    /**
     * Clears every field assigned in bind so the target stops referencing views. A field added to
     * bind needs a matching line here.
     */
    @Override public void unbind(T target) {
        target.imgProduct1 = null;
        target.imgProduct2 = null;
        target.etReceiverName= null;
        target.etReceiverContact = null;
        target.imgDecreaseMover = null;
        target.imgIncreaseMover = null;
        target.tvMover = null;
        target.etAdditionalNotes = null;
        target.btnNext = null;
        target.placeHolderProducts = null;
        target.countryCode = null;
        target.additionalMoverCharges = null;

        target.progressBar=null;
    }

}
