/*
 * Nested getter-only beans for the parsed app configuration, which other screens read through
 * SessionManager.getAppConfig. Holder_Navigation builds the drawer rows from navigation_drawer by
 * index. TripHistoryActivity builds one segment row per entry of segments. The beans only hold
 * values; nothing here checks them or fills in defaults.
 */
package com.brarilix.user.models;

import java.util.List;

/**
 * The app configuration (res/raw/app_config.json): countries, drawer entries, ride settings,
 * languages, support address and segments.
 */
public class ModelAppConfiguration {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<CountriesBean> countries;
        /**
         * Read by position in Holder_Navigation, so the list order is the drawer's row order and
         * each row's position must stay within its size.
         */
        private List<NavigationDrawerBean> navigation_drawer;
        private RideConfigBean ride_config;
        private RideLaterBean ride_later;
        private List<LanguagesBean> languages;
        private CustomerSupportBean customer_support;
        /**
         * Iterated in TripHistoryActivity, one YourTrips_Segment row per entry in list order.
         */
        private List<SegmentsBean> segments;

        public List<CountriesBean> getCountries() {
            return countries;
        }

        public List<NavigationDrawerBean> getNavigation_drawer() {
            return navigation_drawer;
        }

        public RideConfigBean getRide_config() {
            return ride_config;
        }

        public RideLaterBean getRide_later() {
            return ride_later;
        }

        public List<LanguagesBean> getLanguages() {
            return languages;
        }

        public CustomerSupportBean getCustomer_support() {
            return customer_support;
        }

        public List<SegmentsBean> getSegments() {
            return segments;
        }

        public static class CountriesBean {
            private String phonecode;
            private String name;
            private int maxNumPhone;

            public String getPhonecode() {
                return phonecode;
            }

            public String getName() {
                return name;
            }

            public int getMaxNumPhone() {
                return maxNumPhone;
            }
        }

        /**
         * A drawer row: its shown name and the key onNavigationMenuClick switches on.
         */
        public static class NavigationDrawerBean {
            private String name;
            private String slug;

            public String getName() {
                return name;
            }

            /**
             * Passed unchanged to MainScreenActivity.onNavigationMenuClick when its row is tapped.
             */
            public String getSlug() {
                return slug;
            }
        }

        public static class RideConfigBean {
            private boolean multiple_rides;
            private boolean multi_destination;
            private boolean outstation_ride_now_enabled;
            private String ride_button_now_text;

            public boolean isMultiple_rides() {
                return multiple_rides;
            }

            public boolean isMulti_destination() {
                return multi_destination;
            }

            public boolean isOutstation_ride_now_enabled() {
                return outstation_ride_now_enabled;
            }

            public String getRide_button_now_text() {
                return ride_button_now_text;
            }
        }

        public static class RideLaterBean {
            /**
             * Kept as text, so any use as a number of hours needs parsing first.
             */
            private String ride_later_hours;

            public String getRide_later_hours() {
                return ride_later_hours;
            }
        }

        public static class LanguagesBean {
            private String name;
            private String locale;

            public String getName() {
                return name;
            }

            public String getLocale() {
                return locale;
            }
        }

        public static class CustomerSupportBean {
            private String mail;

            public String getMail() {
                return mail;
            }
        }

        public static class SegmentsBean {
            private String slag;
            /**
             * Segment ids are ints; TripHistoryActivity.Data sends the id it receives as the
             * segment_id text field.
             */
            private int id;

            public String getSlag() {
                return slag;
            }

            public int getId() {
                return id;
            }
        }
    }
}
