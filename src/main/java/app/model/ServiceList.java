/*
 * Parses a services array into inner detail records, each naming a service with its ward, street,
 * devision, designation, employee name and mobile. The outer list is null until set and stays null
 * if the key is missing; an empty array gives an empty list.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ServiceList {
    @SerializedName("services")
    @Expose
    private List<ServiceDetail> services = null;

    public class ServiceDetail {
        @SerializedName("service_name")
        @Expose
        private String serviceName;
        @SerializedName("ward")
        @Expose
        private String ward;
        @SerializedName("street")
        @Expose
        private String street;
        /**
         * The key and the field are both spelled devision, and the JSON key must match this
         * spelling for the value to load.
         */
        @SerializedName("devision")
        @Expose
        private String devision;
        @SerializedName("designation")
        @Expose
        private String designation;
        @SerializedName("emp_name")
        @Expose
        private String empName;
        /**
         * Every field, mobile included, is a plain string that its getter returns unchanged, with
         * no formatting or checks.
         */
        @SerializedName("mobile")
        @Expose
        private String mobile;

        public String getDesignation() {
            return designation;
        }

        public String getDevision() {
            return devision;
        }

        public String getEmpName() {
            return empName;
        }

        public String getMobile() {
            return mobile;
        }

        public String getServiceName() {
            return serviceName;
        }

        public String getStreet() {
            return street;
        }

        public String getWard() {
            return ward;
        }
    }

    public List<ServiceDetail> getServices() {
        return services;
    }
}
