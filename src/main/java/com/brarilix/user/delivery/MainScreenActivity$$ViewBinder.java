/*
 * Copies views from a layout into the fields of MainScreenActivity (or a subclass) and later
 * clears them. bind looks up each id in the source through the ButterKnife finder, casts the
 * result to the field's type and assigns it. unbind sets the same fields back to null in the same
 * order. The two methods must stay in step: a field added to one needs a matching find-and-cast
 * pair in bind and a null assignment in unbind, or it either never gets a view or keeps one after
 * unbinding.
 */
package com.brarilix.user.delivery;

import android.view.View;

import butterknife.ButterKnife;

import com.brarilix.user.R;

/**
 * The type parameter lets one binder fill a subclass of MainScreenActivity too, because it only
 * touches fields declared on MainScreenActivity. Those fields are assigned directly from this
 * package, so none of them can be private on the activity.
 */
public class MainScreenActivity$$ViewBinder<T extends com.brarilix.user.delivery.MainScreenActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup here is required. If an id is missing from the source, or its view is not the
   * field's type, binding stops with an error that quotes the field description string. The layout
   * passed as source must therefore contain all of these ids.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local holds each looked-up view just long enough to hand it to castView. castView is
    // generic and takes its target type from the field being assigned, so changing a field's
    // declared type changes the cast with no edit here.
    View view;
    // The quoted text appears only in error messages and names the field, not the id, so it must
    // be kept in sync by hand when a field is renamed.
    view = finder.findRequiredView(source, R.id.container_parent, "field 'container_parent'");
    target.container_parent = finder.castView(view, R.id.container_parent, "field 'container_parent'");
    view = finder.findRequiredView(source, R.id.car_layout, "field 'carLayout'");
    target.carLayout = finder.castView(view, R.id.car_layout, "field 'carLayout'");
    view = finder.findRequiredView(source, R.id.package_layout, "field 'packageLayout'");
    target.packageLayout = finder.castView(view, R.id.package_layout, "field 'packageLayout'");
    view = finder.findRequiredView(source, R.id.rental_packages, "field 'rentalPackages'");
    target.rentalPackages = finder.castView(view, R.id.rental_packages, "field 'rentalPackages'");
    view = finder.findRequiredView(source, R.id.transfer_packages, "field 'transferPackages'");
    target.transferPackages = finder.castView(view, R.id.transfer_packages, "field 'transferPackages'");
    view = finder.findRequiredView(source, R.id.llBottomBttons, "field 'llBottomBttons'");
    target.llBottomBttons = finder.castView(view, R.id.llBottomBttons, "field 'llBottomBttons'");
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'bottomLayout'");
    target.bottomLayout = finder.castView(view, R.id.bottom_layout, "field 'bottomLayout'");
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.drawer_layout, "field 'drawerLayout'");
    view = finder.findRequiredView(source, R.id.menu_btn, "field 'menuBtn'");
    target.menuBtn = finder.castView(view, R.id.menu_btn, "field 'menuBtn'");
    view = finder.findRequiredView(source, R.id.iv_profile_pic, "field 'ivProfilePic'");
    target.ivProfilePic = finder.castView(view, R.id.iv_profile_pic, "field 'ivProfilePic'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_phone_number, "field 'tvPhoneNumber'");
    target.tvPhoneNumber = finder.castView(view, R.id.tv_phone_number, "field 'tvPhoneNumber'");
    view = finder.findRequiredView(source, R.id.nav_placeholder, "field 'nav_placeholder'");
    target.nav_placeholder = finder.castView(view, R.id.nav_placeholder, "field 'nav_placeholder'");
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.ll_pickup_delivery, "field 'll_pickup_delivery'");
    target.ll_pickup_delivery = finder.castView(view, R.id.ll_pickup_delivery, "field 'll_pickup_delivery'");
    view = finder.findRequiredView(source, R.id.ph_carrier, "field 'ph_carrier'");
    target.ph_carrier = finder.castView(view, R.id.ph_carrier, "field 'ph_carrier'");
    view = finder.findRequiredView(source, R.id.pick_address_txt, "field 'pick_address_txt'");
    target.pick_address_txt = finder.castView(view, R.id.pick_address_txt, "field 'pick_address_txt'");
    view = finder.findRequiredView(source, R.id.tv_drop_point, "field 'tv_drop_point'");
    target.tv_drop_point = finder.castView(view, R.id.tv_drop_point, "field 'tv_drop_point'");
    view = finder.findRequiredView(source, R.id.ll_instant, "field 'll_instant'");
    target.ll_instant = finder.castView(view, R.id.ll_instant, "field 'll_instant'");
    view = finder.findRequiredView(source, R.id.ll_latter_delivery, "field 'll_latter_delivery'");
    target.ll_latter_delivery = finder.castView(view, R.id.ll_latter_delivery, "field 'll_latter_delivery'");
    view = finder.findRequiredView(source, R.id.llStops, "field 'llStops'");
    target.llStops = finder.castView(view, R.id.llStops, "field 'llStops'");
    view = finder.findRequiredView(source, R.id.tvStops, "field 'tvStops'");
    target.tvStops = finder.castView(view, R.id.tvStops, "field 'tvStops'");
    // Here the id and the field name differ: placeHolderCars feeds placeHolderCar. Search for both
    // names when renaming either one.
    view = finder.findRequiredView(source, R.id.placeHolderCars, "field 'placeHolderCar'");
    target.placeHolderCar = finder.castView(view, R.id.placeHolderCars, "field 'placeHolderCar'");
    view = finder.findRequiredView(source, R.id.tv_checkout_delivery, "field 'tv_checkout_delivery'");
    target.tv_checkout_delivery = finder.castView(view, R.id.tv_checkout_delivery, "field 'tv_checkout_delivery'");
    view = finder.findRequiredView(source, R.id.linearProgress_bar, "field 'linearProgress_bar'");
    target.linearProgress_bar = finder.castView(view, R.id.linearProgress_bar, "field 'linearProgress_bar'");
    view = finder.findRequiredView(source, R.id.profile_menu_btn, "field 'profile_menu_btn'");
    target.profile_menu_btn = finder.castView(view, R.id.profile_menu_btn, "field 'profile_menu_btn'");
    view = finder.findRequiredView(source, R.id.loading_ride_type_text, "field 'loadingRideTypeText'");
    target.loadingRideTypeText = finder.castView(view, R.id.loading_ride_type_text, "field 'loadingRideTypeText'");
    view = finder.findRequiredView(source, R.id.green_icon, "field 'green_icon'");
    target.green_icon = finder.castView(view, R.id.green_icon, "field 'green_icon'");
    view = finder.findRequiredView(source, R.id.loading_layout, "field 'loadingLayout'");
    target.loadingLayout = finder.castView(view, R.id.loading_layout, "field 'loadingLayout'");
    view = finder.findRequiredView(source, R.id.pulsator, "field 'pulsator'");
    target.pulsator = finder.castView(view, R.id.pulsator, "field 'pulsator'");
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel'");
    target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
  }

  /**
   * After this runs, every field listed below is null. Activity code that may still run afterwards
   * has to check for null before using any of them.
   */
  @Override
  public void unbind(T target) {
    target.container_parent = null;
    target.carLayout = null;
    target.packageLayout = null;
    target.rentalPackages = null;
    target.transferPackages = null;
    target.llBottomBttons = null;
    target.bottomLayout = null;
    target.drawerLayout = null;
    target.menuBtn = null;
    target.ivProfilePic = null;
    target.tvName = null;
    target.tvPhoneNumber = null;
    target.nav_placeholder = null;
    target.backBtn = null;
    target.ll_pickup_delivery = null;
    target.ph_carrier = null;
    target.pick_address_txt = null;
    target.tv_drop_point = null;
    target.ll_instant = null;
    target.ll_latter_delivery = null;
    target.llStops = null;
    target.tvStops = null;
    target.placeHolderCar = null;
    target.tv_checkout_delivery = null;
    target.linearProgress_bar = null;
    target.profile_menu_btn = null;
    target.loadingRideTypeText = null;
    target.green_icon = null;
    target.loadingLayout = null;
    target.pulsator = null;
    target.cancel = null;
  }
}
