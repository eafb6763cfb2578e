/*
 * Reads the service area reply as a tree: the area id, its service types, and under each type its
 * packages and vehicles. Each vehicle also carries its service_type_id, which links it back to the
 * type it belongs to.
 */
package com.brarilix.user.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The service area around a point, with its service types and their vehicles.
 */
public class ModelViewServcesAndCars {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private List<ServiceTypesBean> service_types;

        public int getId() {
            return id;
        }

        public List<ServiceTypesBean> getService_types() {
            return service_types;
        }

        public static class ServiceTypesBean {
            private int id;
            /**
             * "package" is a Java keyword, so the JSON key binds to packageX through this
             * annotation.
             */
            @SerializedName("package")
            private List<PackageBean> packageX;
            private List<VehiclesBean> vehicles;

            public int getId() {
                return id;
            }

            public List<PackageBean> getPackageX() {
                return packageX;
            }

            public List<VehiclesBean> getVehicles() {
                return vehicles;
            }

            /**
             * Has no fields, so each package entry is read as an empty object; the list's size is
             * all it keeps.
             */
            public static class PackageBean {
            }

            public static class VehiclesBean {
                private int id;
                private int service_type_id;
                /**
                 * These two are camelCase while the ids are snake_case, since each field name must
                 * match its reply key exactly.
                 */
                private String vehicleTypeName;
                private String vehicleTypeImage;

                public int getId() {
                    return id;
                }

                public int getService_type_id() {
                    return service_type_id;
                }

                public String getVehicleTypeName() {
                    return vehicleTypeName;
                }

                public String getVehicleTypeImage() {
                    return vehicleTypeImage;
                }
            }
        }
    }
}
