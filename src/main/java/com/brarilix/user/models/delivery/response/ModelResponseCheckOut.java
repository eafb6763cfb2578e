/*
 * Nests the checkout reply: result and message at the top, the booking under data, and each part
 * of the booking in its own bean. Every nested class implements Serializable, because Java
 * serialization throws NotSerializableException on any non-null field whose class does not; the
 * List fields serialize only if their runtime list class does.
 */
package com.brarilix.user.models.delivery.response;

import java.io.Serializable;
import java.util.List;

/**
 * A checkout: vehicle, request type, estimate, places, packages and the default payment method.
 * Serializable all through, since it travels in intents.
 */
public class ModelResponseCheckOut implements Serializable {
    private String result;
    private String message;
    private DataBean data;

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int id;
        private VehicleDetailsBean vehicle_details;
        private RequestTypeBean request_type;
        /**
         * The estimate stays the String the reply sent; parse it before any arithmetic.
         */
        private String estimate_bill;
        private LocationBean location;
        private List<PackagesBean> packages;
        /**
         * camelCase unlike its neighbours, so the reply key must be selectedPaymentMethod exactly.
         */
        private SelectedPaymentMethodBean selectedPaymentMethod;
        /**
         * Also a String, so an absent key reads as null rather than zero.
         */
        private String additional_mover_charge;

        public int getId() {
            return id;
        }

        public VehicleDetailsBean getVehicle_details() {
            return vehicle_details;
        }

        public RequestTypeBean getRequest_type() {
            return request_type;
        }

        public String getEstimate_bill() {
            return estimate_bill;
        }

        public LocationBean getLocation() {
            return location;
        }

        public List<PackagesBean> getPackages() {
            return packages;
        }

        public SelectedPaymentMethodBean getSelectedPaymentMethod() {
            return selectedPaymentMethod;
        }

        public String getAdditional_mover_charge() {
            return additional_mover_charge;
        }

        public static class VehicleDetailsBean implements Serializable {
            private String icon;
            private String name;
            /**
             * Weight is a String as sent, with no unit applied here.
             */
            private String weight;

            public String getIcon() {
                return icon;
            }

            public String getName() {
                return name;
            }

            public String getWeight() {
                return weight;
            }
        }

        public static class RequestTypeBean implements Serializable {
            private String type;
            /**
             * Date and time are kept as raw strings; nothing here parses or checks their format.
             */
            private String date;
            private String time;

            public String getType() {
                return type;
            }

            public String getDate() {
                return date;
            }

            public String getTime() {
                return time;
            }
        }

        public static class LocationBean implements Serializable {
            /**
             * Pickup and drop share PlaceBean, so both are read the same way, down to an address
             * name.
             */
            private PlaceBean pickup;
            private PlaceBean drop;

            public PlaceBean getPickup() {
                return pickup;
            }

            public PlaceBean getDrop() {
                return drop;
            }

            /**
             * Wraps the address one level deep; reading a name takes getAddress().getName(), and
             * either step can be null when a key is missing.
             */
            public static class PlaceBean implements Serializable {
                private AddressBean address;

                public AddressBean getAddress() {
                    return address;
                }
            }

            public static class AddressBean implements Serializable {
                private String name;

                public String getName() {
                    return name;
                }
            }
        }

        public static class PackagesBean implements Serializable {
            private String name;

            public String getName() {
                return name;
            }
        }

        public static class SelectedPaymentMethodBean implements Serializable {
            /**
             * Only the method's id is kept; any other keys of the payment method are dropped on
             * parsing.
             */
            private int id;

            public int getId() {
                return id;
            }
        }
    }
}
