/*
 * Version check reply, made of a status and a nested record with a version string and a package
 * download address.
 */
package com.mimeno.video.model;

import java.io.Serializable;

public class VersionModel implements Serializable {
    private StateModel state;
    private DataBean data;

    public StateModel getState() {
        return state;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * The version is a string, so ordering versions means parsing it; nothing here does that.
         */
        private String version;
        private String package_url;

        public String getVersion() {
            return version;
        }

        public String getPackage_url() {
            return package_url;
        }
    }
}
