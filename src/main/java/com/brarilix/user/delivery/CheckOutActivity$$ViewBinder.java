/*
 * Connects the checkout screen's views to the activity's annotated fields: bind looks up each view
 * id in the given source and stores the cast view in the matching field of the target, and unbind
 * clears those same fields again. bind has to run before the activity uses any of these fields.
 * CheckOutActivity.onCreate ensures this by calling ButterKnife.bind(this) before it sets
 * listeners or fills views. The ids here, the layout and the activity's @Bind fields have to agree
 * for binding to succeed.
 */
package com.brarilix.user.delivery;

import android.view.View;

import butterknife.ButterKnife;

import com.brarilix.user.R;

/**
 * Typed on T extending CheckOutActivity so it can write the activity's package-visible fields
 * directly, which is why those fields cannot be private.
 */
public class CheckOutActivity$$ViewBinder<T extends CheckOutActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * For each field, findRequiredView first finds the view, and in ButterKnife it fails when the id
   * is absent from the source. castView then converts the view to the field's declared type and
   * fails if the view has another class. The quoted text names the field in either error. When
   * bound through ButterKnife.bind(this), the source is the activity itself.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A view id missing from the layout stops binding at that point, so every field after it stays
    // unset.
    view = finder.findRequiredView(source, R.id.ivCarType, "field 'ivCarType'");
    target.ivCarType = finder.castView(view, R.id.ivCarType, "field 'ivCarType'");
    view = finder.findRequiredView(source, R.id.tvCarModel, "field 'tvCarModel'");
    target.tvCarModel = finder.castView(view, R.id.tvCarModel, "field 'tvCarModel'");
    view = finder.findRequiredView(source, R.id.tvWeight, "field 'tvWeight'");
    target.tvWeight = finder.castView(view, R.id.tvWeight, "field 'tvWeight'");
    view = finder.findRequiredView(source, R.id.tvVehicleDetails, "field 'tvVehicleDetails'");
    target.tvVehicleDetails = finder.castView(view, R.id.tvVehicleDetails, "field 'tvVehicleDetails'");
    view = finder.findRequiredView(source, R.id.tvRequestType, "field 'tvRequestType'");
    target.tvRequestType = finder.castView(view, R.id.tvRequestType, "field 'tvRequestType'");
    view = finder.findRequiredView(source, R.id.tvDate, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tvDate, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.pickupfrom, "field 'pickupfrom'");
    target.pickupfrom = finder.castView(view, R.id.pickupfrom, "field 'pickupfrom'");
    view = finder.findRequiredView(source, R.id.pick_address_txt, "field 'pickAddressTxt'");
    target.pickAddressTxt = finder.castView(view, R.id.pick_address_txt, "field 'pickAddressTxt'");
    view = finder.findRequiredView(source, R.id.ll_pickup_delivery, "field 'llPickupDelivery'");
    target.llPickupDelivery = finder.castView(view, R.id.ll_pickup_delivery, "field 'llPickupDelivery'");
    view = finder.findRequiredView(source, R.id.iv_step_drop_done, "field 'ivStepDropDone'");
    target.ivStepDropDone = finder.castView(view, R.id.iv_step_drop_done, "field 'ivStepDropDone'");
    view = finder.findRequiredView(source, R.id.dropoff_delivery, "field 'dropoffDelivery'");
    target.dropoffDelivery = finder.castView(view, R.id.dropoff_delivery, "field 'dropoffDelivery'");
    view = finder.findRequiredView(source, R.id.tv_drop_point, "field 'tvDropPoint'");
    target.tvDropPoint = finder.castView(view, R.id.tv_drop_point, "field 'tvDropPoint'");
    view = finder.findRequiredView(source, R.id.placeholderPackages, "field 'placeholderPackages'");
    target.placeholderPackages = finder.castView(view, R.id.placeholderPackages, "field 'placeholderPackages'");
    view = finder.findRequiredView(source, R.id.placeholderPhotos, "field 'placeholderPhotos'");
    target.placeholderPhotos = finder.castView(view, R.id.placeholderPhotos, "field 'placeholderPhotos'");
    view = finder.findRequiredView(source, R.id.tvCouponText, "field 'tvCouponText'");
    target.tvCouponText = finder.castView(view, R.id.tvCouponText, "field 'tvCouponText'");
    // cvCouponRoot, cvPaymentMethod, btnConfirm and cancel below are the views the activity gives
    // click listeners in setUpListeners, so they must be bound before that call.
    view = finder.findRequiredView(source, R.id.cvCouponRoot, "field 'cvCouponRoot'");
    target.cvCouponRoot = finder.castView(view, R.id.cvCouponRoot, "field 'cvCouponRoot'");
    view = finder.findRequiredView(source, R.id.cvPaymentMethod, "field 'cvPaymentMethod'");
    target.cvPaymentMethod = finder.castView(view, R.id.cvPaymentMethod, "field 'cvPaymentMethod'");
    view = finder.findRequiredView(source, R.id.tvPaymentName, "field 'tvPaymentName'");
    target.tvPaymentName = finder.castView(view, R.id.tvPaymentName, "field 'tvPaymentName'");
    view = finder.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm'");
    target.btnConfirm = finder.castView(view, R.id.btnConfirm, "field 'btnConfirm'");
    view = finder.findRequiredView(source, R.id.root, "field 'root'");
    target.root = finder.castView(view, R.id.root, "field 'root'");
    view = finder.findRequiredView(source, R.id.tv_mover, "field 'tvMover'");
    target.tvMover = finder.castView(view, R.id.tv_mover, "field 'tvMover'");
    // The activity later reads this view's text back to recover the booking id for cancelling, so
    // the cancel flow depends on this binding too.
    view = finder.findRequiredView(source, R.id.loading_ride_type_text, "field 'loadingRideTypeText'");
    target.loadingRideTypeText = finder.castView(view, R.id.loading_ride_type_text, "field 'loadingRideTypeText'");
    view = finder.findRequiredView(source, R.id.loading_layout, "field 'loadingLayout'");
    target.loadingLayout = finder.castView(view, R.id.loading_layout, "field 'loadingLayout'");
    view = finder.findRequiredView(source, R.id.pulsator, "field 'pulsator'");
    target.pulsator = finder.castView(view, R.id.pulsator, "field 'pulsator'");
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel'");
    target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
    view = finder.findRequiredView(source, R.id.tv_est, "field 'tv_est'");
    target.tv_est = finder.castView(view, R.id.tv_est, "field 'tv_est'");
  }

  /**
   * Sets each field bound above back to null, in the same order, so the activity stops holding the
   * views; any use of them after unbind meets null.
   */
  @Override public void unbind(T target) {
    target.ivCarType = null;
    target.tvCarModel = null;
    target.tvWeight = null;
    target.tvVehicleDetails = null;
    target.tvRequestType = null;
    target.tvDate = null;
    target.pickupfrom = null;
    target.pickAddressTxt = null;
    target.llPickupDelivery = null;
    target.ivStepDropDone = null;
    target.dropoffDelivery = null;
    target.tvDropPoint = null;
    target.placeholderPackages = null;
    target.placeholderPhotos = null;
    target.tvCouponText = null;
    target.cvCouponRoot = null;
    target.cvPaymentMethod = null;
    target.tvPaymentName = null;
    target.btnConfirm = null;
    target.root = null;
    target.tvMover = null;
    target.loadingRideTypeText = null;
    target.loadingLayout = null;
    target.pulsator = null;
    target.cancel = null;
    target.tv_est = null;
  }
}
