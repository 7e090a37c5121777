/*
 * Keeps the current user in one static field shared by the whole process. It also nests
 * LoginModel, a mutable holder for the mobile number, password and device id that a login carries.
 */
package com.velvodor.bean;

/**
 * The logged-in user of this run, and the credentials that a login sends.
 */
public class Loginer {
    /**
     * Null until setCurrentUser is first called; every caller reads and replaces this single
     * shared reference.
     */
    private static UserInfo currentUser;

    public static UserInfo getCurrentUser() {
        return currentUser;
    }

    public static void setCurrentUser(UserInfo user) {
        currentUser = user;
    }

    public static class LoginModel {
        private String Mobile;
        private String Password;
        private String DeviceId;

        public String getMobile() {
            return Mobile;
        }

        public void setMobile(String mobile) {
            Mobile = mobile;
        }

        public String getPassword() {
            return Password;
        }

        public void setPassword(String password) {
            Password = password;
        }

        public String getDeviceId() {
            return DeviceId;
        }

        public void setDeviceId(String deviceId) {
            DeviceId = deviceId;
        }
    }
}
